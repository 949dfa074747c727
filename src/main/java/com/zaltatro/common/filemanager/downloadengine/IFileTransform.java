package com.zaltatro.common.filemanager.downloadengine;

/**
 * Turns a downloaded file (source) into the file its holders keep (target), and hears when that
 * is done; FileTransferJob implements it.
 */
public interface IFileTransform {

    /**
     * Returns true when source was turned into target.
     */
    boolean transform(long id, String source, String target);

    void onTransformed(String source, String target);
}
