/*
 * Describes one routing request: target key, route type, plugin, extras, flags and booleans such
 * as enabled and cacheable. Instances come from obtain, which claims slots of a fixed 64-entry
 * pool chosen by a rolling counter, or from Builder, whose setters write fields through
 * package-level static helpers into the request its RequestHolder points at. toBuilder hands that
 * holder the existing request, so the Builder edits that object in place. In debug builds build
 * rejects a request lacking its target key, route type or plugin.
 */
package router2;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.router.OnRouterResultListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.plugin.router.PluginType;
import routing.RouteType;

public final class RouterRequest {
    /**
     * Rolling counter whose low six bits pick the pool slot in obtain.
     */
    private static AtomicInteger sequence = new AtomicInteger(0);

    private boolean cacheable;
    private boolean dynamic;
    private boolean enabled;
    private boolean restricted;
    private int flags;
    private String targetKey;
    private OnRouterResultListener<?> listener;
    private PluginType plugin;
    private RouteType routeType;
    private Bundle extras;

    /**
     * True while a pooled instance is unclaimed; obtain flips it with compare-and-set so only one
     * caller can take a given slot.
     */
    private AtomicBoolean inPool;

    /**
     * Each instance starts enabled; every other field keeps its Java default (false, 0 or null).
     */
    private RouterRequest() {
        enabled = true;
        inPool = new AtomicBoolean(true);
    }

    /**
     * Filled once by the static initializer; the length must stay a power of two because obtain
     * picks slots by masking with 63.
     */
    private static volatile RouterRequest[] pool = new RouterRequest[64];

    static {
        for (int i = 0; i < pool.length; i++) {
            pool[i] = new RouterRequest();
        }
    }

    /**
     * Package-level static readers and writers through which Builder reaches the private fields of
     * the request it edits.
     */
    static PluginType peekPlugin(RouterRequest request) {
        return request.plugin;
    }

    static RouteType peekRouteType(RouterRequest request) {
        return request.routeType;
    }

    static void assignEnabled(RouterRequest request, boolean enabled) {
        request.enabled = enabled;
    }

    static void assignExtras(RouterRequest request, Bundle bundle) {
        request.extras = bundle;
    }

    static void assignCacheable(RouterRequest request, boolean cacheable) {
        request.cacheable = cacheable;
    }

    static void assignPlugin(RouterRequest request, PluginType plugin) {
        request.plugin = plugin;
    }

    static void assignDynamic(RouterRequest request, boolean dynamic) {
        request.dynamic = dynamic;
    }

    static void assignRouteType(RouterRequest request, RouteType routeType) {
        request.routeType = routeType;
    }

    static void assignTargetKey(RouterRequest request, String targetKey) {
        request.targetKey = targetKey;
    }

    // Hands out a pooled instance if its slot is still free, otherwise a fresh one.
    public static RouterRequest obtain() {
        int andIncrement = sequence.getAndIncrement();
        // Past 1000 the counter is reset by compare-and-set, which fails if another thread moved
        // it meanwhile; past 2000 an unconditional set forces the reset. Example: 1001 is reset to
        // 0 and this call still uses slot 1001 & 63 = 41.
        if (andIncrement > 1000) {
            sequence.compareAndSet(andIncrement, 0);
            if (andIncrement > 2000) {
                sequence.set(0);
            }
        }
        RouterRequest request = pool[andIncrement & 63];
        // A slot that is already claimed is not waited on; the caller gets a new instance that is
        // not in the pool.
        if (!request.inPool.compareAndSet(true, false)) {
            return new RouterRequest();
        }
        // Reuse resets only plugin, target key and extras; route type, flags, listener and the
        // boolean fields keep the previous user's values, and the same Bundle object is cleared
        // rather than replaced.
        request.plugin = null;
        request.targetKey = "";
        Bundle bundle = request.extras;
        if (bundle != null) {
            bundle.clear();
        }
        return request;
    }

    public Builder toBuilder() {
        return new Builder().from(this);
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public OnRouterResultListener<?> getListener() {
        return this.listener;
    }

    public PluginType getPlugin() {
        return plugin;
    }

    public int getFlags() {
        return flags;
    }

    public RouteType getRouteType() {
        return this.routeType;
    }

    public String getTargetKey() {
        return targetKey;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public boolean isDynamic() {
        return this.dynamic;
    }

    public boolean isRestricted() {
        return this.restricted;
    }

    public static class Builder {
        /**
         * Starts with a fresh request in its own holder; from swaps in a holder that points at an
         * existing request.
         */
        private RequestHolder holder = new RequestHolder();
        private Builder self = this;

        public RouterRequest build() {
            // The checks run only when debug logging is on; other builds return an incomplete
            // request unchanged.
            RouterRequest request = RequestHolder.getRequest(this.holder);
            if (DebugLog.isDebugEnabled()) {
                if (TextUtils.isEmpty(request.getTargetKey())) {
                    throw new IllegalArgumentException("targetKey");
                } else if (RouterRequest.peekRouteType(request) == null) {
                    throw new IllegalArgumentException("routeType");
                } else if (RouterRequest.peekPlugin(request) == null) {
                    throw new IllegalArgumentException("plugin");
                }
            }
            // Returns the same object checked above, not a copy, so further setter calls on this
            // Builder keep changing it.
            return RequestHolder.getRequest(this.holder);
        }

        public Builder from(RouterRequest request) {
            // A new holder (with its own throwaway request) is made and then pointed at the given
            // request, so later setters change the caller's instance.
            this.holder = new RequestHolder();
            RequestHolder.setRequest(this.holder, request);
            return this.self;
        }

        public Builder setEnabled(boolean enabled) {
            RouterRequest.assignEnabled(RequestHolder.getRequest(this.holder), enabled);
            return this.self;
        }

        public Builder setExtras(Bundle bundle) {
            RouterRequest.assignExtras(RequestHolder.getRequest(this.holder), bundle);
            return this.self;
        }

        public Builder setCacheable(boolean cacheable) {
            RouterRequest.assignCacheable(RequestHolder.getRequest(this.holder), cacheable);
            return this.self;
        }

        public Builder setDynamic(boolean dynamic) {
            RouterRequest.assignDynamic(RequestHolder.getRequest(this.holder), dynamic);
            return this.self;
        }

        public Builder setRouteType(RouteType routeType) {
            RouterRequest.assignRouteType(RequestHolder.getRequest(this.holder), routeType);
            return this.self;
        }

        public Builder setTargetKey(String targetKey) {
            RouterRequest.assignTargetKey(RequestHolder.getRequest(this.holder), targetKey);
            return this.self;
        }

        public Builder setPlugin(PluginType plugin) {
            RouterRequest.assignPlugin(RequestHolder.getRequest(this.holder), plugin);
            return this.self;
        }
    }

    /**
     * Box holding the request a Builder edits; getRequest and setRequest are the only ways Builder
     * reads or replaces it.
     */
    private static class RequestHolder {
        private RouterRequest request;

        RequestHolder() {
            this.request = new RouterRequest();
        }

        static RouterRequest getRequest(RequestHolder holder) {
            return holder.request;
        }

        static void setRequest(RequestHolder holder, RouterRequest request) {
            holder.request = request;
        }
    }
}
