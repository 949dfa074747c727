package com.zaltatro.common.filemanager.downloadengine;

/**
 * Where a download was asked for: the page's path and, once the job is queued, its behavior
 * (PageKey as JSON). Handed with the URL request (SongUrlMaker, UrlRequestor).
 */
public class DownloadConfig {
    /**
     * These are plain public fields with no checks, and both stay null until set.
     */
    public String pagePath;
    public String behavior;
}
