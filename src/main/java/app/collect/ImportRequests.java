/*
 * Queries the status of import tasks by batch id against a different base URL from the collect
 * requests. Both methods follow the same steps: they let SwordProxy answer when switches1 is set
 * and the proxy reports support, otherwise they build a new Retrofit IImportService. They then
 * fill a ParamGenerator without the dtype entry used by CollectRequests, post a JSON body of
 * userid, token and an ids array, and return the service's Observable.
 */
package app.collect;

import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.collect.bean.AccountImportTaskStatus;
import com.zaltatro.pulu.collect.bean.BaseCollectResult;
import com.zaltatro.pulu.collect.bean.ImportTaskStatus;
import com.zaltatro.pulu.collect.protocol.IImportService;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import user.EnvManager;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * 导入任务状态查询接口
 */

public class ImportRequests {
    /**
     * 批量获取任务状态
     * @param batch_ids 批次ID
     * @return List<ImportTaskStatus>
     */

    public static rx.Observable<BaseCollectResult<List<ImportTaskStatus>>> queryTaskStatus(List<Long> batch_ids) {
        if (SwordSwitches.switches1 != null) {
            // A supported proxy result is returned directly and no request is built.
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(batch_ids, null, 40007620958218L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<List<ImportTaskStatus>>>) proxyResult.result;
            }
        }
        // This uses a base URL separate from CollectRequests, and the service is rebuilt on every
        // call.
        IImportService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://assetservice.example/").addConverterFactory(GsonConverterFactory.create()).build().create(IImportService.class);
        // There is no put("dtype", ...) and no channel param here, so these query params differ
        // from every CollectRequests call.
        ParamGenerator pg = ParamGenerator.create().addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            JSONArray jsonArray = new JSONArray();;
            // A null batch_ids list sends an empty ids array rather than omitting the key; ids
            // keep the list's order.
            if (batch_ids != null) {
                for (Long id : batch_ids) {
                    jsonArray.put(id);
                }
            }
            jo.put("ids", jsonArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        // The generator gets the same body string that is sent, and it is set before pg.build().
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        return service.queryTaskStatus(pg.build(), requestBody);
    }

    /**
     * 批量获取账号导入任务状态
     *
     * @param batch_ids 批次ID
     * @return List<AccountImportTaskStatus>
     */

    public static rx.Observable<BaseCollectResult<List<AccountImportTaskStatus>>> queryAccountTaskStatus(List<Long> batch_ids) {
        if (SwordSwitches.switches1 != null) {
            // Same proxy check as queryTaskStatus, with its own numeric argument.
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(batch_ids, null, 40011915925515L);
            if (proxyResult.isSupported) {
                return (rx.Observable<BaseCollectResult<List<AccountImportTaskStatus>>>) proxyResult.result;
            }
        }
        // From here on, the body and params match queryTaskStatus exactly; only the service method
        // and the result element type differ, so keep the two in step when changing either body.
        IImportService service = new Retrofit.Builder().addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl("https://assetservice.example/").addConverterFactory(GsonConverterFactory.create()).build().create(IImportService.class);
        ParamGenerator pg = ParamGenerator.create().addAppId().addClientVersion().addMid().addUuid().addDfid().addClientTime();
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", EnvManager.getUserId());
            jo.put("token", EnvManager.getUsername());
            JSONArray jsonArray = new JSONArray();;
            if (batch_ids != null) {
                for (Long id : batch_ids) {
                    jsonArray.put(id);
                }
            }
            jo.put("ids", jsonArray);
        } catch (Exception e) {
            DebugLog.logThrowableError(e);
        }
        pg.setBody(jo.toString());
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jo.toString());
        // This returns a cold Observable, so the query runs only once a caller subscribes.
        return service.queryAccountTaskStatus(pg.build(), requestBody);
    }
}
