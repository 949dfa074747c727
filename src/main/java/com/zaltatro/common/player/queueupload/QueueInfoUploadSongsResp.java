/*
 * Response type returned by uploadSongs of the upload service, holding status, errcode, errmsg and
 * a data block with device info and a user id. Only getData and setData pass through SwordProxy,
 * returning the proxy's value or skipping the assignment when SwordSwitches.switches2 is set and
 * the proxy reports support; the remaining accessors are plain.
 */
package com.zaltatro.common.player.queueupload;

import androidx.annotation.IntRange;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QueueInfoUploadSongsResp implements INoProguard {
    private int status;
    private int errcode;
    private String errmsg;
    private DataBean data;

    public DataBean getData() {
        if (SwordSwitches.switches2 != null) {
            // When the proxy reports support its result, cast to DataBean, is returned instead of
            // the stored field.
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 131511899026963L);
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
        // data and this are passed to the proxy; on a supported result the method returns before
        // assigning.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 131516193994260L).isSupported) {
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
     * Pairs dev_info with a long userid, which prints as userid=0 when the reply omits it.
     */
    public static class DataBean implements INoProguard {
        private DevInfo dev_info;
        private long userid;

        @Override
        public String toString() {
            return "DataBean{" +
                "dev_info=" + dev_info +
                ", userid=" + userid +
                '}';
        }
    }

    /**
     * pid, id and name are quoted in toString, so absent values read as 'null'.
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
