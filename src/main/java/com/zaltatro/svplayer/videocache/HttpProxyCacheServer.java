package com.zaltatro.svplayer.videocache;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.svplayer.api.MediaDownload;
import com.zaltatro.svplayer.log.PlayerLog;
import com.zaltatro.svplayer.videocache.file.DiskUsage;
import com.zaltatro.svplayer.videocache.file.FileCache;
import com.zaltatro.svplayer.videocache.file.FileNameGenerator;
import com.zaltatro.svplayer.videocache.file.HashFileNameGenerator;
import com.zaltatro.svplayer.videocache.file.TotalSizeLruDiskUsage;
import com.zaltatro.svplayer.videocache.multisource.MultiSourceCache;
import com.zaltatro.svplayer.videocache.multisource.P2PUrlSource;
import com.zaltatro.svplayer.videocache.sourcestorage.SourceInfoStorage;
import com.zaltatro.svplayer.videocache.sourcestorage.SourceInfoStorageFactory;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local HTTP proxy that caches what it serves. The player opens getProxyUrl(url), a url on this
 * machine's loopback; the server reads each GET request and serves it through the url's
 * MultiSourceCache, which answers from the cache file and fills it from the network (CDN or P2P).
 * preDownload fills the cache without a player.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    /**
     * Bound to loopback only, so only this device can connect.
     */
    private static final String PROXY_HOST = "127.0.0.1";

    private final Config config;
    private final ServerSocket serverSocket;
    private final int port;
    private final Thread waitConnectionThread;
    /**
     * At most 8 player connections are served at once; more wait in the queue.
     */
    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);
    /**
     * Pre-downloads run two at a time on their own pool, so they never hold the threads of player
     * connections.
     */
    private final ExecutorService preDownloadProcessor = Executors.newFixedThreadPool(2);
    /**
     * One Clients per original url, keyed by the exact url string.
     */
    private final Map<String, Clients> clientsMap = new ConcurrentHashMap<>();
    /** The md5 (hash) that each url was given, for naming its cache file. */
    private final Map<String, String> urlHashes = new ConcurrentHashMap<>();

    private HttpProxyCacheServer(Config config) {
        this.config = Preconditions.checkNotNull(config);
        try {
            InetAddress inetAddress = InetAddress.getByName(PROXY_HOST);
            // Port 0 lets the system pick a free port; up to 8 connections may wait for accept.
            this.serverSocket = new ServerSocket(0, 8, inetAddress);
            this.port = serverSocket.getLocalPort();
            this.waitConnectionThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    waitForRequest();
                }
            }, TAG);
            this.waitConnectionThread.start();
            PlayerLog.i(TAG, "proxy started on port " + port);
        } catch (IOException e) {
            // The field-initialised pools are stopped so a failed start leaves no threads behind.
            socketProcessor.shutdown();
            preDownloadProcessor.shutdown();
            throw new IllegalStateException("Error starting local proxy server", e);
        }
    }

    /**
     * The url the player should open: the proxy's url for it, or the cache file's when the url is
     * cached completely.
     */
    public String getProxyUrl(String url, String md5) {
        // The hash is stored first, so later requests for url name the same cache file.
        rememberHash(url, md5);
        File cacheFile = getCacheFile(url, md5);
        if (cacheFile.exists()) {
            // The player then opens the file directly, without the proxy or its listeners.
            return cacheFile.getAbsolutePath();
        }
        // processSocket decodes this path back to url, the key of clientsMap.
        return String.format(Locale.US, "http://%s:%d/%s", PROXY_HOST, port, ProxyCacheUtils.encode(url));
    }

    public File getCacheFile(String url, String md5) {
        // Without md5 the name depends on the url alone.
        String name = TextUtils.isEmpty(md5) ? config.fileNameGenerator.generate(url)
                : config.fileNameGenerator.generate(url, md5);
        return new File(config.cacheRoot, name);
    }

    public boolean isCached(String url) {
        // Uses the md5 last remembered for url, or names by url alone when none was given.
        return isCached(url, urlHashes.get(url));
    }

    public boolean isCached(String url, String md5) {
        return url != null && getCacheFile(url, md5).exists();
    }

    /**
     * Each later request passes these values, but sources already built keep the ones they were
     * made with.
     */
    public void setModuleId(String url, String md5, int moduleId, boolean useFreeFlow) {
        rememberHash(url, md5);
        Clients clients = getClients(url);
        clients.moduleId = moduleId;
        clients.useFreeFlow = useFreeFlow;
    }

    /**
     * Downloads the first size bytes of url into its cache, in the background.
     */
    public void preDownload(String url, String md5, long size, int moduleId, boolean useFreeFlow) {
        if (TextUtils.isEmpty(url) || isCached(url, md5)) {
            return;
        }
        setModuleId(url, md5, moduleId, useFreeFlow);
        // Size 1000 gives "Range: bytes=0-999"; a size of 0 or less sends no Range and fetches the
        // whole file.
        GetRequest request = new GetRequest("GET /" + ProxyCacheUtils.encode(url) + " HTTP/1.1\n"
                + (size > 0 ? "Range: bytes=0-" + (size - 1) + "\n" : ""));
        submitPreDownload(url, request);
    }

    /**
     * Fills url's cache through the P2P proxy url.
     */
    public void startP2PProxyDownload(String url, String md5, String p2pUrl, int moduleId) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(p2pUrl) || isCached(url, md5)) {
            return;
        }
        rememberHash(url, md5);
        Clients clients = getClients(url);
        clients.moduleId = moduleId;
        // Only used when url's cache is not built yet; an existing cache keeps its sources.
        clients.p2pUrl = p2pUrl;
        GetRequest request = new GetRequest("GET /" + ProxyCacheUtils.encode(url) + " HTTP/1.1\n");
        request.p2pUrl = p2pUrl;
        submitPreDownload(url, request);
    }

    public void stopP2PProxyDownload(String url) {
        Clients clients = clientsMap.get(url);
        // Does nothing before the first request has built a cache.
        if (clients != null && clients.cache != null) {
            clients.cache.stopP2PProxy();
        }
    }

    private void submitPreDownload(final String url, final GetRequest request) {
        preDownloadProcessor.submit(new Runnable() {
            @Override
            public void run() {
                // Looked up when the task runs, so a Clients dropped by shutdown() in between is
                // made anew.
                Clients clients = getClients(url);
                try {
                    clients.processRequest(request);
                } catch (Throwable e) {
                    PlayerLog.e(TAG, "preDownload error " + e.getMessage() + " url:" + url);
                } finally {
                    // Runs even when the cache could not be built; finishProcessRequest never lets
                    // the count drop below 0.
                    clients.finishProcessRequest();
                }
            }
        });
    }

    public void registerHttpProxyCacheListener(HttpProxyCacheListener listener, String url, String md5) {
        rememberHash(url, md5);
        Clients clients = getClients(url);
        clients.httpProxyCacheListener = listener;
        // Attached now when the cache exists, otherwise when startProcessRequest builds it. Each
        // url holds one listener of each kind; registering replaces the last.
        clients.registerListeners();
    }

    public void unregisterHttpProxyCacheListener(HttpProxyCacheListener listener) {
        // Clears the listener from every url it was registered for.
        for (Clients clients : clientsMap.values()) {
            if (clients.httpProxyCacheListener == listener) {
                clients.httpProxyCacheListener = null;
                clients.registerListeners();
            }
        }
    }

    public void registerProgressListener(DownLoadProgressListener listener, String url, String md5) {
        rememberHash(url, md5);
        Clients clients = getClients(url);
        clients.progressListener = listener;
        clients.registerListeners();
    }

    public void unregisterCacheListener(DownLoadProgressListener listener) {
        for (Clients clients : clientsMap.values()) {
            if (clients.progressListener == listener) {
                clients.progressListener = null;
                clients.registerListeners();
            }
        }
    }

    public void unregisterCacheListener(DownLoadProgressListener listener, String url, String md5) {
        Clients clients = clientsMap.get(url);
        if (clients != null && clients.progressListener == listener) {
            clients.progressListener = null;
            clients.registerListeners();
        }
    }

    public void registerPlayInfoListener(IVideoPlayInfoListener listener, String url, String md5) {
        rememberHash(url, md5);
        Clients clients = getClients(url);
        clients.playInfoListener = listener;
        clients.registerListeners();
    }

    public void registerSourceInfoListener(IVideoSourceInfoListener listener, String url, String md5) {
        rememberHash(url, md5);
        Clients clients = getClients(url);
        clients.sourceInfoListener = listener;
        clients.registerListeners();
    }

    /** Stops url's download, also while a request is served. */
    public void shutdownClient(String url) {
        // A request being served keeps using the cache shut down here; the next request builds a
        // new one.
        Clients clients = clientsMap.get(url);
        if (clients != null) {
            clients.shutdown();
        }
    }

    /** Stops url's download unless a request for it is being served. */
    public void tryShutdownClient(String url) {
        Clients clients = clientsMap.get(url);
        if (clients != null && clients.clientsCount == 0) {
            clients.shutdown();
        }
    }

    public void shutdown() {
        PlayerLog.i(TAG, "Shutdown proxy server");
        // Caches are shut down before the source info storage they were built with is released.
        for (Clients clients : clientsMap.values()) {
            clients.shutdown();
        }
        // Later calls for any url get a fresh Clients.
        clientsMap.clear();
        config.sourceInfoStorage.release();
        // The interrupt alone does not end a blocked accept(); closing the socket below makes it
        // throw, which ends the loop.
        waitConnectionThread.interrupt();
        try {
            if (!serverSocket.isClosed()) {
                serverSocket.close();
            }
        } catch (IOException e) {
            PlayerLog.e(TAG, "Error shutting down proxy server: " + e.getMessage());
        }
        // Interrupts requests and pre-downloads still running.
        socketProcessor.shutdownNow();
        preDownloadProcessor.shutdownNow();
    }

    private void rememberHash(String url, String md5) {
        // An empty md5 keeps any hash stored earlier; hashes stay for the server's lifetime, also
        // after shutdown().
        if (url != null && !TextUtils.isEmpty(md5)) {
            urlHashes.put(url, md5);
        }
    }

    private Clients getClients(String url) {
        Clients clients = clientsMap.get(url);
        if (clients == null) {
            clients = new Clients(url);
            // putIfAbsent makes threads racing on a new url share one Clients.
            Clients old = clientsMap.putIfAbsent(url, clients);
            if (old != null) {
                clients = old;
            }
        }
        return clients;
    }

    private void waitForRequest() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                final Socket socket = serverSocket.accept();
                // The request is read on a pool thread, so a slow client never holds up accept.
                socketProcessor.submit(new Runnable() {
                    @Override
                    public void run() {
                        processSocket(socket);
                    }
                });
            }
        } catch (IOException e) {
            // A closed socket is the normal way out and is not logged.
            if (!serverSocket.isClosed()) {
                PlayerLog.e(TAG, "Error during waiting connection: " + e.getMessage());
            }
        }
    }

    private void processSocket(Socket socket) {
        Clients clients = null;
        try {
            GetRequest request = GetRequest.read(socket.getInputStream());
            // The decoded url matches the key that getProxyUrl encoded.
            String url = ProxyCacheUtils.decode(request.uri);
            clients = getClients(url);
            clients.processRequest(request, socket);
        } catch (Throwable e) {
            PlayerLog.e(TAG, "Error processing request: " + e.getMessage());
        } finally {
            // Null when the request could not be read or parsed; nothing was counted then.
            if (clients != null) {
                clients.finishProcessRequest();
            }
            closeSocket(socket);
        }
    }

    private void closeSocket(Socket socket) {
        try {
            if (!socket.isInputShutdown()) {
                socket.shutdownInput();
            }
            if (!socket.isOutputShutdown()) {
                socket.shutdownOutput();
            }
            socket.close();
        } catch (IOException e) {
            PlayerLog.e(TAG, "Error closing socket: " + e.getMessage());
        }
    }

    /**
     * The requests of one url: its cache (made at the first request), module, free-flow and P2P
     * settings, and listeners.
     */
    private final class Clients {
        final String url;
        volatile int moduleId;
        volatile boolean useFreeFlow;
        volatile String p2pUrl;
        volatile int clientsCount;
        volatile MultiSourceCache cache;
        volatile HttpProxyCacheListener httpProxyCacheListener;
        volatile DownLoadProgressListener progressListener;
        volatile IVideoPlayInfoListener playInfoListener;
        volatile IVideoSourceInfoListener sourceInfoListener;

        Clients(String url) {
            this.url = url;
        }

        void processRequest(GetRequest request, Socket socket) throws ProxyCacheException, IOException, OutOfCountException {
            startProcessRequest();
            cache.processRequest(request, socket, moduleId, useFreeFlow);
        }

        void processRequest(GetRequest request) throws ProxyCacheException, IOException, OutOfCountException {
            startProcessRequest();
            cache.processRequest(request, moduleId, useFreeFlow);
        }

        /**
         * Synchronized so concurrent first requests build a single cache. moduleId, useFreeFlow
         * and p2pUrl are fixed into the sources at that moment.
         */
        private synchronized void startProcessRequest() throws ProxyCacheException {
            if (cache == null) {
                HttpUrlSource source = new HttpUrlSource(url, config.sourceInfoStorage, moduleId, useFreeFlow);
                Source p2pSource = TextUtils.isEmpty(p2pUrl) ? null
                        : new P2PUrlSource(url, p2pUrl, config.sourceInfoStorage, moduleId, source);
                FileCache fileCache = new FileCache(getCacheFile(url, urlHashes.get(url)), config.diskUsage);
                // The offline-seek setting is read once, when the cache is built.
                cache = new MultiSourceCache(source, fileCache, p2pSource, MediaDownload.isEnableOfflineSeekCache());
                registerListeners();
            }
            clientsCount++;
        }

        synchronized void finishProcessRequest() {
            // Clamped because finish also runs when start threw before counting, and after
            // shutdown reset the count.
            clientsCount = Math.max(0, clientsCount - 1);
        }

        synchronized void registerListeners() {
            if (cache != null) {
                cache.registerHttpProxyCacheListener(httpProxyCacheListener);
                cache.registerCacheListener(progressListener);
                cache.registerPlayInfoListener(playInfoListener);
                cache.registerSourceInfoListener(sourceInfoListener);
            }
        }

        synchronized void shutdown() {
            if (cache != null) {
                cache.shutdown();
                cache = null;
            }
            // Requests still running then no longer count, so tryShutdownClient treats the url as
            // idle.
            clientsCount = 0;
        }
    }

    private static final class Config {
        final File cacheRoot;
        final FileNameGenerator fileNameGenerator;
        final DiskUsage diskUsage;
        final SourceInfoStorage sourceInfoStorage;

        Config(File cacheRoot, FileNameGenerator fileNameGenerator, DiskUsage diskUsage, SourceInfoStorage sourceInfoStorage) {
            this.cacheRoot = cacheRoot;
            this.fileNameGenerator = fileNameGenerator;
            this.diskUsage = diskUsage;
            this.sourceInfoStorage = sourceInfoStorage;
        }
    }

    public static final class Builder {
        /**
         * Computed in int: 536,870,912 fits, but a larger product would overflow before widening
         * to long.
         */
        private static final long DEFAULT_MAX_SIZE = 512 * 1024 * 1024;

        private final File cacheRoot;
        private final SourceInfoStorage sourceInfoStorage;
        private FileNameGenerator fileNameGenerator = new HashFileNameGenerator();
        private DiskUsage diskUsage = new TotalSizeLruDiskUsage(DEFAULT_MAX_SIZE);

        public Builder(Context context) {
            this.sourceInfoStorage = SourceInfoStorageFactory.newSourceInfoStorage(context);
            // The cache directory is read once, when the Builder is made.
            this.cacheRoot = new File(MediaDownload.getVideoCacheDir(context));
        }

        public Builder maxCacheSize(long maxSize) {
            // Replaces the default; build() uses the last one set, the same object that
            // getDiskUsage returns.
            this.diskUsage = new TotalSizeLruDiskUsage(maxSize);
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = Preconditions.checkNotNull(fileNameGenerator);
            return this;
        }

        public DiskUsage getDiskUsage() {
            return diskUsage;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(new Config(cacheRoot, fileNameGenerator, diskUsage, sourceInfoStorage));
        }
    }
}
