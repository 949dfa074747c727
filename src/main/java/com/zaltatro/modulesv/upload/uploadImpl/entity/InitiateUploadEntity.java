/*
 * Reply to starting an upload: a status, an error code and data with bucket, file name, hash,
 * upload id and external and internal hosts.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class InitiateUploadEntity implements BaseEntity {

    public int status;
    public int error_code;
    public DataBean data;

    public static class DataBean implements BaseEntity {

        /**
         * The three x-bss fields read hyphenated JSON keys; the remaining data fields use their
         * own names as keys.
         */
        @SerializedName("x-bss-bucket")
        public String xbssbucket;
        @SerializedName("x-bss-filename")
        public String xbssfilename;
        @SerializedName("x-bss-hash")
        public String xbsshash;
        public String upload_id;
        public String external_host;
        public String internal_host;

    }
}
