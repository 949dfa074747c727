/*
 * Wraps a native recording and playback engine: Java methods mostly check state and forward to
 * native calls, while events the native side reports through postEventFromNative become Messages
 * that an EventHandler dispatches to the registered listeners on a looper thread. Nearly every
 * method first offers its call to SwordProxy and returns the proxied result instead of running its
 * own body when the proxy reports the call supported. Recording runs as create, a setRecordPath or
 * setDataSource call, prepareAsync, then start; the prepared event calls start itself when no
 * prepared listener is set. start also launches a background task that polls recorded PCM through
 * _setParam and posts a throttled volume level back as an info event. Camera methods build a
 * preview pipeline whose frames return through the CameraRender.RenderInterface callbacks to the
 * native renderer.
 */
package com.zaltatro.common.player.kugouplayer;

import app.filedb.FileManagerProxy;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;

import com.zaltatro.common.player.kugouplayer.effect.AudioEffect;
import com.zaltatro.common.utils.FileUtil;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.filetask.StreamRange;

import java.lang.ref.WeakReference;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instances come only from create, because the constructor is private; create returns null when
 * the native library fails to load, so callers must check for null.
 */
public class RecordController implements CameraRender.RenderInterface {
    private static final String TAG = "KugouPlayer";
    /**
     * Set to true only by create after the library loads; start, prepareAsync, pause and resume
     * return early while it is false, and stop skips its native call.
     */
    private boolean mLibraryLoadSuccess = false;
    /**
     * Handler on the constructing thread's looper, or on the main looper; it stays null only when
     * neither exists, and then postEventFromNative and calculateVolume drop their events.
     */
    private EventHandler mEventHandler = null;
    /**
     * Never assigned in this class; handleMessage treats zero as having no native peer and
     * discards the event.
     */
    private long mNativeContext;

    /**
     * When true, the record-started info event (arg1 0) is swallowed instead of reaching the
     * start-record listener.
     */
    public boolean isStopRecord = false;
    /**
     * Stored by setHardEarback and not read anywhere else in this class.
     */
    private boolean openHardEarback = false;
    private boolean mHaveSendFailToSrv = false;
    /**
     * Selects whether start launches the PCM polling task (only value 0 does), and is passed into
     * the native record-path calls; set it with setRecordType before start.
     */
    private int recordType = 0;
    /**
     * Keeps the polling loop alive; stop clears it, and the loop exits after its current 10 ms
     * sleep.
     */
    boolean mThreadFlag = false;
    /**
     * Lets a running polling loop skip reading without exiting; stop clears it together with
     * mThreadFlag.
     */
    boolean mStartFlag = false;
    /**
     * Held by the polling task around each read-and-buffer step; inside this class only that task
     * takes it, and other code reaches it through getLock.
     */
    private final Lock mLock = new ReentrantLock();
    private long lastCalculateVolume = 0; // 上次计算音量的时间
    /**
     * Chooses between a fresh record path and resumePartRecord in setRecordPathByStream and the
     * seven-argument setRecordPath; this class never changes it.
     */
    public boolean isFirstStartRecord = true;
    /**
     * Public flag that is not read or written anywhere else in this class.
     */
    public boolean isLastStopRecord = true;

    /**
     * Checks a native reply laid out as [int effectLen][int audioLen][effect bytes][audio bytes]
     * in native byte order, and returns the buffer positioned at the first audio byte, or null
     * when the layout fails to check out or the audio part is shorter than minByteLength.
     */
    public static ByteBuffer byteArrayToBB(byte[] bytes, int minByteLength) {
        // When SwordSwitches.switches2 is set and the proxy reports the call supported, its result
        // is returned and the method's own body is skipped; every method below with this preamble
        // behaves the same way.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(bytes, minByteLength, null, 127418795132946L);
            if (sp.isSupported) {
                return (ByteBuffer) sp.result;
            }
        }

        if (bytes != null) {
            // The two length headers are written in native order, so wrap must use the same order
            // or getInt would misread them on any device.
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.nativeOrder());
            try {
                int effectBufferLen = buffer.getInt();
                int audioBufferLen = buffer.getInt();
                // Negative lengths are rejected before the sum check below.
                if (effectBufferLen >= 0 && audioBufferLen >= 0) {
                    // The lengths must explain the array exactly: for example effectLen 8 and
                    // audioLen 12 need a 28-byte array (8 + 12 + 8), and with minByteLength 5 the
                    // 12 audio bytes are enough.
                    if (bytes.length == effectBufferLen + audioBufferLen + 8 && audioBufferLen >= minByteLength) {
                        // Reading effectLen bytes into a scratch array only advances the position
                        // past the effect part; for the 28-byte example the returned buffer starts
                        // at offset 16.
                        if (effectBufferLen > 0) {
                            byte[] temp = new byte[effectBufferLen];
                            buffer.get(temp);
                            return buffer;
                        }
                        return buffer;
                    }
                }
            } catch (BufferUnderflowException bufferUnderflowException) {
                // A reply shorter than eight bytes underflows on the header reads and ends up
                // here, falling through to the null return.
                bufferUnderflowException.printStackTrace();
            }
        }
        // Null covers a null input, inconsistent lengths, a short audio part and underflow alike,
        // so callers cannot tell these cases apart.
        return null;
    }

    /**
     * Converts a PCM byte count to milliseconds for two-byte samples: 3528 bytes at 44100 Hz gives
     * 3528 / 2 = 1764 samples, 1764 / 44100 = 0.04 s, so 40. A sampleRate of 0 makes the float
     * division infinite, and the int cast then yields Integer.MAX_VALUE.
     */
    private int byteSizeToTimeMillis(@IntRange(from = Integer.MIN_VALUE) int byteSize, @IntRange(from = Integer.MIN_VALUE) int sampleRate) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(byteSize, sampleRate, this, 127199751797271L);
            if (sp.isSupported) {
                return (Integer) sp.result;
            }
        }

        // Two bytes per sample and one channel, matching the 16-bit mono reads of the polling
        // task.
        int bytesPerSample = (byte) (2 * 1);
        int avaiableSize = (int) (((1.0f * byteSize) / bytesPerSample) / sampleRate * 1000);
        return avaiableSize;
    }

    /**
     * Turns a block of 16-bit PCM into a 0 to 100 loudness level and posts it as an info event;
     * calls within 250 ms of the last computed one return at once, so most polled blocks produce
     * no event.
     */
    private void calculateVolume(byte[] data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(data, this, 127195456829974L);
            if (sp.isSupported) {
                return;
            }
        }
        if (data == null) {
            return;
        }
        if (System.currentTimeMillis() - lastCalculateVolume < 250) { // 限制250ms计算一次
            return;
        }
        // The timestamp moves before the work is done, so the 250 ms window counts from the start
        // of the last computed block.
        lastCalculateVolume = System.currentTimeMillis();
        // Starting at index 1 and stepping two bytes at a time visits indices 1, 3, 5 and so on,
        // which hold the high byte of each sample when the samples are little-endian.
        int offset = 1;
        int f = 0;
        int sl = data.length;
        // Windows are counted in samples, so one window spans 88 bytes of data.
        int windowLen = 44;  // 每个窗口的采样数
        int v, mg = 0;
        long sum_square = 0;
        int cnt = 0;
        int i = 0;
        // 只取每个16位采样的高字节
        for (v = 0, f = offset; f < sl; f++) {
            i++;
            v = data[f] & 0xFF;
            // Folds the byte, taken as unsigned, into a magnitude from 0 to 128: 0x10 stays 16,
            // 0xF0 (240) becomes 16, and 0x80 becomes 128.
            v = v >= 128 ? (256 - v) : v;
            if (v > mg) {
                mg = v;
            }
            // A window closes after 44 samples, or when f reaches the last index; because f only
            // takes odd values, that last check fires only for an even-length array, and otherwise
            // a trailing partial window is not counted.
            if (i == windowLen || f + 1 == sl) {
                i = 0;
                // Only the peak of each window is squared, so the level follows window peaks
                // rather than every sample.
                sum_square += mg * mg;
                cnt++;
                mg = 0;
            }
            // This increment together with the loop's own f++ makes the two-byte stride.
            f++;
        }
        int volume = 0;
        if (sum_square > 0 && cnt > 0) {
            // Log-scales the mean squared peak against the largest possible 128 squared: if every
            // peak is 64, the mean is 4096, and ln(4097) / ln(16385) is about 0.857, giving 85;
            // silence leaves sum_square 0 and the volume 0.
            volume = (int) ((Math.log1p((1.0 * sum_square / cnt)) / Math.log1p(Math.pow(128, 2))) * 100);
        }
        if (mEventHandler != null) {
            // Sent through the handler so the listener runs on the looper thread rather than the
            // polling thread; it arrives as onInfo with what 18 and the volume as extra.
            Message message = mEventHandler.obtainMessage(EventHandler.KRECORDER_INFO, KRECORDER_INFO_RECORD_VOLUME_CALCULATE, volume);
            mEventHandler.sendMessage(message);
        }
    }

    /**
     * Loads the native library and, only on success, builds a controller and applies per-device
     * flags; the vivo flag and the AudioTrack choice must be set here, before any prepare or
     * start.
     */
    public static RecordController create(Context context) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(context, null, 127143917221906L);
            if (sp.isSupported) {
                return (RecordController) sp.result;
            }
        }
        RecordController player = null;
        if (LibraryManager.loadLibrary()) {
            player = new RecordController(context);
            player.mLibraryLoadSuccess = true;
            String m_vendor = SystemUtils.getManufacturer();
            // The check is case-sensitive and matches the text anywhere in the manufacturer
            // string.
            if (m_vendor.contains("vivo")) {
                player.setVivoFlag(true);
            } else {
                player.setVivoFlag(false);
            }
            // Build.MODEL is matched by substring, so any model name containing this text also
            // takes the AudioTrack player path.
            if (Build.MODEL.contains("vivo Y75")) {
                player.setUseAudioTrackPlayer(true);
            }
        } else {
            Log.e(TAG, "load library failed!!!");
        }

        return player;
    }

    /**
     * Builds the event handler, registers the native peer, and passes the device's output sample
     * rate and frames per buffer to native for low-latency output.
     */
    private RecordController(Context context) {
        // Events are delivered on the creating thread's looper when it has one; a controller
        // created on a plain worker thread falls back to the main looper.
        Looper looper = Looper.myLooper();
        if (looper != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            looper = Looper.getMainLooper();
            if (looper != null) {
                mEventHandler = new EventHandler(this, looper);
            } else {
                mEventHandler = null;
            }
        }

        // Native side gets only a weak reference, so native callbacks do not keep the controller
        // from being collected; postEventFromNative resolves it again for each event.
        native_setup(new WeakReference<>(this));
        mHaveSendFailToSrv = true;
        try {
            // These three model names skip the low-latency setup and keep whatever native defaults
            // apply.
            if (!Build.MODEL.contains("NTH-AN00") && !Build.MODEL.contains("RNA-AN00") && !Build.MODEL.contains("RNA-TN00")) {
                // Any failure while querying AudioManager or parsing its properties is swallowed
                // by the empty catch, so construction still finishes without low-latency info.
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int sampleRate = ImageUrlUtils.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE), 0);
                int framesPerBuffer = ImageUrlUtils.parseInt(audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER), 0);
                setLowLatancyInfo(sampleRate, framesPerBuffer);
            }
        } catch (Exception e) {
        }
        // The vivo hardware ear-back flag always starts off for a new controller.
        setVivoHardwareEarbackFlag(false);
    }

    private native void native_setup(Object obj);

    private native void setVivoFlag(boolean open);

    /**
     * Reposts an event (what, arg1, arg2) to the controller's handler after resolving the weak
     * reference handed to native_setup; events for a collected controller, or one without a
     * handler, are dropped silently.
     */
    private static void postEventFromNative(Object weakThiz, int what, int arg1, int arg2) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy4Arg(weakThiz, what, arg1, arg2, null, 127367255524374L);
            if (sp.isSupported) {
                return;
            }
        }

        // The cast assumes weakThiz is the WeakReference passed in native_setup; any other object
        // throws ClassCastException here.
        RecordController player = (RecordController) ((WeakReference) weakThiz).get();
        if (player == null) {
            return;
        }

        if (player.mEventHandler != null) {
            Message m = player.mEventHandler.obtainMessage(what, arg1, arg2);
            player.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Hands the pipe straight to native through _setAudioPipe.
     */
    public void setAudioSender(AudioPipe pipe) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(pipe, this, 127358665589780L);
            if (sp.isSupported) {
                return;
            }
        }
        _setAudioPipe(pipe);
    }

    /**
     * Only records the flag in openHardEarback and makes no native call.
     */
    public void setHardEarback(boolean open) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(open, this, 127139622254609L);
            if (sp.isSupported) {
                return;
            }
        }
        openHardEarback = open;
    }

    public void setHardEarbackVolumn(int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(value, this, 127354370622483L);
            if (sp.isSupported) {
                return;
            }
        }
    }

    /**
     * useSystem true goes to the native setEarBack(boolean); false only records the flag in
     * openHardEarback.
     */
    public void setEarBack(boolean open, boolean useSystem) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(open, useSystem, this, 127345780687889L);
            if (sp.isSupported) {
                return;
            }
        }
        if (useSystem) {
            setEarBack(open);
        } else
            setHardEarback(open);
    }

    public void setVivoEffect(int index) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(index, this, 127362960557077L);
            if (sp.isSupported) {
                return;
            }
        }
    }

    /**
     * The system path rescales a 0 to 100 value to the native range; the other path goes to
     * setHardEarbackVolumn.
     */
    public void setEarBackVolumn(int value, boolean useSystem) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(value, useSystem, this, 127350075655186L);
            if (sp.isSupported) {
                return;
            }
        }
        if (useSystem) {
            // Integer math maps 0 to -5, 50 to 0 and 100 to 5; 55 gives 550 / 100 = 5, then 5 - 5
            // = 0, so each step of 10 moves the result by one.
            int vol = value * 10 / 100 - 5;
            setEarBackVolume(vol);
        } else {
            setHardEarbackVolumn(value);
        }
    }

    /**
     * Convenience form that calls the native four-argument variant with push and call both false.
     */
    public void setRecordByZEGO(int type, int frameSize) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(type, frameSize, this, 127229816568854L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordByZEGO(type, frameSize, false, false);
    }

    /**
     * Adds the effect at index 0 through the native two-argument addEffect and returns its result.
     */
    public boolean addEffect(AudioEffect effect) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(effect, this, 127238406503952L);
            if (sp.isSupported) {
                return (Boolean) sp.result;
            }
        }
        return addEffect(effect, 0);
    }

    /**
     * Resets the score scale to 1.0, starts the native recorder, then starts PCM polling; it does
     * nothing when the library failed to load.
     */
    public void start() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127204046765072L);
            if (sp.isSupported) {
                return;
            }
        }
        if (!mLibraryLoadSuccess)
            return;
        // The key goes in native order and the value as a little-endian float, and the scale is
        // set before _start on every start.
        _setParam(intToByteArray(PARAM_T_TYPE_KTV_SET_SCORE_SCALE), floatToByteArray(1.0f));
        _start(false);
        runRecordCollect();
    }

    /**
     * Launches the polling task that reads recorded PCM from native and feeds calculateVolume;
     * only recordType 0 starts it, and a second call while one is running starts another task that
     * shares the same flags.
     */
    public void runRecordCollect() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127191161862677L);
            if (sp.isSupported) {
                return;
            }
        }
        if (recordType == 0) {
            // Both flags are set before the task is submitted, so its first loop check already
            // sees them true.
            mThreadFlag = true;
            mStartFlag = true;
            ThreadPoolManager.getInstance().executeTask(new Runnable() {
                @Override
                public void run() {
                    // Sized from AudioRecord's minimum buffer for 44100 Hz, where 16 and 2 select
                    // mono 16-bit PCM; an error result from getMinBufferSize is negative, and
                    // allocate rejects a negative size.
                    int nRecordBufSize = AudioRecord.getMinBufferSize(44100, 16, 2);
                    // dataQueue collects polled chunks until one full buffer of nRecordBufSize
                    // bytes is ready; tempArray receives that buffer for the volume pass.
                    ByteBuffer dataQueue = ByteBuffer.allocate(nRecordBufSize);
                    byte[] tempArray = new byte[nRecordBufSize];
                    int queCurLenth = 0; // 队列当前字节数
                    int sampleRate = 0;  // 采样率

                    while (mThreadFlag) {
                        // The lock covers the status check, the native read and the buffer update
                        // as one step.
                        getLock(RecordController.this).lock();
                        // Reads only while start has not been undone and the native status is
                        // KRECORDER_STATUS_RECORDING; otherwise the loop just sleeps and polls
                        // again.
                        if (mStartFlag && getStatus() == KRECORDER_STATUS_RECORDING) {
                            // A quarter of the buffer size is passed as the request argument to
                            // the record-data key, encoded as a native-order int.
                            int param = nRecordBufSize / 4;
                            // byteArrayToBB leaves the buffer at the audio part and requires at
                            // least 5 bytes of it; a null result skips this round.
                            ByteBuffer recordBuffer = byteArrayToBB(callSetParam(RecordController.this,
                                    encodeIntToByteArray(PARAM_T_TYPE_KTV_GET_RECORD_DATA),
                                    encodeIntToByteArray(param)), 5);
                            if (recordBuffer != null) {
                                int effectBufferLen = 0;
                                int temp = 0;
                                try {
                                    // The audio part starts with the sample rate, a second int
                                    // that is read and discarded, and then the length of the PCM
                                    // bytes that follow.
                                    sampleRate = recordBuffer.getInt();
                                    recordBuffer.getInt();
                                    effectBufferLen = recordBuffer.getInt();
                                    if (effectBufferLen > 0) {
                                        byte[] data = new byte[effectBufferLen];
                                        recordBuffer.get(data, temp, effectBufferLen);
                                        // 放到缓存区
                                        if (effectBufferLen + queCurLenth > nRecordBufSize) {
                                            int odd = dataQueue.remaining();
                                            dataQueue.put(data, temp, odd);
                                            dataQueue.clear();
                                            // clear resets position to 0 and limit to capacity, so
                                            // this get copies exactly the full nRecordBufSize
                                            // bytes into tempArray.
                                            dataQueue.get(tempArray);
                                            dataQueue.clear();
                                            // The leftover must fit the emptied queue; a chunk
                                            // longer than the free space plus the capacity makes
                                            // put throw, and the catch below handles it.
                                            queCurLenth = effectBufferLen - odd;
                                            if (queCurLenth != 0)
                                                dataQueue.put(data, odd, queCurLenth);
                                            // 缓存区满，计算音量
                                            callByteSizeToTimeMillis(RecordController.this, nRecordBufSize, sampleRate);
                                            callCalculateVolume(RecordController.this, tempArray);
                                        } else {
                                            // A chunk that exactly fills the queue lands here, and
                                            // the next chunk then enters the overflow branch with
                                            // no free space left.
                                            dataQueue.put(data);
                                            queCurLenth += effectBufferLen;
                                        }
                                    }
                                } catch (Exception e) {
                                    // Parsing or buffering failures are only logged, and the loop
                                    // moves on to its unlock and sleep.
                                    DebugLog.logErrorWithTag("RecordController::", "thread Exception " + e);
                                }
                            }
                        }
                        // Unlocks whether or not a read happened this round.
                        getLock(RecordController.this).unlock();
                        try {
                            // The 10 ms sleep paces the polling between native reads, and it also
                            // bounds how long the loop runs on after stop clears mThreadFlag.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            DebugLog.logErrorWithTag("RecordController::", "thread e " + e);
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Encodes the float as four bytes in little-endian order, unlike intToByteArray, which uses
     * native order.
     */
    private static byte[] floatToByteArray(@FloatRange(from = -3.4028234663852886E38) float value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(value, null, 127427385067540L);
            if (sp.isSupported) {
                return (byte[]) sp.result;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putFloat(value);
        return buffer.array();
    }

    /**
     * Encodes a _setParam key or int value as four bytes in the device's native order.
     */
    private static byte[] intToByteArray(int value) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(value, null, 127423090100243L);
            if (sp.isSupported) {
                return (byte[]) sp.result;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.nativeOrder());
        buffer.putInt(value);

        return buffer.array();
    }

    /**
     * Starts native preparation; the prepared result comes back as a KRECORDER_PREPARED event,
     * which starts recording when no prepared listener is set.
     */
    public void prepareAsync() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127186866895380L);
            if (sp.isSupported) {
                return;
            }
        }
        if (!mLibraryLoadSuccess)
            return;
        _prepareAsync();
    }

    /**
     * Synchronized so that an explicit release and the one in finalize do not call _release at the
     * same time.
     */
    public synchronized void release() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127242701471249L);
            if (sp.isSupported) {
                return;
            }
        }
        _release();
    }

    /**
     * The polling flags are cleared first and whether or not the library loaded, so the polling
     * task winds down even when native stop is skipped.
     */
    public void stop() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127208341732369L);
            if (sp.isSupported) {
                return;
            }
        }
        mStartFlag = false;
        mThreadFlag = false;
        if (!mLibraryLoadSuccess)
            return;
        _stop();
    }

    /**
     * When the recorder was recording, the caller's thread blocks for 200 ms after _pause returns;
     * from any other state it pauses without waiting.
     */
    public void pause() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127212636699666L);
            if (sp.isSupported) {
                return;
            }
        }
        if (!mLibraryLoadSuccess)
            return;

        if (getStatus() == KRECORDER_STATUS_RECORDING) {
            _pause();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                DebugLog.reportError(e);
            }
        } else {
            _pause();
        }
    }

    /**
     * Always blocks the caller's thread for 200 ms after _resume(false).
     */
    public void resume() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127216931666963L);
            if (sp.isSupported) {
                return;
            }
        }
        if (!mLibraryLoadSuccess)
            return;
        _resume(false);
        try {
            Thread.sleep(200);
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    public native double getVolumeRatio();

    public native void setVolume(int volume);

    public native void setVolumeUpExtra(int num);

    public native void setVolumeRatio(double ratio);

    /**
     * When setEarBackVolumn uses the system path, it passes values from -5 to 5.
     */
    public native void setEarBackVolume(int volume);

    public native int immediatelyDisplay();

    public native void setOEMEarBack(int open);

    /**
     * Compared against KRECORDER_STATUS_RECORDING by pause and by the polling task.
     */
    public native int getStatus();

    public native void setVoiceMusicAlign(int align);

    public native void setVoiceMusicAlignLocal(int align);

    public native long getCurrentPosition();

    /**
     * Native ear-back switch reached by setEarBack(open, useSystem) when useSystem is true.
     */
    public native void setEarBack(boolean open);

    public native void sendMetaDataForRtmp(String data);

    public native int getTureSingJudge();

    public native float getRecordVolumeRate();

    public native float getPlayVolumeRate();

    public native void setPlaySpeed(int type);

    public native void setIsBlueToothSpeaker(int isBlueTooth);

    public native void setWhichAACDecoder(int type);

    public native void setMicMute(boolean mute);

    public native void setOnekeyAsrFunc(long whichfuncisneed, long micInput, long guide, long useChannel4Mic);

    public native void playEffectFile(String effectFilePath);

    public native void setRealPause(boolean harfPause, boolean immediatePause);

    public native void setDenoisyType(int type);

    public native void startSaveToLocal(String localPath);

    public native int getAudioScore();

    public native int getAudioTrackCount();

    public native void setRecordContextType(int type);

    public native void enableScoring(boolean enable);

    public native long getDuration();

    public native boolean isExtendAudioTrackEnabled();

    public native void enableExtendAudioTrack(boolean enable);

    /**
     * Native insertion at a given index; the one-argument addEffect always passes 0.
     */
    public native boolean addEffect(AudioEffect effect, int index);

    public native long getLastPlayPosition();

    public native void setEarbackEffectType(int type);

    public native boolean addAudioEffectForMixer(AudioEffect effect, int index);

    public native void stopSaveToLocal();

    public native void initGetScore(int[] lyrics, int preEnd, int preNote);

    public native void setLyricTimes(int[] times, int preBegin);

    public native byte[] getReRecordStartTime(String newLyricsDirPath, long startMs, long oldQueryTime);

    public native void setHeadsetMode(int mode);

    /**
     * Called by the constructor with the AudioManager output sample rate and frames per buffer.
     */
    public native void setLowLatancyInfo(int sampleRate, int framesPerBuffer);

    public native void setSmartAccompany(boolean use);

    private native void _startPlay();

    /**
     * The play methods drive a separate playback path and, unlike start and prepareAsync, do not
     * check mLibraryLoadSuccess before their native call.
     */
    public void startPlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127315715916306L);
            if (sp.isSupported) {
                return;
            }
        }
        _startPlay();
    }

    private native void _stopPlay();

    public void stopPlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127341485720592L);
            if (sp.isSupported) {
                return;
            }
        }
        _stopPlay();
    }

    private native int _getStatusPlay();

    public int getStatusPlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127328600818197L);
            if (sp.isSupported) {
                return (Integer) sp.result;
            }
        }
        return _getStatusPlay();
    }

    private native void _prepareAsyncPlay();

    /**
     * Also called at the end of setDataSource, whether or not a source was set there.
     */
    public void prepareAsyncPlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127311420949009L);
            if (sp.isSupported) {
                return;
            }
        }
        _prepareAsyncPlay();
    }

    private native void _pausePlay();

    public void pausePlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127324305850900L);
            if (sp.isSupported) {
                return;
            }
        }
        _pausePlay();
    }

    private native void _resumePlay();

    public void resumePlay() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127320010883603L);
            if (sp.isSupported) {
                return;
            }
        }
        _resumePlay();
    }

    private native void _seekToPlay(long ms);

    public void seekToPlay(long ms) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(ms, this, 127332895785494L);
            if (sp.isSupported) {
                return;
            }
        }
        _seekToPlay(ms);
    }

    private native void _seekToPlayNoFlush(long ms);

    public void seekToPlayNoFlush(long ms) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(ms, this, 127337190752791L);
            if (sp.isSupported) {
                return;
            }
        }
        _seekToPlayNoFlush(ms);
    }

    /**
     * Used in place of a fresh record path when isFirstStartRecord is false; endMs, format and
     * accompaniment are then not passed.
     */
    public native void resumePartRecord(long startTime, long startRecordMs, String recordPath, boolean headPad);

    /**
     * Only stores the value; it takes effect on the next start and on later record-path calls.
     */
    public void setRecordType(int recordType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(recordType, this, 127135327287312L);
            if (sp.isSupported) {
                return;
            }
        }
        this.recordType = recordType;
    }

    public native void pausePartRecord();

    /**
     * Local-path form: it gets the accompaniment path, the time window, the format, the current
     * recordType and the second accompaniment string.
     */
    public native void _setRecordPath(String accompany, long startMs, long startRecordMs, long endMs, String destPath, int formattype, int recordType, String accompany2);

    /**
     * Same as the path form, but the accompaniment is given as a stream base taken from a resolved
     * StreamRange.
     */
    public native void _setRecordPathByStream(long streamBase, long startMs, long startRecordMs, long endMs, String destPath, int formattype, int recordType, String accompany2);

    private native void _setRecordPath(int priority, int formatType, String destPath, int recordType, Object obj);

    /**
     * Takes a RecordParam; setRecordPath(Object) first swaps a resolvable accompaniment path for
     * its stream base.
     */
    public native void _setRecordPath(Object obj);

    public native void _initOnekeyFix(Object obj);

    /**
     * Passes the four model file paths to native in one call.
     */
    public void initOnekeyFix(OnekeyFixInfo info) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(info, this, 127178276960786L);
            if (sp.isSupported) {
                return;
            }
        }
        _initOnekeyFix(info);
    }

    /**
     * Local paths are passed as strings; remote or task paths are resolved to a stream base, and
     * when the stream has no start no source is set but preparation still runs.
     */
    public void setDataSource(String extraInfo, long startMs, long endMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy3Arg(extraInfo, startMs, endMs, this, 127307125981712L);
            if (sp.isSupported) {
                return;
            }
        }
        if (!FileUtil.isRemotePath(extraInfo) && !FileUtil.isTaskFilePath(extraInfo)) {
            _setDataSource(extraInfo, startMs, endMs);
        } else {
            // For remote or task paths the file task registry supplies the byte-stream handle that
            // native reads instead of the path.
            StreamRange streamRange = FileManagerProxy.getFileTaskByPath(extraInfo);
            if (!streamRange.hasStart()) {
                streamRange = null;
            }
            if (streamRange != null) {
                _setDataSource(streamRange.getStart(), startMs, endMs);
            }
        }
        // Playback preparation is requested here, so callers need not call prepareAsyncPlay again
        // after this method.
        prepareAsyncPlay();
    }

    private native void _setDataSource(long streamBase, long startMs, long endMs);

    private native void _setDataSource(String extraInfo, long startMs, long endMs);

    public native void setEndTime(long endTime);

    public native void setLiveLocalPath(String localPath, String rtmpUrl, String m3u8Url);

    public native void setCanUseAAC(int canUseAAC);

    public native byte[] writeZegoRecordData(byte[] bytes, int type);

    public native int writeZegoRecordData2(byte[] bytes, int length, int sampleRate, int channels);

    public native void rePushStream(String pushStreamUrl);

    private native void _zegoFlush();

    public void zegoFlush() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127234111536151L);
            if (sp.isSupported) {
                return;
            }
        }
        _zegoFlush();
    }

    public native void setComment(String f);

    /**
     * Generic native key/value channel: the first array carries the key and the second the value,
     * and the reply, when there is one, uses the layout that byteArrayToBB checks.
     */
    private native byte[] _setParam(byte[] a, byte[] b);

    /**
     * Public form of _setParam that goes through the proxy preamble; the internal helpers call
     * _setParam directly.
     */
    public byte[] setParam(byte[] a, byte[] b) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(a, b, this, 127431680034837L);
            if (sp.isSupported) {
                return (byte[]) sp.result;
            }
        }
        return _setParam(a, b);
    }

    /**
     * Reads the origin score through the getter key; it returns 0 when the reply is missing,
     * malformed or too short, so 0 cannot be told apart from a real zero score.
     */
    public int getOriginAudioScore() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127397320295957L);
            if (sp.isSupported) {
                return (Integer) sp.result;
            }
        }
        // A null value array is passed because this key only reads; at least 4 audio bytes are
        // required so that getInt below has an int to read.
        ByteBuffer buffer = byteArrayToBB(_setParam(intToByteArray(PARAM_T_TYPE_KTV_GET_ORIGIN_SCORE), null), 4);
        if (buffer != null) {
            try {
                return buffer.getInt();
            } catch (BufferUnderflowException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Passes the version as a native-order int; DAFEN_VERSION_OLD and DAFEN_VERSION_NEW are the
     * defined values.
     */
    public void useDafenVersion(int version) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(version, this, 127393025328660L);
            if (sp.isSupported) {
                return;
            }
        }
        _setParam(intToByteArray(PARAM_T_TYPE_KTV_USE_DAFEN_VERSION), intToByteArray(version));
    }

    /**
     * The boolean is sent as int 1 or 0.
     */
    public void setMingXingHeChangMode(boolean enable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(enable, this, 127405910230551L);
            if (sp.isSupported) {
                return;
            }
        }
        _setParam(intToByteArray(PARAM_T_TYPE_KTV_SET_MINGXINGHECHANG), intToByteArray(enable ? 1 : 0));
    }

    /**
     * Serializes the intervals as a count followed by startMs and endMs pairs in native order;
     * null sends just a count of 0.
     */
    public void setMingXingHeChangMuteIntervals(Interval[] intervals) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(intervals, this, 127410205198352L);
            if (sp.isSupported) {
                return;
            }
        }
        int count = 0;
        // Four bytes for the count plus 16 per interval (two longs): three intervals need 52
        // bytes, null or empty needs 4.
        int size = 4;
        if (intervals != null) {
            count = intervals.length;
            // 每个片段两个long
            size = 4 + intervals.length * 128 / 8;
        }
        ByteBuffer buffer = ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
        buffer.putInt(count);
        if (intervals != null) {
            for (Interval interval : intervals) {
                // Each entry must be non-null; a null element throws before anything reaches
                // native.
                buffer.putLong(interval.startMs).putLong(interval.endMs);
            }
        }
        _setParam(intToByteArray(PARAM_T_TYPE_KTV_SET_MXHC_INTERVALS), buffer.array());
    }

    /**
     * The boolean is sent as int 1 or 0.
     */
    public void setMingXingHeChangMixVoice(boolean enable) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(enable, this, 127414500165649L);
            if (sp.isSupported) {
                return;
            }
        }
        _setParam(intToByteArray(PARAM_T_TYPE_KTV_SET_MXHC_MIXVOICE), intToByteArray(enable ? 1 : 0));
    }

    private native void _setPlayVolumeForMixer(int volume);

    /**
     * Forwards the mixer playback volume straight to native.
     */
    public void setPlayVolumeForMixer(int volume) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(volume, this, 127221226634260L);
            if (sp.isSupported) {
                return;
            }
        }
        _setPlayVolumeForMixer(volume);
    }

    private native void _setRecordVolumeForMixer(int volume);

    /**
     * Forwards the mixer record volume straight to native.
     */
    public void setRecordVolumeForMixer(int volume) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(volume, this, 127225521601557L);
            if (sp.isSupported) {
                return;
            }
        }
        _setRecordVolumeForMixer(volume);
    }

    public native void setAccompanyForRtmp(String path);

    public native void setUseAudioTrackPlayer(boolean use);

    public native void setUseSample(int index);

    /**
     * Packs an 8-byte value of channel int then volume float, both in native order, and sends it
     * through setParam, so this call also passes the proxy check.
     */
    public void setVolumeFloatDb(@FloatRange(from = -3.4028234663852886E38) float volume, @IntRange(from = 0L) int channel) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(volume, channel, this, 127401615263254L);
            if (sp.isSupported) {
                return;
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.nativeOrder());
        buffer.putInt(channel).putFloat(volume);
        // The key is written as a literal here rather than as one of the named PARAM constants.
        setParam(intToByteArray(1650882163), buffer.array());
    }

    /**
     * Native form behind the two-argument setRecordByZEGO.
     */
    public native void setRecordByZEGO(int type, int frameSize, boolean push, boolean call);

    /**
     * Stream-based record path: a first start passes the full window, format, recordType and
     * accompaniment; any later start resumes the partial record instead.
     */
    public void setRecordPathByStream(long streamBase, long startMs, long endMs, String destPath, int formattype, long startRecordMs, String accompanyUrl) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy7Arg(streamBase, startMs, endMs, destPath, formattype, startRecordMs, accompanyUrl, this, 127182571928083L);
            if (sp.isSupported) {
                return;
            }
        }
        if (isFirstStartRecord) {
            _setRecordPathByStream(streamBase, startMs, startRecordMs, endMs, destPath, formattype, recordType, accompanyUrl);
        } else {
            // In the resume case endMs, formattype and accompanyUrl are not used.
            resumePartRecord(startMs, startRecordMs, destPath, false);
        }
    }

    public native void setVivoHardwareEarbackFlag(boolean enable);

    public native void setMusicVolumeForKuqunRtmp(int musicVolume, int kuqunRtmpVolume);

    /**
     * Also reached through setAudioSender.
     */
    public native void _setAudioPipe(Object object);

    private native void _stop();

    private native void _pause();

    private native void _prepareAsync();

    private native void _release();

    /**
     * start always passes false.
     */
    private native void _start(boolean v);

    /**
     * resume always passes false.
     */
    private native void _resume(boolean clear);

    /**
     * Target of render, which the camera pipeline calls through RenderInterface with RGB frame
     * bytes.
     */
    private native void _render(byte[] rgbBytes, int width, int height);

    private native void _changeFilterType(int mFilterType, int humen);

    private native void _setDisplayRecordVideo(boolean displayAudioEffect);

    private native void _setRotation(int mPreviewWidth, int mPreviewHeight, int mDgree);

    private native void _setRecodeDisplayArea(int left, int top, int right, int bottom);

    /**
     * These static accessors give the polling Runnable and EventHandler access to private state
     * and native calls through an explicit instance.
     */
    static OnCompletionListener getOnCompletionListener(RecordController instance) {
        return instance.mOnCompletionListener;
    }

    static OnErrorListener getOnErrorListener(RecordController instance) {
        return instance.mOnErrorListener;
    }

    static OnInfoListener getOnInfoListener(RecordController instance) {
        return instance.mOnInfoListener;
    }

    static OnPreparedListener getOnPreparedListener(RecordController instance) {
        return instance.mOnPreparedListener;
    }

    static OnStartRecordListener getOnStartRecordListener(RecordController instance) {
        return instance.mOnStartRecordListener;
    }

    /**
     * Zero means no native peer; EventHandler drops events in that case.
     */
    static long getNativeContext(RecordController instance) {
        return instance.mNativeContext;
    }

    /**
     * Used by the polling task so it calls _setParam directly, without the proxy check in
     * setParam.
     */
    static byte[] callSetParam(RecordController instance, byte[] a, byte[] b) {
        return instance._setParam(a, b);
    }

    static int callByteSizeToTimeMillis(RecordController instance, int byteSize, int sampleRate) {
        return instance.byteSizeToTimeMillis(byteSize, sampleRate);
    }

    static void callStop(RecordController instance) {
        instance._stop();
    }

    /**
     * Entry point for the polling task's volume pass; the 250 ms throttle still applies.
     */
    static void callCalculateVolume(RecordController instance, byte[] data) {
        instance.calculateVolume(data);
    }

    /**
     * Exposes mLock so the polling task locks the instance's lock rather than one of its own.
     */
    static Lock getLock(RecordController instance) {
        return instance.mLock;
    }

    /**
     * Alias of intToByteArray for the polling task, in native byte order.
     */
    static byte[] encodeIntToByteArray(int value) {
        return intToByteArray(value);
    }

    /**
     * Runs on the looper chosen in the constructor and turns native or Java events into listener
     * calls, with built-in fallbacks for prepare and completion when no listener is set.
     */
    private class EventHandler extends SafeHandler {
        /**
         * Message what codes 1 to 4; any other value is logged as unknown.
         */
        static private final int KRECORDER_PREPARED = 1;
        static private final int KRECORDER_COMPLETION = 2;
        static private final int KRECORDER_ERROR = 3;
        static private final int KRECORDER_INFO = 4;
        /**
         * The constructor passes the same controller that encloses this handler, so this field and
         * RecordController.this refer to one object.
         */
        private RecordController mRecordController;

        public EventHandler(RecordController mp, Looper looper) {
            super(looper);
            mRecordController = mp;
        }

        @Override
        public void handleMessage(Message msg) {
            // Events that arrive while the native context is zero are discarded with a warning.
            if (RecordController.getNativeContext(mRecordController) == 0) {
                Log.w(TAG, "player went away with unhandled events");
                return;
            }
            if (DebugLog.loggingActive) {
                DebugLog.logInfoToFile("RecordController", "KugouPlayer" + " msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
            }
            switch (msg.what) {
                case KRECORDER_PREPARED:
                    // With no prepared listener, recording starts on its own once preparation
                    // finishes.
                    if (getOnPreparedListener(RecordController.this) != null) {
                        getOnPreparedListener(RecordController.this).onPrepared(mRecordController);
                    } else {
                        RecordController.this.start();
                    }
                    return;
                case KRECORDER_COMPLETION:
                    // With no completion listener, completion runs stop, which also ends the
                    // polling task.
                    if (getOnCompletionListener(RecordController.this) != null) {
                        getOnCompletionListener(RecordController.this).onCompletion(mRecordController);
                    } else {
                        RecordController.this.stop();
                    }
                    return;
                case KRECORDER_ERROR:
                    // arg2 is logged in hex; arg1 holds the error code.
                    Log.e(TAG, "Error" + " (" + msg.arg1 + "," + Integer.toHexString(msg.arg2) + ")");

                    // Native recording is stopped before the error listener runs, even when none
                    // is set; the Java polling flags stay as they were.
                    callStop(RecordController.this);  // stop recording
                    if (getOnErrorListener(RecordController.this) != null) {
                        getOnErrorListener(RecordController.this).onError(mRecordController, msg.arg1, msg.arg2);
                    }
                    return;
                case KRECORDER_INFO:
                    Log.w(TAG, "Info" + " (" + msg.arg1 + "," + Integer.toHexString(msg.arg2) + ")");
                    // arg1 0 means recording has started and goes only to the start-record
                    // listener, never to onInfo.
                    if (msg.arg1 == KRECORDER_INFO_RECORD_HAS_STARTED) { //recorder has started
                        if (!isStopRecord && getOnStartRecordListener(RecordController.this) != null) {
                            getOnStartRecordListener(RecordController.this).onStartRecord(mRecordController);
                        }
                    } else {
                        // All other info codes, including the volume level (arg1 18) posted by
                        // calculateVolume, reach onInfo.
                        if (getOnInfoListener(RecordController.this) != null) {
                            getOnInfoListener(RecordController.this).onInfo(mRecordController, msg.arg1, msg.arg2);
                        }
                    }
                    return;
                default:
                    Log.e(TAG, "Unknown message type " + msg.what);
                    return;
            }
        }
    }

    /**
     * Read only on the handler's looper thread; a null prepared or completion listener switches on
     * the automatic start or stop fallback.
     */
    private OnPreparedListener mOnPreparedListener;
    private OnStartRecordListener mOnStartRecordListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public interface OnPreparedListener {
        void onPrepared(RecordController mp);
    }

    public interface OnStartRecordListener {
        void onStartRecord(RecordController mp);
    }

    public interface OnCompletionListener {
        void onCompletion(RecordController mp);
    }

    public interface OnErrorListener {
        void onError(RecordController mp, int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(RecordController mp, int what, int extra);
    }

    /**
     * Passing null removes the listener; for this one, a later prepared event then calls start
     * automatically.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(listener, this, 127371550491671L);
            if (sp.isSupported) {
                return;
            }
        }
        mOnPreparedListener = listener;
    }

    public void setOnStartRecordListener(OnStartRecordListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(listener, this, 127375845459472L);
            if (sp.isSupported) {
                return;
            }
        }
        mOnStartRecordListener = listener;
    }

    /**
     * Passing null makes a later completion event call stop instead of a listener.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(listener, this, 127380140426769L);
            if (sp.isSupported) {
                return;
            }
        }
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(listener, this, 127384435394066L);
            if (sp.isSupported) {
                return;
            }
        }
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(listener, this, 127388730361363L);
            if (sp.isSupported) {
                return;
            }
        }
        mOnInfoListener = listener;
    }

    public static final int DAFEN_VERSION_OLD = 0;
    public static final int DAFEN_VERSION_NEW = 1;
    /**
     * Info codes travel as arg1 of a KRECORDER_INFO message; only 0 gets special handling in
     * EventHandler, and 2 is used by two of these constants.
     */
    public static final int KPLAYER_INFO_RECORD_HAS_STARTED = 2;
    public static final int KRECORDER_INFO_RECORD_HAS_STARTED = 0;
    public static final int KRECORDER_INFO_RECORD_STARTED_STOPED = 16;  // 开始录制但是被立即停止了
    public static final int KRECORDER_INFO_RESUMEPARTRECORD_SUCCESS = 1;
    public static final int KRECORDER_INFO_ACCOMPANY_COMPLETION = 4;
    public static final int KRECORDER_INFO_ACCOMPANY_PREPARED = 5;
    public static final int KRECORDER_INFO_WRITE_BLOCKED = 6;  // 编码线程阻塞
    public static final int KRECORDER_INFO_WRITE_UNBLOCKED = 7;
    public static final int KRECORDER_INFO_INNER_PLAYER_BUFFER_START = 8;
    public static final int KRECORDER_INFO_INNER_PLAYER_BUFFER_END = 9;
    public static final int KRECORDER_INFO_RECORDER_COMPLETION = 10;
    public static final int KRECORDER_INFO_WRITE_FRAME_FAILED = 12;   // 写帧出错
    public static final int KRECORDER_INFO_PUSH_STREAM_SUCCESS = 13;
    public static final int KRECORDER_INFO_PUSH_STREAM_FAILED = 14;
    public static final int KRECORDER_INFO_OPUS_FILE_SAVE_COMPLETE = 17; // 保存Opus数据到文件结束
    /**
     * arg1 of the info event posted by calculateVolume, whose arg2 carries the 0 to 100 level.
     */
    public static final int KRECORDER_INFO_RECORD_VOLUME_CALCULATE = 18;
    /**
     * Values that getStatus is compared with; only RECORDING is checked in this class.
     */
    public static final int KRECORDER_STATUS_IDLE = 0;
    public static final int KRECORDER_STATUS_INITIALIZING = 1;
    public static final int KRECORDER_STATUS_INITIALIZED = 2;
    public static final int KRECORDER_STATUS_PREPARING = 3;
    public static final int KRECORDER_STATUS_PREPARED = 4;
    public static final int KRECORDER_STATUS_RECORDING = 5;
    public static final int KRECORDER_STATUS_PAUSE = 6;
    public static final int KRECORDER_STATUS_ERROR = 7;
    public static final int KRECORDER_STATUS_STOP = 8;

    /**
     * Error codes delivered as arg1 of KRECORDER_ERROR events, after native recording has already
     * been stopped.
     */
    public static final int KRECORDER_ERROR_WRITE_FRAME = 20;
    public static final int KRECORDER_ERROR_CONNECT_SERVER = 21;  // 连接服务器失败
    public static final int KRECORDER_ERROR_INNER_PLAYER_ERROR = 22; // 内部Player挂掉
    public static final int KRECORDER_ERROR_INIT_WRITER = 23;  // Writer初始化失败
    public static final int KRECORDER_ERROR_CANNOT_WORK = 24;  // 不能工作
    public static final int KRECORDER_INFO_KUQUN_RTMP_BLOCKED = 2;
    //格式匹配kPlayer内部定义的格式
    public static final int KPLAYER_FORMAT_AUTO = 0;
    /**
     * Values for the formatType arguments of the setRecordPath overloads; the shorter overloads
     * pass KPLAYER_FORMAT_AUTO.
     */
    public static final int KPLAYER_FORMAT_M4A = 1;
    public static final int KPLAYER_FORMAT_FLV = 2;
    public static final int KPLAYER_FORMAT_WAV = 3;
    public static final int KPLAYER_FORMAT_AMR = 4;
    public static final int KPLAYER_FORMAT_MP4 = 5;
    public static final int KPLAYER_FORMAT_MP3 = 9;
    public static final int KPLAYER_FORMAT_PCM = 8;
    public static final int KPLAYER_FORMAT_MKV = 10;
    static public final int KPLAYER_FORMAT_WAV_NORMAL = 6;  // 标准头
    static public final int KPLAYER_FORMAT_M4A_1TRACK = 7;
    public static final int V_PROFILE_NONE = 1;
    public static final int V_PROFILE_BASELINE = 0;
    public static final int V_PROFILE_MAIN = 2;
    public static final int V_PROFILE_HIGH = 3;
    //录音类型
    public static final int KAUDIO_RECORD_TYPE_OPENSL = 0;
    /**
     * KAUDIO_RECORD_TYPE_OPENSL has the same value, 0, as the recordType that makes start launch
     * the polling task.
     */
    public static final int KAUDIO_RECORD_TYPE_NATIVE = 1;
    //业务场景
    public static final int RECORD_CONTEXT_TYPE_KTV_LIVE = 1;
    /**
     * Values for setRecordContextType, which the three-argument setRecordPath calls before setting
     * the path.
     */
    public static final int RECORD_CONTEXT_TYPE_KTV_LOCAL = 2;
    public static final int RECORD_CONTEXT_TYPE_KTV_KROOM = 3;
    public static final int RECORD_CONTEXT_TYPE_KTV_KING = 4;
    // 倍速值
    public static final int SPEED_NORMAL = 0;
    public static final int SPEED_QUARTER = 1;  // 1/4倍速
    public static final int SPEED_HALF = 2;
    public static final int SPEED_DOUBLE = 3;
    public static final int SPEED_FOUR_TIMES = 4;
    // Constants for setParam
    public static final int PARAM_T_TYPE_KTV_USE_DAFEN_VERSION = 0;  // int 参数
    public static final int PARAM_T_TYPE_KTV_GET_DENOISE_SCORE = 6;  // getParam
    public static final int PARAM_T_TYPE_KTV_GET_DENOISE_LOCAL_SCORE = 8;  // getParam
    public static final int PARAM_T_TYPE_KTV_SET_SCORE_SCALE = 9;  // setParam
    public static final int PARAM_T_TYPE_KTV_SET_KROOM_RTMPDATA = 14;
    public static final int PARAM_T_TYPE_KTV_GET_ORIGIN_SCORE = 4;  // getParam
    public static final int PARAM_T_TYPE_KTV_ENABLE_DENOISE_SCORE = 7;
    /**
     * Marks a RecordParam field as not set; recordVolumeDB and recordChannels start with it.
     */
    public static final int VALUE_NO_INIT = -1414090574; // 不使用参数的默认值
    public static final int PARAM_T_TYPE_KTV_STOP_SAVE_OPUSFILE = 1718580083; // stopSaveOpusFile
    public static final int PARAM_T_TYPE_KTV_SET_MXHC_MIXVOICE = 1986885741; // 是否启用声音混合
    public static final int PARAM_T_TYPE_KTV_SET_MXHC_INTERVALS = 1986623597; // 设置静音片段
    public static final int PARAM_T_TYPE_KTV_GET_RECORD_DATA = 1685219179; // 获取录音数据
    public static final int PARAM_T_TYPE_KTV_SET_AUTO_VOLUME_LEVEL = 1819697523; // setParam, 设置自动音量控制标准
    public static final int PARAM_T_TYPE_KTV_ENABLE_AUTO_VOLUME = 1870029157;           // 启用自动音量控制
    public static final int PARAM_T_TYPE_KTV_ENABLE_AUTO_VOLUME_FOR_JAVA = 1786143077;           // 启用自动音量控制
    public static final int PARAM_T_TYPE_KTV_SET_MINGXINGHECHANG = 1667790957; // 设置或关闭"明星和唱 开关"

    public static final int PARAM_T_TYPE_KTV_SET_KROOM_RTMPURL = 11;
    public static final int PARAM_T_TYPE_KTV_SET_KROOM_STARTRTMP = 12;
    public static final int PARAM_T_TYPE_KTV_SET_KROOM_STOPRTMP = 13;

    /**
     * Millisecond range; it takes 16 bytes when serialized by setMingXingHeChangMuteIntervals.
     */
    public static class Interval {
        public long startMs;
        public long endMs;
    }

    /**
     * Field bag of video encoding and accompaniment settings; this class does not read it.
     */
    public static class VideoRecordParam {
        public int v_bit_rate = 0;
        public boolean v_cut_pic_to_fill_target = true;
        public boolean v_use_open_gl = false;
        public int v_profile = 0;  // baseline
        public int v_fps = 0;
        public int v_crf = -1;
        public boolean r_record_audio = true;
        public String accompany = null; // 文件路径或者URL
        public long startMs = 0;
        public long endMs = 0;
    }

    /**
     * Passed whole to the native _setRecordPath(Object); setRecordPath(Object) may null accompany
     * and fill streambaseAccompany before the call.
     */
    public static class RecordParam {
        public int formattype = 0;
        public int recordtype = 0;
        public String accompany = null; // 文件路径或者URL
        public long streambaseAccompany = 0;
        public long startMs = 0;
        public long endMs = 0;
        public long startRecordMs = 0;
        public String destpath; // 目标路径
        public List<Interval> recordMuteIntervals;
        public List<Interval> accompany2MuteIntervals;
        public String accompany2 = null;
        public int recordVolumeDB = VALUE_NO_INIT;
        public boolean needDenoise = true;
        public int recordChannels = VALUE_NO_INIT;
    }

    /**
     * Passed to native by initOnekeyFix.
     */
    public static class OnekeyFixInfo {
        public String configPath;
        public String wordPath;
        public String fstPath;
        public String featurePath;
    }

    /**
     * Created by either initRecordVideo overload; startPreview and switchCamera do nothing while
     * they are null.
     */
    private CameraView mCameraView = null;
    private CameraHelper mCameraHelper = null;
    private CameraLoader mCameraLoader = null;

    /**
     * Preview size stored by initRecordVideo and also given to the CameraLoader.
     */
    private int mPriviewWidth = 0;
    private int mPriviewHeight = 0;

    /**
     * 初始化相机
     */
    public void initRecordVideo(Activity activity, GLSurfaceView glSurfaceView, int priviewWidth, int priviewHeight) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy4Arg(activity, glSurfaceView, priviewWidth, priviewHeight, this, 127294241079317L);
            if (sp.isSupported) {
                return;
            }
        }

        // This overload renders through a GLSurfaceView, signalled to CameraView by true; the
        // SurfaceView overload passes false.
        mCameraView = new CameraView(activity, this, true);
        mCameraView.setGLSurfaceView(glSurfaceView);
        mCameraHelper = new CameraHelper(activity);
        // An index of -1 from hasFrontCamera falls back to camera 0.
        int CurrentCammera = mCameraHelper.hasFrontCamera();
        if (CurrentCammera == -1) {
            CurrentCammera = 0;
        }
        mPriviewWidth = priviewWidth;
        mPriviewHeight = priviewHeight;
        mCameraLoader = new CameraLoader(CurrentCammera, activity, mCameraHelper, mCameraView);
        mCameraLoader.setPreviewSize(priviewWidth, priviewHeight);
        // The preview size is set before setUpCamera so the camera is opened with it.
        mCameraLoader.setUpCamera();
    }

    /**
     * Same setup as the GL overload but draws into a plain SurfaceView.
     */
    public void initRecordVideo(Activity activity, SurfaceView sView, int priviewWidth, int priviewHeight) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy4Arg(activity, sView, priviewWidth, priviewHeight, this, 127298536046614L);
            if (sp.isSupported) {
                return;
            }
        }

        mCameraView = new CameraView(activity, this, false);
        mCameraView.setSurfaceView(sView);
        mCameraHelper = new CameraHelper(activity);
        int CurrentCammera = mCameraHelper.hasFrontCamera();
        if (CurrentCammera == -1) {
            CurrentCammera = 0;
        }
        mPriviewWidth = priviewWidth;
        mPriviewHeight = priviewHeight;
        mCameraLoader = new CameraLoader(CurrentCammera, activity, mCameraHelper, mCameraView);
        mCameraLoader.setPreviewSize(priviewWidth, priviewHeight);
        mCameraLoader.setUpCamera();
    }

    /**
     * Requires a prior initRecordVideo; a render pass is requested before the camera preview
     * starts.
     */
    public void startPreview() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127285651144723L);
            if (sp.isSupported) {
                return;
            }
        }
        if (mCameraView == null || mCameraLoader == null)
            return;

        mCameraView.requestRender();
        mCameraLoader.startPreview();
    }

    /**
     * Only stops the native recorder; unlike stop it leaves mThreadFlag and mStartFlag set, so a
     * running polling task keeps looping.
     */
    public void stopRecordVideo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127289946112020L);
            if (sp.isSupported) {
                return;
            }
        }
        _stop();
    }

    public void switchCamera() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127302831013911L);
            if (sp.isSupported) {
                return;
            }
        }
        if (mCameraLoader != null)
            mCameraLoader.switchCamera();
    }

    /**
     * Pauses rendering before releasing the camera; the fields keep their objects.
     */
    public void releaseCameraResources() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127281356177426L);
            if (sp.isSupported) {
                return;
            }
        }
        if (mCameraView != null)
            mCameraView.pauseRender();
        if (mCameraLoader != null)
            mCameraLoader.releaseCamera();

    }

    /**
     * RenderInterface callback that forwards each camera frame to the native renderer.
     */
    @Override
    public void render(byte[] rgbBytes, int width, int height) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy3Arg(rgbBytes, width, height, this, 127264176307734L);
            if (sp.isSupported) {
                return;
            }
        }
        _render(rgbBytes, width, height);
    }

    /**
     * Forwards the filter change to native unchanged.
     */
    @Override
    public void changeFilterType(int filterType, int param) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(filterType, param, this, 127259881340437L);
            if (sp.isSupported) {
                return;
            }
        }
        _changeFilterType(filterType, param);
    }

    @Override
    public void setDisplayRecordVideo(boolean displayAudioEffect) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(displayAudioEffect, this, 127272766242832L);
            if (sp.isSupported) {
                return;
            }
        }
        _setDisplayRecordVideo(displayAudioEffect);
    }

    /**
     * Forwards the preview size and rotation degrees to native unchanged.
     */
    @Override
    public void setRotation(int mPreviewWidth, int mPreviewHeight, int mDgree) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy3Arg(mPreviewWidth, mPreviewHeight, mDgree, this, 127255586373140L);
            if (sp.isSupported) {
                return;
            }
        }
        _setRotation(mPreviewWidth, mPreviewHeight, mDgree);
    }

    @Override
    public void setRecodeDisplayArea(int left, int top, int right, int bottom) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy4Arg(left, top, right, bottom, this, 127268471275031L);
            if (sp.isSupported) {
                return;
            }
        }
        _setRecodeDisplayArea(left, top, right, bottom);
    }

    /**
     * Releases the native side when the controller is collected; any exception from release is
     * reported, and super.finalize runs in the finally block either way.
     */
    @Override
    public void finalize() throws Throwable {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy0Arg(this, 127246996438546L);
            if (sp.isSupported) {
                return;
            }
        }
        try {
            release();
        } catch (Exception e) {
            DebugLog.reportError(e);
        } finally {
            super.finalize();
        }
    }

    /**
     * Record-only path with no accompaniment, in automatic format.
     */
    public void setRecordPath(String dstFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(dstFilePath, this, 127148212189203L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordPath(null, dstFilePath, KPLAYER_FORMAT_AUTO);
    }

    public void setRecordPath(String dstFilePath, int formatType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(dstFilePath, formatType, this, 127152507156500L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordPath(null, dstFilePath, formatType);
    }

    /**
     * The context type is applied before the path, so native already has it when the path is set.
     */
    public void setRecordPath(String dstFilePath, int formatType, int contextType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy3Arg(dstFilePath, formatType, contextType, this, 127156802123797L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordContextType(contextType);
        setRecordPath(null, dstFilePath, formatType);
    }

    /**
     * Passing 0 for start, end and record start means the caller gives no time window.
     */
    public void setRecordPath(String accompanyFilePath, String dstFilePath) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy2Arg(accompanyFilePath, dstFilePath, this, 127161097091094L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordPath(accompanyFilePath, 0, 0, dstFilePath, KPLAYER_FORMAT_AUTO, 0);
    }

    public void setRecordPath(String accompanyFilePath, String dstFilePath, int formatType) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy3Arg(accompanyFilePath, dstFilePath, formatType, this, 127165392058391L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordPath(accompanyFilePath, 0, 0, dstFilePath, formatType, 0);
    }

    /**
     * Defaults the tail audio to an empty string.
     */
    public void setRecordPath(String accompanyFilePath, long sPos, long ePos, String dstFilePath, int formatType, long startRecordMs) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy6Arg(accompanyFilePath, sPos, ePos, dstFilePath, formatType, startRecordMs, this, 127169687026192L);
            if (sp.isSupported) {
                return;
            }
        }
        setRecordPath(accompanyFilePath, sPos, ePos, dstFilePath, formatType, startRecordMs, "");
    }

    /**
     * Central record-path overload: remote or task accompaniments go through the stream-based
     * route, local ones through the path route, and both resume instead of restarting when
     * isFirstStartRecord is false.
     */
    public void setRecordPath(String accompanyFilePath, long sPos, long ePos, String dstFilePath, int formatType, long startRecordMs, String tailAudio) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy7Arg(accompanyFilePath, sPos, ePos, dstFilePath, formatType, startRecordMs, tailAudio, this, 127173981993489L);
            if (sp.isSupported) {
                return;
            }
        }
        StreamRange streamRange = null;
        // A stream is used only when the file task reports a start; otherwise the path itself is
        // handed to native.
        if (FileUtil.isRemotePath(accompanyFilePath) || FileUtil.isTaskFilePath(accompanyFilePath)) {
            StreamRange found = FileManagerProxy.getFileTaskByPath(accompanyFilePath);
            if (found.hasStart()) {
                streamRange = found;
            }
        }

        if (streamRange != null) {
            // tailAudio is passed in the accompanyUrl position of setRecordPathByStream.
            setRecordPathByStream(streamRange.getStart(), sPos, ePos, dstFilePath, formatType, startRecordMs, tailAudio);
        } else {
            if (isFirstStartRecord) {
                _setRecordPath(accompanyFilePath, sPos, startRecordMs, ePos, dstFilePath, formatType, recordType, tailAudio);
            } else {
                // A resumed record uses only sPos, startRecordMs and the destination path.
                resumePartRecord(sPos, startRecordMs, dstFilePath, false);
            }
        }
    }

    /**
     * Accepts only a RecordParam and ignores any other object silently; when the accompaniment
     * resolves to a stream, the caller's object is changed in place before native sees it.
     */
    public void setRecordPath(Object recordParam) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy1Arg(recordParam, this, 127251291405843L);
            if (sp.isSupported) {
                return;
            }
        }
        RecordParam param = null;
        StreamRange streamRange = null;
        if (recordParam != null && recordParam instanceof RecordParam) {
            param = (RecordParam) recordParam;
        }
        if (param != null) {
            if (FileUtil.isRemotePath(param.accompany) || FileUtil.isTaskFilePath(param.accompany)) {
                streamRange = FileManagerProxy.getFileTaskByPath(param.accompany);
                if (!streamRange.hasStart()) {
                    streamRange = null;
                }
            }
            if (streamRange != null) {
                // The path is cleared so native uses streambaseAccompany and not the original
                // accompaniment path.
                param.accompany = null;
                param.streambaseAccompany = streamRange.getStart();
            }
            _setRecordPath(recordParam);
        }
    }

    /**
     * Forwards the priority form to the private native overload unchanged.
     */
    public void setRecordPath(int priority, int formatType, String destPath, int recordType, Object object) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult sp = SwordProxy.proxy5Arg(priority, formatType, destPath, recordType, object, this, 127277061210129L);
            if (sp.isSupported) {
                return;
            }
        }
        _setRecordPath(priority, formatType, destPath, recordType, object);
    }
}
