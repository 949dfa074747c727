/*
 * Singleton player manager built on QueuePlayerManager for KGMusicWrapper items, and it keeps an
 * echo engine that restarts itself. getInstance creates the one shared manager on first use. On
 * every call, getInstance also reports a call made from the foreground process when the app does
 * not allow the player there. The constructor sets defaults for many state fields and installs an
 * echo listener; when that listener receives message (0, 0, -21), it stops, releases and rebuilds
 * the engine under the EchoEngine class lock. Each public method first offers the call to
 * SwordProxy and returns the proxy's result when the proxy reports it as supported; otherwise the
 * method logs, and the value-returning methods return null or 0.
 */
package com.zaltatro.framework.service;

import android.util.Log;

import app.AppState;
import app.util10.AudioQuality;
import app.core2.PlayerLogger;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.player.kugouplayer.EchoEngine;
import com.zaltatro.common.player.manager.IPlayStateListener;
import com.zaltatro.common.player.manager.PlayQueue;
import com.zaltatro.common.player.manager.QueuePlayerManager;
import com.zaltatro.common.statistics.easytrace.KeyValue;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.entity.PlaybackCommonVariable;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import player.MediaStateHelper;
import player.PlayerQueueListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class KGPlayerManager extends QueuePlayerManager<KGMusicWrapper> implements KugouPlaybackAction, PlaybackCommonVariable {

    /**
     * Set by getInstance on first call; because it is public it can be read directly, and it is
     * null until getInstance has run once.
     */
    public static KGPlayerManager instance;
    private static Boolean boxedFalse = new Boolean(false);

    private EchoEngine echoEngine;
    /**
     * Volatile because the echo listener reads and clears it from its callback. Once a restart
     * fails it stays false, so later (0, 0, -21) messages are ignored.
     */
    private volatile boolean echoReady;

    private boolean pendingStop;
    private boolean pendingStart;
    private boolean echoRetry;
    private boolean ready;
    private boolean seekPending;
    private int qualityCode;
    private boolean suspended;
    private boolean repeatEnabled;
    /**
     * Final holder, so the SecureRandom inside is created once per manager, together with the
     * manager.
     */
    private final RandomHolder randomHolder;
    private volatile int mode;
    private String label;
    private int counter;
    private boolean notifyShown;
    public int maxRecords;
    public long startMillis;
    public long endMillis;
    private boolean enabled;
    private int retryCount;
    String sourceInfo;

    private PlayQueue.OnQueueChangeListener queueChangeListener;

    /**
     * Instance constants whose values equal the numbers in their names, from 1 to 32, with no
     * constant for 21.
     */
    public final int stateCode1 = 1;
    public final int stateCode2 = 2;
    public final int stateCode3 = 3;
    public final int stateCode4 = 4;
    public final int stateCode5 = 5;
    public final int stateCode6 = 6;
    public final int stateCode7 = 7;
    public final int stateCode8 = 8;
    public final int stateCode9 = 9;
    public final int stateCode10 = 10;
    public final int stateCode11 = 11;
    public final int stateCode12 = 12;
    public final int stateCode13 = 13;
    public final int stateCode14 = 14;
    public final int stateCode15 = 15;
    public final int stateCode16 = 16;
    public final int stateCode17 = 17;
    public final int stateCode18 = 18;
    public final int stateCode19 = 19;
    public final int stateCode20 = 20;
    public final int stateCode22 = 22;
    public final int stateCode23 = 23;
    public final int stateCode24 = 24;
    public final int stateCode25 = 25;
    public final int stateCode26 = 26;
    public final int stateCode27 = 27;
    public final int stateCode28 = 28;
    public final int stateCode29 = 29;
    public final int stateCode30 = 30;
    public final int stateCode31 = 31;
    public final int stateCode32 = 32;

    private int timeoutMs;
    private int retryDelay;
    private boolean isInitialized;
    private boolean isClosed;
    private boolean isIdle;
    private boolean isCancelled;
    protected boolean bufferingFlag;
    private boolean isSeeking;
    private long lastTime;
    private boolean isPrepared;
    private boolean isReleased;
    public byte[] stateLock;

    private ArrayList<KGMusicWrapper> queueA;
    private ArrayList<KGMusicWrapper> queueB;
    private ArrayList<KGMusicWrapper> queueC;
    private ArrayList<KGMusicWrapper> queueD;
    public final byte[] queueLock;
    private final ArrayList<KGMusicWrapper> pendingTracks;
    private final MediaStateHelper mediaStateHelper;
    public final byte[] bufferLock;
    private final ArrayList<KGMusicWrapper> historyTracks;
    public boolean isRandom;
    public boolean isLooping;
    public boolean isEmptyAllowed;
    private Object syncObject;
    private final List<KGMusicWrapper> trackList;
    public boolean isPreparing;
    public boolean isSeekingFlag;
    private long startTime;
    private boolean isInterrupted;
    private long lastSeekTime;
    private long lastReportTime;
    private int retryTimes;
    private int errorCount;
    private boolean isTimerActive;
    private Timer refreshTimer;
    private int fromIndex;
    private int toIndex;
    private int shuffleSeed;
    private int noRetryCount;
    private int loopCount;
    private String currentUrl;
    private volatile boolean isLoaded;
    public byte[] dataBuffer;
    private String currentPath;
    public int bufferPercent;
    public boolean isMuted;
    public boolean isShowing;
    private int maxRetry;
    private boolean isFinished;
    public int playPosition;
    private int defaultIndex;
    private boolean isAlive;

    private EchoEngine.OnEchoEngineListener echoListener;

    private long echoStartTime;
    private final List<Object> listeners;
    private volatile int playStateCode;
    private boolean isDelayed;
    private int connectCount;
    private final Object lock;
    private Boolean boxedState;
    private boolean isRemoteEnabled;

    @Deprecated
    protected IPlayStateListener playStateListener;

    /**
     * Fixed at -1 by the constructor and never reassigned, since it is final.
     */
    private final int invalidIndex;

    public KGPlayerManager() {
        this.pendingStop = false;
        this.pendingStart = false;
        this.echoRetry = false;
        this.ready = true;
        this.seekPending = false;
        // Starts at the integer value of AudioQuality.QUALITY_NONE rather than at a literal.
        this.qualityCode = AudioQuality.QUALITY_NONE.getValue();
        this.suspended = false;
        this.repeatEnabled = true;
        this.randomHolder = new RandomHolder();
        this.mode = 1;
        this.label = "";
        this.counter = 0;
        this.notifyShown = false;
        this.maxRecords = 20;
        this.startMillis = -1L;
        this.endMillis = -1L;
        this.enabled = true;
        this.retryCount = 0;
        this.sourceInfo = "";
        // The listener receives this manager before the constructor finishes, so at that moment
        // every field assigned below still holds its Java default (null, 0 or false).
        this.queueChangeListener = new PlayerQueueListener(this);
        // 300000 ms is 300 seconds, that is 5 minutes.
        this.timeoutMs = 300000;
        this.retryDelay = 0;
        this.isInitialized = true;
        this.isClosed = false;
        this.isIdle = true;
        this.isCancelled = false;
        this.bufferingFlag = false;
        this.isSeeking = false;
        this.lastTime = -1L;
        this.isPrepared = false;
        this.isReleased = false;
        this.stateLock = new byte[0];
        this.queueA = null;
        this.queueB = null;
        this.queueC = null;
        this.queueD = null;
        this.queueLock = new byte[0];
        this.pendingTracks = new ArrayList<>();
        this.mediaStateHelper = new MediaStateHelper();
        this.bufferLock = new byte[0];
        this.historyTracks = new ArrayList<>();
        this.isRandom = false;
        this.isLooping = false;
        this.isEmptyAllowed = false;
        this.syncObject = new Object();
        this.trackList = new ArrayList<>();
        this.isPreparing = false;
        this.isSeekingFlag = false;
        this.startTime = 0L;
        this.isInterrupted = false;
        this.lastSeekTime = -1L;
        this.lastReportTime = 0L;
        this.retryTimes = 0;
        this.errorCount = 0;
        this.isTimerActive = false;
        this.refreshTimer = null;
        this.fromIndex = 0;
        this.toIndex = 0;
        this.shuffleSeed = 0;
        this.noRetryCount = 0;
        this.loopCount = 0;
        this.currentUrl = "";
        this.isLoaded = false;
        this.dataBuffer = new byte[0];
        this.currentPath = "";
        this.bufferPercent = 0;
        this.isMuted = false;
        this.isShowing = false;
        this.maxRetry = 0;
        this.isFinished = false;
        // Both positions start at PlayQueue.emptyIndex, not at 0, so index 0 is never mistaken for
        // a chosen item.
        this.playPosition = PlayQueue.emptyIndex;
        this.defaultIndex = PlayQueue.emptyIndex;
        this.isAlive = false;
        // Anonymous listener that reaches the manager through KGPlayerManager.this; the restart
        // code registers this same object on each new engine.
        this.echoListener = new EchoEngine.OnEchoEngineListener() {
            @Override
            public void onMessage(int messageType1, int messageType2, int messageType3, byte[] payload) {
                // When the proxy is present and supports the call, the message is left entirely to
                // the proxy.
                if (SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(messageType1, messageType2, messageType3, payload, this, 188166813472786L).isSupported) {
                    return;
                }
                if (KGLog.loggingActive) {
                    // A null payload is logged as length 0, so logging never dereferences null.
                    StringBuilder append = new StringBuilder().append("onMessage: what=").append(messageType1).append(", ext1=").append(messageType2).append(", ext2=").append(messageType3).append(", dataLength=");
                    KGLog.logDebugWithPrefix("KGPlayerManager", append.append(payload != null ? payload.length : 0).toString());
                }
                // Only message (0, 0, -21) triggers a restart of the echo engine
                if (messageType1 == 0 && messageType2 == 0 && -21 == messageType3) {
                    // Locking on EchoEngine.class means two restart messages arriving together
                    // cannot both stop and rebuild the engine at once.
                    synchronized (EchoEngine.class) {
                        // A restart happens only when an engine exists and echoReady is still
                        // true; after a failed restart, further messages do nothing here.
                        if (KGPlayerManager.this.echoEngine != null && KGPlayerManager.this.echoReady) {
                            // The old engine is stopped and released before EchoEngine.getInstance
                            // is asked for a replacement.
                            KGPlayerManager.this.echoEngine.stop();
                            KGPlayerManager.this.echoEngine.release();
                            KGPlayerManager.this.echoEngine = EchoEngine.getInstance();
                            // Without re-registering, the new engine's messages, including a later
                            // -21, would not reach this listener.
                            KGPlayerManager.this.echoEngine.setOnEchoEngineListener(KGPlayerManager.this.echoListener);
                            // A nonzero init code skips setVolume and start and goes straight to
                            // the failure check. For example, init returning 0 and start returning
                            // -1 leaves code at -1, so echoReady is cleared, while echoEngine
                            // still points at the new engine.
                            int code = KGPlayerManager.this.echoEngine.init(AppState.getContext());
                            if (code == 0) {
                                KGPlayerManager.this.echoEngine.setVolume(10.0f);
                                code = KGPlayerManager.this.echoEngine.start();
                            }
                            if (code != 0) {
                                KGPlayerManager.this.echoReady = false;
                            }
                            if (KGLog.loggingActive) {
                                KGLog.logDebugWithPrefix("KGPlayerManager", "onMessage: echo code=" + code);
                            }
                        }
                    }
                }
            }
        };
        this.echoStartTime = 0L;
        this.listeners = new ArrayList<>();
        this.playStateCode = 0;
        this.isDelayed = false;
        this.connectCount = 0;
        this.lock = new Object();
        this.boxedState = null;
        // Read once at construction; a later change in SystemUtils is not reflected in this
        // manager.
        this.isRemoteEnabled = SystemUtils.isRemoteEnabled();
        this.playStateListener = null;
        this.invalidIndex = -1;
    }

    /**
     * Exposes its SecureRandom as a public field so callers use the generator directly.
     */
    public static class RandomHolder {
        public SecureRandom random = new SecureRandom();
    }

    public static KGPlayerManager getInstance() {
        // A supported proxy result replaces the whole lookup; in that case no instance is created
        // and the process check is skipped.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 195442488180752L);
            if (proxy.isSupported) {
                return (KGPlayerManager) proxy.result;
            }
        }
        // The second check inside the class lock stops two threads racing on the first call from
        // each building a manager.
        if (instance == null) {
            synchronized (KGPlayerManager.class) {
                if (instance == null) {
                    instance = new KGPlayerManager();
                }
            }
        }
        // This check runs on every call, not only the first, and it only reports: the instance is
        // still returned afterwards.
        if (SystemUtils.isForeProcess() && !AppState.isPlayerProcessAllowed()) {
            if (KGLog.isSdkDebug()) {
                PlayerLogger.logWithCaller("KGPlayerManager", "getInstance 错误的进程调用");
            }
            // A new NullPointerException is created only so its stack trace records the caller; it
            // is never thrown. The process name is put first in the report.
            ERM.getInstance().send(11725025, 110, SystemUtils.getProcessName(AppState.getContext()) + ", " + Log.getStackTraceString(new NullPointerException()));
        }
        return instance;
    }

    /**
     * Without a supporting proxy this returns null after logging.
     */
    @Override
    public PlayQueue createQueue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 195446783148049L);
            if (proxy.isSupported) {
                return (PlayQueue) proxy.result;
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#createPlayQueue");
        return null;
    }

    /**
     * Without a supporting proxy this only writes a debug log line.
     */
    public void autoNext() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 195506912690711L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#autoNext");
    }

    /**
     * Returns 0 unless the proxy supplies a value; the proxy result is unboxed, so it must be a
     * non-null Integer or the cast or unboxing throws.
     */
    public int getCurrentPosition() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 195798970471443L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#getCurrentPosition");
        return 0;
    }

    /**
     * Like getCurrentPosition, this returns 0 unless the proxy supplies a non-null Integer.
     */
    public int getDuration() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 195786085569552L);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#getDuration");
        return 0;
    }

    /**
     * type and keyValues reach only the proxy; when the proxy is absent or does not support the
     * call, both are ignored.
     */
    public void pushRecord(int type, List<KeyValue> keyValues) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(type, keyValues, this, 195773200667157L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#pushRecord");
    }

    public void resetShowNotify() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 196297186684951L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#resetShowNotify");
    }

    /**
     * message is passed to the proxy only; the fallback path logs a fixed text and never uses it.
     */
    public void showMsg(String message) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 196249942044180L).isSupported) {
            return;
        }
        KGLog.logDebugWithPrefix("cleancode", "KGPlayerManager#showMsg");
    }

    /**
     * Retained only in source, so the annotation never appears at runtime, and it declares no
     * elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Enum_SongStatus {
    }
}
