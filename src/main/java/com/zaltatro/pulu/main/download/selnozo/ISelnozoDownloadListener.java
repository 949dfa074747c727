/*
 * Callback that reports download progress states and the completed file's path.
 */
package com.zaltatro.pulu.main.download.selnozo;

import app.collect.db.DownloadOpera;

public interface ISelnozoDownloadListener {
    void onProgress(DownloadOpera stateAndMsg);
    void onDownloadCompleted(String path);
}
