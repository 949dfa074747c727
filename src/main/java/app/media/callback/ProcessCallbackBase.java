/*
 * Records the outcome of a process callback in a private flag: true after success, false after
 * failure.
 */
package app.media.callback;

import com.zaltatro.shortvideo.media.base.ffmpeg.IProcessCallback;

public abstract class ProcessCallbackBase implements IProcessCallback {

    private boolean succeeded;

    @Override
    public void onFail() {
        succeeded = false;
    }

    @Override
    public void onSuccess() {
        succeeded = true;
    }

}
