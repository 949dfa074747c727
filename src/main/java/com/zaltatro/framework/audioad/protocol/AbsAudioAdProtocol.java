/*
 * Runs one HTTP request for an audio-ad protocol and turns the reply into a typed result, with
 * subclasses supplying every request setting through the abstract hooks. execute3 builds a fresh
 * Retrofit and OkHttpClient on each call and sends a GET or POST to the first backup url. An
 * interceptor resends the same request to the other backup urls when a connection fails. The body
 * is read as a String by the nested converter, then returned as is or parsed with Gson into
 * getResponseType. The outcome goes back through setSucceeded, setResponseBody, setUrl,
 * setErrorInfo and onFailure, and every failure returns null.
 */
package com.zaltatro.framework.audioad.protocol;

import android.util.Log;

import androidx.annotation.NonNull;

import app.apm2.NetApmData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.player.kugouplayer.NativeParams;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.http.Url;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public abstract class AbsAudioAdProtocol<T> {

    /**
     * 请求协议
     *
     * @return 解析后的结果，失败时为null
     */
    public T execute3() {
        // Every failure below lands in the catch and yields null, including a null or empty backup
        // url array, an unparsable url, a network error and a Gson parse error.
        try {
            // Kept in a local so its getResponseBody can be read once the call has finished.
            AudioAdConverter converter = new AudioAdConverter(shouldDecrypt());
            String[] urls = getBackupUrls();
            // Retrofit needs a base URL even though each call passes a full url, so the root of
            // the first backup url is used; the interceptor captures the same urls array.
            Retrofit retrofit = new Retrofit.Builder()
                    .addConverterFactory(converter)
                    .baseUrl(HttpUrl.parse(urls[0]).resolve("/"))
                    .client(new OkHttpClient.Builder().followRedirects(isFollowRedirects())
                            .addInterceptor(chain -> proceedWithBackups(chain, urls)).build())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            IService protocol = retrofit.create(IService.class);

            // putAll writes the device fields into whatever map getHeaders returns, so they stay
            // in that map after the call.
            Map<String, String> headers = getHeaders();
            if (isAppendDeviceInfo()) {
                headers.putAll(getDeviceHeaders());
            }
            Response<String> execute;
            // Only the exact string POST selects the POST call; any other value, including null or
            // a lower-case post, sends a GET.
            if ("POST".equals(getMethod())) {
                execute = protocol.getServicePost(urls[0], headers, getQueries(), getBody()).execute();
            } else {
                // Both GET variants send the same queries and differ only in whether Retrofit
                // percent-encodes the names and values.
                if (isQueryEncoded()) {
                    execute = protocol.getServiceGet(urls[0], headers, getQueries()).execute();
                } else {
                    execute = protocol.getServiceGetNoEncoded(urls[0], headers, getQueries()).execute();
                }
            }
            // Error info is recorded for every response that arrives, whatever its status.
            errorInfo = Utils.fromResponse(execute);
            setErrorInfo(errorInfo);
            try {
                // raw().request() is the last request sent, so this records the url that answered,
                // after any redirects, with its query.
                setUrl(execute.raw().request().url().toString());
            } catch (Exception e) {
                if (getBackupUrls() != null && getBackupUrls().length > 0) {
                    setUrl(getBackupUrls()[0]);
                }
            }
            // A non-2xx status falls through to return null, leaving succeeded false and never
            // calling onFailure.
            if (execute.isSuccessful()) {
                this.setSucceeded(true);
                this.setResponseBody(converter.getResponseBody());
                // Only a String response type skips Gson; for any other class a malformed body
                // throws JsonSyntaxException into the catch.
                if (getResponseType() == String.class) {
                    return (T) execute.body();
                } else {
                    return new Gson().fromJson(execute.body(), getResponseType());
                }
            }
        } catch (Throwable e) {
            // A parse failure replaces the error info already set from the response, so
            // setErrorInfo runs twice on that path.
            if (e instanceof JsonSyntaxException) {
                errorInfo = defaultError();
            } else {
                errorInfo = Utils.toApmError(e);
            }
            setErrorInfo(errorInfo);
            onFailure(e);
            if (DebugLog.loggingActive) {
                DebugLog.logInfoWithTag("AbsAudioAdProtocol", "execute e:" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Sends the request to each backup url in turn, with the same query, until one answers; the
     * last failure is thrown.
     */
    private static okhttp3.Response proceedWithBackups(Interceptor.Chain chain, String[] urls) throws IOException {
        // The query is whatever follows the normalized first url: for first url U and request
        // U?k=v it is ?k=v. Its first character is dropped below, so the separator can be chosen
        // for each target.
        String query = chain.request().url().toString().substring(HttpUrl.parse(urls[0]).toString().length());
        IOException failure = null;
        for (String url : urls) {
            // A backup B becomes B?k=v, or B&k=v when B already has a query; with an empty query B
            // is sent unchanged.
            String target = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query.substring(1);
            try {
                // Only an IOException moves on to the next url, and an HTTP error status is
                // returned as it is. The first pass resends to the first url.
                return chain.proceed(chain.request().newBuilder().url(target).build());
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    /**
     * Used when the body can't be parsed as JSON; the type and source codes are fixed.
     */
    private static NetApmData defaultError() {
        NetApmData data = new NetApmData();
        data.setType("E5");
        data.setSource("100074");
        return data;
    }

    /**
     * 在请求成功返回{@link Response}后调用
     *
     * @param succeeded 请求是否成功
     */
    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    /**
     * 在服务端返回值结果成功时，保存服务端返回的原始String
     *
     * @param responseBody 服务端返回的原始String
     */
    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * If reading the machine id or timestamp throws, the error is reported and both headers are
     * still sent, with empty values.
     */
    public static Map<String, String> getDeviceHeaders() {
        String userToken = "";
        String timeStamp = "";
        try {
            CommonSettingPrefs pref = CommonSettingPrefs.getInstance();
            userToken = NativeParams.getMachineIdCode(pref);
            timeStamp = NativeParams.getTimeStamp(pref);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("KG-DEVID", userToken);
        headers.put("KG-CLIENTTIMEMS", timeStamp);
        return headers;
    }

    /**
     * 包头信息
     *
     * @return 包头map
     */
    protected abstract Map<String, String> getHeaders();

    /**
     * 请求参数
     *
     * @return 请求参数
     */
    protected abstract Map<String, String> getQueries();

    /**
     * 请求完成后，保存实际请求的URL
     *
     * @param url 实际请求的URL
     */
    protected abstract void setUrl(String url);

    /**
     * 请求URL
     *
     * @return 请求URL
     */
    protected abstract String getUrl();

    /**
     * 请求BackupUrl
     *
     * @return 请求BackupUrl
     */
    protected abstract String[] getBackupUrls();

    /**
     * 请求Body
     *
     * @return 请求Body
     */
    protected abstract RequestBody getBody();

    /**
     * 请求方法
     *
     * @return String
     */
    protected abstract String getMethod();

    /**
     * 服务端返回类型
     *
     * @return 服务端返回类型
     */
    protected abstract Class<T> getResponseType();

    /**
     * 请求参数是否需要进行URL编码
     *
     * @return true：编码；false：参数已编码，不再编码
     */
    protected abstract boolean isQueryEncoded();

    /**
     * 请求头是否需要添加设备ID和时间戳的字段
     *
     * @return true：添加；false：不添加
     */
    protected abstract boolean isAppendDeviceInfo();

    /**
     * 服务端返回的结果是否加密
     *
     * @return true：解密；false：不解密
     */
    protected abstract boolean shouldDecrypt();

    /**
     * Passed to OkHttpClient.Builder.followRedirects when the client is built.
     */
    protected abstract boolean isFollowRedirects();

    protected abstract boolean isSecure();

    protected abstract void setErrorInfo(NetApmData netApmData);

    /**
     * Called only when something is thrown during execute3, after setErrorInfo; a non-2xx reply
     * never reaches it.
     */
    protected abstract void onFailure(Throwable t);

    /**
     * Sends String bodies as UTF-8 JSON and reads response bodies as String. The decrypt flag is
     * kept for the protocols that ask for it; see convert for why no body is decrypted.
     */
    private static class AudioAdConverter extends Converter.Factory {

        private String responseBody;
        private boolean decrypt;

        public AudioAdConverter(boolean decrypt) {
            this.decrypt = decrypt;
        }

        public String getResponseBody() {
            return responseBody;
        }

        @Override
        public Converter<String, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Turns a String body into a RequestBody labelled as UTF-8 JSON.
            return new Converter<String, RequestBody>() {
                @Override
                public RequestBody convert(@NonNull String f) {
                    return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), f);
                }
            };
        }

        @Override
        public Converter<ResponseBody, String> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Retrofit uses this converter to produce the Call<String> results; string() reads the
            // whole body and closes it.
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(@NonNull ResponseBody value) throws IOException {
                    // Decryption needs the scheme key that a changed OkHttp put on its response
                    // bodies; the served OkHttp's bodies carry none, so the body is returned as
                    // read and getResponseBody stays null.
                    return value.string();
                }
            };
        }
    }

    /**
     * The annotations carry no path, so every call goes to the address passed as url in execute3.
     */
    interface IService {
        @GET
        Call<String> getServiceGet(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries);

        /**
         * encoded = true sends query names and values exactly as given, for maps whose values are
         * already percent-encoded.
         */
        @GET
        Call<String> getServiceGetNoEncoded(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap(encoded = true) Map<String, String> queries);

        /**
         * The query map goes on the url and the body is sent as well.
         */
        @POST
        Call<String> getServicePost(@Url String url, @HeaderMap Map<String, String> headers, @QueryMap Map<String, String> queries, @Body RequestBody body);
    }

    /**
     * Set to true only after a 2xx response and stays false on every failure path.
     */
    protected boolean succeeded = false;
    private String responseBody;
    private NetApmData errorInfo;
}
