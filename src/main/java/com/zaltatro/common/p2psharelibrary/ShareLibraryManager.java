package com.zaltatro.common.p2psharelibrary;

import com.zaltatro.common.filemanager.downloadengine.share.LocateInfo;
import com.zaltatro.common.filemanager.downloadengine.share.ShareResourceCallback;

/**
 * Works both as an IResourceListener and as a ShareResourceCallback, so one instance can be handed
 * to either side. The P2P engine that shares files is not built (DownloadEngine downloads over
 * HTTP), so the library shares none: it locates no file and takes the engine's notices as they come.
 */
public class ShareLibraryManager implements IResourceListener, ShareResourceCallback {

    @Override
    public LocateInfo locateFile(String fileHash, boolean flag) {
        return null;
    }

    @Override
    public void onFilesFound(String[] fileHashes, int[] count, boolean flag) {
    }

    @Override
    public void onResult(boolean realseShortage) {
    }

    @Override
    public void onStateChanged(boolean p2p, boolean shareFindExt) {
    }

    @Override
    public void onStatus(boolean p2pWifiOnly, int p2pStatus) {
    }

    /**
     * Nested handler type with no members so far.
     */
    public interface ResourceReportHandler {


    }


}
