/*
 * Holds a rollback check reply: an error code, error text and status, plus a nested Data record
 * with a hash, a rollback version and a URL. Every field is a plain getter and setter pair with no
 * checks, so unset ints read as zero and unset strings as null.
 */
package com.zaltatro.android.update;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;

public class RollBackCheckInfo implements INoProguard {

    private int errcode;
    private String error;
    /**
     * Stays null until setData is called, so callers must check it before reading the nested hash,
     * version or URL.
     */
    private Data data;
    private int status;

    public Data getData() {
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The IntRange spans the whole int range, so the annotation accepts any value, negative error
     * codes included.
     */
    public void setErrcode(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int errcode) {
        this.errcode = errcode;
    }

    public void setError(String error) {
        this.error = error;
    }


    public void setStatus(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int status) {
        this.status = status;
    }

    /**
     * Carries the rollback target; rollback_version keeps its underscore name in both the field
     * and its accessors.
     */
    public static class Data implements INoProguard{
        private String hash;

        private int rollback_version;
        private String url;

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getHash() {
            return hash;
        }

        public void setRollback_version(  @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE)int rollback_version) {
            this.rollback_version = rollback_version;
        }

        public int getRollback_version() {
            return rollback_version;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }


}
