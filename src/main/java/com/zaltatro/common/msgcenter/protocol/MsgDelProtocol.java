/*
 * Deletes message-center data on the server with JSON POSTs, in one of two modes: a list of tag
 * entries, each given by a tag and one message id, or a list of message ids inside a single tag.
 * deleteBatch splits an array of tag entries into requests of up to 20. deleteMessagesByTag puts
 * one tag and its ids into a single DeleteItem. Both end in deleteRequest, which picks the body
 * layout and endpoint from isDelMsg, builds a Retrofit client for the call, runs it synchronously
 * and turns the reply's status into a DeleteResult.
 */
package com.zaltatro.common.msgcenter.protocol;

import android.text.TextUtils;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.network.ParamGenerator;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import okhttp3.HttpUrl;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import user.EnvManager;

public class MsgDelProtocol {

    /**
     * Used in two ways: tag with msgid for batch deletes, and tag with msgids for deleting
     * messages within one tag.
     */
    public static class DeleteItem {
        public String tag;
        public long msgid;
        public long[] msgids;
    }

    public static class DeleteResult {
        public int status;
    }


    public interface ProtocolService {
        @POST
        Call<ResponseBody> delTagMsg(@Url String url, @QueryMap Map<String, String> map, @Body RequestBody body);
    }



    /**
     * The requests run one after another, and only the last chunk's result is returned because
     * each one overwrites the previous. An empty array makes no requests and returns a
     * DeleteResult with status 0; a null array throws.
     */
    public static DeleteResult deleteBatch(DeleteItem[] deleteItems) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(deleteItems, null, 152445569939477L);
            if (result.isSupported) {
                return (DeleteResult) result.result;
            }
        }
        DeleteResult deleteResult = new DeleteResult();
        int length = deleteItems.length;
        // Items are sent in requests of at most 20 each
        int times = (length / 20) + (length % 20 != 0 ? 1 : 0);
        // This is ceiling division. Example: 45 items give 45/20 = 2, plus 1 for the remainder of
        // 5, so 3 requests cover 0–19, 20–39 and 40–44. Math.min keeps the last slice inside the
        // array.
        for (int i = 0; i < times; i++) {
            deleteResult = deleteRequest(Arrays.copyOfRange(deleteItems, i * 20, Math.min((i + 1) * 20, length)), false);
        }
        return deleteResult;
    }



    /**
     * Returns null with no request when items are null or empty or the user id is not positive. It
     * also returns null when the call throws before a result is made or the HTTP status is not a
     * success. Otherwise it returns a DeleteResult whose status comes from the reply.
     */
    public static DeleteResult deleteRequest(DeleteItem[] deleteItems, boolean isDelMsg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(deleteItems, isDelMsg, null, 152449864906774L);
            if (result.isSupported) {
                return (DeleteResult) result.result;
            }
        }
        DeleteResult deleteResult = null;
        if (deleteItems == null || deleteItems.length == 0) {
            return null;
        }
        if (EnvManager.getUserId() <= 0) {
            return null;
        }
        JSONObject jsonObjBody = new JSONObject();
        String strJsonBody;
        String[] dataUrl;
        // In message mode only deleteItems[0] is read: its tag and its msgids, each id sent as a
        // string. For example, tag "t1" with msgids {7, 9} gives {"tag":"t1","msgids":["7","9"]}.
        if (isDelMsg) {
            try {
                JSONArray jsonArrayMsgId = new JSONArray();
                for (long msgid : deleteItems[0].msgids) {
                    jsonArrayMsgId.put(String.valueOf(msgid));
                }
                jsonObjBody.put("tag", deleteItems[0].tag);
                jsonObjBody.put("msgids", jsonArrayMsgId);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            strJsonBody = jsonObjBody.toString();
            dataUrl = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterDelMsgV3Url, "https://msg.mobile.example/v3/msgtag/delete_message");
        } else {
            try {

                JSONArray jsonArrayDel = new JSONArray();
                // Each item becomes {"tag":…, "msgid":"<id as text>"} inside the "tags" array;
                // msgids is ignored in this mode.
                for (DeleteItem item : deleteItems) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("tag", item.tag);
                    jsonObj.put("msgid", "" + item.msgid);
                    jsonArrayDel.put(jsonObj);
                }
                jsonObjBody.put("tags", jsonArrayDel);
            } catch (JSONException e2) {
                DebugLog.reportError(e2);
            }
            strJsonBody = jsonObjBody.toString();
            dataUrl = Utils.getUrlsOrDefault(CommonConfigKeys.mcenterDelTagV3Url, "https://msg.mobile.example/v3/msgtag/delete");
        }
        if (!TextUtils.isEmpty(strJsonBody)) {
            // As in the receipt call, the URL's root is the Retrofit base and the full URL goes
            // through @Url. The same JSON text is given to setPostBody for the query parameters
            // and sent as the application/json body.
            Call<ResponseBody> call = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(HttpUrl.parse(dataUrl[0]).resolve("/")).build().create(ProtocolService.class).delTagMsg(dataUrl[0], ParamGenerator.create().addCommonParams().addUserId("userid").setPostBody(strJsonBody).build(), RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strJsonBody));
            try {
                retrofit2.Response<ResponseBody> execute = call.execute();
                // Only a successful HTTP status creates a result. A reply without "status" gives 0
                // through optInt, and a reply that is not JSON leaves the new result at status 0.
                if (execute.isSuccessful()) {
                    deleteResult = new DeleteResult();
                    ResponseBody body = execute.body();
                    deleteResult.status = new JSONObject(body.string()).optInt("status");
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
        return deleteResult;
    }

    /**
     * Wraps the tag and its ids in one DeleteItem and sends it in message mode, with no chunking,
     * so every id goes in a single request.
     */
    public static DeleteResult deleteMessagesByTag(String tag, long[] msgIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(tag, msgIds, null, 152441274972180L);
            if (result.isSupported) {
                return (DeleteResult) result.result;
            }
        }
        DeleteItem[] deleteItems = new DeleteItem[1];
        DeleteItem item = new DeleteItem();
        item.tag = tag;
        item.msgids = msgIds;
        deleteItems[0] = item;
        return deleteRequest(deleteItems, true);
    }
}
