/*
 * Stand-in for Glide 3's Volley integration (volley-integration, which no registry here serves):
 * a GlideUrl loader that fetches the image's bytes through the served Volley's request queue.
 */
package com.bumptech.glide.integration.volley;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

public class VolleyUrlLoader implements StreamModelLoader<GlideUrl> {

    private final RequestQueue requestQueue;

    public VolleyUrlLoader(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl url, int width, int height) {
        return new StreamFetcher(requestQueue, url);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile RequestQueue sharedQueue;
        private final RequestQueue requestQueue;

        public Factory(Context context) {
            if (sharedQueue == null) {
                synchronized (Factory.class) {
                    if (sharedQueue == null) {
                        sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
                    }
                }
            }
            this.requestQueue = sharedQueue;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new VolleyUrlLoader(requestQueue);
        }

        @Override
        public void teardown() {
        }
    }

    private static final class StreamFetcher implements DataFetcher<InputStream> {
        private final RequestQueue requestQueue;
        private final GlideUrl url;
        private volatile Request<byte[]> request;

        StreamFetcher(RequestQueue requestQueue, GlideUrl url) {
            this.requestQueue = requestQueue;
            this.url = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            final RequestFuture<byte[]> future = RequestFuture.newFuture();
            final Map<String, String> headers = url.getHeaders();
            request = new Request<byte[]>(Request.Method.GET, url.toStringUrl(), future) {
                @Override
                protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                    return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
                }

                @Override
                protected void deliverResponse(byte[] response) {
                    future.onResponse(response);
                }

                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }
            };
            future.setRequest(requestQueue.add(request));
            return new ByteArrayInputStream(future.get());
        }

        @Override
        public void cleanup() {
        }

        @Override
        public String getId() {
            return url.getCacheKey();
        }

        @Override
        public void cancel() {
            Request<byte[]> current = request;
            if (current != null) {
                current.cancel();
            }
        }
    }
}
