/*
 * Response type returned by updateCurSong of the upload service, holding status, errcode, errmsg
 * and a data block with device info and current-song details. getData and setData consult
 * SwordProxy first when SwordSwitches.switches2 is set, returning the proxy's value or skipping
 * the write when it reports support; the other accessors touch fields directly.
 */
package com.zaltatro.common.player.queueupload;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QueueInfoUpdateCurSongResp implements INoProguard {
    private int status;
    private int errcode;
    private String errmsg;
    private DataBean data;

    public DataBean getData() {
        if (SwordSwitches.switches2 != null) {
            // A supported proxy result is cast to this class's DataBean and returned in place of
            // the field.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 131503309092369L);
            if (result.isSupported) {
                return (DataBean) result.result;
            }
        }
        return data;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        // The argument and this go to the proxy; a supported result leaves data unchanged.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 131507604059666L).isSupported) {
            return;
        }

        this.data = data;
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
        return "QueueInfoUploadSongsResp{" +
            "status=" + status +
            ", errcode=" + errcode +
            ", errmsg='" + errmsg + '\'' +
            ", data=" + data +
            '}';
    }

    /**
     * Besides dev_info this reply carries curr_song, and toString nests the text of both objects.
     */
    public static class DataBean implements INoProguard {
        private DevInfo dev_info;
        private CurSongInfo curr_song;

        @Override
        public String toString() {
            return "DataBean{" +
                "dev_info=" + dev_info +
                ", curr_song=" + curr_song +
                '}';
        }
    }

    /**
     * Each string is quoted in the output, so a missing name prints as name='null'.
     */
    public static class DevInfo implements INoProguard {
        private String pid;
        private String id;
        private String name;

        @Override
        public String toString() {
            return "DevInfo{" +
                "pid='" + pid + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
        }
    }

    /**
     * mixid and ims are long and pos is int; all print as bare numbers, e.g. mixid=0, ims=0, pos=0
     * when the reply omits them.
     */
    public static class CurSongInfo implements INoProguard {
        private long mixid;
        private long ims;
        private int pos;

        @Override
        public String toString() {
            return "CurSongInfo{" +
                "mixid=" + mixid +
                ", ims=" + ims +
                ", pos=" + pos +
                '}';
        }
    }
}
