package com.zaltatro.common.filemanager.downloadengine;

/**
 * Parameters a download carries to the engine: the request's extra data as JSON and the tracker's
 * authorisation (QualityParams adds the quality and page key).
 */
public class DownloadParams {
    public String json;
    public StreamAuth.Auth auth;
}
