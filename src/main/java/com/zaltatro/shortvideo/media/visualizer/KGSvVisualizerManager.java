/*
 * Buffers waveform and FFT byte frames pushed in by a player-side callback, lines the two streams
 * up by timestamp, repacks them into fixed-size packets and hands those packets to registered
 * listeners at times worked out from the playback clock. Producer callbacks in
 * mIKGVisualizerListener queue frames and update timing state under mLock, then signal mCondition.
 * A single background thread started by StartVisualizerThread waits on that condition, pulls
 * frames, fills the output packets and dispatches them. Adding the first listener starts the
 * thread if needed and passes the producer callback to the player. Removing the last listener
 * stops the thread. Dispatch happens only while the state is STATE_ENABLED and the player has
 * reported info type 3 with a nonzero start time.
 */
package com.zaltatro.shortvideo.media.visualizer;

import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.IntRange;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerManager;
import com.zaltatro.shortvideo.media.log.SVLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class KGSvVisualizerManager implements IVisualizerManager {
    private static final String tag = KGSvVisualizerManager.class.getSimpleName();
    /**
     * Each instance appends its hashCode to this tag in the constructor, so log lines from several
     * managers can be told apart.
     */
    private String TAG = "KGSvVisualizerManager";
    private static final boolean VERBOSE = true;
    private Thread visualizerThread;
    /**
     * Set true before the thread starts and cleared in the runnable's finally block, so
     * addKGDataCaptureListener can tell whether a new thread must be started.
     */
    private volatile boolean mThreadIsRun = false;
    private volatile boolean mStop = false;
    /**
     * A fair lock guarding both queues and all timing fields. The visualizer thread holds it for
     * nearly a whole loop pass and gives it up only inside awaitNanos.
     */
    private final Lock mLock = new ReentrantLock(true);
    /**
     * Signalled by every producer callback and by removeKGDataCaptureListener. The thread's waits
     * use timeouts, so a missed signal delays it by at most 500 ms.
     */
    private final Condition mCondition = mLock.newCondition();
    private final Queue<VFrame> mWaveQueue = new LinkedList<VFrame>();
    private final Queue<VFrame> mFftQueue = new LinkedList<VFrame>();


    public final static int ERROR = -1;
    public final static int SUCCESS = 0;
    public final static int ALREADY_EXISTS = -2;
    public final static int ERROR_NO_INIT = -3;
    public final static int ERROR_BAD_VALUE = -4;
    public final static int ERROR_INVALID_OPERATION = -5;
    public final static int ERROR_NO_MEMORY = -6;
    public final static int ERROR_DEAD_OBJECT = -7;
    public static final int MEASUREMENT_MODE_NONE = 0x0;
    public static final int MEASUREMENT_MODE_PEAK_RMS = 0x1;
    public static final int SCALING_MODE_NORMALIZED = 0;

    public static final int SCALING_MODE_AS_PLAYED = 1;
    /**
     * Starts uninitialized, becomes STATE_INITIALIZED in the constructor, and moves between
     * INITIALIZED and ENABLED only through setEnabled. Reads and writes take mStateLock.
     */
    private int mState = STATE_UNINITIALIZED;
    private final Object mStateLock = new Object();
    public static final int STATE_UNINITIALIZED = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_ENABLED = 2;
    private final Object mListenerLock = new Object();
    private final Handler mNativeEventHandler = null;
    private List<OnDataCaptureListener> mCaptureListenerList = new ArrayList<OnDataCaptureListener>();
    private OnDataCaptureListener mCaptureListener = null;
    private boolean mOpenWave = false;
    private boolean mOpenFft = false;
    /**
     * Read only once, when the visualizer thread starts. A later setCaptureSize takes effect on
     * the next thread start, and a value of zero or below falls back to 1024.
     */
    private int mCaptureSize = 1024;

    /**
     * The worker thread is started before mPlayer is assigned. This works because the thread only
     * reaches mPlayer after onInfo has reported playback start.
     */
    public KGSvVisualizerManager(IPlayerVisualizer player) {

        synchronized (mStateLock) {
            mState = STATE_INITIALIZED;

            if (SVLog.isDebug()) {
                SVLog.i(TAG, "====setEnabled: mState:" + mState);
            }
        }

        TAG += this.hashCode();
        StartVisualizerThread();
        mPlayer = player;
    }

    /**
     * mStop is reset inside the runnable rather than by the caller, so a restarted thread runs
     * even if an earlier removal left the flag set. Any exception ends the thread but still clears
     * mThreadIsRun.
     */
    private void StartVisualizerThread() {
        Runnable visualizerRunnable = new Runnable()
        {
            @Override
            public void run() {
                try {
                    mStop = false;
                    VisualizerThread();

                    if (SVLog.isDebug()) {
                        SVLog.i(TAG, "====call VisualizerThread end");
                    }

                } catch (Exception ex) {
                    SVLog.e(TAG, " errMsg=" + ex.getMessage());
                } finally {
                    mThreadIsRun = false;
                }
            }
        };
        mThreadIsRun = true;
        visualizerThread = new Thread(visualizerRunnable);
        visualizerThread.start();
    }


    /**
     * A frame or packet holder. For queued input frames, offset is the read cursor into buffer.
     * For the two output packets it is the fill position, and the packet is full once offset
     * reaches buffer.length.
     */
    public static class VFrame
    {
        public byte[] buffer = null;    //解码数据块
        public int offset = 0;
        public long timeMs = 0;             //解码数据产生的时间 毫秒
        public int samplingRate = 0;
        public int type=0;

        VFrame() {}
    }

    /**
     * The consumer loop. Each pass handles any pending seek, waits for data and playback start,
     * picks aligned frames, copies bytes into the output packets, sleeps until the packet's
     * presentation time, then dispatches full packets. All of this runs with mLock held.
     */
    private void VisualizerThread()
    {
        final int captureSize = mCaptureSize > 0 ? mCaptureSize : 1024;
        long nextWaveCaptureTimeNS = 0; // 下次抓波形的时间
        VFrame fftPull = null;
        VFrame wavePull = null;
        // These two buffers are reused for every packet, so listeners get the same arrays again on
        // each callback and must copy the bytes if they keep them.
        VFrame waveFormPacket = new VFrame();
        VFrame fttPacket = new VFrame();
        waveFormPacket.buffer = new byte[captureSize];
        fttPacket.buffer = new byte[captureSize];
        long lastGetCurrentPosTimeNS = 0;
        while (!mStop)
        {
            try {
                mLock.lock();
                // A seek drops the partly read frames and the partly filled packets, so bytes from
                // before the seek never mix with bytes from after it.
                if (mIsSeek) {
                    fftPull = null;
                    wavePull = null;
                    waveFormPacket.offset = 0;
                    fttPacket.offset = 0;
                    mIsSeek = false;


                }
                // 未开始播放或数据不足时等待 (3: 播放开始)
                while (!mStop && (mPlayState != 3 || mStartTimeUs == 0 || (mOpenWave && (wavePull == null || wavePull.buffer == null || wavePull.offset >= wavePull.buffer.length) && mWaveQueue.size() == 0) || (mOpenFft && (fftPull == null || fftPull.buffer == null || fftPull.offset >= fftPull.buffer.length) && mFftQueue.size() == 0))) {
                    if (SVLog.isDebug()) {
                        SVLog.d(TAG, "VisualizerThread wait ..... mPlayState:" + mPlayState + ",mStartTimeUs=" + mStartTimeUs + ",mOpenWave=" + mOpenWave + ",mOpenFft=" + mOpenFft + " ,mWaveQueue.size()=" + mWaveQueue.size() + " mFftQueue.size()=" + mFftQueue.size());
                    }
                    // awaitNanos releases mLock while waiting, which lets producer callbacks
                    // enqueue data. The 500 ms cap makes mStop get rechecked even without a
                    // signal.
                    mCondition.awaitNanos(500000000L);
                } // end while ...wait

                // 未开启的数据类型直接丢掉
                if (!mOpenWave) {
                    mWaveQueue.clear();
                }
                if (!mOpenFft) {
                    mFftQueue.clear();
                }

                // Takes a new wave frame only when the current one is used up. When FFT is also
                // open, wave frames older than the current FFT frame are dropped and the next one
                // is tried.
                while (wavePull == null || wavePull.buffer == null || wavePull.offset >= wavePull.buffer.length) {
                    if (mWaveQueue.size() > 0) {
                        wavePull = mWaveQueue.poll();
                        if ( mOpenFft && fftPull != null && wavePull != null && (wavePull.timeMs < fftPull.timeMs)) {
                            // 如果数据未到的话 丢弃当前数据
                            wavePull = null;
                            continue;
                        }
                        break;
                    } else {
                        break;
                    }
                }

                // The same selection for FFT frames, dropping any FFT frame older than the current
                // wave frame when waveform capture is open.
                while (fftPull == null ||fftPull.buffer == null ||fftPull.offset >= fftPull.buffer.length) {
                    if (mFftQueue.size() > 0) {
                        fftPull = mFftQueue.poll();
                        if ( mOpenWave && fftPull != null && wavePull != null && (fftPull.timeMs < wavePull.timeMs) ) {
                            // 如果数据未到的话 丢弃当前数据
                            fftPull = null;
                            continue;
                        }
                        break;
                    } else {
                        break;
                    }
                }

                // No copy happens this pass if an open stream has no frame, or if both frames
                // exist with different timestamps. In the mismatch case the older frame is
                // dropped; for example, an FFT at 120 ms and a wave at 100 ms discards the wave
                // frame, and the next pass pulls a newer one.
                if ( (fftPull == null && mOpenFft) ||  (wavePull == null && mOpenWave) ||( mOpenFft && mOpenWave && fftPull != null && wavePull != null && fftPull.timeMs != wavePull.timeMs)) {
                    if (mOpenFft && mOpenWave && fftPull != null && wavePull != null) {
                        if (fftPull.timeMs > wavePull.timeMs) {
                            // 丢掉wave过早的数据
                            wavePull = null;
                        } else {
                            // 丢掉fft过早的数据
                            fftPull = null;
                        }

                    }
                } else {

                    if (wavePull != null && wavePull.buffer != null && wavePull.offset < wavePull.buffer.length) {
                        // Copies only as many bytes as the packet still needs. A 4096-byte frame
                        // fills a 1024-byte packet in four passes, and its offset advances by 1024
                        // each time.
                        int neededWaveDataLen = waveFormPacket.buffer.length - waveFormPacket.offset;
                        int cpLen = Math.min(wavePull.buffer.length - wavePull.offset, neededWaveDataLen);
                        if (cpLen > 0) {
                            System.arraycopy(wavePull.buffer, wavePull.offset, waveFormPacket.buffer, waveFormPacket.offset, cpLen);
                            if (waveFormPacket.offset == 0) {
                                // The packet timestamp comes from the first chunk copied into it.
                                // The byte offset is scaled by 1000/22050, so a chunk that starts
                                // at offset 2205 adds 100 ms to the frame's time.
                                waveFormPacket.timeMs = wavePull.timeMs + (wavePull.offset * 1000L / 22050L); // 以一个音频帧数据来校验
                            }
                            wavePull.offset += cpLen;
                            waveFormPacket.offset += cpLen;

                            if (wavePull.offset > wavePull.buffer.length) { // 置为空 从轮询队列中取新数据
                                wavePull = null;
                            }

                        }
                    }
                    if (fftPull != null && fftPull.buffer != null && fftPull.offset < fftPull.buffer.length) {
                        int neededFFTDataLen = fttPacket.buffer.length - fttPacket.offset;
                        int cpLen = Math.min(fftPull.buffer.length - fftPull.offset, neededFFTDataLen);
                        if (cpLen > 0) {
                            System.arraycopy(fftPull.buffer, fftPull.offset, fttPacket.buffer, fttPacket.offset, cpLen);
                            if (fttPacket.offset == 0) {
                                // The same timestamp derivation as for the waveform packet, using
                                // the FFT frame's read offset.
                                fttPacket.timeMs = fftPull.timeMs + (fftPull.offset * 1000L / 22050L);
                            }
                            fftPull.offset += cpLen;
                            fttPacket.offset += cpLen;

                            if (fftPull.offset > fftPull.buffer.length) {
                                fftPull = null;
                            }

                        }

                    }


                    long nowTimeNs = getSystemTime();
                    long waveTimeMs = waveFormPacket.timeMs;
                    long fftTimeMs = fttPacket.timeMs;

                    // When both packets carry a time, the earlier one sets the deadline, so
                    // neither stream is delivered later than its data.
                    if (waveTimeMs > fftTimeMs && fftTimeMs > 0) {
                        waveTimeMs = fftTimeMs;
                    }

                    // Maps media time to the clock: start time in microseconds plus elapsed media
                    // milliseconds times 1000, then times 1000 again for nanoseconds. With
                    // mStartTimeUs 5,000,000, waveTimeMs 1200 and mBaseStartMs 1000, the deadline
                    // is 5,200,000 us, or 5.2e9 ns. This is compared with getSystemTime.
                    nextWaveCaptureTimeNS = mStartTimeUs + (waveTimeMs - mBaseStartMs) * 1000; // 转换成微秒
                    nextWaveCaptureTimeNS *= 1000; // 转换纳秒

                    // 每隔10s更新一次时间
                    if (lastGetCurrentPosTimeNS == 0 || (nowTimeNs - lastGetCurrentPosTimeNS) > (10000 * 1000000L)) {

                        // The first call happens on the first pass, then at most once in each
                        // 10-second window. The return value is not used here.
                        mPlayer.getCurrentPosition();
                        lastGetCurrentPosTimeNS = nowTimeNs;
                    }

                    if (SVLog.isDebug()) {
                        SVLog.d(TAG, "VisualizerThread onWaveFormDataCapture time:" + waveFormPacket.timeMs + " mStartTimeUs=" + mStartTimeUs + " timeMs=" + waveTimeMs + " mBaseStartMs=" + mBaseStartMs + " nowTimeNs=" + nowTimeNs + " nextWaveCaptureTimeNS=" + nextWaveCaptureTimeNS + " mPlayState=" + mPlayState + " mStop=" + mStop + " mIsSeek=" + mIsSeek + " waveOffset:" + waveFormPacket.offset + " waveBufferLength:" + waveFormPacket.buffer.length + " fftOffset:" + fttPacket.offset + " fttBufferLength:" + fttPacket.buffer.length);
                    }

                    // 等待回调时间 在播放的情况下保证 两种数据同时生成
                    while (nowTimeNs < nextWaveCaptureTimeNS && (fttPacket.offset >= fttPacket.buffer.length || waveFormPacket.offset >= waveFormPacket.buffer.length) && !mStop && !mIsSeek && mPlayState == 3 && mStartTimeUs > 0 )
                    {
                        long waitTimeNs = (nextWaveCaptureTimeNS - nowTimeNs);
                        if (waitTimeNs > 500000000) {
                            waitTimeNs = 500000000;
                        }
                        mCondition.awaitNanos(waitTimeNs);
                        nowTimeNs = getSystemTime();
                    }

                    // Seek, stop or a state change during the wait skips delivery for this pass.
                    // The filled packets are kept and tried again on the next pass.
                    if (!mIsSeek && mPlayState == 3 && mStartTimeUs != 0) {
                        boolean isStop = mStop;
                        if (!isStop && getEnabled()) {

                            OnDataCaptureListener l;
                            // Listeners run on this thread while mLock is held, so a slow listener
                            // delays both the producer callbacks and the next packet. Only full
                            // packets of an open stream are delivered.
                            for (int i = 0; i < mCaptureListenerList.size(); i++ ) {
                                l = mCaptureListenerList.get(i);
                                if (waveFormPacket.offset >= waveFormPacket.buffer.length && mOpenWave && l != null) {
                                    l.onWaveFormDataCapture(this, waveFormPacket.buffer, 22050);
                                }
                                if (fttPacket.offset >= fttPacket.buffer.length && mOpenFft && l != null) {
                                    l.onFftDataCapture(this, fttPacket.buffer, 22050);
                                }
                            }

                            // A packet is reset only after delivery, so a partly filled packet
                            // keeps filling across passes.
                            if (waveFormPacket.offset >= waveFormPacket.buffer.length) {
                                waveFormPacket.offset = 0;
                                waveFormPacket.timeMs = 0;
                            }

                            if (fttPacket.offset >= fttPacket.buffer.length) {
                                fttPacket.offset = 0;
                                fttPacket.timeMs = 0;
                            }
                        } else {
                            // While disabled, or once stopped, partial and full packets are both
                            // thrown away, so nothing stale is delivered after setEnabled(true).
                            waveFormPacket.offset = 0;
                            waveFormPacket.timeMs = 0;
                            fttPacket.offset = 0;
                            fttPacket.timeMs = 0;
                        }

                    }
                }



                // Leaves the loop while still inside the try, so the finally block still releases
                // mLock before the thread exits.
                if (mStop) {
                    if (SVLog.isDebug()) {
                        SVLog.d(TAG, "ExtratorThread is stop...");
                    }
                    break;
                }
            } catch (Exception ex) {
                SVLog.e(TAG, "ExtratorThread Exception:" + ex);
            } finally {
                mLock.unlock();
            }


        }

        // After the loop, both queues are cleared and the packet buffers released. A restarted
        // thread allocates fresh buffers at the current capture size.
        waveFormPacket.buffer = null;
        fttPacket.buffer = null;
        mWaveQueue.clear();
        mFftQueue.clear();
    }

    public static int getMaxCaptureRate()
    {
        return 20000;
    }

    @Override
    public int addKGDataCaptureListener(OnDataCaptureListener listener, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int priority, boolean wavelength, boolean fftlength) {
        SVLog.isDebug();
        if (null == listener) {
            if (mCaptureListenerList == null || mCaptureListenerList.size() == 0) {
                mPlayer.setKGVisualizerListener(mIKGVisualizerListener, hashCode(), false, false);
            }
        }
        else {
            if (!mCaptureListenerList.contains(listener)) {
                mCaptureListenerList.add(listener);
            }
            mOpenWave = true;
            mOpenFft = true;

            // Only the first listener clears mStop, restarts the thread if it has exited, and
            // registers the producer callback with the player. Later listeners just join the list.
            if (mCaptureListenerList.size() == 1) {
                mStop = false;

                if (!mThreadIsRun) {
                    StartVisualizerThread();
                }
                mPlayer.setKGVisualizerListener(mIKGVisualizerListener, hashCode(), true, true);

            }
            if (SVLog.isDebug()) {
                SVLog.d(TAG, "setDataCaptureListener listener:ForeProcess");
            }
        }
        return SUCCESS;
    }

    @Override
    protected void finalize() {
        if (SVLog.isDebug()) {
            SVLog.i(TAG, "finalize");
        }
    }

    public int getCaptureSize() throws IllegalStateException {
        return mCaptureSize;
    }

    @Override
    public boolean getEnabled() {
        synchronized (mStateLock) {
            return mState == STATE_ENABLED;
        }
    }

    public int getFft(byte[] fft) throws IllegalStateException
    {
        return SUCCESS;
    }

    public int getSamplingRate() throws IllegalStateException
    {
        return 0;
    }

    public int getScalingMode() throws IllegalStateException
    {
        synchronized (mStateLock) {
            if (mState == STATE_UNINITIALIZED) {
                throw(new IllegalStateException("getScalingMode() called in wrong state: " + mState));
            }
        }
        return SCALING_MODE_NORMALIZED;
    }

    public int getWaveForm(byte[] waveform) throws IllegalStateException
    {
        return SUCCESS;
    }

    @Override
    public void release() {
        removeKGDataCaptureListener(null);
    }

    @Override
    public void removeKGDataCaptureListener(OnDataCaptureListener listener) {
        if ( mCaptureListenerList != null) {
            if (listener == null) {
                mCaptureListenerList.clear();
            } else{
                mCaptureListenerList.remove(listener);
            }
        }

        if (mCaptureListenerList != null && mCaptureListenerList.size() == 0) {
            // 停止解析动作
            try
            {
                mLock.lock();
                // mStop is set under the lock and followed by signalAll, so a thread blocked in
                // either wait wakes, sees the flag and leaves its loop.
                mStop = true;
                mCondition.signalAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mLock.unlock();
            }
            // Runs after the list is emptied, because setEnabled(false) is ignored while any
            // listener remains.
            setEnabled(false);
            mCaptureListenerList.clear();
            // Interrupting makes a pending awaitNanos throw InterruptedException. The loop's catch
            // logs it and the while condition, now seeing mStop, ends the thread.
            visualizerThread.interrupt();
        }
    }

    @Override
    public int setCaptureSize(int size) throws IllegalStateException {
        mCaptureSize = size;
        return SUCCESS;
    }

    @Override
    public int setEnabled(boolean enabled) throws IllegalStateException {
        int status = SUCCESS;

        if (SVLog.isDebug()) {
            SVLog.i(TAG, "====setEnabled:" + enabled + " mState:" + mState);
        }

        if (false == enabled){
            if ( mCaptureListenerList != null && mCaptureListenerList.size() > 0){
                return status;
            }
        }

        synchronized (mStateLock) {
            if ((enabled && mState == STATE_INITIALIZED) || (!enabled && mState == STATE_ENABLED)) {

                mState = (enabled)? STATE_ENABLED:STATE_INITIALIZED;
            }

            if (SVLog.isDebug()) {
                SVLog.i(TAG, "====setEnabled:" + enabled + " mState:" + mState);
            }
        }



        return status;
    }

    public int setScalingMode(int mode) throws IllegalStateException
    {
        synchronized (mStateLock) {
            if (mState == STATE_UNINITIALIZED) {
                throw(new IllegalStateException("setScalingMode() called in wrong state: " + mState));
            }
        }
        return mode;
    }

    public int setServerDiedListener(OnServerDiedListener listener)
    {
        synchronized (mListenerLock) {
            mServerDiedListener = listener;
        }
        return SUCCESS;
    }

    public interface OnServerDiedListener
    {
        public void onServerDied();
    }

    private OnServerDiedListener mServerDiedListener = null;
    /**
     * The media time, in milliseconds, that maps to mStartTimeUs when the thread computes its
     * deadline. It is set by info types 4, 5 and 6 and reset to 0 by type 7.
     */
    private long mBaseStartMs = 0; // 起始时间 毫秒
    /**
     * The last accepted frame time for each stream, used to detect timestamps going backwards. A
     * seek resets both to 0 so the first frame after it is not taken for a regression.
     */
    private long mPreWaveFrameTimeMs = 0;
    private long mPreFftFrameTimeMs = 0;
    /**
     * Elapsed realtime in nanoseconds since boot, including deep sleep. It is the clock the
     * deadline in VisualizerThread is compared against.
     */
    public static long getSystemTime()
    {
        return SystemClock.elapsedRealtimeNanos();
    }

    private long mStartTimeUs = 0; // 起始时间 us
    private long mPauseTimeUs = 0; // 暂停的时间 us
    private int mPlayState = 0; // 播放状态
    /**
     * Set by an info type 5 callback and cleared by the visualizer thread at the top of its next
     * pass, after it drops its partial frames and packets.
     */
    private boolean mIsSeek = false; // 是否是seek 状态
    private IPlayerVisualizer mPlayer; // 播放器
    /**
     * The producer side. It runs on whatever thread the player calls it from, and it touches
     * shared state only under mLock before signalling mCondition.
     */
    private final KGSvVisualizer.OnDataCaptureListener mIKGVisualizerListener = new KGSvVisualizer.OnDataCaptureListener()
    {
        @Override
        public void onInfo(KGSvVisualizer visualizer, int infoType, int count, long timeUs) {
            if (SVLog.isDebug()) {
                SVLog.i(TAG, "onInfo  type:" + infoType + " arg1：" + count + " arg2：" + timeUs);
            }

            // 定位基准点
            try
            {
                mLock.lock();
                // Types 5 and 6 both move the base media time. Type 5 also marks a seek, empties
                // both queues and resets the regression trackers. Neither type changes mPlayState.
                if (5 == infoType || 6 == infoType) {
                    if (5 == infoType) { // seek
                        mIsSeek = true;
                        mPreWaveFrameTimeMs = 0;
                        mPreFftFrameTimeMs = 0;

                        mWaveQueue.clear();
                        mFftQueue.clear();
                    }
                    mBaseStartMs = timeUs;
                }
                else if (3 == infoType) { // 播放开始
                    // Type 3 records the clock start time and makes mPlayState 3, which lets the
                    // thread leave its first wait.
                    mStartTimeUs = timeUs;
                    mPlayState = infoType;
                    mPauseTimeUs = 0;
                } else if (4 == infoType) {
                    mBaseStartMs = timeUs;
                    mPlayState = infoType;
                } else if (7 == infoType) { // 重置
                    // Type 7 clears the start and base times and both queues. Because mStartTimeUs
                    // becomes 0, the thread waits again.
                    mBaseStartMs = 0;
                    mPlayState = infoType;
                    mStartTimeUs = 0;
                    mPauseTimeUs = 0;
                    mWaveQueue.clear();
                    mFftQueue.clear();
                }
                mCondition.signalAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }

        @Override
        public void onWaveFormDataCapture(KGSvVisualizer visualizer, byte[] waveform, int samplingRate, long timeMs) {
            if (SVLog.isDebug()) {
                SVLog.i(TAG, "onWaveFormDataCapture  waveform.length:" + waveform.length + " timeMs：" + timeMs + " samplingRate：" + samplingRate + " mFftQueue size："+mWaveQueue.size());
            }
            // 非法数据
            if(waveform == null || waveform.length <= 0 || mStop)
            {
                return;
            }

            // 放入数据队列
            VFrame packet = new VFrame();
            // The frame keeps a reference to the caller's array. Any later writes to that array
            // change bytes the thread has not yet copied.
            packet.buffer = waveform;
            packet.timeMs = timeMs;
            packet.samplingRate = samplingRate;

            try {
                mLock.lock();
                // A frame earlier than the previous one, or earlier than the base time, empties
                // the queue first. For example, a previous time of 500 ms followed by 300 ms drops
                // all queued frames and keeps only the new one.
                if (mPreWaveFrameTimeMs > packet.timeMs || packet.timeMs < mBaseStartMs) { // 时间回退或早于起始点
                    // 扔掉落后的一些帧
                    mWaveQueue.clear();
                }
                mPreWaveFrameTimeMs = packet.timeMs;
                mWaveQueue.offer(packet);
                mCondition.signalAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }

        @Override
        public void onFftDataCapture(KGSvVisualizer visualizer, byte[] fft, int samplingRate, long timeMs) {
            if (SVLog.isDebug()) {
                SVLog.i(TAG, "onFftDataCapture  fft.length:" + fft.length + " timeMs：" + timeMs + " samplingRate：" + samplingRate + " mFftQueue size："+mFftQueue.size());
            }
            // Same checks and queueing as the waveform path, applied to the FFT queue and its own
            // regression tracker.
            if(fft == null || fft.length <= 0 || mStop)
            {
                return;
            }

            // 放入数据队列
            VFrame packet = new VFrame();
            packet.buffer = fft;
            packet.timeMs = timeMs;
            packet.samplingRate = samplingRate;

            try {
                mLock.lock();
                // Clears the FFT queue on the same regression rule as the waveform path, so only
                // frames after a backward jump or a new base remain.
                if (mPreFftFrameTimeMs > packet.timeMs || packet.timeMs < mBaseStartMs) { // 时间回退或早于起始点
                    // 扔掉落后的一些帧
                    mFftQueue.clear();
                }
                mPreFftFrameTimeMs = packet.timeMs;
                mFftQueue.offer(packet);
                mCondition.signalAll();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                mLock.unlock();
            }
        }

    };



    /**
     * Gives callers the producer callback, whose onInfo and data methods feed the queues and
     * timing state used by the visualizer thread.
     */
    public KGSvVisualizer.OnDataCaptureListener getIKGVisualizerListener() {
        return mIKGVisualizerListener;
    }
}
