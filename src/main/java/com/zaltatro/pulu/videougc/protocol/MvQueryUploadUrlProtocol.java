/*
 * Asks a media endpoint for an upload domain with one blocking GET and returns the parsed
 * response. queryUploadUrl builds a Retrofit client on a fixed base URL and puts the command
 * fields into a map. It then lets fillCommonParams add user, app and device fields and executes
 * the call on the caller's thread. Each method first consults SwordProxy when
 * SwordSwitches.switches1 is set, and returns the proxy's result instead if it reports
 * isSupported. Timeouts yield a response whose error is "-1"; other I/O failures or an empty body
 * yield null.
 */
package com.zaltatro.pulu.videougc.protocol;

import androidx.collection.ArrayMap;

import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.common.utils.SystemUtils;

public class MvQueryUploadUrlProtocol {

    /**
     * Adds user, session, app and device query fields to the given map in place, and ignores a
     * null map without error. clienttime is in whole seconds, so 12345678 ms becomes "12345".
     */
    private void fillCommonParams(Map<String, Object> param) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(param, this, 32633162000909L).isSupported) {
            return;
        }
        if (param == null) {
            return;
        }
        param.put("userid", SvEnvInnerManager.getInstance().getMutableInfo().getUserId());
        param.put("token", SvEnvInnerManager.getInstance().getMutableInfo().getToken());
        param.put("appid", SvEnvInnerManager.getInstance().getAppId());
        param.put("dfid", "-");
        param.put("uuid", DataCollectConfig.getUuid());
        param.put("clienttime", String.valueOf(System.currentTimeMillis() / 1000));
        param.put("clientver", String.valueOf(SystemUtils.getVersionCode(SvEnvInnerManager.getInstance().getContext())));
        param.put("mid", SystemUtils.getMid());
    }

    public QueryUploadUrlResponse queryUploadUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 32628867033612L);
            if (result.isSupported) {
                return (QueryUploadUrlResponse) result.result;
            }
        }
        String baseUrlConfig = "http://media.example";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrlConfig)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        IQueryUploadUrlService service = retrofit.create(IQueryUploadUrlService.class);
        // Stays null when the body is missing or when an I/O error other than a timeout occurs, so
        // callers must check for null.
        QueryUploadUrlResponse response = null;
        Map<String, Object> params = new ArrayMap<>();
        params.put("cmd", "105");
        params.put("domaintype", "com");
        fillCommonParams(params);
        Call<QueryUploadUrlResponse> call = service.query(params);

        try {
            // execute blocks until the server answers or the call fails, and body() is null for a
            // non-success HTTP status.
            retrofit2.Response<MvQueryUploadUrlProtocol.QueryUploadUrlResponse> res = call.execute();
            response = res.body();
        } catch (IOException e) {
            // Only connect and socket timeouts produce an object, so callers can tell a timeout
            // (error "-1") apart from other failures, which return null.
            if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
                response = new QueryUploadUrlResponse();
                response.error = "-1";
            }
            e.printStackTrace();
        }

        return response;
    }

    interface IQueryUploadUrlService {
        @GET("/interface/index")
        Call<QueryUploadUrlResponse> query(@QueryMap Map<String, Object> options);
    }

    public static class QueryUploadUrlResponse implements BaseEntity {
        public int status;
        public String error;
        public String uploadDomain;
    }
}
