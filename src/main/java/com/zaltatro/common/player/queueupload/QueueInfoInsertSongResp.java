/*
 * Response type returned by insertSong of the upload service, holding status, errcode, errmsg and
 * a data block with device info. Only getData and setData go through SwordProxy: when
 * SwordSwitches.switches2 is set and the proxy reports support, the proxy's value is returned or
 * the assignment is skipped. The other accessors read and write fields directly.
 */
package com.zaltatro.common.player.queueupload;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QueueInfoInsertSongResp implements INoProguard {
    private int status;
    private int errcode;
    private String errmsg;
    private DataBean data;

    public DataBean getData() {
        if (SwordSwitches.switches2 != null) {
            // this is passed as the target; a supported result is cast to DataBean and replaces
            // the stored field in the return value.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 131494719157271L);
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
        // Both the new value and this are handed to the proxy; if it reports support, the field
        // keeps its old value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 131499014125072L).isSupported) {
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
     * Holds only dev_info, with no accessors, so in the shown code toString is the only reader;
     * its text nests DevInfo's own output.
     */
    public static class DataBean implements INoProguard {
        private DevInfo dev_info;

        @Override
        public String toString() {
            return "DataBean{" +
                "dev_info=" + dev_info +
                '}';
        }
    }

    /**
     * pid, id and name are each printed in quotes, so an unset field shows as pid='null'.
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
}
