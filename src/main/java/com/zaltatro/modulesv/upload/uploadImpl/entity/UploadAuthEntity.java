/*
 * Reply with a numeric code, a message, a long times value and a string data field.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class UploadAuthEntity implements BaseEntity {

    public int code;
    public String msg;
    public long times;
    public String data;
}
