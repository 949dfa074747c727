package com.zaltatro.common.filemanager.downloadengine.entity;

/**
 * The state of a file download. The ordinal is what goes into parcels and status reports, so new
 * states go at the end.
 */
public enum DownloadState {
    /**
     * NONE is ordinal 0 and the rest follow in this order. Reordering them changes every ordinal
     * already sent out.
     */
    FILE_DOWNLOAD_STATE_NONE,
    FILE_DOWNLOAD_STATE_WAITING,
    FILE_DOWNLOAD_STATE_DOWNLOADING,
    FILE_DOWNLOAD_STATE_STOP,
    FILE_DOWNLOAD_STATE_SUCCEEDED,
    FILE_DOWNLOAD_STATE_FAILED,
    /** Reported as waiting just before a VIP song's download switches to downloading. */
    FILE_DOWNLOAD_STATE_MOCK_WAITING
}
