package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;

/**
 * The file manager's side of the download engine: DownloadJobManager makes it before the engine,
 * hands it to the engine's constructor and then links it to the engine it serves.
 */
public class EngineHelper {
    /**
     * Null until DownloadJobManager links it, so getEngine returns null before then.
     */
    private DownloadEngine engine;

    public void setEngine(DownloadEngine engine) {
        this.engine = engine;
    }

    public DownloadEngine getEngine() {
        return engine;
    }
}
