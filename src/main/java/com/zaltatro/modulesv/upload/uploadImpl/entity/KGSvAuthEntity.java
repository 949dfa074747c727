/*
 * Reply holding a status, an error code and an authorization string inside data.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class KGSvAuthEntity implements BaseEntity {

    public int status;
    public int error_code;
    public DataBean data;

    public static class DataBean implements BaseEntity{

        public String authorization;
    }
}
