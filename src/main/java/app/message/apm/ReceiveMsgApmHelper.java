/*
 * Pairs two arrivals of the same message id: one from scheduleMsgApm for forced messages, one from
 * onReceiveMsg. Through ApmTracer it reports which came first, or that nothing followed a forced
 * arrival within the timeout. Whichever side arrives first parks a MsgDataWrapper in pendingMsgs,
 * and the second removes it and closes the session. Work reaches the handlers as Instructions
 * routed by ApmScheduler, which exists only after init(). Most methods first ask SwordProxy and
 * return early when it reports support.
 */
package app.message.apm;

import android.text.TextUtils;

import app.apm.ApmTracer;

import com.zaltatro.common.msgcenter.MsgFilter;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import com.zaltatro.framework.service.ipc.iservice.msgpush.MsgPusherClient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

import user.EnvManager;

/**
 * 统计消息经长链推送与经接口拉取到达先后的APM
 */
public class ReceiveMsgApmHelper {
    private static final String COMMON_TAG = "ReceiveMsgApmHelper";

    /**
     * This field is static, so it is shared by every instance. When true, a timeout report sets fs
     * to 3 regardless of socket state. Only setFsForced and reset change it.
     */
    private static boolean fsForced = false;
    /**
     * Stays null until init(). scheduleMsgApm and handleStartMsgApm send to it without a check, so
     * init() must run first.
     */
    private ApmScheduler scheduler = null;
    private static final int MSG_WAIT_TIMEOUT = 1;
    private static final int MSG_RECEIVED_HTTP_FORCED = 2;
    private static final int MSG_RECEIVED_HTTP = 3;

    // 暂存消息数量上限
    private static final int MAX_CAPACITY = 10;

    /**
     * Keyed by msgId. Each check-then-remove-or-put also runs inside synchronized(pendingMsgs),
     * because the wrapper makes only single calls atomic. Without the lock, two arrivals of one id
     * could both park instead of pairing.
     */
    private final Map<Long, MsgDataWrapper> pendingMsgs =
            Collections.synchronizedMap(new HashMap<Long, MsgDataWrapper>());

    /**
     * The key passed to ApmTracer.lookup to open a session for each forced arrival.
     */
    private final String tag;
    private final long timeoutMs;
    /**
     * Decides in onReceiveMsg whether to queue on the scheduler or park directly.
     */
    private boolean initialized;

    private static final ReceiveMsgApmHelper sInstance = new ReceiveMsgApmHelper("40125", 10 * 1000);

    private ReceiveMsgApmHelper(String tag, long timeoutMs) {
        this.tag = tag;
        this.timeoutMs = timeoutMs;
    }

    private void handleStartMsgApm(@Nonnull MsgDataWrapper msgDataWrapper) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgDataWrapper, this, 154683247933974L).isSupported) {
            return;
        }
        final MsgDataWrapper dataWrapperPair;

        // If the receive path already parked this id, its wrapper is taken out as the partner;
        // otherwise this wrapper is parked to wait.
        synchronized (pendingMsgs) {
            if (pendingMsgs.containsKey(msgDataWrapper.msgId)) {
                dataWrapperPair = pendingMsgs.remove(msgDataWrapper.msgId);
            } else {
                pendingMsgs.put(msgDataWrapper.msgId, msgDataWrapper);
                dataWrapperPair = null;
            }
        }

        // A session is looked up and traced with para for every forced arrival, whether or not it
        // pairs.
        final String session = ApmTracer.getInstance().lookup(tag);
        msgDataWrapper.session = session;
        ApmTracer.getInstance().trace(session, "para", "1");

        // Paired: the receive path came first, so state_1 is 1 and the session stops at once.
        if (dataWrapperPair != null) {
            ApmTracer.getInstance().trace(session, "state", "1");
            ApmTracer.getInstance().trace(session, "sid", String.valueOf(dataWrapperPair.msgId));
            ApmTracer.getInstance().trace(session, "room_id", String.valueOf(dataWrapperPair.groupId));
            ApmTracer.getInstance().trace(session, "state_1", "1");
            ApmTracer.getInstance().stop(session);
        } else {
            // Unpaired: the wrapper keeps the session and the current socket state, and a timeout
            // instruction carrying this same object fires after timeoutMs. If the receive path
            // pairs first, that later timeout finds no entry and does nothing.
            msgDataWrapper.session = session;
            msgDataWrapper.socketState = getSocketState();
            final Instruction instruction = Instruction.obtain();
            instruction.what = MSG_WAIT_TIMEOUT;
            instruction.obj = msgDataWrapper;
            scheduler.sendInstructionDelayed(instruction, timeoutMs);
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(COMMON_TAG, "handleStartMsgApm " + (dataWrapperPair != null ? "长链快,上报" : "接口快，暂存") +
                    ", msgDataWrapper = " + msgDataWrapper);
        }
    }

    private int getSocketState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 154691837869072L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Without proxy support, the push state is queried but its result is dropped, and the
        // method returns 1.
        MsgPusherClient.getPushState();
        return 1;
    }

    public static ReceiveMsgApmHelper getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 154666068064786L);
            if (result.isSupported) {
                return (ReceiveMsgApmHelper) result.result;
            }
        }
        // One shared instance, so init state, the scheduler and pendingMsgs are shared between
        // callers. The timeout is 10 000 ms.
        return sInstance;
    }

    private void handleSendMsgApm(MsgDataWrapper msgDataWrapper, boolean isOverTime) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(msgDataWrapper, isOverTime, this, 154687542901271L).isSupported) {
            return;
        }
        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(COMMON_TAG, "handleSendMsgApm isOverTime = " + isOverTime + " dataWrapper = " + msgDataWrapper);
        }
        final MsgDataWrapper dataWrapperPair;

        // A match is either the forced arrival's own wrapper, on timeout, or a forced wrapper
        // found by a receive arrival. An unmatched receive arrival is parked. An unmatched timeout
        // is dropped because its pair has already reported.
        synchronized (pendingMsgs) {
            if (pendingMsgs.containsKey(msgDataWrapper.msgId)) {
                dataWrapperPair = pendingMsgs.remove(msgDataWrapper.msgId);
            } else {
                dataWrapperPair = null;
                if (!isOverTime) {
                    // Capped as in onReceiveMsg: most arrivals never get a partner.
                    if (pendingMsgs.size() > MAX_CAPACITY) {
                        // With 11 entries the test passes and one key is removed before the put,
                        // so the size stays at 11. The removed key is whichever the HashMap
                        // iterator yields first, not necessarily the earliest parked.
                        pendingMsgs.remove(pendingMsgs.keySet().iterator().next());
                    }
                    pendingMsgs.put(msgDataWrapper.msgId, msgDataWrapper);
                }
            }
        }

        // Entries parked by the receive path have no session. So when two receive arrivals share
        // an id, the second removes the first and nothing is reported.
        if (dataWrapperPair == null || TextUtils.isEmpty(dataWrapperPair.session)) {
            return;
        }

        final String session = dataWrapperPair.session;
        // state is 0 for a timeout and 1 when both arrivals came.
        ApmTracer.getInstance().trace(session, "state", isOverTime ? "0" : "1");
        ApmTracer.getInstance().trace(session, "sid", String.valueOf(dataWrapperPair.msgId));
        ApmTracer.getInstance().trace(session, "room_id", String.valueOf(dataWrapperPair.groupId));

        if (isOverTime) {
            ApmTracer.getInstance().trace(session, "te", "E1");
            ApmTracer.getInstance().trace(session, "position", "01");

            final int currentSocketState = getSocketState();
            final String state;
            // Examples for fs: with fsForced false, a parked socketState of 3 and a current state
            // of 1 give 2; if neither state is 1 the result is 1; with fsForced true it is 3.
            if (fsForced) {
                state = "3";
            } else {
                if (dataWrapperPair.socketState == 1 || currentSocketState == 1) {
                    state = "2";
                } else {
                    state = "1";
                }
            }
            ApmTracer.getInstance().trace(session, "fs", state);
        } else {
            // A state_1 of 2 marks the forced path as first, the counterpart of 1 in
            // handleStartMsgApm.
            ApmTracer.getInstance().trace(session, "state_1", "2");
        }
        ApmTracer.getInstance().stop(session);
    }

    public static void setFsForced(boolean forced) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(forced, null, 154696132836369L).isSupported) {
            return;
        }
        fsForced = forced;
    }

    public void init() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 154661773097489L).isSupported) {
            return;
        }
        // Repeated calls do nothing while initialized. After reset(), a new ApmScheduler replaces
        // the old one.
        if (!initialized) {
            scheduler = new ApmScheduler("ReceiveMsgApmHelper");
            initialized = true;
        }
    }

    public void reset() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 154678952966677L).isSupported) {
            return;
        }
        // Queued instructions on the old scheduler are removed, so parked timeouts never fire.
        // Until init() runs again, onReceiveMsg parks entries directly.
        initialized = false;
        fsForced = false;
        pendingMsgs.clear();
        if (scheduler != null) {
            scheduler.removeCallbacksAndInstructions(null);
        }
    }

    public void onReceiveMsg(MsgEntity msgEntity) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(msgEntity, this, 154674657999380L).isSupported) {
            return;
        }
        // Only messages for the current user with a nonzero id are kept. Messages are parked here
        // while the helper is not initialized; afterwards they are handed to the scheduler.
        if (msgEntity == null || msgEntity.msgid == 0 || msgEntity.uid <= 0 || msgEntity.uid != EnvManager.getUserId()) {
            return;
        }

        MsgDataWrapper dataWrapper = new MsgDataWrapper();
        dataWrapper.msgId = msgEntity.msgid;
        dataWrapper.groupId = MsgFilter.getKuqunNormalTagGroupId(msgEntity.tag);

        if (initialized) {
            Instruction instruction = Instruction.obtain();
            instruction.what = MSG_RECEIVED_HTTP;
            instruction.obj = dataWrapper;
            scheduler.sendInstruction(instruction);
            return;
        }

        synchronized (pendingMsgs) {
            if (pendingMsgs.size() > MAX_CAPACITY) {
                // 超出上限时移除一条旧消息
                Long firstId = pendingMsgs.keySet().iterator().next();
                pendingMsgs.remove(firstId);
            }
            pendingMsgs.put(dataWrapper.msgId, dataWrapper);
        }

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebugWithPrefix(COMMON_TAG, "onReceiveMsgApm --- 还没初始化apm统计功能，暂存:" + pendingMsgs);
        }
    }

    public void scheduleMsgApm(boolean isForcedMsg, MsgEntity msgEntity) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(isForcedMsg, msgEntity, this, 154670363032083L).isSupported) {
            return;
        }
        MsgDataWrapper msgDataWrapper;
        Instruction instruction;
        // Only forced messages with a nonzero id are tracked, and those with norep equal to 1 are
        // skipped. Unlike onReceiveMsg, there is no user check and no parking before init.
        if (msgEntity != null && msgEntity.msgid != 0 && isForcedMsg) {
            if (msgEntity.norep == 1) {
                return;
            }
            msgDataWrapper = new MsgDataWrapper();
            msgDataWrapper.msgId = msgEntity.msgid;
            msgDataWrapper.groupId = MsgFilter.getKuqunNormalTagGroupId(msgEntity.tag);
            instruction = Instruction.obtain();
            instruction.what = MSG_RECEIVED_HTTP_FORCED;
            instruction.obj = msgDataWrapper;
            scheduler.sendInstruction(instruction);
        }
    }

    /**
     * A non-static inner class, so its handler can reach the outer helper's map and methods.
     */
    private class ApmScheduler extends WorkScheduler {

        ApmScheduler(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(instruction, this, 154657478130192L).isSupported) {
                return;
            }
            // The base handler runs before this dispatch; MSG_RECEIVED_HTTP is sent by onReceiveMsg
            // once the helper is initialized.
            super.handleInstruction(instruction);
            switch (instruction.what) {
                case MSG_WAIT_TIMEOUT:
                    handleSendMsgApm((MsgDataWrapper) instruction.obj, true);
                    break;
                case MSG_RECEIVED_HTTP:
                    handleSendMsgApm((MsgDataWrapper) instruction.obj, false);
                    break;
                case MSG_RECEIVED_HTTP_FORCED:
                    handleStartMsgApm((MsgDataWrapper) instruction.obj);
                    break;
            }
        }
    }

    /**
     * Holds one arrival of a message. The same object can sit in pendingMsgs and in a timeout
     * Instruction at the same time.
     */
    private class MsgDataWrapper {
        long msgId;  // 消息id
        /**
         * Derived from the message tag by MsgFilter. It is only reported and plays no part in
         * pairing.
         */
        int groupId;
        String session; // 调用ApmTracer接口保存起来，以供再次调用
        int socketState; // 暂存时的socket状态

        @Override
        public String toString() {
            return "MsgDataWrapper{" +
                    "session='" + session + '\'' +
                    ", msgId=" + msgId +
                    ", groupId=" + groupId +
                    ", socketState=" + socketState +
                    '}';
        }
    }
}
