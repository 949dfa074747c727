/*
 * Response type returned by clearSongs of the upload service, holding status, errcode and errmsg
 * behind plain getters and setters.
 */
package com.zaltatro.common.player.queueupload;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;

public class QueueInfoClearSongsResp implements INoProguard {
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
        // errmsg is wrapped in quotes, so an empty message shows as errmsg='' and an unset one as
        // errmsg='null'.
        return "QueueInfoClearSongsResp{" +
            "status=" + status +
            ", errcode=" + errcode +
            ", errmsg='" + errmsg + '\'' +
            '}';
    }
}
