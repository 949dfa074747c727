package app.download4;

/**
 * Download modes; each constant's comment gives its transport.
 */
public enum DownloadMode {
    /**未指定*/
    DOWNLOAD_MODE_UNKNOWN,
    /**HTTP-纯下载*/
    DOWNLOAD_MODE_HTTP,
    /**P2P-P2P下载*/
    DOWNLOAD_MODE_P2P,
    /**P2P-huge下载*/
    DOWNLOAD_MODE_HUGE,
    /**HTTP-P2P下载&边下边播*/
    DOWNLOAD_MODE_TP2P
}
