/*
 * Response type returned by deleteSongs of the upload service, with status, errcode and errmsg
 * reached through plain getters and setters.
 */
package com.zaltatro.common.player.queueupload;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;

public class QueueInfoDeleteSongsResp implements INoProguard {
    private int status;
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setErrcode(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setStatus(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Only errmsg is quoted; status and errcode print as bare numbers, e.g. status=0 when
        // never set.
        return "QueueInfoDeleteSongsResp{" +
            "status=" + status +
            ", errcode=" + errcode +
            ", errmsg='" + errmsg + '\'' +
            '}';
    }
}
