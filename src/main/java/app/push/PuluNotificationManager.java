/*
 * Turns incoming message entities into system notifications on a fixed pool of five threads. Both
 * entry points decide once whether to notify and then hand the batch to dispatchEntities off the
 * caller's thread. There, each message has to pass parsePayload and PushFilter, and it is dropped
 * if any vendor push manager accepts it. showNotification then builds the title, content and tag
 * from the JSON payload. With five threads, different batches can be handled at the same time and
 * in any order.
 */
package app.push;

import android.text.TextUtils;

import message.inbox.PushFilter;

import com.zaltatro.android.notify.KGMsgNotifBuilder;
import com.zaltatro.android.notify.PuluNotifClickListener;
import com.zaltatro.common.msgcenter.IBaseExecuteMessage;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgMultiListEntity;
import com.zaltatro.common.notify.NotificationHelper;
import com.zaltatro.common.push.oppo.OPPushManager;
import com.zaltatro.common.push.vivo.VVPushManager;
import com.zaltatro.common.utils.DebugLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import push.honor.HonorPushManager;
import push3.HWPushManager;
import push3.MiPushManager;

public final class PuluNotificationManager implements IBaseExecuteMessage {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PuluNotificationManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(5);

    private PuluNotificationManager() {
    }

    /**
     * When shouldNotify is false, every entity is skipped. Null entities and entities marked
     * oldMsg are always skipped.
     */
    private void dispatchEntities(MsgEntity[] entities, boolean shouldNotify) {
        for (MsgEntity msg : entities) {
            if (!shouldNotify || msg == null || msg.oldMsg) {
                continue;
            }

            JSONObject json = parsePayload(msg);
            if (json == null || PushFilter.isFilteredOut(msg.tag, msg.msgtype, json)) {
                continue;
            }
            if (isVendorDuplicate(msg)) {
                DebugLog.logDebugWithPrefix(
                        "PuluPushNotification",
                        "skip repeated vendor notification msgid=" + msg.msgid
                );
                continue;
            }
            showNotification(msg, json);
        }
    }

    /**
     * Returns the trimmed value of the first key whose value is a non-blank string, ignoring
     * values of other types. For example, {"title": "  ", "notification_title": "Hi"} gives "Hi";
     * if no key matches, the result is an empty string.
     */
    private String firstNonEmptyString(JSONObject json, String... keys) {
        for (String key : keys) {
            Object value = json.opt(key);
            if (value instanceof String) {
                String text = ((String) value).trim();
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    public static PuluNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PuluNotificationManager.class) {
                if (instance == null) {
                    instance = new PuluNotificationManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onMultiListMessages(MsgMultiListEntity multiList) {
        if (multiList == null || multiList.entityGroups == null || multiList.entityGroups.isEmpty()) {
            return;
        }

        // Only the first entity of each group is passed on; null or empty groups become null
        // slots, which dispatchEntities skips.
        boolean shouldNotify = !isSilentMode();
        int groupCount = multiList.entityGroups.size();
        MsgEntity[] messages = new MsgEntity[groupCount];
        for (int i = 0; i < groupCount; i++) {
            MsgEntity[] group = multiList.entityGroups.get(i);
            messages[i] = (group != null && group.length != 0) ? group[0] : null;
        }

        executor.execute(() -> dispatchEntities(messages, shouldNotify));
    }

    @Override
    public void onMessagesReceived(MsgEntity[] messages, boolean viaPush, int style, int legacyMsgType) {
        if (messages == null || messages.length == 0) {
            return;
        }

        boolean shouldNotify = shouldNotify(style, legacyMsgType);
        executor.execute(() -> dispatchEntities(messages, shouldNotify));
    }

    static boolean isSilentMode() {
        return false;
    }

    static boolean hasFlag(int value, int flag) {
        return (value & flag) != 0;
    }

    /**
     * Style bit 2 suppresses notifications, and so do message types 1, 2 and 3. For example, style
     * 3 gives 3 & 2 = 2, so the result is false; style 1 with type 5 gives true.
     */
    static boolean shouldNotify(int style, int msgType) {
        if (hasFlag(2, style)) {
            return false;
        }
        return msgType != 1 && msgType != 2 && msgType != 3;
    }

    /**
     * Returns the payload only if both tag and message are non-empty, the JSON msgtype is a number
     * equal to msg.msgtype, PushFilter knows the message, and a filterable rule exists. A string
     * "5" fails this against msgtype 5. Any parse error is logged and yields null.
     */
    private JSONObject parsePayload(MsgEntity msg) {
        if (TextUtils.isEmpty(msg.tag) || TextUtils.isEmpty(msg.message)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(msg.message);
            Object entityMsgType = json.opt("msgtype");
            if (!(entityMsgType instanceof Number)
                    || ((Number) entityMsgType).intValue() != msg.msgtype
                    || !PushFilter.isKnownMessage(msg.tag, json)) {
                return null;
            }

            PushFilter.PushRule rule = PushFilter.findRule(msg.tag, msg.msgtype);
            return rule != null && rule.filterable ? json : null;
        } catch (Exception e) {
            DebugLog.logErrorWithTag("PuluPushNotification", "invalid Pulu notification payload: " + e.getMessage());
            return null;
        }
    }

    private boolean isVendorDuplicate(MsgEntity msg) {
        // Every vendor channel is asked, even after one of them has already matched.
        boolean huawei = HWPushManager.canPushMessage(msg);
        boolean honor = HonorPushManager.canUseForMessage(msg);
        boolean oppo = OPPushManager.canDeliver(msg);
        boolean vivo = VVPushManager.canShowMessage(msg);
        boolean xiaomi = MiPushManager.canPush(msg);
        return huawei || honor || oppo || vivo || xiaomi;
    }

    private void showNotification(MsgEntity msg, JSONObject json) {
        String title = firstNonEmptyString(json, "title", "notification_title");
        String content = firstNonEmptyString(json, "content", "alert", "Alert", "notification_content", "notice");
        if (TextUtils.isEmpty(title)) title = "Pulu曲谱";
        if (TextUtils.isEmpty(content)) content = "你有一条新消息";

        // The message text is non-empty at this point, so its hash is the fallback id. For
        // example, tag "a", type 5 and msgid 42 give "pulu:a:5:42".
        long idPart = msg.msgid > 0 ? msg.msgid : msg.message.hashCode();
        String tag = "pulu:" + msg.tag + ":" + msg.msgtype + ":" + idPart;
        NotificationHelper.getInstance().postNotification(
                KGMsgNotifBuilder.class,
                PuluNotifClickListener.class,
                tag,
                1000,
                title,
                content,
                content,
                7,
                msg,
                null,
                null
        );
    }
}
