/*
 * Extracts the other participant's uid from a chat dependency string by finding "chat:" and
 * splitting the text after it on underscores. It returns the first uid that differs from the
 * current user's. When both parts equal the current user, that user's own uid is returned. It
 * returns 0 for empty input or when no other uid is found before a parse error.
 */
package com.zaltatro.common.msgcenter.commonui;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.Serializable;

import user.EnvManager;

public class MsgChatDependInfo implements Serializable {

    public static long getTargetUid(String dependInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(dependInfo, null, 153888678972437L);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
        }
        long myUid = EnvManager.getUserId();
        long friendUid = 0;
        int myUidCount = 0;
        if (!TextUtils.isEmpty(dependInfo)) {
            // When "chat:" is absent, indexOf returns -1 and the substring starts at index 4.
            int startIndex = dependInfo.indexOf("chat:");
            String merginId = dependInfo.substring(startIndex + 5);
            try {
                String[] uidStr = merginId.split("_");
                for (String part : uidStr) {
                    // Example with myUid 100: "chat:100_200" counts 100 once, then returns 200,
                    // and "chat:100_100" gives a count of 2 and friendUid 0. A non-numeric part
                    // stops the loop through the catch and keeps what was found so far.
                    if (Long.parseLong(part) != myUid) {
                        friendUid = Long.parseLong(part);
                        break;
                    } else {
                        myUidCount = myUidCount + 1;
                    }
                }
            } catch (NumberFormatException e) {
                KGLog.reportError(e);
            }
        }
        // 与自己的会话：两个 uid 都是自己
        return friendUid == 0 && myUidCount == 2 ? myUid : friendUid;
    }

    public @interface SourceFrom {
    }
}
