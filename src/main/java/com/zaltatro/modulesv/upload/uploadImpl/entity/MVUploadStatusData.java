/*
 * Upload status record combining the hyphenated Etag, bucket, file name and hash keys with upload
 * id, host, domain, hash, file size, status and a part list.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the other entities it also implements Serializable.
 */
public class MVUploadStatusData implements BaseEntity, Serializable {

    @SerializedName("Etag")
    public String Etag;

    @SerializedName("x-bss-bucket")
    public String xBssBucket;

    @SerializedName("x-bss-filename")
    public String xBssFilename;

    @SerializedName("x-bss-hash")
    public String xBssHash;

    public String uploadId;

    public String uploadHost;
    public String hash;
    public String uploadDomain;

    /**
     * Primitive ints, so a missing value reads as 0 rather than null.
     */
    public int fileSize;
    public int status;

    public List<PartsItem> parts;

}
