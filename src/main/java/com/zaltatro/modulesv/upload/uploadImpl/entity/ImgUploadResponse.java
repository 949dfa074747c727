/*
 * Holds the reply to an image upload: a status, an error code and a Content payload, each reached
 * through a getter and a setter. Content keeps the bucket, Etag and file name, which Gson fills
 * from the hyphenated JSON keys named in @SerializedName.
 */
package com.zaltatro.modulesv.upload.uploadImpl.entity;

import com.google.gson.annotations.SerializedName;
import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class ImgUploadResponse implements BaseEntity {

    private int status;
    private int error_code;
    /**
     * Stays null when the reply carries no data object, so check it before reading Etag or the
     * file name.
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

        /**
         * The annotation ties this field to the JSON key; renaming the Java field leaves parsing
         * unchanged, but changing the string does not.
         */
        @SerializedName("x-bss-bucket")
        private String xbssbucket;
        /**
         * The key is matched case-sensitively, so the JSON must spell it Etag.
         */
        @SerializedName("Etag")
        private String etag;
        @SerializedName("x-bss-filename")
        private String xbssfilename;

        public String getEtag() {
            return etag;
        }

        public String getXbssbucket() {
            return xbssbucket;
        }

        public String getXbssfilename() {
            return xbssfilename;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public void setXbssbucket(String xbssbucket) {
            this.xbssbucket = xbssbucket;
        }

        public void setXbssfilename(String xbssfilename) {
            this.xbssfilename = xbssfilename;
        }
    }
}
