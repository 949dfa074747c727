/*
 * Java front for a native audio engine that takes PCM chunks, scoring data, pitch values and
 * mixer-file timing, and returns integer results such as scores. Every public method first offers
 * the call to SwordProxy under a fixed id when SwordSwitches.switches2 is non-null, and returns
 * the proxy's result if it reports isSupported; otherwise it runs the matching private native
 * method. The constructor hands native code a weak reference to this object. process() stages each
 * PCM chunk in a reused direct buffer before handing it to native code.
 */
package com.zaltatro.common.player.kugouplayer;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DafenTool {

    /**
     * Reused across process() calls and only ever grows: it is replaced only when a chunk is
     * larger than its capacity, so steady-size input allocates once.
     */
    private ByteBuffer mPcmByteBuffer;
    /**
     * No Java code in this class reads or writes this field.
     */
    private long mNativeContext;

    /**
     * Private, so instances come only from getInstance(); a WeakReference does not keep this
     * object reachable.
     */
    private DafenTool() {
        native_setup(new WeakReference<DafenTool>(this));
    }

    /**
     * Returns null when LibraryManager.loadLibrary() returns false, so callers must check. Each
     * call that gets past the proxy builds a new DafenTool; no instance is cached.
     */
    public synchronized static DafenTool getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(null, 124210454514711L);
            if (proxyRet.isSupported) {
                return (DafenTool) proxyRet.result;
            }
        }
        return LibraryManager.loadLibrary() ? new DafenTool() : null;
    }

    public int addMixerEndTime(int endTime) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy1Arg(endTime, this, 124240519286294L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_addMixerEndTime(endTime);
    }

    public int addMixerStartTime(int startTime, int position) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy2Arg(startTime, position, this, 124236224318997L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_addMixerStartTime(startTime, position);
    }

    public void enableScore(boolean enable) {
        // Void calls use one combined test: native code runs when the switches are null or when
        // the proxy reports the call unsupported.
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(enable, this, 124244814253591L).isSupported) {
            native_enableScore(enable);
        }
    }

    public int getAudioScore() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 124257699155986L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_getAudioScore();
    }

    public int getAudioScoreOrigin() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 124261994123283L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_getAudioScoreOrigin();
    }

    public int immediatelyDisplay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 124253404188689L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_immediatelyDisplay();
    }

    /**
     * count is passed through as given; nothing here compares it with scoreData.length.
     */
    public int init(int sampleRate, int channels, int[] scoreData, int count, int mode) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy5Arg(sampleRate, channels, scoreData, count, mode, this, 124219044449809L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_init(sampleRate, channels, scoreData, count, mode);
    }

    public int initMixerFile(int sampleRate, int channels, String path) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy3Arg(sampleRate, channels, path, this, 124223339417106L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_initMixerFile(sampleRate, channels, path);
    }

    private native int native_addMixerEndTime(int endTime);

    private native int native_addMixerStartTime(int startTime, int position);

    private native void native_enableScore(boolean enable);

    private native int native_getAudioScore();

    private native int native_getAudioScoreOrigin();

    private native int native_immediatelyDisplay();

    private native int native_init(int sampleRate, int channels, int[] scoreData, int count, int mode);

    private native int native_initMixerFile(int sampleRate, int channels, String path);

    private native void native_process(ByteBuffer buffer, int length, long timeStamp);

    private native void native_release();

    private native void native_setPitch(short pitch);

    private native void native_setup(Object weakThis);

    private native int native_startMixerFile();

    private native int native_stopMixerFile();

    public void process(byte[] pcm, int len, long timeStamp) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy3Arg(pcm, len, timeStamp, this, 124266289090580L).isSupported) {
            // Calls with len of zero or less, a null array, or an array shorter than len are
            // dropped with no error.
            if (len > 0 && pcm != null && pcm.length >= len) {
                // Example: a 4096-byte buffer and len 8192 give a new 8192-byte buffer; a later
                // len of 2048 keeps the 8192-byte one.
                if (mPcmByteBuffer == null || len > mPcmByteBuffer.capacity()) {
                    mPcmByteBuffer = ByteBuffer.allocateDirect(len);
                }
                ((Buffer) mPcmByteBuffer).clear();

                // After the resize step capacity is at least len, so this always equals len.
                int minRemaining = Math.min(len, mPcmByteBuffer.remaining());
                mPcmByteBuffer.put(pcm, 0, minRemaining);

                ((Buffer) mPcmByteBuffer).flip();

                native_process(mPcmByteBuffer, minRemaining, timeStamp);
            }
        }
    }

    public void release() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 124214749482512L).isSupported) {
            native_release();
        }
    }

    public void setPitch(short pitch) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(pitch, this, 124249109221392L).isSupported) {
            native_setPitch(pitch);
        }
    }

    public int startMixerFile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 124227634384403L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_startMixerFile();
    }

    public int stopMixerFile() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyRet = SwordProxy.proxy0Arg(this, 124231929351700L);
            if (proxyRet.isSupported) {
                return ((Integer) proxyRet.result).intValue();
            }
        }
        return native_stopMixerFile();
    }
}
