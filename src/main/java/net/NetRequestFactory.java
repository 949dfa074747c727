/*
 * Builds GET requests on one shared OkHttp client and delivers the whole response body as bytes to
 * an ICallback. A URL the builder rejects is reported at once on the calling thread. Otherwise the
 * outcome arrives on OkHttp's callback thread, as success for a 2xx status and failure for any
 * other status or I/O error.
 */
package net;

import android.content.Context;

import com.zaltatro.fanxing.allinone.base.net.service.ICallback;

import java.io.IOException;

import app.net2.HttpResult;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Makes plain GET requests whose raw body comes back through an ICallback: the resource download's
 * config and file fetches.
 */
public final class NetRequestFactory {
    /**
     * One client for all requests, so they share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NetRequestFactory() {
    }

    public static NetRequestFactory create(Context context) {
        return new NetRequestFactory();
    }

    public RequestBuilder request() {
        return new RequestBuilder();
    }

    public static final class RequestBuilder {
        /**
         * Must be set before enqueue. A null or malformed URL makes Request.Builder throw, and
         * that is reported as a failure.
         */
        private String url;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Runs the request off the calling thread; a status outside 200-299 is a failure. */
        public void enqueue(final ICallback<byte[]> callback) {
            final Request request;
            try {
                request = new Request.Builder().url(url).build();
            } catch (IllegalArgumentException | NullPointerException e) {
                // Reported synchronously on the caller's thread, before any network call is made.
                callback.onFailure(new HttpResult<byte[]>(e));
                return;
            }
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(new HttpResult<byte[]>(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody body = response.body();
                    byte[] bytes;
                    try {
                        // The body is read in full before the status is checked, so an error
                        // response's bytes also reach the callback.
                        bytes = body == null ? null : body.bytes();
                    } catch (IOException e) {
                        response.close();
                        callback.onFailure(new HttpResult<byte[]>(e));
                        return;
                    }
                    // Closing after the read frees the connection. The code and the bytes already
                    // read stay usable for the result.
                    response.close();
                    if (response.isSuccessful()) {
                        // On success the bytes fill both byte arguments and the flag is true. A
                        // failure passes them only in the first byte argument and the flag is
                        // false.
                        callback.onSuccess(new HttpResult<byte[]>(response.code(), null, bytes, bytes, true, null));
                    } else {
                        callback.onFailure(new HttpResult<byte[]>(response.code(), null, bytes, null, false, null));
                    }
                }
            });
        }
    }
}
