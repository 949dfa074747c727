package com.zaltatro.pulu.videougc.upload;

/**
 * Callbacks for one publish job, each keyed by the same id.
 */
public interface IVideoPublishListener {
    void onPublishStart(long id);
    void onPublishSuccess(long id);
    void onPublishFailed(long id, int errorType, int errorCode, String message);
}
