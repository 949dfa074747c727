package com.zaltatro.svplayer.videocache;

import java.io.IOException;
import java.net.Socket;

/**
 * One url's proxy cache as HttpProxyCacheServer drives it: serves requests for the url (to a socket,
 * or only into the cache when preloading), reports to its listeners and shuts down.
 */
public interface IProxyCache {

    /**
     * Writes the response to socket while filling the cache.
     */
    void processRequest(GetRequest request, Socket socket, int moduleId, boolean useFreeFlow) throws IOException, ProxyCacheException, OutOfCountException;

    /**
     * With no socket the request only fills the cache, as when preloading.
     */
    void processRequest(GetRequest request, int moduleId, boolean useFreeFlow) throws IOException, ProxyCacheException, OutOfCountException;

    /**
     * Ends the work of this cache for its url.
     */
    void shutdown();

    void onProxyState(int state);

    void registerHttpProxyCacheListener(HttpProxyCacheListener listener);

    void registerCacheListener(DownLoadProgressListener listener);

    void registerPlayInfoListener(IVideoPlayInfoListener listener);

    void registerSourceInfoListener(IVideoSourceInfoListener listener);
}
