package com.zaltatro.svplayer.videocache;

/**
 * Told of the proxy's state (one of the HttpProxyCacheServer/ProxyCache state codes) for a url.
 */
public interface HttpProxyCacheListener {

    void onHttpProxyState(String url, int state);
}
