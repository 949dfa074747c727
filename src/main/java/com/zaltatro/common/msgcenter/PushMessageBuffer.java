/*
 * Decides for each incoming push batch whether to hold messages back, using static state shared by
 * all calls. When enabled and pendingLimit is positive, batches collect in pendingMessages until
 * one more would exceed the limit; the held messages are then put in front of that batch. When
 * dropThreshold is positive, a running count of passed messages triggers removal of a batch's
 * first message once the count reaches the threshold. A true result means the batch was buffered
 * or emptied.
 */
package com.zaltatro.common.msgcenter;

import com.zaltatro.common.push.entity.PushMessage;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedList;
import java.util.List;

/**
 * 推送消息缓存辅助工具
 */
public class PushMessageBuffer {

    public static volatile boolean enabled;

    static final List<PushMessage> pendingMessages = new LinkedList<PushMessage>();

    public static int pendingLimit = 0;
    public static int dropThreshold = 0;
    public static int dropCount = 0;

    /**
     * 判断是否需要缓存本次消息列表，或者作预处理（会对入参列表做修改）
     *
     * @return 是否需要缓存
     */
    public static boolean shouldBuffer(List<PushMessage> messages) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(messages, null, 148464135196694L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        if (!enabled) {
            return false;
        }
        if (pendingLimit > 0) {
            // Example with limit 5: 3 pending plus 2 incoming gives 5 < 6, so they are buffered. 3
            // plus 3 gives 6, which is not below 6, so the batch is flushed instead.
            if (pendingMessages.size() + messages.size() < pendingLimit + 1) {
                pendingMessages.addAll(messages);
                return true;
            } else {
                // Held messages go in front so they keep their order ahead of the new batch. The
                // caller's list is changed in place.
                messages.addAll(0, pendingMessages);
                pendingMessages.clear();
            }
        }
        // 消息丢弃策略
        if (dropThreshold > 0) {
            // Example with threshold 3 and batches of 2: the count goes 0→2→4, then the third
            // batch loses its first message and the count resets to 0.
            if (dropCount < dropThreshold) {
                dropCount += messages.size();
            } else if (messages.size() > 0) {
                messages.remove(0);
                dropCount = 0;
                // A batch emptied by the drop reports true, so the caller has nothing left to
                // handle.
                if (messages.size() == 0) {
                    return true;
                }
            }
        }
        return false;
    }
}
