/*
 * Returns the latest messages of a group identified by kuqun_id, but only through a supported
 * SwordProxy result; otherwise it logs a debug line and returns null.
 */
package chat;

import androidx.annotation.IntRange;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class KuqunMsgUtil {
    public static List<MsgEntity> getLatestKuqunMsgs(@IntRange(from = 0) long kuqun_id, boolean isKuLive) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(kuqun_id, isKuLive, null, 150787712538643L);
            if (result.isSupported) {
                return (List<MsgEntity>) result.result;
            }
        }
        // Without a supported proxy result, callers receive null, so they must handle a null list.
        KGLog.logDebugWithPrefix("cleancode", "KuqunMsgDaoUtil#getLatestMsgsForKuqun");
        return null;
    }

}
