/*
 * Answers a group sync request and two status checks without contacting any server. Each method
 * logs its own name under the "cleancode" tag and returns a fixed value, unless SwordProxy
 * supplies one.
 */
package com.zaltatro.common.msgcenter.protocol;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 群组同步协议，当前各方法仅记录调用日志
 */
public class GroupSyncProtocol {

    /**
     * Returns null after logging, so callers must check for null before using the result;
     * ktvRoomType and roomId reach only the proxy hook.
     */
    public GroupSyncEntity syncGroup(int ktvRoomType, long roomId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult __sProxyResult = SwordProxy.proxy2Arg(ktvRoomType, roomId, this, 152595893797392L);
            if (__sProxyResult.isSupported) {
                return (GroupSyncEntity) __sProxyResult.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "MsgGroupSyncProtocol#syncGroup");
        return null;
    }

    /**
     * Both checks log and return false, so these methods cannot distinguish success from not being
     * in the group.
     */
    public static class GroupSyncEntity {
        public boolean isSuc() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152518584384534L);
                if (__sProxyResult.isSupported) {
                    return ((Boolean) __sProxyResult.result).booleanValue();
                }
            }
            KGLog.logDebugWithPrefix("cleancode", "GroupSyncEntity#isSuc");
            return false;
        }

        public boolean isNotInGroup() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult __sProxyResult = SwordProxy.proxy0Arg(this, 152522879351831L);
                if (__sProxyResult.isSupported) {
                    return ((Boolean) __sProxyResult.result).booleanValue();
                }
            }
            KGLog.logDebugWithPrefix("cleancode", "GroupSyncEntity#isNotInGroup");
            return false;
        }
    }

}
