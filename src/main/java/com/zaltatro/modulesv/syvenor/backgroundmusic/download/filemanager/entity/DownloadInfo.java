/*
 * Plain public-field holder for one media download's metadata; ShortVideoDownloadInfo.convertInfo
 * fills it field by field, taking the first URL.
 */
package com.zaltatro.modulesv.syvenor.backgroundmusic.download.filemanager.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

/** 媒体下载信息 */
public class DownloadInfo implements BaseEntity {


    public int status;//状态
    public String extName;
    public int fileHead;
    public int fileSize;

    public String fileName;
    public int q;

    public String url;
    public int bitRate;
    public int timeLength;
}
