/*
 * Callback pair that receives an integer progress total while work runs, or the Throwable that
 * ended it.
 */
package com.zaltatro.pulu.collect.manager;

public interface ICollectSyncChordListener {
    void onProgress(int total);
    void onFailure(Throwable t);
}
