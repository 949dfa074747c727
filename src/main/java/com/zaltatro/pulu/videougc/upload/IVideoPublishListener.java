/*
 * Receives events for publish entries keyed by a long id: creation, removal, progress.
 */
package com.zaltatro.pulu.videougc.upload;

public interface IVideoPublishListener {
    void onPublishCreated(long id);
    void onPublishRemoved(long id);
    void onPublishProgress(long id, int state, int progress, String message);
}
