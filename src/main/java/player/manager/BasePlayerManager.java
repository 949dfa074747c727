/*
 * Holds a player manager's shared state and fans audio visualizer data out to registered
 * listeners. The visualizerListener receives waveform, FFT and info callbacks and forwards each to
 * every ListenerHolder in listenerHolders that has a listener, filtering waveform and FFT by that
 * holder's own flags. The constructor runs checkWakeLockInstance first and then creates a
 * PlayStateDispatcherHolder, which chooses a dispatcher by process. Most methods first offer the
 * call to SwordProxy and return its result when it reports isSupported.
 */
package player.manager;

import android.os.RemoteException;

import com.zaltatro.common.player.kugouplayer.IKGVisualizerListener;
import com.zaltatro.common.player.kugouplayer.KGVisualizer;
import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.common.player.manager.IPlayEffectManager;
import com.zaltatro.common.player.manager.IPlayerManager;
import com.zaltatro.common.player.manager.IPlayerManagerExtra;
import com.zaltatro.common.player.manager.IVideoPlayerManager;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.core2.PlayerLogger;

import java.util.concurrent.ConcurrentHashMap;

public class BasePlayerManager implements IPlayerManager, IVideoPlayerManager, IPlayerManagerExtra, IPlayEffectManager {
    private static String tag = "BasePlayerManager";
    private boolean playWhenReady = false;
    private boolean released = false;
    protected boolean looping = false;
    protected boolean muted = false;
    private int playStatus = 0;
    /**
     * Iterating values() of a ConcurrentHashMap is weakly consistent, so holders added or removed
     * during a callback neither throw nor are guaranteed to be seen by it.
     */
    ConcurrentHashMap<Integer, ListenerHolder> listenerHolders = new ConcurrentHashMap();
    private volatile boolean active = true;
    protected float speed = 1.0f;
    protected boolean paused = false;
    protected boolean buffering = false;
    public int videoWidth = 0;
    public int videoHeight = 0;
    private boolean firstFrameRendered = false;
    protected boolean stopped = false;
    protected int seekPosition = 0;
    private long lastPosition = 0;
    PlayController.OnFirstFrameRenderListener firstFrameListener = null;
    protected boolean ready = false;
    public int[] videoSize = new int[]{1, 1};
    /**
     * Each callback returns early when SwordProxy handles it, and does nothing when no holder is
     * registered.
     */
    KGVisualizer.OnDataCaptureListener visualizerListener = new KGVisualizer.OnDataCaptureListener() {
        @Override
        public void onWaveFormDataCapture(KGVisualizer visualizer, byte[] waveform, int samplingRate, long timeDuration) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(visualizer, waveform, samplingRate, timeDuration, this, 135420319324689L).isSupported) {
                return;
            }
            // The size check skips both logging and iteration when the map is empty.
            if (BasePlayerManager.this.listenerHolders.size() >= 1) {
                if (DebugLog.isDebug) {
                    DebugLog.logInfoWithTag(getTag(), ("Listener size:" + BasePlayerManager.this.listenerHolders.size() + " onWaveFormDataCapture  waveform.length:" + waveform.length + " samplingRate：" + samplingRate) + " call");
                }
                for (ListenerHolder holder : BasePlayerManager.this.listenerHolders.values()) {
                    // Only holders with a listener and waveform delivery enabled get the data; the
                    // same waveform array is handed to each of them.
                    if (holder != null && holder.getListener() != null && holder.isWaveformEnabled()) {
                        try {
                            holder.getListener().onWaveFormDataCapture(waveform, samplingRate, timeDuration);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onFftDataCapture(KGVisualizer visualizer, byte[] fft, int samplingRate, long timeDuration) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(visualizer, fft, samplingRate, timeDuration, this, 135424614291986L).isSupported) {
                return;
            }
            if (BasePlayerManager.this.listenerHolders.size() >= 1) {
                if (DebugLog.isDebug) {
                    DebugLog.logInfoWithTag(getTag(), "Listener size:" + BasePlayerManager.this.listenerHolders.size() + " onFftDataCapture  fft.length:" + fft.length + " samplingRate：" + samplingRate);
                }
                for (ListenerHolder holder : BasePlayerManager.this.listenerHolders.values()) {
                    // FFT delivery uses its own flag, independent of the waveform flag, so a
                    // holder may receive either stream, both or neither.
                    if (holder != null && holder.getListener() != null && holder.isFftEnabled()) {
                        try {
                            holder.getListener().onFftDataCapture(fft, samplingRate, timeDuration);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onInfo(KGVisualizer visualizer, int what, int arg1, long arg2) {
            if (SwordSwitches.switches2 != null
                    && SwordProxy.proxy4Arg(visualizer, what, arg1, arg2, this, 135428909259283L).isSupported) {
                return;
            }
            if (BasePlayerManager.this.listenerHolders.size() >= 1) {
                if (DebugLog.isDebug) {
                    DebugLog.logInfoWithTag(getTag(), ("onInfo  type:" + what + " arg1：" + arg1 + " arg2：" + arg2) + " call");
                }
                for (ListenerHolder holder : BasePlayerManager.this.listenerHolders.values()) {
                    // Info events have no per-holder flag: every holder with a listener receives
                    // them.
                    if (holder != null && holder.getListener() != null) {
                        try {
                            holder.getListener().onInfo(what, arg1, arg2);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };
    /**
     * Created in the constructor; protected so subclasses can reach the dispatcher chosen for this
     * process.
     */
    protected PlayStateDispatcherHolder stateDispatcherHolder;

    /**
     * Pairs one IKGVisualizerListener with separate waveform and FFT delivery flags; each getter
     * may be answered by SwordProxy instead of the field.
     */
    private class ListenerHolder {
        private boolean fftEnabled;
        private IKGVisualizerListener listener;
        private boolean waveformEnabled;

        private ListenerHolder() {
        }

        public IKGVisualizerListener getListener() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 136708809532437L);
                if (result.isSupported) {
                    return (IKGVisualizerListener) result.result;
                }
            }
            return this.listener;
        }

        public boolean isWaveformEnabled() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 136700219597843L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            return this.waveformEnabled;
        }

        public boolean isFftEnabled() {
            if (SwordSwitches.switches2 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 136704514565140L);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
            }
            return this.fftEnabled;
        }
    }

    /**
     * Steps run in order: wake-lock check, dispatcher holder, then a log line naming the runtime
     * class and identity hash, such as "new class player.manager.BasePlayerManager - 12345678".
     */
    public BasePlayerManager() {
        checkWakeLockInstance();
        this.stateDispatcherHolder = new PlayStateDispatcherHolder();
        PlayerLogger.logSimple(tag, "new " + getClass() + " - " + hashCode());
    }

    /**
     * Unless SwordProxy handles the call, this only writes a debug line.
     */
    private void checkWakeLockInstance() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 135970075146769L).isSupported) {
            return;
        }
        DebugLog.logDebugWithPrefix("cleancode", "BasePlayerManager#checkPlayWakeLockerInstance");
    }

    /**
     * Without a SwordProxy result this logs and returns 0.
     */
    public int getPlayStatus() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 136283607763986L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        DebugLog.logDebugWithPrefix("cleancode", "BasePlayerManager#getPlayStatus");
        return 0;
    }

    /**
     * Gives the anonymous visualizer listener its log tag.
     */
    static String getTag() {
        return tag;
    }
}
