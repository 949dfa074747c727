package update;

import com.google.gson.Gson;
import com.zaltatro.common.base.startup.ConfigUpdateRequestJson;

import config.ConfigUpdateResponse;
import config3.ConfigData;
import config3.ConfigKeys;

import java.net.Proxy;
import java.util.Iterator;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends the app config GET that the startup's ConfigUpdateRequestJson builds (it carries the
 * stored cursor, which is the one callers pass) and reads its reply: the data object and the
 * cursor id it stands at.
 */
public class UpdateRequester implements UpdateRequest {

    @Override
    public ConfigData request(int cursorId, boolean useProxy) {
        try {
            return send(cursorId, useProxy);
        } catch (Exception e) {
            // Every failure, HTTP or parsing, becomes one exception type with the cause kept.
            throw new IllegalStateException("config update failed", e);
        }
    }

    /**
     * cursorId is not sent; it only fills in when the reply lacks a cursor.
     */
    private ConfigData send(int cursorId, boolean useProxy) throws Exception {
        JSONObject json = new ConfigUpdateRequestJson().createRequestJson();
        Request.Builder builder = new Request.Builder().url(json.getString("url"));
        // Headers are optional in the built request.
        JSONObject headers = json.optJSONObject("headers");
        if (headers != null) {
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // header() replaces an earlier value of the same name.
                builder.header(key, headers.getString(key));
            }
        }
        // A new client per call, so the proxy choice never leaks into other requests.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (!useProxy) {
            // NO_PROXY sends the request past any system proxy.
            client.proxy(Proxy.NO_PROXY);
        }
        // try-with-resources closes the response and its body on every path.
        try (Response response = client.build().newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A transport failure throws, while a reply the server refuses returns null below.
                throw new java.io.IOException("HTTP " + response.code());
            }
            ConfigUpdateResponse reply = new Gson().fromJson(response.body().string(), ConfigUpdateResponse.class);
            // Only status 1 with a JSON object as data counts as an answer.
            if (reply == null || reply.status != 1 || reply.data == null || !reply.data.isJsonObject()) {
                return null;
            }
            JSONObject data = new JSONObject(reply.data.toString());
            // A reply without a cursor keeps the one passed: passing 42 gives ConfigData at 42.
            return new ConfigData(data.optInt(ConfigKeys.cursorIdKey.name, cursorId), data);
        }
    }
}
