/*
 * Keeps one WebSocket push connection alive: it opens the connection, watches it with PING/PONG,
 * reconnects after failures or network changes, and closes it. Nearly all work runs on one worker
 * thread, `PushScheduler`, as numbered instructions, so most fields are read and written on that
 * thread. Progress is tracked by `connectState`, whose `getState()` number drives every decision.
 * The one pending ping, connect or start task is held in `curEvent` and fires through a worker
 * delay or, while the screen is off, through an exact alarm. Inbound frames are routed by their
 * "_t" field to the connect, push-message, tag and server-switch handlers. Listener callbacks run
 * on a separate thread pool so listener code never blocks the worker.
 */
package push3;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import model.Info2;
import app.apm2.NetApmData;
import app.util6.StringUtils2;
import app.AppState;
import app.AppContext;
import ed.NetErrorMapper;
import push.ConnectedCmdParams;
import config3.ConfigManager2;
import net.melvirex.CloseDetail;
import net.melvirex.ConnectionResult;
import net.melvirex.ErrorConnectState;
import net.melvirex.HandshakingConnectState;
import net.melvirex.PuluPushSocket;
import net.melvirex.RetryConnectState;
import net.melvirex.RetryDecision;
import net.melvirex.RetryModeBase;
import net.melvirex.SessionConnectState;
import net.melvirex.TaggedConnectState;
import net.melvirex.WebSocketMessage;
import net.melvirex.WebSocketRetryClient;
import user.EnvManager;
import errorcode.ErrorCodeMapper;
import probe.ProbeSwitch;
import app.exception.AuthException;
import app.exception.CodedException;
import app.exception.DecodeException;
import app.exception.DetailedException;
import app.exception.NetworkException;
import app.bridge.InvalidStateException;
import app.exception.StorageException;
import app.draravan.EventToken;
import app.draravan.StartEvent;
import app.draravan.UserInfo2;
import app.push2.TagMessage;
import app.push2.UserMessage;
import statistics.EasyTraceReporter;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmMgrDelegate;
import com.zaltatro.common.apm.NetQualityEntity;
import com.zaltatro.common.apm.netquality.NetQualityData;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.MessageInterceptor;
import com.zaltatro.common.msgcenter.utils.UserPackageStatus;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.network.Utils;
import com.zaltatro.common.push.IRealTimePushListener;
import com.zaltatro.common.push.ITagOperationCallBack;
import com.zaltatro.common.push.entity.PushMessage;
import com.zaltatro.common.push.retry.IConnectState;
import com.zaltatro.common.push.retry.IScreenOnOffListener;
import com.zaltatro.common.push.retry.IUserChangeListener;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.WakeLockManager;
import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;
import com.zaltatro.framework.service.ipc.iservice.statis.apm.ApmStatisticsFacade;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.util.Charsetfunctions;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with `NetModeControler` in the constructor, so `update` receives online/offline
 * changes for the life of the singleton.
 */
public class PushManager implements Observer {

    /**
     * Volatile, so the double-checked locking in `getInstance` never hands out a half-built
     * instance.
     */
    private static volatile PushManager instance;
    /**
     * Static, so the APM connect measurement is taken only for the first connection attempt in the
     * process, even if several clients are created later.
     */
    private static boolean apmConnectReported;
    /**
     * Starts as an `ErrorConnectState`. Active start (instruction 12) is accepted only in this
     * type of state and active close (instruction 13) only outside it, so a fresh manager can be
     * started but not closed.
     */
    private volatile IConnectState connectState = new ErrorConnectState();
    private Context context;
    /**
     * Carries an error from `closeConnection` or from the client's `onError` to the close handler
     * (instruction 7). There it is passed to the retry mode and cleared.
     */
    private Exception lastException;
    /**
     * Counts rapid reconnects to the same host in `isFreqLimited`. When it reaches 4 the host is
     * blacklisted.
     */
    private int hostCount;
    /**
     * URL of the previous connect attempt. `isFreqLimited` compares its host with the host of the
     * next URL.
     */
    private String currentUrl;
    /**
     * Pings sent since the last accepted pong. `handlePong` resets it to 0, and
     * `handlePingResponse` closes the connection once it reaches 3.
     */
    private int pingFailCount = 0;
    /**
     * Has two roles. `doConnect` stores a start timestamp here, and `handleConnectedMessage` turns
     * it into an elapsed connect time. After that `handlePong` keeps it as a smoothed round-trip
     * time in ms.
     */
    private long pingRtt = 0L;
    /**
     * `elapsedRealtime` taken just before a PING frame is sent; `handlePong` subtracts it to get
     * the round-trip time.
     */
    private long pingSentTime;
    /**
     * Time of the last accepted pong or of session setup. Instruction 7 uses it to measure how
     * long an established session lasted.
     */
    private long lastPongTime;

    private AlarmManager alarmManager;
    /**
     * Shared by scheduling and cancelling. It is always built from the same action and request
     * code 0, so each new `getBroadcast` updates the one existing alarm intent.
     */
    private PendingIntent pendingIntent;
    /**
     * Single worker thread; instructions sent to it run one at a time in the order they become
     * due.
     */
    private PushScheduler worker;
    // 0 亮屏, 1 灭屏
    private long screenState = 0L;

    /**
     * Created only by active start (instruction 12), which must run before any connect reaches
     * `isFreqLimited`.
     */
    private HostBlacklist freqLimiter;
    /**
     * Wall-clock time of the connect attempt, reported to net quality in seconds.
     */
    private long connectTimestamp;
    /**
     * Last value handed out by `getEventTime`; it makes event times strictly increasing.
     */
    private long lastEventTime;

    /**
     * When the last connect attempt to a host began. Reconnects more than 10 s later reset
     * `hostCount` instead of raising it.
     */
    private long hostCheckTime;
    /**
     * Holds the "clientip" value from the server's first reply. It is cleared on every close and
     * exposed only while in state 4.
     */
    private String serverIp;
    /**
     * Stored by the start methods and read back only through `isSwitchIp42`.
     */
    private boolean switchIp42;

    /**
     * Wall-clock start of the connect attempt. Used for open latency and for the first-message
     * trace duration.
     */
    private long connectStartTime;
    /**
     * Set by whichever of `onClose` or `onMessage` runs first. It is shared by all clients this
     * manager creates, so the connect trace is reported only once.
     */
    private boolean hasReceivedMessage = false;
    /**
     * The single pending scheduled task (ping 0, connect 4 or start 5). Handlers run only if the
     * task they receive equals this one, so a replaced task's late delivery is ignored.
     */
    private EventToken curEvent;
    /**
     * Current client. Callbacks compare their own client against this field to drop events from
     * older connections.
     */
    private WebSocketClient webSocketClient;
    /**
     * Drives URL choice, headers and retry policy. Several paths set it to null on close, so each
     * access is null-checked.
     */
    private RetryModeBase retryMode;
    private UserInfo2 currentUser;
    private IUserChangeListener userChangeListener;
    private IScreenOnOffListener screenOnOffListener;
    private IRealTimePushListener realTimePushListener;
    /**
     * Pending or confirmed tag requests, keyed by the tag code; only one request per code is
     * tracked at a time.
     */
    private Map<Integer, TagMessage> tagCallbacks = new HashMap<>();
    /**
     * Keeps the CPU awake while an alarm broadcast is handled or a connect is scheduled with the
     * screen off.
     */
    private WakeLockManager.WakeLocker wakeLock;
    /**
     * Recent message numbers, newest first, capped at 50; used to drop duplicate deliveries.
     */
    private List<String> recentMessageIds = new ArrayList<>(50);
    /**
     * Heartbeat setting from config; also the period passed to the host blacklist on active start.
     */
    private long heartbeatInterval;
    /**
     * Set when a forced start runs with `retryCount` 1, so the next "network_has_ready" broadcast
     * triggers a single restart.
     */
    private boolean networkReady = false;
    /**
     * Guards against queueing more than one delayed realtime-state change (instruction 10).
     */
    private boolean delayPending = false;
    /**
     * Runs listener callbacks off the worker thread. Every use checks `isShutdown` first.
     */
    private ExecutorService executor;
    /**
     * Receives the exact alarms set by `scheduleEvent` while the screen is off and forwards the
     * event to the worker.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When `SwordSwitches.switches2` is set and the proxy reports the call as supported,
            // the proxy's result replaces the body. Every method in this class opens with the same
            // guard.
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, intent, this, 156809256777237L);
                if (proxyResult.isSupported)
                    return;
            }
            try {
                // Taken before the action check so the `finally` block releases it on every path,
                // including an early return.
                acquireWakeLock();
                if (!"com.zaltatro.android.push.event".equals(intent.getAction())) {
                    return;
                }
                // The token is rebuilt from the alarm's extras. The worker handlers accept it only
                // if it equals `curEvent`, so an alarm for a task that was replaced does nothing.
                EventToken token = new EventToken(intent.getExtras());
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "event receiver : type=" + token.type + ", thread=" + Thread.currentThread().getName());
                }
                // Only ping (0) and connect (4) tasks are ever put into an alarm by
                // `scheduleEvent`; any other type is ignored here.
                switch (token.type) {
                    case 0:
                    case 4:
                        Instruction.obtain(worker, token.type, token).send();
                        break;
                }
            } finally {
                releaseWakeLock();
            }
        }
    };
    /**
     * False until the first connectivity restart request after registration has been dropped.
     * Active close resets it so each new registration drops one again.
     */
    private boolean stickyDropped = false;
    /**
     * Turns network changes into restarts: connectivity gained gives reason 1, and the
     * "network_has_ready" broadcast gives reason 6.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        private long lastNetworkChangeTime = 0L;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, intent, this, 156555853703186L);
                if (proxyResult.isSupported)
                    return;
            }
            String action = intent.getAction();
            // Only a connected active network leads to a restart; losing the network is handled by
            // the close path and by `update`.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (context == null)
                    return;
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connectivityManager != null) {
                        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                            // Reason 1 requests pass through `startConnect`, which drops the first
                            // one because registering for this action delivers the current sticky
                            // broadcast straight away.
                            restart(1, true, lastNetworkChangeTime);
                        }
                    }
                } catch (Throwable e) {
                    DebugLog.printStack(e);
                }

            } else if (action.equals("com.zaltatro.android.action.network_has_ready")) {
                // The flag is cleared before restarting, so repeated ready broadcasts cause at
                // most one restart per forced start.
                if (networkReady) {
                    if (DebugLog.isDebug) {
                        DebugLog.e("NetworkChangeReceiver", "network ready");
                    }
                    networkReady = false;
                    restart(6, false, 0L);
                }
            }
        }
    };
    /**
     * Tracks the screen state, tells the retry mode about it, and speeds up a pending task when
     * the screen turns on.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, intent, this, 157530811293717L);
                if (proxyResult.isSupported)
                    return;
            }
            if (android.content.Intent.ACTION_SCREEN_ON.equals(intent.getAction())
                    || android.content.Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Posted to the worker so that `screenState` and `curEvent` are changed on the
                // same thread that schedules and handles tasks.
                worker.post(new Runnable() {
                    @Override
                    public void run() {
                        screenState = android.content.Intent.ACTION_SCREEN_ON.equals(intent.getAction()) ? 0L : 1L;
                        if (DebugLog.isDebug) {
                            DebugLog.e("puluPushTrack", "screen on=" + (screenState == 0L));
                        }
                        if (screenOnOffListener != null) {
                            screenOnOffListener.onScreenStateChanged(android.content.Intent.ACTION_SCREEN_ON.equals(intent.getAction()));
                        }
                        // While the screen was off the task may sit in an inexact-wakeup path; on
                        // screen-on an unfinished task is cancelled and re-queued with no delay.
                        if (screenState == 0L && curEvent != null && !curEvent.isSucceeded()) {
                            // 让当前等待事件立即执行
                            if (DebugLog.isDebug) {
                                DebugLog.e("puluPushTrack", "event(" + curEvent.type + "), quickly dispatch");
                            }
                            cancelEvent(curEvent);
                            EventToken event;
                            // The copy keeps the start flags but gets a new inner event with delay
                            // 0. For example, a start that was 30 s away now runs at once.
                            if (curEvent instanceof StartEvent) {
                                StartEvent startEvent = (StartEvent) curEvent;
                                event = new StartEvent(startEvent.isFirst, startEvent.retryCount, startEvent.force,
                                        new EventToken(startEvent.type, 0L));
                            } else {
                                event = new EventToken(curEvent.type, 0L);
                            }
                            // Cleared before `scheduleEvent` so `trySetEvent` accepts the copy
                            // without needing the old task to allow it as a follow-up.
                            curEvent = null;
                            scheduleEvent(event);
                        }
                    }
                });
            }
        }
    };
    /**
     * Code exposed by `getRealTimePushState`; 0 after a fresh start or on connect, and otherwise
     * set from failure codes in `setConnectState`.
     */
    private int realTimePushState = 0;

    /**
     * Private because `getInstance` creates the single instance. The context passed first is kept
     * for the life of the process.
     */
    private PushManager(Context context) {
        this.context = context;
        this.wakeLock = WakeLockManager.getInstance().newWakeLocker(PushManager.class.getName());
        Info2 user = EnvManager.getUserInfo();
        long onlinePullInterval = ConfigManager2.getInstance().getLong(CommonConfigKeys.onlinePullInterval);
        // 未配置时使用默认间隔
        heartbeatInterval = onlinePullInterval <= 0L ? 600000L : onlinePullInterval;
        if (DebugLog.isLoggable()) {
            DebugLog.e("login_token", " PushImpl token  " + (TextUtils.isEmpty(user.name) ? "empty" : "***"));
        }
        // Snapshot of the user at construction. Before each connect `checkUserState` compares it
        // with a fresh one.
        this.currentUser = new UserInfo2(user.size, user.name, UserPackageStatus.getSavedStatus());

        worker = new PushScheduler("websocket-work");
        alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        // Only this manager's `update` reacts to offline/online mode changes.
        NetModeControler.getInstance().addObserver(this);
        // Up to 5 listener callbacks can run at once; their order across threads is not fixed.
        executor = Executors.newFixedThreadPool(5);
        worker.sendEmptyInstructionDelayed(11, 20000L);
    }

    /**
     * Double-checked locking. The context argument matters only on the first call that creates the
     * instance.
     */
    public static PushManager getInstance(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(context, null, 158033322475026L);
            if (proxyResult.isSupported)
                return (PushManager) proxyResult.result;
        }
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The retry mode is also registered as user and screen listener, and both callbacks fire at
     * once with the current values. Passing null keeps the listeners already set.
     */
    public void setRetryMode(RetryModeBase retryMode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(retryMode, this, 158226596005911L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "Cur RetryMode(" + (retryMode != null ? Integer.valueOf(retryMode.getType()) : null) + ")");
        }
        this.retryMode = retryMode;
        if (retryMode != null) {
            setUserChangeListener(retryMode);
            setScreenOnOffListener(this.retryMode);
        }
    }

    /**
     * Calls the listener straight away with the current user so it starts in sync.
     */
    private void setUserChangeListener(IUserChangeListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, this, 158067682213906L);
            if (proxyResult.isSupported)
                return;
        }
        this.userChangeListener = listener;
        if (listener != null) {
            listener.onUserChanged(this.currentUser);
        }
    }

    /**
     * Calls the listener straight away with `screenState == 0`, which means screen on.
     */
    private void setScreenOnOffListener(IScreenOnOffListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(listener, this, 158071977181203L);
            if (proxyResult.isSupported)
                return;
        }
        this.screenOnOffListener = listener;
        if (listener != null) {
            listener.onScreenStateChanged(this.screenState == 0L);
        }
    }

    /**
     * Reads the volatile state, so callers on other threads see the latest value, though it may
     * change right after.
     */
    public int getState() {
        return this.connectState.getState();
    }

    @Override
    public void update(Observable observable, Object data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(observable, data, this, 158046207376917L);
            if (proxyResult.isSupported)
                return;
        }
        if (!(observable instanceof NetModeControler)) {
            return;
        }

        NetModeControler.NetModeEvent event = (NetModeControler.NetModeEvent) data;
        // Other modes carry payloads this method does not read.
        if (event.getMode() != 2) {
            return;
        }

        int netMode = (Integer) event.getPayload();
        int curState = getState();
        switch (netMode) {
            // 联网, 重连
            case 0:
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "online");
                }
                // No restart while closed (1) or established (4). Otherwise a restart is requested
                // 3 s later with a token check.
                if (curState != 1 && curState != 4) {
                    restart(2, true, 3000L);
                }
                break;

            // 离线, 关闭连接
            case 1:
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "offline");
                }
                // An established session is closed with an exception and no new state, so the
                // state stays 4 and the close handler (instruction 7) reports the failure to the
                // retry mode.
                if (curState == 4) {
                    worker.removeInstructions(6);
                    Instruction
                            .obtain(worker, 6,
                                    new ConnectionResult(1006, new NetworkException("离线模式"), null)).send();
                } else if (curState != 1) {
                    // When not established, any pending close is replaced by one that moves
                    // straight to a retry state with code 2. `setConnectState` maps code 2 to
                    // realtime state 1.
                    worker.removeInstructions(6);
                    Instruction
                            .obtain(worker, 6,
                                    new ConnectionResult(1006, null, new RetryConnectState(2, false)))
                            .send();
                }
                break;
        }
    }

    public void connect2(long delay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(delay, this, 158230890973712L);
            if (proxyResult.isSupported)
                return;
        }
        // Queues connect task type 4; `trySetEvent` inside `scheduleEvent` may refuse it for the
        // current state.
        DebugLog.e("puluPushTrack", "connect");
        EventToken token = new EventToken(4, delay);
        scheduleEvent(token);
    }

    /**
     * 断开Push频道（无延迟）
     */
    public synchronized void closeChannel() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158256660777494L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "close call");
        }
        // Removing a pending start first means that, of close and start calls, the last one
        // decides.
        worker.removeInstructions(12);
        worker.sendEmptyInstruction(13);
    }

    /**
     * 延迟断开Push频道
     *
     * @param delay 延迟时间
     */
    public synchronized void closeDelayed(long delay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(delay, this, 158260955744791L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "close call delay=" + delay);
        }
        // Any pending start is cancelled and the close is deferred by `delay` ms; a later start
        // call cancels this close again.
        worker.removeInstructions(12);
        worker.sendEmptyInstructionDelayed(13, delay);
    }

    /**
     * 启动Push频道（无延迟）
     *
     * @param isSwitchIp42 是否采用42号IP
     */
    public synchronized void switchIp42(boolean isSwitchIp42) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(isSwitchIp42, this, 158213711104020L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "start call switchIP42=" + isSwitchIp42);
        }
        // Stored before the start instruction is queued, so the start sees the new value.
        this.switchIp42 = isSwitchIp42;
        worker.removeInstructions(13);
        worker.sendEmptyInstruction(12);
    }

    /**
     * 延迟启动Push频道
     */
    public synchronized void startDelayed(long delay, boolean isSwitchIp42) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(delay, isSwitchIp42, this, 158218006071317L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "start call delay=" + delay + " start call switchIP42=" + isSwitchIp42);
        }
        this.switchIp42 = isSwitchIp42;
        // Cancels a pending close so that a close followed quickly by a start ends up started.
        worker.removeInstructions(13);
        worker.sendEmptyInstructionDelayed(12, delay);
    }

    /**
     * 关闭连接，延时一段时间后自动启动
     */
    public void restart(int reason, boolean checkToken, long delay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(reason, checkToken, delay, this, 158209416136723L);
            if (proxyResult.isSupported)
                return;
        }
        // Only a non-first start task; the first-start path is taken from active start
        // (instruction 12).
        startConnect(false, reason, checkToken, delay);
    }

    /**
     * Ping task type 0 with a fresh first-ping time, used after a good pong to wait one heartbeat
     * interval.
     */
    public void schedulePing(long delay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(delay, this, 158084862083094L);
            if (proxyResult.isSupported)
                return;
        }
        scheduleEvent(new EventToken(0, delay));
    }

    /**
     * Keeps the given first-ping time so the ping timeout in `handlePingResponse` counts from the
     * first unanswered ping.
     */
    public void schedulePingWithDelay(long delay, long time) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(delay, time, this, 158089157050391L);
            if (proxyResult.isSupported)
                return;
        }
        scheduleEvent(new EventToken(0, delay, time));
    }

    // 事件类型: 0 呼吸, 4 连接, 5 启动; 灭屏且未持有wakelock时用闹钟定时
    private void scheduleEvent(EventToken event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 158054797311511L);
            if (proxyResult.isSupported)
                return;
        }
        // Does nothing unless `trySetEvent` makes this the current task; any previous task left in
        // a queue is then ignored by the identity checks.
        if (!trySetEvent(event)) {
            return;
        }
        // A held wake lock keeps the CPU awake, so a worker delay is reliable even with the screen
        // off.
        boolean held = WakeLockManager.getInstance().isHeld();
        switch (event.type) {
            case 0: {
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "delayPing : mode=" + screenState + ", isWakelockHeld=" + held + ", delay=" + event.delay);
                }
                // Screen off with no wake lock: the worker thread may not run during deep sleep,
                // so an alarm that wakes the device is used instead.
                if (screenState != 0L && !held) {
                    if (screenState == 1L && alarmManager != null) {
                        Intent intent = new Intent("com.zaltatro.android.push.event");
                        intent.putExtras(event.toBundle());
                        // `FLAG_UPDATE_CURRENT` replaces the extras of any alarm intent already
                        // pending, so at most one alarm task exists at a time.
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        try {
                            // Elapsed realtime counts through sleep, so a delay of 60000 fires
                            // about 60 s after this call even if the device sleeps.
                            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + event.delay, pendingIntent);
                        } catch (Exception e) {
                            // If the alarm can't be set, the task falls back to the worker delay
                            // so it is still delivered.
                            Instruction instruction = new Instruction();
                            instruction.what = event.type;
                            instruction.obj = event;
                            worker.sendInstructionDelayed(instruction, event.delay);
                        }
                    }
                } else {
                    Instruction instruction = new Instruction();
                    instruction.what = event.type;
                    instruction.obj = event;
                    worker.sendInstructionDelayed(instruction, event.delay);
                }
            }
            break;
            case 4: {
                // For connects the wake lock is held while scheduling, so the zero-delay path can
                // hand off before the device sleeps.
                if (screenState != 0L && !held) {
                    if (screenState == 1L) {
                        try {
                            acquireWakeLock();
                            // A zero-delay connect skips the alarm and is queued on the worker at
                            // once.
                            if (event.delay == 0L) {
                                Instruction instruction = new Instruction();
                                instruction.what = event.type;
                                instruction.obj = event;
                                worker.sendInstructionDelayed(instruction, event.delay);
                                if (DebugLog.isDebug) {
                                    DebugLog.trace("puluPushTrack", "connect mode=" + screenState + ", delay=" + event.delay);
                                }
                            } else if (alarmManager != null) {
                                Intent intent = new Intent("com.zaltatro.android.push.event");
                                intent.putExtras(event.toBundle());
                                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                try {
                                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + event.delay, pendingIntent);
                                } catch (Exception e) {
                                    Instruction instruction = new Instruction();
                                    instruction.what = event.type;
                                    instruction.obj = event;
                                    worker.sendInstructionDelayed(instruction, event.delay);
                                }
                                if (DebugLog.isDebug) {
                                    DebugLog.trace("puluPushTrack", "connect mode=" + screenState + ", delay=" + event.delay);
                                }
                            }
                        } finally {
                            releaseWakeLock();
                        }
                    }
                } else {
                    Instruction instruction = new Instruction();
                    instruction.what = event.type;
                    instruction.obj = event;
                    worker.sendInstructionDelayed(instruction, event.delay);
                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "connect mode=" + screenState + ", isWakeLockHeld=" + held + ", delay=" + event.delay);
                    }
                }
            }
            break;
            // Start tasks always go through the worker, whatever the screen or wake lock state.
            case 5: {
                Instruction instruction = new Instruction();
                instruction.what = 5;
                instruction.obj = event;
                worker.sendInstructionDelayed(instruction, event.delay);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Paired with `releaseWakeLock` in try/finally blocks; the lock behaviour itself belongs to
     * `WakeLockManager`.
     */
    private void acquireWakeLock() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158273840647186L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "ack wake lock");
        }
        wakeLock.lock();
    }

    private void releaseWakeLock() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158278135614483L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "release wake lock");
        }
        wakeLock.unlock();
    }

    /**
     * A task is accepted only if it fits the current state, and, when a task is already pending,
     * only if that task allows it as a follow-up. The accepted task gets a new strictly increasing
     * send time.
     */
    private boolean trySetEvent(EventToken event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 158080567115797L);
            if (proxyResult.isSupported)
                return (boolean) proxyResult.result;
        }
        boolean isSet = false;
        if (event != null && event.checkState(connectState, retryMode)) {
            if (curEvent == null || curEvent.checkFollow(event, connectState, retryMode)) {
                isSet = true;
                curEvent = event;
                curEvent.recordSendTime(getEventTime());
            }
        }

        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "set Event(" + event.type + ") : succ=" + isSet + ", curEvent=" + (curEvent
                    != null ? curEvent.type : -1) + " curState " + connectState);
        }

        return isSet;
    }

    /**
     * Marks the task as succeeded and removes its queued worker instructions; for types 4 and 0
     * the shared alarm is also cancelled.
     */
    private void cancelEvent(EventToken event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 158050502344214L);
            if (proxyResult.isSupported)
                return;
        }
        if (event != null) {
            switch (event.type) {
                case 5: {
                    event.setSucceeded(true);
                    worker.removeInstructions(5);
                }
                break;
                case 4: {
                    event.setSucceeded(true);
                    worker.removeInstructions(4);

                    // The intent has no extras, but alarm matching ignores extras, so this cancels
                    // whichever ping or connect alarm is pending.
                    if (alarmManager != null) {
                        Intent intent = new Intent("com.zaltatro.android.push.event");
                        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                                .FLAG_UPDATE_CURRENT);
                        alarmManager.cancel(pendingIntent);
                    }
                }
                break;
                case 0: {
                    event.setSucceeded(true);
                    worker.removeInstructions(0);

                    if (alarmManager != null) {
                        Intent intent = new Intent("com.zaltatro.android.push.event");
                        try {
                            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                                    .FLAG_UPDATE_CURRENT);
                            alarmManager.cancel(pendingIntent);
                        } catch (SecurityException e) {
                            DebugLog.printStack(e);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Work is posted to the worker so the reason-1 sticky check and task scheduling happen in
     * order with other instructions.
     */
    private void startConnect(boolean initial, int reason, boolean checkToken, long delay) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(initial, reason, checkToken, delay, this, 158205121169426L);
            if (proxyResult.isSupported)
                return;
        }
        DebugLog.e("puluPushTrack", "start connect=" + reason);
        final boolean initial2 = initial;
        final int reason2 = reason;
        final boolean checkToken2 = checkToken;
        final long delay2 = delay;
        worker.post(new Runnable() {
            @Override
            public void run() {
                // 注册后收到的第一个网络变化广播是粘性广播, 丢弃
                if (reason2 == 1 && !stickyDropped) {
                    // Dropped only once per registration: the second reason-1 request goes through
                    // as a normal start.
                    stickyDropped = true;
                    if (DebugLog.isDebug) {
                        DebugLog.e("puluPushTrack", " drop sticky network broadcast");
                    }
                } else {
                    // Wraps the start flags around an inner type-5 event carrying the delay.
                    EventToken startEvent = new StartEvent(initial2, reason2, checkToken2, new EventToken(5, delay2));
                    scheduleEvent(startEvent);
                }
            }
        });
    }

    public class PushScheduler extends WorkScheduler {

        public PushScheduler(String name) {
            super(name);
        }

        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(instruction, this, 156560148670483L);
                if (proxyResult.isSupported)
                    return;
            }
            // Instruction codes: 0 ping task, 1 pong, 4 connect task, 5 start task, 6 close, 7
            // socket closed, 8 first reply, 9 tag timeout, 10 delayed realtime state, 12 active
            // start, 13 active close.
            switch (instruction.what) {
                case 0: { // 呼吸事件
                    handlePingResponse((EventToken) instruction.obj);
                }
                break;

                case 1: { // 收到 PONG
                    // A pong from an older client, or one arriving after the client was cleared,
                    // is ignored.
                    if (webSocketClient == null || webSocketClient != instruction.obj) {
                        return;
                    }
                    handlePong(instruction.arg1);
                    break;
                }

                case 4: { // 连接事件
                    doConnect((EventToken) instruction.obj);
                }
                break;

                case 5: { // 启动事件
                    StartEvent startEvent = (StartEvent) instruction.obj;
                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "start startEvent=" + startEvent + ", curState=" +
                                getState());
                    }

                    // A start task replaced by a newer task, or left over from an earlier cycle,
                    // is abandoned.
                    if (startEvent == null || !startEvent.equals(curEvent)) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "handle START abandon");
                        }
                        return;
                    }

                    curEvent.setSucceeded(true);

                    // A forced start with `retryCount` 1 drops any pending delayed realtime state
                    // and arms `networkReady` for the next ready broadcast.
                    if (startEvent.force && startEvent.retryCount == 1) {
                        worker.removeInstructions(10);
                        networkReady = true;
                    }
                    // Only the first start sets a handshaking state here; later starts close the
                    // old connection below.
                    if (startEvent.isFirst) {
                        setConnectState(new HandshakingConnectState());
                    }
                    // Resets the realtime state to 0 and lets the listener know the state changed.
                    if (startEvent.retryCount == 1) {
                        realTimePushState = 0;
                        if (executor != null && !executor.isShutdown()) {
                            final IRealTimePushListener listener = realTimePushListener;
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        try {
                                            listener.onStateChanged(-1);
                                        } catch (Exception e) {
                                            DebugLog.printStack(e);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "active start");
                    }
                    // A restart tears down the current connection before a new retry mode takes
                    // over.
                    if (!startEvent.isFirst) {
                        removeInstructions(6);
                        cancelEvent(curEvent);
                        // A `RetryDecision` state with a disabled retry mode closes with
                        // `TaggedConnectState` code 3; otherwise it closes with a handshaking
                        // state.
                        if (connectState instanceof RetryDecision && retryMode != null && !retryMode.isEnabled()) {
                            setRetryMode(null);
                            closeConnection(1006, null, new TaggedConnectState(3));
                        } else {
                            setRetryMode(null);
                            closeConnection(1006, null, new HandshakingConnectState());
                        }
                    }

                    // Cleared after the blocking close, so the old client's queued close event
                    // (instruction 7) fails its identity check and is ignored.
                    webSocketClient = null;
                    // A new `WebSocketRetryClient` is built from the current black and white lists
                    // and takes this manager as its third argument; `setRetryMode` makes it the
                    // user and screen listener.
                    setRetryMode(new WebSocketRetryClient(ElrezoClient.getBlackList(), ElrezoClient.getWhiteList(), PushManager.this));
                    // This branch logs offline mode and moves to a retry state with code 2; the
                    // other branch moves to a `RetryDecision` that allows retries.
                    if (NetworkUtils.isMobileDataAllowed(context)) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "is offlinemode=true");
                        }
                        setConnectState(new RetryConnectState(2, false));
                    } else {
                        setConnectState(new RetryDecision(0, true));
                    }

                    // Removes stale close events, pongs, first replies and start tasks left over
                    // from the torn-down connection.
                    if (!startEvent.isFirst) {
                        removeInstructions(7);
                        removeInstructions(1);
                        removeInstructions(8);
                        removeInstructions(5);
                    }
                    break;
                }

                case 6: { // 关闭连接
                    // A closed manager ignores further close requests.
                    if (getState() == 1) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "CLOSE abandon for ClsoedState");
                        }
                        return;
                    }
                    ConnectionResult connectionResult = (ConnectionResult) instruction.obj;
                    int code = connectionResult.code;
                    Exception exception = connectionResult.exception;
                    IConnectState state = connectionResult.state;
                    // The close is carried out on the worker and blocks until the socket has
                    // closed.
                    closeConnection(code, exception, state);
                    break;
                }

                case 7: { // 连接关闭事件
                    CloseDetail detail = (CloseDetail) instruction.obj;
                    // Close events from any client other than the current one are dropped.
                    if (webSocketClient != detail.client) {
                        return;
                    }

                    // Handled only in state 3 or 4. A close that set the state to 1 first, for
                    // example active close, skips the retry handling below.
                    if (getState() != 3 && getState() != 4) {
                        return;
                    }

                    int code = detail.code;
                    String reason = detail.reason;
                    boolean remote = detail.remote;
                    // A closing exception from the client wins; otherwise the error saved by
                    // `closeConnection` is kept.
                    lastException = detail.exception == null ? lastException : detail.exception;

                    // 没有网络时按无网络关闭处理
                    String type = NetworkUtils.getNetworkType(context);
                    // With no network the close is reported as code 40001 and the host counters
                    // and error are cleared, so the failure doesn't count against the host.
                    if ("unknown".equals(type) || "nonetwork".equals(type)) {
                        hostCount = 0;
                        lastException = null;
                        code = 40001;
                    }

                    String mappedReason = NetErrorMapper.getCloseReason(code);
                    String closeScene = TextUtils.isEmpty(mappedReason) ? reason : mappedReason;
                    // 根据不同的关闭code设置不同的原因
                    try {
                        // Code 1000 prefers the server's reason text. Other codes try to read the
                        // reason as JSON and take its "error" field; for example, {"error":"x"}
                        // gives "x".
                        if (code == 1000) {
                            closeScene = TextUtils.isEmpty(reason) ? mappedReason : reason;
                        } else if (!TextUtils.isEmpty(reason)) {
                            JSONObject object = new JSONObject(reason);
                            closeScene = object.optString("error", closeScene);
                        }
                    } catch (JSONException e) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "onClose reason is not json");
                        }
                        // A reason that is not JSON but mentions "html" is reported as code 40002
                        // with the raw reason.
                        if (!TextUtils.isEmpty(reason) && reason.toLowerCase().contains("html")) {
                            code = 40002;
                            closeScene = reason;
                        }
                    } finally {
                        // Keeps the scene text at no more than 100 characters, whichever branch
                        // set it.
                        if (closeScene != null && closeScene.length() > 100) {
                            closeScene = closeScene.substring(0, 100);
                        }
                    }

                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "onClose code=" + code + ", closeScene=" + closeScene +
                                ", remote=" + remote + ", error=" + (lastException != null));
                    }

                    cancelEvent(curEvent);

                    // Net quality is reported only for failures before a session was set up, not
                    // for normal closes (1000, 1005), rate-limited closes (40003), no-network
                    // closes (40001) or network exceptions.
                    if (webSocketClient != null && !(connectState instanceof SessionConnectState)) {
                        if (lastException != null || (code != 1000 && code != 1005 && code != 40003 && code != 40001)) {
                            if (!(lastException instanceof NetworkException)) {
                                reportNetQuality(webSocketClient, false, detail.latency, lastException);
                            }
                        }
                    }

                    // The duration since the last pong is passed only if the session was
                    // established (state 4); otherwise 0.
                    if (retryMode != null) {
                        long duration = SystemClock.elapsedRealtime() - lastPongTime;

                        retryMode.onRequestError(code, closeScene, lastException, getState() == 4 ?
                                duration : 0L);
                        retryMode.onRequestFailed(code, closeScene, remote, lastException, getState() == 4 ?
                                duration : 0L);
                    }

                    // Per-connection values are reset so the next attempt starts clean.
                    lastException = null;
                    hostCount = 0;
                    serverIp = null;
                    if (getState() == 1 && (code == 1000 || code == 1005)) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "normal closed in protcol");
                        }
                    }
                }
                break;

                case 8: { // 连接后首条消息
                    WebSocketMessage message = (WebSocketMessage) instruction.obj;
                    if (webSocketClient == null || webSocketClient != message.client) {
                        return;
                    }
                    handleConnectedMessage(message.payload, message.timestamp);
                    break;
                }

                case 9: // tag 订阅超时
                    // Only tag timeouts are queued with `arg1` 3.
                    if (instruction.arg1 == 3) {
                        TagMessage param = (TagMessage) instruction.obj;
                        TagMessage message = tagCallbacks.get(param.getCode());
                        if (DebugLog.isDebug) {
                            DebugLog.e("puluPushTrack", "tag timeout for " + message);
                        }

                        // The close happens only if the same request is still pending and
                        // unconfirmed and the socket is open; a reply or a newer request in
                        // between cancels it.
                        if (message != null && message.getRequestId().equals(param.getRequestId())
                                && !message.isEnabled() && isConnectionOpen()) {
                            worker.removeInstructions(6);
                            Instruction
                                    .obtain(worker, 6,
                                            new ConnectionResult(1006, new StorageException(
                                                    "Tag订阅超时"), null)).send();
                        }
                    }
                    break;

                case 10: { // 延迟设置实时推送状态
                    // Applied after the 480000 ms delay set in `setConnectState`, unless an
                    // established session removed the instruction first.
                    int lastRealTimePushState = realTimePushState;
                    realTimePushState = instruction.arg1;
                    delayPending = false;
                    if (executor != null && !executor.isShutdown()) {
                        final IRealTimePushListener listener = realTimePushListener;
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    try {
                                        listener.onStateChanged(-1);
                                        listener.onFailure(realTimePushState, null);
                                    } catch (Exception e) {
                                        DebugLog.printStack(e);
                                    }
                                }
                            }
                        });
                    }
                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "delay set FailState : lastRealTimePushState=" + lastRealTimePushState + ", curRealTimePushState=" + realTimePushState);
                    }
                }
                break;

                case 12: { // 主动启动
                    // Active start is accepted only from a closed state, so a second start while
                    // running is refused.
                    if (!(connectState instanceof ErrorConnectState)) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "active start refused for !ClosedState");
                        }
                        return;
                    }
                    // A new blacklist per start, with the heartbeat interval as its period
                    // argument.
                    freqLimiter = new HostBlacklist(heartbeatInterval);
                    hostCount = 0;

                    IntentFilter screenFilter = new IntentFilter();
                    screenFilter.addAction(Intent.ACTION_SCREEN_ON);
                    screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
                    // The receivers are registered before the first connect so that network,
                    // screen and alarm events during the connect are seen.
                    AppContext.registerReceiver(screenReceiver, screenFilter);

                    // 注册网络变化侦听器
                    IntentFilter networkFilter = new IntentFilter();
                    networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    networkFilter.addAction("com.zaltatro.android.action.network_has_ready");
                    AppContext.registerReceiver(networkReceiver, networkFilter);

                    IntentFilter intentFilter = new IntentFilter("com.zaltatro.android.push.event");
                    AppContext.registerReceiver(eventReceiver, intentFilter);

                    // 主动连接一次
                    startConnect(true, 0, false, 0L);
                }
                break;

                case 13: { // 主动关闭
                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "active close");
                    }
                    // A manager that is already closed ignores active close, so unregistering
                    // receivers happens once per start.
                    if (connectState != null && connectState instanceof ErrorConnectState) {
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "active close refused for ClosedState");
                        }
                        return;
                    }

                    // Undoes active start in reverse: clears the blacklist, re-arms sticky
                    // dropping and unregisters all three receivers.
                    freqLimiter.clear();
                    stickyDropped = false;
                    AppContext.unregisterReceiver(screenReceiver);
                    AppContext.unregisterReceiver(networkReceiver);
                    AppContext.unregisterReceiver(eventReceiver);
                    worker.removeInstructions(6);
                    worker.removeInstructions(4);
                    // Pending close and connect work is removed, then one close moving to an
                    // `ErrorConnectState` with code 1000 is queued; its state change ends the
                    // retry mode and clears `curEvent`.
                    Instruction.obtain(worker, 6,
                            new ConnectionResult(1000, null, new ErrorConnectState(1000, NetErrorMapper.getCloseReason(1000), false))).send();
                    if (!worker.hasInstructions(11)) {
                        worker.sendEmptyInstruction(11);
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 连接事件
     */
    private void doConnect(EventToken token) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(token, this, 158235185941009L);
            if (proxyResult.isSupported)
                return;
        }
        DebugLog.e("puluPushTrack", "do connect");
        // A connect task that is no longer `curEvent` is stale and ignored.
        if (token == null || !token.equals(curEvent)) {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "handle CONNECT abandon");
            }
            return;
        }

        curEvent.setSucceeded(true);

        // A task that ran more than 5 s after it was due is dropped. For example, delay 10000 run
        // 16000 ms after sending gives 11000 > 10000, and the state becomes `TaggedConnectState`
        // 0.
        if (retryMode != null && retryMode instanceof PuluPushSocket
                && SystemClock.elapsedRealtime() - token.sendTime - 5000L > token.delay) {
            setConnectState(new TaggedConnectState(0));
            return;
        }

        // With no URL from the retry mode there is nothing to connect to, and a restart with
        // reason 4 is requested.
        if (retryMode != null && !TextUtils.isEmpty(retryMode.getUrl())) {
            try {
                // 每一次连接之前检查用户信息
                checkUserState();

                String url = retryMode.getUrl();

                // 频率控制
                if (isFreqLimited(url)) {
                    // A rate-limited attempt is reported as close code 40003 for the current
                    // client, so the close handler accepts it and tells the retry mode without
                    // opening a socket.
                    CloseDetail closeDetail = new CloseDetail(40003, null,
                            false, 0L, null, webSocketClient);
                    Instruction inner = Instruction.obtain(worker, 7);
                    inner.obj = closeDetail;
                    inner.send();
                    return;
                }

                currentUrl = url;
                // Start time for the connect round trip; `handleConnectedMessage` turns it into
                // elapsed ms.
                pingRtt = SystemClock.elapsedRealtime();
                connectTimestamp = System.currentTimeMillis();
                hostCheckTime = SystemClock.elapsedRealtime();

                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "connect url=" + currentUrl);
                }
                if (DebugLog.isLoggable()) {
                    DebugLog.e("login_token", " PushImpl url  " + currentUrl);
                    DebugLog.e("puluPushTrack", " PushImpl header :" + retryMode.getHeaders());
                }
                connectStartTime = System.currentTimeMillis();

                // Captured per client, so only the client made on the first attempt records APM
                // results in `onError` or `onOpen`.
                final boolean reportFirst = !apmConnectReported;
                if (reportFirst) {
                    apmConnectReported = true;
                    ApmMgrDelegate.getInstance().markStart(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, -2L);
                }
                // Callbacks run on the client's own thread. Most hand their work to the worker
                // through instructions or posts rather than changing shared state directly.
                webSocketClient = new WebSocketClient(
                        new URI(currentUrl),
                        new Draft_17(),
                        retryMode.getHeaders(),
                        retryMode.getRetryCount()) {
                    private Exception error;
                    private long latency;

                    @Override
                    public void onClose(int code, String reason, boolean remote) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(code, reason, remote, latency, this, 156646048017431L);
                            if (proxyResult.isSupported)
                                return;
                        }
                        DebugLog.e("puluPushTrack", "onClose ：" + reason);
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "onClose ：" + reason);
                        }
                        // Reports the first connection outcome as a failure, with the close reason
                        // attached.
                        if (!hasReceivedMessage) {
                            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.pushSocketConnect)
                                    .setSvar1("失败")
                                    .setAbsSvar3(reason));
                            hasReceivedMessage = true;
                        }
                        // Carries this client so instruction 7 can ignore closes from older
                        // clients.
                        CloseDetail closeDetail = new CloseDetail(code, reason, remote, latency, error, this);
                        Instruction instruction = Instruction.obtain(worker, 7);
                        instruction.obj = closeDetail;
                        instruction.send();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(e, this, 156650342985232L);
                            if (proxyResult.isSupported)
                                return;
                        }
                        // Records a failed first connect with the error's type, source and
                        // message, then starts the next APM phase.
                        if (reportFirst) {
                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, "state", String.valueOf(0));
                            NetApmData apmError = Utils.toApmError(e);
                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, "te", apmError.getType());
                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, "fs", apmError.getSource());
                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, "para2", apmError.getErrMsg());
                            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, -2L);
                        }
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "onError : " + e.getMessage());
                        }
                        // Kept for `onClose`, which passes it to the close handler. `onOpen`
                        // clears it.
                        error = e;
                    }

                    @Override
                    public void onMessage(final String s) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(s, this, 156641753050134L);
                            if (proxyResult.isSupported)
                                return;
                        }
                        DebugLog.e("puluPushTrack", "onMessage : s = " + s);
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "onMessage : s = " + s);
                        }
                        // The first message on any client reports success with the time since
                        // `connectStartTime`.
                        if (!hasReceivedMessage) {
                            long duration = System.currentTimeMillis() - connectStartTime;
                            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.pushSocketConnect)
                                    .setSvar1("成功")
                                    .setSvar2("" + duration));
                            hasReceivedMessage = true;
                        }
                        try {
                            if (TextUtils.isEmpty(s)) {
                                return;
                            }
                            final JSONObject body = new JSONObject(s);
                            // "_t" routes the frame: 1 is the reply after connect or user change,
                            // 2 a push, 3 a tag reply, 4 a server switch. A missing or other value
                            // is ignored.
                            int t = body.optInt("_t", -1);
                            switch (t) {
                                case 1: { // 连接或切换用户后的回复
                                    Instruction instruction = new Instruction();
                                    instruction.what = 8;
                                    // Carries the open latency and this client so instruction 8
                                    // can check the reply belongs to the current connection.
                                    instruction.obj = new WebSocketMessage(body, latency, this);
                                    worker.sendInstruction(instruction);
                                    break;
                                }
                                case 2: { // 推送消息
                                    final UserMessage message = UserMessage.parse(body);
                                    // Marked as type 1, a realtime socket delivery, which
                                    // `handlePushMessage` accepts only while connected.
                                    message.setFromType(1);
                                    worker.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handlePushMessage(message);
                                        }
                                    });
                                    break;
                                }
                                case 3: { // tag 回复
                                    worker.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleTagResponseMsg(body);
                                        }
                                    });
                                    break;
                                }
                                case 4: { // 切换服务器
                                    worker.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            handleSwitchServer(body);
                                        }
                                    });
                                    break;
                                }
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            DebugLog.printStack(e);
                        }
                    }

                    @Override
                    public void onOpen(final ServerHandshake handshake) {
                        // Measured from `connectStartTime`, set just before the client was
                        // created.
                        long latency = System.currentTimeMillis() - connectStartTime;
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(handshake, latency, this, 156633163115540L);
                            if (proxyResult.isSupported)
                                return;
                        }
                        DebugLog.e("puluPushTrack", "onOpen : " + handshake.getHttpStatusMessage() +
                                ", latency=" + latency);
                        this.latency = latency;
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "onOpen : " + handshake.getHttpStatusMessage() +
                                    ", latency=" + latency);
                        }

                        // A successful open clears any earlier error, so a later close is not
                        // blamed on it.
                        error = null;
                        if (reportFirst) {
                            ApmMgrDelegate.getInstance().recordKeyValue(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, "state", String.valueOf(1));
                            ApmMgrDelegate.getInstance().startPhase(ApmDataEnum.PULU_APM_MSG_SOCKET_CONNECT, -2L);
                        }
                    }

                    @Override
                    public void onWebsocketPong(WebSocket conn, Framedata f) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(conn, f, this, 156637458082837L);
                            if (proxyResult.isSupported)
                                return;
                        }
                        DebugLog.e("puluPushTrack", "onWebsocketPong ：Pong data right " + f.toString());
                        // `verifyPong` accepts every frame, so every pong is passed on.
                        if (verifyPong(f)) {
                            if (DebugLog.isDebug) {
                                DebugLog.trace("puluPushTrack", "onWebsocketPong ：Pong data right " + f.toString());
                            }
                            Instruction instruction = Instruction.obtain(worker, 1);
                            try {
                                // The pong payload is parsed as an integer code. A pong answering
                                // the ping from `handlePingResponse` echoes "200"; a non-numeric
                                // payload throws and the pong is dropped.
                                instruction.arg1 = Integer.valueOf(new String(f.getPayloadData().array()));
                                instruction.obj = this;
                                instruction.send();
                            } catch (Exception e) {
                                DebugLog.printStack(e);
                            }
                        } else {
                            if (DebugLog.isDebug) {
                                DebugLog.trace("puluPushTrack", "onWebsocketPong ：Pong data error");
                            }
                        }
                    }
                };
                // Opening runs in the background; results come back through the callbacks above.
                webSocketClient.connect();
            } catch (URISyntaxException e) {
                if (DebugLog.isDebug) {
                    DebugLog.i("puluPushTrack", Log.getStackTraceString(e));
                }
            }
        } else {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "empty url");
            }
            // With no URL, a restart with reason 4 and a token check is requested at once.
            restart(4, true, 0L);
        }
    }

    /**
     * Decides whether a connect to `newUrl` must be refused, based on repeated quick reconnects to
     * one host and on blacklisted hosts.
     */
    private boolean isFreqLimited(String newUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newUrl, this, 158063387246609L);
            if (proxyResult.isSupported)
                return (boolean) proxyResult.result;
        }
        String lastHost = NetworkUtils.getHostFromUrl(currentUrl);
        String currentHost = NetworkUtils.getHostFromUrl(newUrl);
        long currTime = SystemClock.elapsedRealtime();
        // If the blacklist reports an expiry for this host, the reconnect count starts again from
        // 0.
        boolean resetCount = freqLimiter.expireHosts(currTime, currentHost);
        if (resetCount) {
            hostCount = 0;
        }

        boolean isLimited = false;
        // If either host can't be read from its URL, the attempt is never limited.
        if (!TextUtils.isEmpty(currentHost) && !TextUtils.isEmpty(lastHost)) {
            if (!currentHost.equals(lastHost)) {
                if (freqLimiter.containsHost(currentHost)) {
                    isLimited = true;
                } else {
                    hostCount = 0;
                }
            } else {
                // Same host: a reconnect within 10 s of the last attempt adds 1, and a slower one
                // resets to 0. Four quick reconnects in a row reach 4.
                if (hostCount < 4) {
                    if (SystemClock.elapsedRealtime() - hostCheckTime > 10000L) {
                        hostCount = 0;
                    } else {
                        hostCount++;
                    }
                }
                // At 4 the count stops changing, so every further attempt to this host is refused
                // until it expires or a different host is tried.
                if (hostCount == 4) {
                    // 同一host短时间内重连过多, 加入黑名单
                    if (!freqLimiter.containsHost(currentHost)) {
                        freqLimiter.recordHost(currentHost, currTime);
                    }
                    isLimited = true;
                }
            }
        }

        if (DebugLog.isDebug) {
            DebugLog.e("puluPushTrack", " isFreq=" + isLimited + ", host=" + currentHost + ", lastHost=" + lastHost +
                    ", count=" + hostCount);
        }
        return isLimited;
    }

    /**
     * Returns true for every frame.
     */
    private boolean verifyPong(Framedata framedata) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(framedata, this, 158282430581780L);
            if (proxyResult.isSupported)
                return (boolean) proxyResult.result;
        }
        return true;
    }

    // 改变状态
    public void setConnectState(IConnectState newState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newState, this, 158269545679889L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "curState=" + newState.getState());
        }

        // Written before the callbacks below so that listeners and retry-mode hooks see the new
        // state through `getState`.
        connectState = newState;

        switch (newState.getState()) {
            // State 1 is closed: the listener is told, the retry mode gets the final code and
            // message, and both the retry mode and `curEvent` are cleared.
            case 1: {
                final ErrorConnectState closedState = (ErrorConnectState) newState;
                if (executor != null && !executor.isShutdown()) {
                    final IRealTimePushListener listener = realTimePushListener;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onClosed();
                                } catch (Exception e) {
                                    DebugLog.printStack(e);
                                }
                            }
                        }
                    });
                }

                if (retryMode != null) {
                    retryMode.onRequestDone(closedState.getCode(), closedState.getMessage(), closedState.isRetryable());
                }

                setRetryMode(null);
                curEvent = null;
            }
            break;
            case 2: {
                if (executor != null && !executor.isShutdown()) {
                    final IRealTimePushListener listener = realTimePushListener;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onConnecting();
                                } catch (Exception e) {
                                    DebugLog.printStack(e);
                                }
                            }
                        }
                    });
                }
            }
            break;

            // State 3 passes the decision's retry flag to the retry mode.
            case 3: {
                RetryDecision retryDecision = (RetryDecision) newState;
                if (retryMode != null) {
                    retryMode.onNetworkStateChanged(retryDecision.isEnableRetry());
                }
            }
            break;

            // State 4 is the established session: the realtime state is reset and any delayed
            // failure state is cancelled before the listener hears `onConnected`.
            case 4: {
                SessionConnectState establishmentState = (SessionConnectState) newState;
                int lastRealTimePushState = realTimePushState;
                realTimePushState = 0;
                delayPending = false;
                worker.removeInstructions(10);
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "set FailState : lastRealTimePushState=" + lastRealTimePushState + ", curRealTimePushState=" + realTimePushState);
                }
                if (executor != null && !executor.isShutdown()) {
                    final IRealTimePushListener listener = realTimePushListener;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onStateChanged(-1);
                                    listener.onConnected();
                                } catch (Exception e) {
                                    DebugLog.printStack(e);
                                }
                            }
                        }
                    });
                }
                if (retryMode != null) {
                    retryMode.onConnectEvent(establishmentState.session);
                }
            }
            break;

            case 5: {
                TaggedConnectState taggedState = (TaggedConnectState) newState;
                // Tagged code 2 skips the disconnect callback; every other code tells the
                // listener.
                if (taggedState.getCode() != 2) {
                    if (executor != null && !executor.isShutdown()) {
                        final IRealTimePushListener listener = realTimePushListener;
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    try {
                                        listener.onDisconnected();
                                    } catch (Exception e) {
                                        DebugLog.printStack(e);
                                    }
                                }
                            }
                        });
                    }
                }

                // Only a `PuluPushSocket` retry mode is told about quick-retry failures, with the
                // code and tags.
                if (retryMode != null && retryMode instanceof PuluPushSocket) {
                    ((PuluPushSocket) retryMode).onQuickRetryFailed(taggedState.getCode(), taggedState.getTags());
                }
            }
            break;

            case 6: {
                final RetryConnectState newErrorState = (RetryConnectState) newState;
                int lastRealTimePushState = realTimePushState;
                // 失败码转换为实时推送状态, 未列出的保持上次状态
                int curRealTimePushState = 2;
                // Maps failure codes to realtime codes. For example, code 2 gives 1, 1 gives 3, 5
                // gives 4, 4 keeps the default 2, and an unlisted code keeps the previous value.
                switch (newErrorState.getCode()) {
                    case 2:
                        curRealTimePushState = 1;
                        break;
                    case 3:
                        curRealTimePushState = 5;
                        break;
                    case 5:
                        curRealTimePushState = 4;
                        break;
                    case 1:
                        curRealTimePushState = 3;
                        break;
                    case 4:
                        break;
                    default:
                        curRealTimePushState = lastRealTimePushState;
                        break;
                }
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "set FailState : lastRealTimePushState=" + lastRealTimePushState);
                }
                // Realtime code 5 (from failure code 3) is not applied now; instruction 10 applies
                // it after 480000 ms, which is 8 minutes, unless a session is set up first.
                if (curRealTimePushState == 5) {
                    // 延迟设置该状态
                    if (!worker.hasInstructions(11)) {
                        worker.sendEmptyInstruction(11);
                    }
                    // Only one delayed change is queued; later code-3 failures while it is pending
                    // don't restart the timer.
                    if (!delayPending) {
                        Instruction delayFailState = new Instruction();
                        delayFailState.what = 10;
                        delayFailState.arg1 = curRealTimePushState;
                        delayPending = true;
                        worker.sendInstructionDelayed(delayFailState, 480000L);
                        if (DebugLog.isDebug) {
                            DebugLog.trace("puluPushTrack", "set FailState : delay code=" + curRealTimePushState);
                        }
                    }
                } else {
                    realTimePushState = curRealTimePushState;
                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "set FailState : curRealTimePushState=" + realTimePushState);
                    }
                }
                // The listener hears every failure code at once, even when the realtime state
                // change is delayed.
                if (executor != null && !executor.isShutdown()) {
                    final IRealTimePushListener listener = realTimePushListener;
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                try {
                                    listener.onStateChanged(-1);
                                    listener.onFailure(newErrorState.getCode(), null);
                                } catch (Exception e) {
                                    DebugLog.printStack(e);
                                }
                            }
                        }
                    });
                }

                if (retryMode != null) {
                    retryMode.onRequestResult(newErrorState.getCode(), newErrorState.isRetryable());
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sets the new state, if any, before closing. When it is null the state stays as it is, so a
     * close from state 3 or 4 still reaches the retry handling in instruction 7.
     */
    private void closeConnection(int code, Exception error, IConnectState state) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(code, error, state, this, 158252365810197L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "close : code=" + code + ", error=" + (error != null ? error.getMessage
                    () : error) + " , state=" + (state != null ? state.getState() : state));
        }

        // Setting the state first means a state of 1 makes the coming close event be ignored by
        // instruction 7.
        if (state != null) {
            setConnectState(state);
        }

        // Read once into a local so the null check and the close use the same client.
        WebSocketClient client = webSocketClient;
        if (client != null) {
            if (error != null) {
                lastException = error;
            }
            try {
                // Waits for the socket to close, on the worker thread, so other
                // instructions are held back meanwhile.
                client.closeBlocking();
            } catch (InterruptedException e) {
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", e.getMessage());
                }
            }
        }
    }

    /**
     * May be called from any thread; the comparison and the send happen on the worker.
     */
    public void notifyUserChanged(UserInfo2 newUser) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newUser, this, 158097746985489L);
            if (proxyResult.isSupported)
                return;
        }
        if (currentUser != null) {
            if (DebugLog.isDebug) {
                DebugLog.e("puluPushTrack", "notifyUserChanged befor uid=" + currentUser.uid + ";uid=" + newUser.uid);
            }
        }

        // A null user is ignored; the log above already handles a null current user.
        if (newUser == null) {
            return;
        }

        final UserInfo2 user = newUser;
        worker.post(new Runnable() {
            @Override
            public void run() {
                onUserChange(user);
            }
        });
    }

    /**
     * An equal user changes nothing. Otherwise the new user is stored, then either a forced
     * restart happens or the user state is sent.
     */
    private void onUserChange(UserInfo2 newInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(newInfo, this, 158102041952786L);
            if (proxyResult.isSupported)
                return;
        }
        if (!currentUser.equals(newInfo)) {
            currentUser = newInfo;
            // If retries are disabled in a `RetryDecision` with close state 3, the new user
            // triggers one forced restart (reason 5) instead of sending a user update.
            if (getState() == 3) {
                RetryDecision retryDecision = (RetryDecision) connectState;
                if (!retryDecision.isEnableRetry() && retryDecision.getCloseState() == 3) {
                    // 强制连接一次
                    if (DebugLog.isDebug) {
                        DebugLog.trace("puluPushTrack", "user change force start");
                    }
                    restart(5, true, 0L);
                    return;
                }
            }

            // Runs before the listener so that pending tags are cleared and the server is told
            // before the retry mode reacts.
            sendUserState(currentUser);
            if (userChangeListener != null) {
                userChangeListener.onUserChanged(currentUser);
            }
        }
    }

    public void sendUserState(UserInfo2 userInfo) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userInfo, this, 158106336920083L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "user state changed : user=" + userInfo.uid + ", userType=" + userInfo.userType);
        }

        // Tags belong to the previous user, so all pending tag requests are dropped and the page
        // is reset to -1.
        tagCallbacks.clear();
        if (retryMode instanceof PuluPushSocket) {
            ((PuluPushSocket) retryMode).setPage(-1);
        }
        if (webSocketClient != null && isConnectionOpen() && userInfo != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("_t", 1);
                jsonObject.put("uid", userInfo.uid);
                // Uid 0 marks an anonymous user, who is sent without a user type or token.
                if (userInfo.uid != 0L) {
                    jsonObject.put("utype", userInfo.userType);
                    jsonObject.put("token", userInfo.token);
                }
                webSocketClient.send(jsonObject.toString());
            } catch (JSONException e) {
                DebugLog.printStack(e);
            } catch (NotYetConnectedException e) {
            } catch (WebsocketNotConnectedException e) {
            }
        } else if (webSocketClient != null) {
            getState();
        }
    }

    /**
     * 是否是一个匿名用户
     */
    public boolean isAnonymousUser() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158286725549077L);
            if (proxyResult.isSupported)
                return (boolean) proxyResult.result;
        }
        // Uid 0 means anonymous, as in `sendUserState`.
        return currentUser != null && currentUser.uid == 0L;
    }

    /**
     * 是否采用IP42号
     */
    public boolean isSwitchIp42() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158222301038614L);
            if (proxyResult.isSupported)
                return (boolean) proxyResult.result;
        }
        // Only reports the flag set by the start methods.
        return switchIp42;
    }

    /**
     * 是否连接
     */
    public boolean isConnectionOpen() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158093452018192L);
            if (proxyResult.isSupported)
                return (boolean) proxyResult.result;
        }
        // True only when the session is established and the client reports its socket open.
        boolean open = getState() == 4 && webSocketClient != null && webSocketClient
                .isOpen();

        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "Push isOpen(" + open + ")");
        }
        return open;
    }

    /**
     * 获取当前ip
     */
    public String getServerIp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158179351365140L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }
        // Given only in the established state; it is cleared on close and set by
        // `handleConnectedMessage`.
        return getState() == 4 ? serverIp : null;
    }

    /**
     * 获取连接的远端ip
     */
    public String getRemoteIp() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158243775875603L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }
        // Read once so a client swap on the worker can't change it between the check and the use.
        WebSocketClient client = webSocketClient;
        if (client != null) {
            return remoteSocketIp(client);
        }
        return null;
    }

    /** The remote IP of the client's socket, or null while the socket is not open. */
    private static String remoteSocketIp(WebSocketClient client) {
        InetSocketAddress address = client.getRemoteSocketAddress();
        return address == null || address.getAddress() == null ? null : address.getAddress().getHostAddress();
    }

    /**
     * 接收推送
     */
    public void registerRealTimePushListener(IRealTimePushListener realTimePushListener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(realTimePushListener, this, 158183646332437L);
            if (proxyResult.isSupported)
                return;
        }
        final IRealTimePushListener listener = realTimePushListener;
        worker.post(new Runnable() {
            @Override
            public void run() {
                // A null listener is ignored, so once a listener is set it can only be replaced.
                if (listener != null) {
                    PushManager.this.realTimePushListener = listener;
                }
            }
        });
    }

    /**
     * 获取通知接收错误码
     */
    public int getRealTimePushState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158059092279312L);
            if (proxyResult.isSupported)
                return (int) proxyResult.result;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "getRealTimePushState : " + realTimePushState);
        }
        // May be read on any thread; the value comes from the worker.
        return realTimePushState;
    }

    /**
     * Each tag method posts a `TagMessage` built from two fixed ints, the caller's request id and
     * the callback; `sendTagMessage` does the work on the worker.
     */
    public void addTag(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158149286593557L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(3, 1, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void removeTag(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158132106724369L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(1, 1, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void resetTag(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158157876528151L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(10, 1, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void addTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158153581560854L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(3, 2, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void removeTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158136401691666L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(1, 2, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void resetTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158162171495952L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(10, 2, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void setTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158144991626260L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(2, 2, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void deleteTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158140696658963L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(2, 1, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void queryTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158114926854677L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(0, 1, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void clearTagAlt(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158123516789271L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(10, 1, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void queryTagAlt2(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158119221821974L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(0, 2, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    public void setTagAlt2(String requestId, ITagOperationCallBack callback) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(requestId, callback, this, 158127811757072L);
            if (proxyResult.isSupported)
                return;
        }
        final TagMessage tag = new TagMessage(10, 2, requestId,
                callback);
        worker.post(new Runnable() {
            @Override
            public void run() {
                sendTagMessage(tag);
            }
        });
    }

    /**
     * Records the request under its code, then sends it with a 10 s reply timeout if the socket is
     * open. Otherwise it waits in `tagCallbacks` until `handleConnectedMessage` resends it.
     */
    private void sendTagMessage(TagMessage tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tag, this, 158166466463249L);
            if (proxyResult.isSupported)
                return;
        }
        TagMessage lastTagMessage = tagCallbacks.get(tag.getCode());
        // A new request for the same code replaces an unconfirmed older one: the old timeout is
        // removed and its callback is told the operation is done.
        if (lastTagMessage != null && !lastTagMessage.getRequestId().equals(tag.getRequestId())) {
            // 并且上一个未成功
            if (!lastTagMessage.isEnabled()) {
                try {
                    if (DebugLog.isDebug) {
                        DebugLog.e("puluPushTrack", "sendTagMessage cannel lastTag=" + lastTagMessage);
                    }
                    tagCallbacks.remove(tag.getCode());
                    worker.removeInstructions(9,
                            lastTagMessage);
                    lastTagMessage.getCallback().onTagOperationDone();
                } catch (RemoteException e) {
                    DebugLog.printStack(e);
                } catch (Exception e) {
                    DebugLog.printStack(e);
                }
            }
        }
        // Replaces the caller's request id with a generated one, so replies are matched against
        // this exact send.
        String requestId1 = buildRequestId(tag);
        tag.setRequestId(requestId1);
        tag.setEnabled(false);
        tagCallbacks.put(tag.getCode(), tag);
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "sendTagMessage : tag requestID(" + requestId1 + ")");
        }
        // When the socket is not open the tag stays recorded but unsent.
        if (isConnectionOpen()) {
            JSONObject message = new JSONObject();
            try {
                message.put("_t", 3);
                JSONObject data = new JSONObject();
                data.put("id", tag.getRequestId());
                data.put("code", tag.getCode());
                data.put("type", tag.getType());
                data.put("data", tag.getData());
                message.put("d", data);
                webSocketClient.send(message.toString());

                // 订阅超时检测
                Instruction instruction = new Instruction();
                instruction.what = 9;
                instruction.arg1 = 3;
                instruction.obj = tag;
                // If the reply does not arrive within 10000 ms, instruction 9 closes the
                // connection.
                worker.sendInstructionDelayed(instruction, 10000L);
            } catch (JSONException e) {
                DebugLog.printStack(e);
            } catch (NotYetConnectedException e) {
            } catch (WebsocketNotConnectedException e) {
            }
        }
    }

    private String buildRequestId(TagMessage tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(tag, this, 158110631887380L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }
        // Joins code, type, data and elapsed time. For example, code 3, type 1, data "t" at 12345
        // ms gives "31t12345".
        return "" + tag.getCode() + tag.getType() + tag.getData() + SystemClock.elapsedRealtime();
    }

    private void handlePushMessage(final UserMessage message) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(message, this, 158192236267031L);
            if (proxyResult.isSupported)
                return;
        }
        // 连接中丢弃拉取的消息, 未连接时丢弃实时消息
        if ((isConnectionOpen() && message.getFromType() == 2) || (!isConnectionOpen() &&
                message.getFromType() == 1)) {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "handlePushMessage abandon for type miss");
            }
            return;
        }
        // A uid below 0 or one that differs from the current user counts as changed; its messages
        // are acknowledged but not delivered.
        final long uid = message.getUid();
        // Compared with the user stored on the worker, so a message for a user who just logged out
        // is not delivered to the new one.
        final boolean uidChanged = !(uid >= 0L && uid == currentUser.uid);
        List<PushMessage> pushMessages = message.getMessages();
        final List<PushMessage> msgs = new ArrayList<>();
        List<String> acks = new ArrayList<>();
        if (pushMessages != null && pushMessages.size() > 0) {
            for (int i = 0; i < pushMessages.size(); i++) {
                PushMessage msg = pushMessages.get(i);
                if (!uidChanged) {
                    // A message number seen before is skipped. Pulled messages (type 2) with
                    // number "0" always pass.
                    if (!recentMessageIds.contains(msg.getSendNumber()) ||
                            ("0".equals(msg.getSendNumber()) && message.getFromType() == 2)) {
                        // Keeps at most 50 numbers: at 50 the oldest at index 49 is removed before
                        // the new one is put at index 0.
                        if (recentMessageIds.size() == 50) {
                            recentMessageIds.remove(49);
                        }
                        recentMessageIds.add(0, msg.getSendNumber());
                        msgs.add(msg);
                    }
                }
                // Every message is acknowledged, duplicates and other users' messages included, so
                // the server stops resending them.
                acks.add(msg.getSendNumber());
            }

            // Only realtime socket deliveries (type 1) are acknowledged over the socket.
            if (acks.size() > 0 && message.getFromType() == 1) {
                ackPushMessages(acks);
            }
            final boolean canExecute = executor != null && !executor.isShutdown();
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "onPushMessage : msgList=" + msgs + ", canExecute=" +
                        canExecute + ", type=" + message.getFromType() + ",listener:" +
                        realTimePushListener);
            }
            if (msgs.size() > 0 && canExecute) {
                // If the interceptor takes the batch, the listener is not called.
                if (MessageInterceptor.intercept(msgs)) {
                    return;
                }
                final IRealTimePushListener listener = realTimePushListener;
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            try {
                                listener.onMessages(msgs, uid, message.getFromType());
                            } catch (Exception e) {
                                if (DebugLog.isDebug) {
                                    DebugLog.logException("torahlog puluPushTrack", e);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the acknowledgement only while the session is open; otherwise it is silently dropped.
     */
    private void ackPushMessages(List<String> msgIds) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msgIds, this, 158175056397843L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "ack push message");
        }
        JSONObject ackObj = new JSONObject();
        try {
            ackObj.put("_t", 2);
            ackObj.put("ids", new JSONArray(msgIds));
            if (isConnectionOpen()) {
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", ackObj.toString());
                }
                webSocketClient.send(ackObj.toString());
            }
        } catch (JSONException e) {
            DebugLog.printStack(e);
        } catch (NotYetConnectedException e) {
        } catch (WebsocketNotConnectedException e) {
        }
    }

    /**
     * Matches the reply by tag code and generated request id; a reply for a replaced or unknown
     * request is ignored.
     */
    private void handleTagResponseMsg(JSONObject msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msg, this, 158196531234832L);
            if (proxyResult.isSupported)
                return;
        }
        JSONObject data = msg.optJSONObject("d");
        if (data != null) {
            String requestId = data.optString("id", "");
            final int code = data.optInt("code", 0);
            data.optInt("type", 0);
            final int status = data.optInt("status", 0);
            final String error = data.optString("error", "");
            final TagMessage tag = tagCallbacks.get(code);
            // A match removes the timeout and marks the tag confirmed, so a later request for the
            // same code doesn't cancel it.
            if (tag != null && requestId.equals(tag.getRequestId())) {
                worker.removeInstructions(9, tag);
                tag.setEnabled(true);
                if (DebugLog.isDebug) {
                    DebugLog.e("puluPushTrack", "handleTagResponseMsg handle tag=" + tag);
                }
                if (executor != null && !executor.isShutdown()) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Status 1 is success with no error; any other status passes the
                                // server's error text.
                                tag.getCallback().onTagOperationResult(status == 1,
                                        status == 1 ? null :
                                                error);
                            } catch (RemoteException e) {
                                DebugLog.printStack(e);
                            } catch (Exception e) {
                                DebugLog.printStack(e);
                            }
                        }
                    });
                }
            } else {
                if (DebugLog.isDebug) {
                    DebugLog.e("puluPushTrack", "handleTagResponseMsg cannel for tagid=" + requestId);
                }
            }
        }
    }

    /**
     * Rebuilds the user from the environment before each connect and runs the change path if it
     * differs.
     */
    private void checkUserState() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158239480908306L);
            if (proxyResult.isSupported)
                return;
        }

        Info2 info = EnvManager.getUserInfo();
        UserInfo2 newInfo = new UserInfo2(info.size, info.name, UserPackageStatus.getSavedStatus());
        // `onUserChange` may force a restart in place of sending a user update.
        if (currentUser != null && !currentUser.equals(newInfo)) {
            if (DebugLog.isDebug) {
                DebugLog.e("puluPushTrack", "checkUserState mCurUser token = " + (TextUtils.isEmpty(currentUser.token) ? "empty" : "***")
                        + ", new User " + "token = " + (TextUtils.isEmpty(newInfo.token) ? "empty" : "***"));
            }
            onUserChange(newInfo);
        }
    }

    /**
     * A server-switch command closes the connection and passes the new addresses in the close
     * exception.
     */
    private void handleSwitchServer(JSONObject msg) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(msg, this, 158200826202129L);
            if (proxyResult.isSupported)
                return;
        }
        JSONObject data = msg.optJSONObject("d");
        if (data != null) {
            // The type may arrive as a number or as a numeric string; anything else leaves -1.
            int type = data.optInt("type", -1);
            if (type == -1) {
                try {
                    type = Integer.valueOf(data.optString("type", "-1"));
                } catch (Exception e) {
                }
            }

            // Only type 1 triggers a switch.
            if (type != -1 && type == 1) {
                JSONArray servers = data.optJSONArray("data");
                List<String> ipList = new ArrayList<String>();
                if (servers != null) {
                    for (int i = 0; i < servers.length(); i++) {
                        JSONObject object = servers.optJSONObject(i);
                        if (object != null) {
                            String host = object.optString("host", "");
                            int port = object.optInt("port", 0);
                            // Builds "host:port", or just the host when the port is 0 or missing;
                            // for example, host "h" with port 443 gives "h:443".
                            ipList.add(host + (port == 0 ? "" : ":" + port));
                        }
                    }
                }
                worker.removeInstructions(6);
                // The close keeps the current state (null), so the retry handling in instruction 7
                // sees the exception and its address list.
                Instruction.obtain(worker, 6,
                        new ConnectionResult(1006, new DetailedException("切换服务器", ipList), null)).send();
            }
        }
    }

    /**
     * Handles the reply to a connect or user update. It may set up the session, update the page,
     * or close on errors.
     */
    private void handleConnectedMessage(JSONObject body, long latency) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(body, latency, this, 158187941299734L);
            if (proxyResult.isSupported)
                return;
        }

        int status = body.optInt("status", -1);
        int page = body.optInt("page", -1);
        String ip = body.optString("clientip");
        String error = body.optString("error", "");
        // Missing fields read as 0 through `optInt` here; status and page default to -1.
        int max = body.optInt("max");
        int min = body.optInt("min");
        int def = body.optInt("default");
        boolean reset = body.optInt("reset") == 1;

        ConnectedCmdParams params = new ConnectedCmdParams(reset, def, min, max, error, ip, page, status);
        if (DebugLog.isDebug) {
            DebugLog.trace("puluPushTrack", "connectedFirst & user change response message : " + params +
                    ", curState=" + getState());
        }

        // A token error closes the connection and lets the close path retry.
        if ("token error".equals(error)) {
            worker.removeInstructions(6);
            Instruction.obtain(worker, 6,
                    new ConnectionResult(1006, new IllegalArgumentException("token error"), null)).send();
            return;
        }

        // Only an explicit status 0 is a server failure; a missing status (-1) carries on.
        if (status == 0) {
            worker.removeInstructions(6);
            Instruction.obtain(worker, 6,
                    new ConnectionResult(1006, new AuthException("server 异常"), null)).send();
            return;
        }

        // 重发所有的tag信息
        if (DebugLog.isDebug) {
            DebugLog.e("puluPushTrack", "connected need resend tag=" + tagCallbacks.size());
        }
        // Every recorded tag is posted again, so tags requested while disconnected are sent once
        // the connection is up.
        for (final TagMessage tag : tagCallbacks.values()) {
            worker.post(new Runnable() {
                @Override
                public void run() {
                    sendTagMessage(tag);
                }
            });
        }

        // State 3 means the reply follows a new connect, so the session is set up, ping counters
        // are reset and success is reported.
        if (getState() == 3) {
            // Turns the start time stored by `doConnect` into elapsed ms; for example, a start at
            // 5000 and a reply at 5400 gives 400.
            pingRtt = SystemClock.elapsedRealtime() - pingRtt;
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "connected : pingRTT=" + pingRtt + ", latency=" + latency);
            }
            serverIp = params.clientIp;

            setConnectState(new SessionConnectState(params));
            pingFailCount = 0;
            lastPongTime = SystemClock.elapsedRealtime();
            worker.removeInstructions(11);
            reportNetQuality(webSocketClient, true, latency, null);
        } else if (getState() == 4) {
            // 切换page
            if (retryMode instanceof PuluPushSocket) {
                ((PuluPushSocket) retryMode).setPage(page);
            } else {
                if (DebugLog.isDebug) {
                    DebugLog.trace("puluPushTrack", "valid retrymode");
                }
            }
        } else {
            // A reply in any other state is unexpected and closes the connection.
            worker.removeInstructions(6);
            Instruction
                    .obtain(worker, 6,
                            new ConnectionResult(1006, new InvalidStateException("invalid state"), null)).send();
        }
    }

    /**
     * Accepts a pong only in the established state, updates the RTT, and either schedules the next
     * ping or closes on codes 501 and 502.
     */
    private void handlePong(int code) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(code, this, 158041912409620L);
            if (proxyResult.isSupported)
                return;
        }
        // A pong that arrives after the session ended is ignored.
        if (getState() != 4) {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "handle PONG abandon : state=" + getState());
            }
            return;
        }
        lastPongTime = SystemClock.elapsedRealtime();
        long rtt = lastPongTime - pingSentTime;
        // Weighted average favouring the new sample; for example, previous 600 and new 300 gives
        // 100 + 250 = 350.
        pingRtt = pingRtt / 6 + 5 * rtt / 6;
        pingFailCount = 0;

        // 清空定时任务
        cancelEvent(curEvent);

        // Only a `PuluPushSocket` retry mode has a heartbeat; with any other mode no next ping is
        // scheduled.
        if (retryMode instanceof PuluPushSocket) {
            final PuluPushSocket retry = (PuluPushSocket) retryMode;
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "onWebsocketPong ： lastPingRTT(" + rtt + "), pingRTT(" + pingRtt + "), " +
                        "page=" + retry.getPage() + ", code=" + code);
            }

            // Code 502 closes into `TaggedConnectState` code 2, and code 501 closes with 1000 and
            // keeps the state; any other code is a normal heartbeat.
            if (code == 502) {
                worker.removeInstructions(6);
                Instruction.obtain(worker, 6,
                        new ConnectionResult(1006, null, new TaggedConnectState(2))).send();
            } else if (code == 501) {
                worker.removeInstructions(6);
                Instruction.obtain(worker, 6,
                        new ConnectionResult(1000, null, null)).send();
            } else {
                // The heartbeat records the pong and then gives the interval until the next ping
                // task.
                retry.getHeartbeat().onPong();
                schedulePing(retry.getHeartbeat().getIntervalMillis());
            }
        }
    }

    // 发送 PING 并安排下一次检测
    private void handlePingResponse(EventToken event) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(event, this, 158037617442323L);
            if (proxyResult.isSupported)
                return;
        }
        // A ping task that is no longer `curEvent` is stale and ignored.
        if (event == null || !event.equals(curEvent)) {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "handle PING abandon");
            }
            return;
        }

        curEvent.setSucceeded(true);

        if (getState() == 4 && retryMode instanceof PuluPushSocket) {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "ping next : failed(" + pingFailCount + ")");
            }

            // Time since the first unanswered ping. If it exceeds the heartbeat maximum by more
            // than 5 s the connection is closed; for example, a maximum of 60000 and a cost of
            // 66000 gives 61000 > 60000.
            long cost = SystemClock.elapsedRealtime() - event.firstTime;
            PuluPushSocket retry = (PuluPushSocket) retryMode;
            if ((cost - 5 * 1000L) > retry.getHeartbeat().getMaxIntervalMillis()) {
                worker.removeInstructions(6);
                Instruction
                        .obtain(worker, 6,
                                new ConnectionResult(1006, new CodedException(
                                        0, "ping超时"), null)).send();
                return;
            }

            // 检查连续ping 3次失败
            if (pingFailCount == 3) {
                // Three pings sent with no pong in between close the connection when the fourth
                // ping task runs.
                worker.removeInstructions(6);
                Instruction
                        .obtain(worker, 6,
                                new ConnectionResult(1006, new DecodeException("连续3次无法接收到PONG"), null)).send();
                return;
            }

            // Arms the next check before the PING goes out, so a lost PONG is still detected. The
            // delay is twice the smoothed rtt plus 2 s; with pingRtt 350 ms that is 2700 ms.
            // event.firstTime is carried over, so the timeout check above measures from the first
            // unanswered ping, not from this one.
            schedulePingWithDelay(pingRtt * 2L + 2000L, event.firstTime);
            FramedataImpl1 frame = FramedataImpl1.get(Framedata.Opcode.PING);
            // The payload "200" is what a matching pong echoes back; `handlePong` reads it as its
            // code.
            frame.setPayload(ByteBuffer.wrap(Charsetfunctions.utf8Bytes("200")));
            frame.setFin(true);
            frame.setTransferemasked(true);
            pingSentTime = SystemClock.elapsedRealtime();
            webSocketClient.sendFrame(frame);
            // Counted after sending; only a pong accepted by `handlePong` resets the counter.
            pingFailCount = pingFailCount + 1;
        } else {
            if (DebugLog.isDebug) {
                DebugLog.trace("puluPushTrack", "handle PING abandon" + " : state=" + getState() + ", curRetryMode=" +
                        (retryMode != null ? Integer.valueOf(retryMode.getType()) : null));
            }
        }
    }

    /**
     * 生成单调递增的事件时间
     */
    private synchronized long getEventTime() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 158076272148500L);
            if (proxyResult.isSupported)
                return (long) proxyResult.result;
        }
        long time = SystemClock.elapsedRealtime();
        // Equal or earlier clock readings still give a larger value; for example, a last value of
        // 1000 and a reading of 1000 returns 1001.
        if (time <= lastEventTime)
            lastEventTime = lastEventTime + 1;
        else
            lastEventTime = time;
        return lastEventTime;
    }

    /**
     * 上报连接质量
     */
    private void reportNetQuality(WebSocketClient connect, boolean success, long pingRTT, Exception e) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(connect, success, pingRTT, e, this, 158248070842900L);
            if (proxyResult.isSupported)
                return;
        }
        if (DebugLog.isDebug) {
            DebugLog.e("puluPushTrack", "onNetQulity success=" + success + ", latency=" + pingRTT + ", e=" + (e !=
                    null ? e.toString() : null));
        }
        // Type 0 means success and 7 a generic failure; the exception checks below refine the
        // failure type.
        int type;
        if (success) {
            type = 0;
        } else {
            type = 7;
        }
        String error;
        if (e != null) {
            String message = e.getMessage();
            if (message != null && message.length() > 110) {
                message = message.substring(0, 110);
            }

            error = ErrorCodeMapper.getErrorCode(e) + ":" + message;
            // Subtypes are checked first: connect refusal is a socket error, and both socket
            // errors and timeouts are I/O errors.
            if (e instanceof UnknownHostException) {
                type = 1;
            } else if (e instanceof SocketTimeoutException) {
                type = 2;
            } else if (e instanceof ConnectException) {
                type = 3;
            } else if (e instanceof SocketException) {
                type = 4;
            } else if (e instanceof IOException) {
                type = 7;
            }
        } else {
            error = "";
        }

        // An empty app id is reported as 0; otherwise the config value is parsed as an integer.
        String appKey = ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppId);
        // Reports host, result, latency, remote IP and the connect time in seconds. When no server
        // IP is known, a placeholder string from resources is used.
        NetQualityData data = NetQualityData.create(connect.getURI().getHost(), success ? 1 : 0, pingRTT, 0, remoteSocketIp(connect),
                connectTimestamp / 1000L, type, error, TextUtils.isEmpty(getServerIp()) ? AppState.getContext().getResources
                        ().getString(com.zaltatro.android.R.string.push_ip_placeholder) : getServerIp(), -1, TextUtils.isEmpty(appKey) ? 0 :
                        Integer.valueOf(appKey).intValue(), StringUtils2.getVersionCode(AppState.getContext()), -1, "", "");
        if (data != null) {
            ApmStatisticsFacade.reportNetQuality(new NetQualityEntity(ProbeSwitch.BUSINESS, data));
        }
    }
}
