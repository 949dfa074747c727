package com.zaltatro.common.p2psharelibrary;

import com.zaltatro.common.filemanager.downloadengine.share.ShareResourceCallback;

/**
 * Works both as an IResourceListener and as a ShareResourceCallback, so one instance can be handed
 * to either side.
 */
public class ShareLibraryManager implements IResourceListener, ShareResourceCallback {

    /**
     * Nested handler type with no members so far.
     */
    public interface ResourceReportHandler {


    }


}
