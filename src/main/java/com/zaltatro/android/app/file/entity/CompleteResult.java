/*
 * Gson-mapped response of the multipart complete call. It has status and error_code at the top
 * level, and data holds the Etag plus bucket, filename and hash, each mapped from an x-bss-
 * prefixed JSON key.
 */
package com.zaltatro.android.app.file.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class CompleteResult implements PtcBaseEntity {

    public int status;
    public DataBean data;
    public int error_code;

    public static class DataBean implements PtcBaseEntity {

        @SerializedName("Etag")
        public String etag;
        @SerializedName("x-bss-bucket")
        public String xbssbucket;
        @SerializedName("x-bss-filename")
        public String xbssfilename;
        @SerializedName("x-bss-hash")
        public String xbsshash;
    }
}
