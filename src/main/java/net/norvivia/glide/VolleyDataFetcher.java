/*
 * Loads a model's URL as an InputStream for Glide through a Volley queue, and blocks the loading
 * thread until the request finishes. loadData builds a request through the injected factory, maps
 * Glide's priority to Volley's, and applies the model's headers and cacheability. It then queues
 * the request, hands the queued request to the fetcher's ResponseFuture and waits on that future.
 * The nested request class delivers the response bytes to the same future as a stream. cancel goes
 * through the future, so a request queued afterwards is still cancelled.
 */
package net.norvivia.glide;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.bumptech.glide.Priority;
import com.bumptech.glide.integration.volley.VolleyRequestFactory;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.Headers;

import app.network2.EmptyUrlRequest;
import app.network2.NetworkResponse;
import netutil.EmptyBytes;
import netutil.ResponseParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class VolleyDataFetcher implements DataFetcher<InputStream> {
    /**
     * A single shared stream, returned whenever the response array is the EmptyBytes.EMPTY
     * instance itself.
     */
    public static final ByteArrayInputStream EMPTY_STREAM = new ByteArrayInputStream(EmptyBytes.EMPTY);
    public static final VolleyRequestFactory REQUEST_FACTORY = new VolleyRequestFactory() {
        @Override
        public Request<byte[]> create(String url, ResponseFuture<InputStream> responseFuture, Request.Priority priority, Map<String, String> headers) {
            return new VolleyStreamRequest(url, responseFuture, priority, headers);
        }
    };
    private final imagemodel.FetchModel model;
    private final RequestQueue requestQueue;
    private ResponseFuture<InputStream> responseFuture;
    private final VolleyRequestFactory requestFactory;

    private static class VolleyStreamRequest extends Request<byte[]> {
        private Map<String, String> headers;
        private final Request.Priority priority;
        private boolean shouldCache;
        private final ResponseFuture<InputStream> future;

        public VolleyStreamRequest(String url, ResponseFuture<InputStream> future, Request.Priority priority, Map<String, String> headers) {
            // The future also serves as Volley's error listener, so a failed request reaches
            // onErrorResponse and surfaces from get as an ExecutionException.
            super(0, url, future);
            this.future = future;
            this.priority = priority;
            copyHeaders(headers);
        }

        /**
         * If the map is null, headers stays null and getHeaders returns null. Otherwise the copy
         * leaves out entries with a null key or value, and any key found in
         * Headers.b.getHeaders().
         */
        private void copyHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers = new HashMap<>();
                for (String key : headers.keySet()) {
                    if (key == null) {
                        continue;
                    } else {
                        String value = headers.get(key);
                        if (value == null) {
                            continue;
                        } else if (!Headers.b.getHeaders().containsKey(key)) {
                            this.headers.put(key, value);
                        }
                    }
                }
            }
        }

        @Override
        public void setCacheable(boolean shouldCache) {
            this.shouldCache = shouldCache;
        }

        @Override
        public boolean shouldCache() {
            return this.shouldCache;
        }

        @Override
        protected void deliverResponse(byte[] response) {
            // This is an identity check, not a content check: any other empty array gets its own
            // new stream.
            if (EmptyBytes.EMPTY == response) {
                this.future.onResponse( EMPTY_STREAM);
            } else {
                this.future.onResponse( new ByteArrayInputStream(response));
            }
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
            // The result is the raw body. The second argument of Response.success is the cache
            // entry that Volley stores for this request.
            return Response.success(response.data, ResponseParser.parse(response));
        }

        @Override
        public Map<String, String> getHeaders() throws EmptyUrlRequest {
            return this.headers;
        }

        @Override
        public Request.Priority getPriority() {
            return this.priority;
        }
    }

    private static Request.Priority toVolleyPriority(Priority priority) {
        switch (priority) {
            case LOW:
                return Request.Priority.LOW;
            case NORMAL:
                return Request.Priority.NORMAL;
            case HIGH:
                return Request.Priority.HIGH;
            case IMMEDIATE:
                return Request.Priority.IMMEDIATE;
            // Any value outside the four listed cases falls back to NORMAL.
            default:
                return Request.Priority.NORMAL;
        }
    }

    public VolleyDataFetcher(RequestQueue requestQueue, imagemodel.FetchModel model, ResponseFuture<InputStream> responseFuture, VolleyRequestFactory requestFactory) {
        this.requestQueue = requestQueue;
        this.model = model;
        this.requestFactory = requestFactory;
        this.responseFuture = responseFuture;
        // A null argument is replaced by a fresh future, so loadData always has a future to
        // deliver into.
        if (responseFuture == null) {
            this.responseFuture = ResponseFuture.create();
        }
    }

    public imagemodel.FetchModel getModel() {
        return this.model;
    }

    @Override
    public void cancel() {
        if (this.responseFuture != null) {
            this.responseFuture.cancel(true);
        }
    }

    @Override
    public String getId() {
        return this.model.getCacheKey();
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        String url = this.model.getUrl();
        Request request = this.requestFactory.create(url, this.responseFuture, toVolleyPriority(priority), this.model.getHeaders());
        request.setCacheable(this.model.isCacheable());
        // The request is attached only after it has been queued; if cancel ran first, setRequest
        // cancels it at once.
        this.responseFuture.setRequest(this.requestQueue.add(request));
        // Blocks until the response arrives. An error is thrown as ExecutionException and a
        // cancellation as CancellationException.
        return (InputStream) this.responseFuture.get();
    }

    @Override
    public void cleanup() {
    }
}
