/*
 * Gson-mapped response of the multipart initiate call. Its data carries the upload_id, the
 * internal and external host names, and bucket, hash and filename read from x-bss- prefixed keys.
 */
package com.zaltatro.android.app.file.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class InitiateResult implements PtcBaseEntity {

    public int status;
    public DataBean data;
    public int error_code;

    public static class DataBean implements PtcBaseEntity {

        public String upload_id;
        public String internal_host;
        public String external_host;
        @SerializedName("x-bss-bucket")
        public String xbssbucket;
        @SerializedName("x-bss-hash")
        public String xbsshash;
        @SerializedName("x-bss-filename")
        public String xbssfilename;
    }
}
