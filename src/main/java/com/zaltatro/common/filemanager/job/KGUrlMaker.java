package com.zaltatro.common.filemanager.job;

import com.zaltatro.common.filemanager.downloadengine.HugeFileInfo;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * Holds one download's URL and byte range plus file metadata; subclasses decide validity, primary
 * and backup URLs, and segment ids.
 */
public abstract class KGUrlMaker {
    protected long rangeStart;
    protected long rangeEnd;
    protected String url;
    protected HugeFileInfo fileInfo;
    /** The bitrate of the file (SongUrlMaker fills it from the answer's bitrate). */
    protected long fileSize;
    protected String extName;
    protected long downloadedSize;
    protected IUrlMakerCallback callback;

    public abstract boolean isValid();

    public abstract String getPrimaryUrl();

    public abstract String getBackupUrl();

    public abstract int getUrlType();

    /**
     * isUpdate is passed through to the subclass, which uses it to refresh a URL that was already
     * prepared.
     */
    public abstract boolean prepareUrl(boolean isUpdate);

    public abstract long[] getSegmentIds();


    public abstract String[] getUrls();

    public abstract String getFileHash();

    public abstract String getFileName();

    /** The file size, which the maker keeps as the end of its range. */
    public long getFileSize() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139290084915734L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return rangeEnd;
    }

    public long getBitrate() {
        return fileSize;
    }

    /** The extension of the file the url answer names. */
    public String getExtName() {
        return extName;
    }

    /** The url the maker's requests go to: none of its own (SongUrlMaker's requests are made by UrlRequestor). */
    public String getRequestUrl() {
        return null;
    }

    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139294379883031L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return url;
    }

    /**
     * Range bounds and sizes are plain fields that subclasses set; this class does not check them.
     */
    public long getRangeStart() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139277200013843L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return rangeStart;
    }

    public long getRangeEnd() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139285789948437L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        return rangeEnd;
    }

    public HugeFileInfo getFileInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 139298674850832L);
            if (result.isSupported) {
                return (HugeFileInfo) result.result;
            }
        }
        return fileInfo;
    }

    interface IUrlMakerCallback {

        /**
         * The position reported to onProgress is a byte offset in the file being downloaded.
         */
        void onProgress(long position);
    }
}
