/*
 * Plain holder for upload setup values: the part list, hash, size, URL, upload id, host, status
 * and part size. Boxed Integer fields stay null when unset.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

import java.util.List;

public class MVUploadInitData implements BaseEntity {

    public List<PartsItem> parts;
    public String hash;
    public Integer fileSize;
    public String url;
    public String uploadId;
    public String uploadHost;
    public Integer status;
    public Integer partSize;
}
