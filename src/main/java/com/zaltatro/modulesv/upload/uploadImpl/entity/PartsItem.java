/*
 * Describes one upload part through sn, size, isUploaded, hash and offset, all of which may be
 * null.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class PartsItem implements BaseEntity {

    public Integer sn;
    public Integer size;
    public Integer isUploaded;
    public String hash;
    public Integer offset;
}
