package com.zaltatro.common.filemanager.downloadengine;

import com.zaltatro.common.filemanager.downloadengine.entity.ID3Data;

/** Answers the engine's ID3 fetch with the given fetch id; data is null when nothing was found. */
public interface ID3Setter {
    /**
     * fileKey and fetchID must be those of the fetchID3 call being answered.
     */
    void setID3(String fileKey, int fetchID, ID3Data data);
}
