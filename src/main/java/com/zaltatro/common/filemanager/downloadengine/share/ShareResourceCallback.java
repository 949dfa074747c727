/*
 * Declares callbacks an implementer supplies: locateFile turns a file hash and a flag into a
 * LocateInfo, and the other four receive reports.
 */
package com.zaltatro.common.filemanager.downloadengine.share;

public interface ShareResourceCallback {
    LocateInfo locateFile(String fileHash, boolean flag);

    void onFilesFound(String[] fileHashes, int[] count, boolean flag);

    void onResult(boolean realseShortage);

    void onStateChanged(boolean p2p, boolean shareFindExt);

    void onStatus(boolean p2pWifiOnly, int p2pStatus);
}
