/*
 * Reply for one uploaded chunk: a status, an error code and a data object holding total_length and
 * partnumber, all as public fields.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class ChunkResponse implements BaseEntity {

    /**
     * Public fields are read and written directly, with no getters or setters.
     */
    public int status;
    public int error_code;
    public DataBean data;

    public static class DataBean implements BaseEntity {

        public int total_length;
        public int partnumber;

    }
}
