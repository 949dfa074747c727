/*
 * Drives a native audio engine with start, stop and volume calls, set up from the device's output
 * sample rate and buffer size. Events go from native code to the static postEventFromNative, which
 * resolves the weak reference given in native_setup and queues an instruction on mHandler.
 * handleInstruction then passes it to the listener, but only while mNativeContext is non-zero and
 * a listener is set. Most public methods first offer the call to SwordProxy when
 * SwordSwitches.switches2 is non-null and use its result if isSupported.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.zaltatro.common.worker.Instruction;
import com.zaltatro.common.worker.WorkScheduler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;

public class EchoEngine {

    /**
     * May be null; queued messages are then dropped.
     */
    private OnEchoEngineListener mListener;
    private long mNativeContext = 0; // accessed by native methods

    /**
     * postEventFromNative only queues; the listener is called later from handleInstruction, not
     * inside the native callback.
     */
    private final WorkScheduler mHandler = new WorkScheduler() {

        @Override
        public void handleInstruction(Instruction instruction) {
            if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(instruction, this, 124300648829460L).isSupported) {
                // A zero context means no native state, so pending messages are discarded instead
                // of delivered.
                if (mNativeContext != 0) {
                    if (mListener != null) {
                        // obj is cast to byte[]; postEventFromNative only queues a byte[]
                        // (possibly null) there.
                        mListener.onMessage(instruction.what, instruction.arg1, instruction.arg2, (byte[])instruction.obj);
                    }
                }
            }
        }
    };

    public static final int ECHO_MSG_ERR_REASON_PLAYER_NO_DATA = -21;

    public static final int ECHO_MSG_TYPE_ERR = 0x00;

    public static final int ECHO_MSG_ERR_TYPE_RECODER = 0x00;

    public static interface OnEchoEngineListener {
        void onMessage(int what, int ext1, int ext2, byte[] obj);
    }

    private EchoEngine() {
        native_setup(new WeakReference<EchoEngine>(this));
    }

    /**
     * Null when the library fails to load; each call that gets past the proxy creates a new
     * engine.
     */
    public static EchoEngine getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(null, 127100967548432L);
            if (proxyRet.isSupported) {
                return (EchoEngine) proxyRet.result;
            }
        }
        return LibraryManager.loadLibrary() ? new EchoEngine() : null;
    }

    /**
     * Falls back to 44100 Hz and 256 frames when context is null or a property is empty or not
     * positive. Example: an OUTPUT_SAMPLE_RATE of "48000" gives 48000, while "0" keeps 44100.
     */
    public int init(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy1Arg(context, this, 127105262515729L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        int sampleRate = 44100;
        int framesPerBuffer = 256;
        if (context != null) {
            try {
                // "audio" is the value of Context.AUDIO_SERVICE.
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                String sampleRateProperty = audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
                String framesProperty = audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
                if (!TextUtils.isEmpty(sampleRateProperty)) {
                    int parsed = Integer.parseInt(sampleRateProperty);
                    if (parsed > 0) {
                        sampleRate = parsed;
                    }
                }
                if (!TextUtils.isEmpty(framesProperty)) {
                    int parsed = Integer.parseInt(framesProperty);
                    if (parsed > 0) {
                        framesPerBuffer = parsed;
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Channel count is always 2, whatever the device reports.
        return native_init(sampleRate, 2, framesPerBuffer);
    }

    public void release() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 127122442384917L).isSupported) {
            native_release();
        }
    }

    private native int native_init(int sampleRate, int channels, int framesPerBuffer);
    private native void native_release();
    private native int native_setVolume(float volume);
    private native int native_start();
    private native int native_stop();

    public void setOnEchoEngineListener(OnEchoEngineListener listener) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(listener, this, 127126737352214L).isSupported) {
            mListener = listener;
        }
    }

    public int setVolume(float vol) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy1Arg(vol, this, 127118147417620L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_setVolume(vol);
    }

    public int start() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 127109557483026L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_start();
    }

    public int stop() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 127113852450323L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_stop();
    }

    private native void native_setup(Object weakThis);
    /**
     * Static because native code calls it with the weak reference from native_setup; nothing is
     * queued once the engine has been collected.
     */
    private static void postEventFromNative(Object weakRef, int what, int arg1, int arg2, byte[] obj) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy5Arg(weakRef, what, arg1, arg2, obj, null, 127131032319511L).isSupported) {
            EchoEngine engine = (EchoEngine) ((WeakReference) weakRef).get();
            if (engine != null) {
                WorkScheduler handler = engine.mHandler;
                engine.mHandler.sendInstruction(handler.obtainInstruction(what, arg1, arg2, obj));
            }
        }
    }
}
