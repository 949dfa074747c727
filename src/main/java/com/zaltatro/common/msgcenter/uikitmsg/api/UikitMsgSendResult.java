/*
 * Models the reply to a message send: status, error code, error text and a DataBean holding the
 * message id, add time and tag. status and errcode use plain accessors, while the other accessors,
 * including all of DataBean's, first consult SwordProxy when SwordSwitches.switches2 is set and
 * use its result only when it reports support.
 */
package com.zaltatro.common.msgcenter.uikitmsg.api;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UikitMsgSendResult implements INoProguard {

    private int status;
    private int errcode;
    private String error;
    /**
     * Stays null unless set, so getData can return null.
     */
    private DataBean data;

    /**
     * Unlike error and data, the status and errcode accessors skip the proxy check and always
     * touch the field directly.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getError() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149031070888466L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return error;
    }

    public void setError(String error) {
        // A supported proxy result skips the assignment, so error keeps its previous value.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(error, this, 149035365855763L).isSupported) {
            return;
        }
        this.error = error;
    }

    public DataBean getData() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 149039660823060L);
            if (result.isSupported) {
                return (DataBean) result.result;
            }
        }
        return data;
    }

    public void setData(DataBean data) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(data, this, 149043955790357L).isSupported) {
            return;
        }
        this.data = data;
    }

    /**
     * Static nested, so it exists independently of any UikitMsgSendResult and is attached only
     * through setData or the data field.
     */
    public static class DataBean implements INoProguard{

        private String msgid;
        /**
         * Held as a 32-bit int, so addtime cannot represent values above 2147483647.
         */
        private int addtime;
        private String tag;

        public String getMsgid() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148885041998352L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return msgid;
        }

        public void setMsgid(String msgid) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgid, this, 148889336965649L).isSupported) {
                return;
            }
            this.msgid = msgid;
        }

        public int getAddtime() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148876452063254L);
                if (result.isSupported) {
                    // Casting to Integer and unboxing throws if the proxied value is null or not
                    // an Integer.
                    return (Integer) result.result;
                }
            }
            return addtime;
        }

        public void setAddtime(int addtime) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(addtime, this, 148880747030551L).isSupported) {
                return;
            }
            this.addtime = addtime;
        }

        public String getTag() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 148893631932946L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return tag;
        }

        public void setTag(String tag) {
            // Same early return as the other setters: tag is left unchanged when the proxy handles
            // the call.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(tag, this, 148897926900243L).isSupported) {
                return;
            }
            this.tag = tag;
        }
    }
}
