/*
 * Holds the reply that finishes an upload: a status, an error code and a Content payload, each
 * reached through a getter and a setter. Content carries the bucket, Etag, file name and hash,
 * read through the keys named in @SerializedName, plus a partnumber field that Gson matches by its
 * own name.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class UploadCompleteResponse implements BaseEntity {

    private int status;
    private int error_code;
    /**
     * Null when the reply has no data object; status and error_code then keep their parsed values,
     * or 0 if absent.
     */
    private Content data;

    public Content getData() {
        return data;
    }

    public int getError_code() {
        return error_code;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Content data) {
        this.data = data;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class Content implements BaseEntity {

        @SerializedName("s-bss-bucket")
        private String xbssbucket;
        /**
         * The key is matched case-sensitively, so the JSON must spell it Etag, not etag.
         */
        @SerializedName("Etag")
        private String etag;
        @SerializedName("x-bss-filename")
        private String xbssfilename;
        @SerializedName("x-bss-hash")
        private String xbsshash;
        /**
         * Without an annotation this reads the JSON key spelled exactly partnumber, and it stays 0
         * when that key is missing.
         */
        private int partnumber;

        public String getEtag() {
            return etag;
        }

        public int getPartnumber() {
            return partnumber;
        }

        public String getXbssbucket() {
            return xbssbucket;
        }

        public String getXbssfilename() {
            return xbssfilename;
        }

        public String getXbsshash() {
            return xbsshash;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public void setPartnumber(int partnumber) {
            this.partnumber = partnumber;
        }

        public void setXbssbucket(String xbssbucket) {
            this.xbssbucket = xbssbucket;
        }

        public void setXbssfilename(String xbssfilename) {
            this.xbssfilename = xbssfilename;
        }

        public void setXbsshash(String xbsshash) {
            this.xbsshash = xbsshash;
        }
    }
}
