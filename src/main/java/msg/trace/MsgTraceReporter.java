/*
 * Turns message-center entries into statistics trace tasks and sends them through
 * EasyTraceReporter. The public report methods all funnel into buildTrace, which picks an event by
 * the part code (1 received, 2 exposed, 3 not exposed, 4 clicked) and fills task fields from the
 * entity and from JSON inside its message string, using the parse helpers. Every method first asks
 * SwordProxy; when switches2 is non-null and the proxy reports isSupported, its result is used and
 * the rest of the method is skipped. No state is kept between calls.
 */
package msg.trace;

import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.statistics.easytrace.task.FunctionTask;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.stats2.StatEvent;

import statistics.EasyTraceReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgTraceReporter {

    /**
     * Returns the jump id only when the message's "jump" object has type 28, and 0 otherwise. For
     * example {"jump":{"type":28,"params":{"id":7}}} gives 7, while type 5, a missing "params" or
     * a missing "id" all give 0.
     */
    static public int parseJumpId(String message) {
        // When the proxy is active and claims this call, its result is returned as-is and the
        // parsing below never runs.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, null, 149933014033940L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject jump = new JSONObject(message).optJSONObject("jump");
                if (jump != null && jump.optInt("type") == 28) {
                    JSONObject params = jump.optJSONObject("params");
                    if (params != null) {
                        return params.optInt("id");
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, so the caller gets the same 0 as for a message
                // without a jump.
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Reads the top-level "code" string; a null, empty or unparsable message yields "".
     */
    public static String parseCode(String message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, null, 149928719066643L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                // optString gives "" when "code" is absent, so a missing code and an empty one
                // look the same to callers.
                return new JSONObject(message).optString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Reads "mt" from the message's "_s" object, logging it when debug logging is on.
     */
    public static int parseMt(MsgEntity entity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(entity, null, 149920129132049L);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
        }
        try {
            JSONObject params = new JSONObject(entity.message).optJSONObject("_s");
            if (params != null) {
                // optInt yields 0 when "_s" exists but has no "mt", which differs from the -1
                // below.
                int mt = params.optInt("mt");
                if (DebugLog.loggingActive) {
                    DebugLog.logInfoWithTag("buildTraceTask", "mt = " + mt);
                }
                return mt;
            }
        } catch (JSONException ignore) {
        }
        // -1 means the message had no "_s" object or could not be parsed.
        return -1;
    }

    /**
     * Same as reportWithType with pushType 0, which matches no case in buildTrace's switch, so no
     * suppression reason is written to svar1.
     */
    static public void report(MsgEntity entity, int part, long msgId) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(entity, part, msgId, null, 149898654295060L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        reportWithType(entity, part, msgId, 0);
    }

    /**
     * pushType selects a fixed svar1 label in buildTrace for values 1 to 21; a null task from
     * buildTrace means the entry is filtered out and nothing is sent.
     */
    public static void reportWithType(MsgEntity entity, int part, long msgId, int pushType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(entity, part, msgId, pushType, null, 149902949262357L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        KeywordEasyTraceTask task = buildTrace(entity, part, msgId, pushType);
        if (task == null) {
            return;
        }
        EasyTraceReporter.reportTask(task);
    }

    /**
     * Like report, but also sets the fo field and, for clicks, may relabel ivar5.
     */
    public static void reportWithFo(MsgEntity entity, int part, long msgId, String fo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(entity, part, msgId, fo, null, 149907244229654L);
            if (proxyResult.isSupported) {
                return;
            }
        }
        // A null or empty fo becomes "", so the contains check below cannot fail on null.
        if (fo == null || TextUtils.isEmpty(fo)) {
            fo = "";
        }
        // The KeywordEasyTraceTask from buildTrace is used here through its FunctionTask type,
        // which is enough for setFo and setIvar5.
        FunctionTask task = buildTrace(entity, part, msgId, 0);
        if (task == null) {
            return;
        }
        task.setFo(fo);
        // Only click events whose fo contains this label get ivar5 rewritten: push messages keep
        // "3", other messages get a text label in place of the "1" set by buildTrace.
        if (part == 4 && fo.contains("通知栏")) {
            if (entity.isPushMsg) {
                task.setIvar5("3");
            } else {
                task.setIvar5("在线消息");
            }
            if (DebugLog.loggingActive) {
                DebugLog.logDebugWithPrefix("zhpu_msg", "sendStatisticsWithFo " + DebugLog.getCallerStackTrace());
            }
        }
        EasyTraceReporter.reportTask(task);
    }

    /**
     * Returns null for a null entity, an old message, a skipped tag or a part outside 1 to 4;
     * otherwise builds the event for that part and then fills the fields shared by all parts.
     */
    private static KeywordEasyTraceTask buildTrace(MsgEntity entity, int part, long msgId, int pushType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(entity, part, msgId, pushType, null, 149924424099346L);
            if (proxyResult.isSupported) {
                return (KeywordEasyTraceTask) proxyResult.result;
            }
        }
        if (entity == null) {
            return null;
        }
        if (entity.oldMsg) {
            return null;
        }
        KeywordEasyTraceTask task = null;
        if (part == 1) {
            // Received events are dropped for tags starting with "gfm:" and for the tag "sys_act".
            if (entity.tag.startsWith("gfm:") || entity.tag.equals("sys_act")) {
                return null;
            }
            task = new KeywordEasyTraceTask(AppState.getContext(), StatEvent.MSG_RECEIVED);
            task.setFt("接收到消息");
        } else if (part == 2) {
            task = new KeywordEasyTraceTask(AppState.getContext(), StatEvent.MSG_EXPOSED, parseMt(entity));
            task.setSvar7(parseJumpId(entity.message) + "");
            task.setFt("曝光消息");
            if ("refer_friend".equals(entity.tag)) {
                // Referral messages also send a separate default report carrying the add time,
                // alongside the exposure task returned here.
                EasyTraceReporter.reportDefault(new FunctionTask(AppState.getContext(), EasyTraceIds.REFER_FRIEND_MSG_EXPOSED)
                        .setSvar1(String.valueOf(entity.addtime)));
            }
            task.setAbsSvar3(parseCode(entity.message));
        } else if (part == 3) {
            // Not-exposed events are dropped for tags starting with "listen_statistic_v1".
            if (entity.tag.startsWith("listen_statistic_v1")) {
                return null;
            }
            task = new KeywordEasyTraceTask(AppState.getContext(), StatEvent.MSG_NOT_EXPOSED);
            task.setFt("不曝光消息");
        } else if (part == 4) {
            task = new KeywordEasyTraceTask(AppState.getContext(), StatEvent.MSG_CLICKED, parseMt(entity));
            task.setSvar7(parseJumpId(entity.message) + "");
            task.setFt("点击消息");
            // For clicks svar1 holds the message code, but the pushType switch below overwrites it
            // for values 1 to 21, so part 4 with pushType 3 ends with the label instead of the
            // code.
            task.setSvar1(parseCode(entity.message));
        }
        // Reached with a null task only when part is not 1 to 4.
        if (task == null) {
            return null;
        }
        // ivar1 takes the entity's own msgid, while ivar3 below takes the msgId argument; the two
        // can differ.
        task.setIvar1(entity.msgid + "");

        // For these tags svar4 comes from a top-level "jumptype" number, defaulting to 0, and "0"
        // is written if the message is not valid JSON.
        if (TextUtils.equals("special", entity.tag) || TextUtils.equals("system", entity.tag)) {
            try {
                JSONObject message = new JSONObject(entity.message);
                int jumpType = message.optInt("jumptype", 0);
                task.setSvar4(jumpType + "");
            } catch (JSONException e) {
                task.setSvar4("0");
            }
        } else if (TextUtils.equals("notification", entity.tag) || TextUtils.equals("online_horn", entity.tag)
                || entity.tag.startsWith("mchat:") || entity.tag.startsWith("singer:") || entity.tag.startsWith("chat:")) {
            try {
                JSONObject msgJson = new JSONObject(entity.message);
                // optString turns a nested "jump" object into its JSON text, which is parsed again
                // on the next lines.
                String jump = msgJson.optString("jump");
                int jumpType = 0;
                if (!TextUtils.isEmpty(jump)) {
                    JSONObject jumpJson = new JSONObject(jump);
                    // getInt throws when "type" is missing or not numeric; the catch then writes
                    // "0" and applyJumpAuth is skipped.
                    jumpType = jumpJson.getInt("type");
                    applyJumpAuth(task, jumpType, jumpJson);
                }
                task.setSvar4(jumpType + "");
            } catch (JSONException e) {
                task.setSvar4("0");
            }
        }

        task.setIvarr2(entity.tag);
        task.setIvar3(msgId + "");
        task.setIvar4(entity.addtime + "");

        // Push messages are marked "3" and all others "1".
        if (entity.isPushMsg) {
            task.setIvar5("3");
        } else {
            task.setIvar5("1");
        }
        task.setIvar6(entity.msgtype + "");
        // Values outside 1 to 21, including the 0 used by report and reportWithFo, leave svar1
        // unchanged.
        switch (pushType) {
            case 1:
                task.setSvar1("系统通知权限被禁止");
                break;
            case 2:
                task.setSvar1("乐听内设置通知权限被禁止");
                break;
            case 3:
                task.setSvar1("消息中心在前台");
                break;
            case 4:
                task.setSvar1("当前消息所在页面存在于页面栈中且不在栈顶");
                break;
            case 5:
                task.setSvar1("酷群在前台收到其他酷群消息");
                break;
            case 6:
                task.setSvar1("群聊消息且不在群内");
                break;
            case 7:
                task.setSvar1("群聊消息在群聊内且设置免打扰");
                break;
            case 8:
                task.setSvar1("乐听内设置开播通知权限被禁止");
                break;
            case 9:
                task.setSvar1("不识别的消息tag");
                break;
            case 10:
                task.setSvar1("酷群开播通知且与当前播放的群相同");
                break;
            case 11:
                task.setSvar1("pushtype禁止");
                break;
            case 12:
                task.setSvar1("不接收陌生人的好友申请");
                break;
            case 13:
                task.setSvar1("消息设置了免打扰");
                break;
            case 14:
                task.setSvar1("不接收陌生人的私聊");
                break;
            case 15:
                task.setSvar1("海外");
                break;
            case 16:
                task.setSvar1("操作类消息");
                break;
            case 17:
                task.setSvar1("被屏蔽的通用通知消息");
                break;
            case 18:
                task.setSvar1("已展示了华为或小米的推送");
                break;
            case 19:
                task.setSvar1("开播通知已经展示过");
                break;
            case 20:
                task.setSvar1("短视频通知已经展示过");
                break;
            case 21:
                task.setSvar1("本地数据库已经存在的消息");
                break;
        }

        return task;
    }

    /**
     * Sets absSvar6 only for jump type 35 when "params" holds "auth_status": 1 gives one label,
     * any other value the other.
     */
    private static void applyJumpAuth(KeywordEasyTraceTask task, int jumpType, JSONObject jumpJson) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(task, jumpType, jumpJson, null, 149937309001237L).isSupported) {
            return;
        }
        if (jumpJson.has("params")) {
            JSONObject jump = jumpJson.optJSONObject("params");
            if (jump != null && jumpType == 35 && jump.has("auth_status")) {
                boolean hasAuth = jump.optInt("auth_status") == 1;
                task.setAbsSvar6(hasAuth ? "已授权自动调序" : "授权自动调序");
            }
        }
    }

}
