/*
 * Serves the message-push IPC interface as a lazily created singleton, forwarding the tag, alias,
 * topic, state and channel calls unchanged to the PushManager instance for the application
 * context. It also keeps one IMessageListener per ListenerGroup, reached through the string tag of
 * each group. A token-guarded check cycle runs through an InstructionHandler: postCheckReport
 * hands work to the thread pool, which posts a type-3 instruction that the handler turns into
 * onCheckTick and then runCheck. Instructions whose token no longer matches are dropped, and
 * token, interval and retry state are read and changed under the lock object.
 */
package push3;

import android.os.RemoteException;

import app.AppState;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.push.IMessageListener;
import com.zaltatro.common.push.IRealTimePushListener;
import com.zaltatro.common.push.ITagOperationCallBack;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService;

import config3.ConfigManager2;
import app.draravan.UserInfo2;

import java.util.HashMap;

public class MessagePusher extends IMessagePusherService.MsgPusherStub {

    /**
     * Set once by getInstance; volatile, so a thread that sees it non-null also sees the fully
     * constructed object.
     */
    private volatile static MessagePusher instance;
    /**
     * Filled once in the constructor with every ListenerGroup keyed by its tag and only read
     * afterwards; it decides which tags addMessageListener and removeMessageListener accept.
     */
    private HashMap<String, ListenerGroup> tagListeners = new HashMap<>();
    /**
     * Holds at most one listener per group, since put replaces the previous one; guarded by
     * synchronizing on the map itself, not on lock.
     */
    private HashMap<ListenerGroup, IMessageListener> listenerMap = new HashMap<>();
    /**
     * Monitor for the token checks in the instruction handlers and for the changes setPushMode
     * makes; a zero-length array serves only as an object to lock on.
     */
    private byte[] lock = new byte[0];
    /**
     * Generation stamp carried by every check and retry instruction; a handler acts only while the
     * stamp still equals this value, so instructions from an earlier generation are ignored. It
     * starts at -1, and setPushMode skips rescheduling while it is zero or below.
     */
    private long token = -1;
    /**
     * Delay used by scheduleCheckDelayed; the constructor overwrites this default from config.
     */
    private long intervalThreshold = 600000;
    /**
     * Set to 5 when a realtime retry starts in onStartRetry.
     */
    private int retryStrategyState = 0;
    /**
     * Last mode passed to setPushMode, kept so that repeated calls with the same value return
     * early.
     */
    private int customInterval = 0;
    private InstructionHandler scheduler;
    /**
     * While true, setPushMode only records the new interval and does not reschedule the pending
     * check.
     */
    private boolean isFirstPull = true;
    private String mRegId = CommonSettingPrefs.getInstance().getFormattedUuid(57);
    /**
     * 设备唯一ID
     */
    private String mDeviceId = SystemUtils.getDeviceId(AppState.getContext());

    private MessagePusher() {
        // Index each group by its tag so string tags from IPC callers can be resolved to a
        // ListenerGroup.
        ListenerGroup[] values = ListenerGroup.values();
        for (ListenerGroup v : values) {
            tagListeners.put(v.getTag(), v);
        }
        scheduler = new InstructionHandler("MessagePusher");
        intervalThreshold = ConfigManager2.getInstance().getInt(CommonConfigKeys.pullInterval);
        // The configured value is raised to at least 300 and then multiplied by 1000; for example
        // 120 becomes 300 and then 300000, while 900 becomes 900000.
        if (intervalThreshold < 300) {
            intervalThreshold = 300;
        }
        intervalThreshold *= 1000;
    }

    /**
     * Creates the instance on first call; the method is synchronized and also re-checks inside a
     * class lock, so only one MessagePusher is built.
     */
    public static synchronized MessagePusher getInstance() {
        if (instance == null) {
            synchronized (MessagePusher.class) {
                if (instance == null) {
                    instance = new MessagePusher();
                }
            }
        }
        return instance;
    }

    /**
     * Runs instructions on the named WorkScheduler: what 1 leads to onStartRetry, 2 to
     * onRetryExpired and 3 to onCheckTick. Each case passes obj as the expected token and skips
     * instructions whose obj is not a number.
     */
    private class InstructionHandler extends WorkScheduler {

        public InstructionHandler(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction msg) {
            switch (msg.what) {
                case 1: {
                    Object obj = msg.obj;
                    if (obj instanceof Integer || obj instanceof Long) {
                        onStartRetry((long) obj);
                    }
                    break;
                }
                case 2: {
                    Object obj = msg.obj;
                    if (obj instanceof Integer || obj instanceof Long) {
                        onRetryExpired((long) obj);
                    }
                    break;
                }
                case 3: {
                    // The start flag travels as an int in arg; any non-zero value means true.
                    boolean isStart = msg.arg != 0;
                    Object obj = msg.obj;
                    if (obj instanceof Integer || obj instanceof Long) {
                        onCheckTick((long) obj, isStart);
                    }
                    break;
                }
            }
        }

    }

    public boolean isRealtimeConnected() {
        return PushManager.getInstance(AppState.getContext()).isAnonymousUser();
    }

    @Override
    public int getConnectState() {
        return PushManager.getInstance(AppState.getContext()).getRealTimePushState();
    }

    @Override
    public int getPushState() {
        return PushManager.getInstance(AppState.getContext()).getState();
    }

    /**
     * Runs for type-2 instructions; when the token still matches, posts a check report without
     * realtime push.
     */
    private void onRetryExpired(long expectedToken) {
        synchronized (lock) {
            if (token == expectedToken) {
                postCheckReport(false);
            }
        }
    }

    /**
     * Runs for type-1 instructions; records retry state 5 and posts a check report with realtime
     * push, both only if the token is unchanged.
     */
    private void onStartRetry(long expectedToken) {
        synchronized (lock) {
            if (token == expectedToken) {
                retryStrategyState = 5;
                postCheckReport(true);
            }
        }
    }

    /**
     * Runs for type-3 instructions; runCheck executes while lock is held, so setPushMode cannot
     * change the token or interval in the middle of a check.
     */
    private void onCheckTick(long expectedToken, boolean isStart) {
        synchronized (lock) {
            if (token == expectedToken) {
                runCheck(expectedToken, isStart);
            }
        }
    }

    private void runCheck(long token, boolean needRealTimePush) {
        // 当前不做任何处理
    }

    private void postCheckReport(final boolean needRealTimePush) {
        // Captures the token before going to the thread pool so the queued work stays tied to this
        // generation; sendCheckInstruction later drops it if the token has changed in the
        // meantime.
        final long token = this.token;
        try {
            ThreadPoolManager.getInstance().executeTask(new Runnable() {

                @Override
                public void run() {
                    if (DebugLog.isDebug) {
                        DebugLog.logDebugWithPrefix("zlx_fb", "pStartCheckReport");
                    }
                    if (DebugLog.isDebug) {
                        DebugLog.logDebugWithPrefix("zlx_fb", "status: " + 1);
                    }
                    checkNow(token);
                }
            });
        } catch (Error e) {
            // If the pool throws an Error, the report is retried after 10000 through the
            // scheduler: type 1 when realtime push was requested, type 2 otherwise, which lead
            // back here through onStartRetry or onRetryExpired.
            Instruction msg = new Instruction();
            msg.what = needRealTimePush ? 1 : 2;
            msg.obj = this.token;
            scheduler.sendInstructionDelayed(msg, 10000L);
        }
    }

    /**
     * Posts an immediate check with flag 0, so the resulting onCheckTick sees isStart as false.
     */
    private void checkNow(long expectedToken) {
        sendCheckInstruction(expectedToken, 0);
    }

    /**
     * The token comparison and the posting happen together under lock, so a type-3 instruction is
     * queued only for the generation the caller expected.
     */
    private void sendCheckInstruction(long expectedToken, int flag) {
        synchronized (lock) {
            if (token == expectedToken) {
                Instruction msg = new Instruction();
                msg.what = 3;
                msg.obj = token;
                msg.arg = flag;
                scheduler.sendInstruction(msg);
            }
        }
    }

    /**
     * Takes no lock itself; setPushMode calls it while already holding lock.
     */
    private void scheduleCheckDelayed(long expectedToken) {
        if (token != expectedToken) {
            return;
        }
        Instruction msg = new Instruction();
        msg.what = 3;
        msg.obj = token;
        msg.arg = 0;
        scheduler.sendInstructionDelayed(msg, intervalThreshold);
    }

    /**
     * Forwards the tag and callback to PushManager.queryTagAlt; like the other tag, alias and
     * topic methods below, it returns nothing itself and hands the caller's callback on.
     */
    @Override
    public void addTag(String tag, ITagOperationCallBack call) throws RemoteException {
        PushManager.getInstance(AppState.getContext()).queryTagAlt(tag, call);
    }

    @Override
    public void deleteTag(String tag, ITagOperationCallBack call) throws RemoteException {
        PushManager.getInstance(AppState.getContext()).queryTagAlt2(tag, call);
    }

    @Override
    public void setTags(String tag, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).removeTag(tag, call);
    }

    @Override
    public void subscribeTopic(String topic, ITagOperationCallBack call) throws RemoteException {
        PushManager.getInstance(AppState.getContext()).clearTagAlt(topic, call);
    }

    @Override
    public void unsubscribeTopic(String topic, ITagOperationCallBack call) throws RemoteException {
        PushManager.getInstance(AppState.getContext()).setTagAlt2(topic, call);
    }

    @Override
    public void queryTags(String tag, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).removeTagAlt(tag, call);
    }

    @Override
    public void setAlias(String alias, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).addTag(alias, call);
    }

    @Override
    public void queryAlias(String alias, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).addTagAlt(alias, call);
    }

    @Override
    public void bindAlias(String alias, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).deleteTagAlt(alias, call);
    }

    @Override
    public void unbindAlias(String alias, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).setTagAlt(alias, call);
    }

    @Override
    public void setTopics(String accountId, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).resetTag(accountId, call);
    }

    @Override
    public void queryTopics(String accountId, ITagOperationCallBack call) {
        PushManager.getInstance(AppState.getContext()).resetTagAlt(accountId, call);
    }

    /**
     * A positive mode replaces intervalThreshold, while zero or a negative value is only recorded.
     * For example, with token still at -1 the new interval is stored but nothing is rescheduled;
     * with a positive token and isFirstPull false, pending checks are replaced by one queued after
     * the new interval.
     */
    @Override
    public void setPushMode(int mode) {
        synchronized (lock) {
            if (customInterval == mode) {
                return;
            }
            customInterval = mode;
            if (mode > 0) {
                intervalThreshold = mode;
            }
            if (token <= 0) {
                return;
            }
            if (!isFirstPull) {
                // Removing pending type-3 instructions first leaves exactly one delayed check
                // queued.
                scheduler.removeInstructions(3);
                scheduleCheckDelayed(token);
            }
        }
    }

    @Override
    public void setChannelEnabled(int pushType, boolean transparentTransmission, long dsCycle) {
        // Passes the channel settings straight to PushManager.restart.
        PushManager.getInstance(AppState.getContext()).restart(pushType, transparentTransmission, dsCycle);
    }

    public void registerRealtimePush(final IRealTimePushListener listener) {
        // The realtime helpers below write to the puluPushTrack log file only when
        // DebugLog.isDebug is set, then delegate to PushManager.
        if (DebugLog.isDebug) {
            DebugLog.logInfoToFile("puluPushTrack", "register realtime push");
        }
        PushManager.getInstance(AppState.getContext()).registerRealTimePushListener(listener);
    }

    public void startRealtimePush(boolean isInterrupt) {
        if (DebugLog.isDebug) {
            DebugLog.logInfoToFile("puluPushTrack", "start realtime push (establish websocket)");
        }
        PushManager.getInstance(AppState.getContext()).switchIp42(isInterrupt);
    }

    public void closeChannel() {
        if (DebugLog.isDebug) {
            DebugLog.logInfoToFile("puluPushTrack", "stop realtime push (close websocket)");
        }
        PushManager.getInstance(AppState.getContext()).closeChannel();
    }

    public void startRealtimePushDelay(long delay, boolean isInterrupt) {
        if (DebugLog.isDebug) {
            DebugLog.logInfoToFile("puluPushTrack", "start realtime push (establish websocket) delay");
        }
        PushManager.getInstance(AppState.getContext()).startDelayed(delay, isInterrupt);
    }

    public void stopRealtimePushDelay(long delay) {
        if (DebugLog.isDebug) {
            DebugLog.logInfoToFile("puluPushTrack", "stop realtime push (close websocket) delay");
        }
        PushManager.getInstance(AppState.getContext()).closeDelayed(delay);
    }

    @Override
    public void addMessageListener(String tag, IMessageListener listener) {
        // Unknown tags are ignored without error; a known tag replaces any listener already stored
        // for its group.
        if (tagListeners.containsKey(tag)) {
            addListener(tagListeners.get(tag), listener);
        }
    }

    public void addListener(ListenerGroup group, IMessageListener listener) {
        // Synchronizing on listenerMap keeps adds and removes from concurrent IPC threads from
        // interleaving.
        synchronized (listenerMap) {
            listenerMap.put(group, listener);
        }
    }

    public void removeListener(ListenerGroup group) {
        synchronized (listenerMap) {
            listenerMap.remove(group);
        }
    }

    @Override
    public void removeMessageListener(String tag) {
        // An unknown tag, or a tag whose group has no stored listener, changes nothing.
        if (tagListeners.containsKey(tag)) {
            removeListener(tagListeners.get(tag));
        }
    }

    public void sendCommand(UserInfo2 piInfo) {
        PushManager.getInstance(AppState.getContext()).notifyUserChanged(piInfo);
    }

    @Override
    public String getClientId() {
        // The client id reported to callers is PushManager's getServerIp result.
        return PushManager.getInstance(AppState.getContext()).getServerIp();
    }

}
