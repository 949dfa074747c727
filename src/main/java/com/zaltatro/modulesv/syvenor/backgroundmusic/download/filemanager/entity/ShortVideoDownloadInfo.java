/*
 * Holds the same download metadata as DownloadInfo but keeps URLs in an array; convertInfo copies
 * every scalar field across and keeps only the first URL.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/**
 * Function: 短视频下载信息
 */
public class ShortVideoDownloadInfo implements BaseEntity {

    /**
     * convertInfo reads index 0 only, so later entries are dropped, and a zero-length array
     * assigned here makes it throw ArrayIndexOutOfBoundsException.
     */
    public String url[] = new String[1];
    public int fileSize;
    public int fileHead;
    public int bitRate;
    public int status;
    public int timeLength;

    public int q;

    public String extName;

    public String fileName;

    public DownloadInfo convertInfo() {
        DownloadInfo info = new DownloadInfo();
        info.status = status;
        info.fileHead = fileHead;
        info.q = q;
        info.fileSize = fileSize;
        info.fileName = fileName;
        info.url = url[0];
        info.extName = extName;
        info.bitRate = bitRate;
        info.timeLength = timeLength;
        return info;
    }
}
