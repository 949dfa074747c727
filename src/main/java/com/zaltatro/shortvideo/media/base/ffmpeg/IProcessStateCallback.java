package com.zaltatro.shortvideo.media.base.ffmpeg;

/**
 * A process callback that also gets the failure's code.
 */
public interface IProcessStateCallback extends IProcessCallback {
    /**
     * This is an overload. The inherited no-argument onFail() still exists, with its empty
     * default.
     */
    void onFail(int errorCode);
}
