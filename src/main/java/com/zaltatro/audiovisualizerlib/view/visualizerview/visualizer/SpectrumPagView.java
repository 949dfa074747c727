/*
 * Drives a PAG animation from audio levels: FFT capture callbacks compute an RMS dB value, and a
 * handler-driven render thread ticks at frameRate. Each tick advances the named primary layers
 * along looping timelines and sets the named secondary layers' progress from an interpolated dB.
 * The outer view turns play, pause, stop and sync calls into numbered messages for RenderThread2,
 * whose PlaybackClock is the one time source for both frame deltas and capture timestamps. The dB
 * and timing fields are written by capture tasks posted to that thread's handler and read there by
 * renderFrame. Most methods first check SwordSwitches.switches3 and return early when the
 * SwordProxy call reports isSupported.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import com.zaltatro.audiovisualizerlib.dataprocess.KGVisualizerDataProcessor;
import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import util.thread.BaseDelegate;

import util.animation.PlaybackClock;

import org.libpag.PAGComposition;
import org.libpag.PAGLayer;
import org.libpag.PAGView;

public class SpectrumPagView extends PAGView implements IVisualizerManager.OnDataCaptureListener {
    private static String TAG = "SpectrumPagView";

    /**
     * Handler-backed thread that owns the clock and runs the rendering and clock steps in
     * handleMessage. The public methods queue code 8 (start), 9 (pause), 10 (stop and reset) and
     * 11 (seek), while code 2 is the self-rescheduling frame tick. start must run before any
     * message is sent, because it assigns handler.
     */
    public class RenderThread2
            extends BaseDelegate {
        /**
         * Assigned in start(). Every message sender dereferences it, so it must be set before they
         * are called.
         */
        private Handler handler;
        /**
         * Notified by message 3 through notifyCaptureLock.
         */
        private final Object frameLock = new Object();
        private final Object captureLock = new Object();
        /**
         * Notified by message 1 through notifyRenderLock.
         */
        private Object renderLock;
        /**
         * When true, the public message methods log and drop the request instead of queuing it.
         */
        private boolean released = false;
        /**
         * Its position is treated as microseconds: divided by 1,000,000 for seconds and by 1,000
         * for milliseconds in getSyncTime. Its rate is 0 while paused or stopped and 1 while
         * playing.
         */
        private PlaybackClock clock = new PlaybackClock();
        
        public RenderThread2(String threadName)
        {
            super(threadName);
            this.renderLock = new Object();
        }
        /**
         * Returns the cached layers for layerName. On the first request it fetches them from the
         * composition, caches them in layerCache and creates one LayerState per layer in the given
         * map. The state array is created only on that first load, in whichever map was passed
         * then; later calls return the cached layers without touching any states.
         */
        private PAGLayer[] loadLayers(PAGComposition composition, String layerName, HashMap<String, SpectrumPagView.LayerState[]> states)
        {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy3Arg(composition, layerName, states, this, 275638117190680L);
                if (result.isSupported) {
                    return (PAGLayer[]) result.result;
                }
            }
            PAGLayer[] layers = SpectrumPagView.this.layerCache.get(layerName);
            if (layers == null)
            {
                // PAG durations are in microseconds, so both are converted to seconds, and one
                // tick lasts 1/frameRate seconds (0.025 s at 40 fps).
                float compositionDuration = (float)composition.duration() / 1000000.0F;
                float frameInterval = 1.0F / SpectrumPagView.this.frameRate;
                layers = composition.getLayersByName(layerName);
                SpectrumPagView.this.layerCache.put(layerName, layers);
                SpectrumPagView.LayerState[] layerStates = new SpectrumPagView.LayerState[layers.length];
                int i = 0;
                while (i < layers.length)
                {
                    layerStates[i] = new LayerState();
                    i += 1;
                }
                states.put(layerName, layerStates);
                i = 0;
                while (i < layers.length)
                {
                    PAGLayer layer = layers[i];
                    SpectrumPagView.LayerState state = layerStates[i];
                    if (!state.initialized)
                    {
                        // The 0.01 s floor keeps later divisions finite for zero-length layers.
                        // Example: a 2 s composition and a 4 s layer give ratio min(0.5, 1) = 0.5,
                        // scale 0.5 and speed 1/4 × 0.025 × 0.5 = 0.003125, while a 1 s layer
                        // gives ratio 1 and scale 1.
                        float layerDuration = Math.max((float)layer.duration() / 1000000.0F, 0.01F);
                        layer.frameRate();
                        float ratio = Math.min(compositionDuration / layerDuration, 1.0F);
                        state.initialized = true;
                        // scale becomes the wrap length in LayerState.advance, and its 0.01 floor
                        // keeps that modulo from dividing by zero.
                        state.scale = Math.max(ratio, 0.01F);
                        state.speed = (1.0F / layerDuration * frameInterval * ratio);
                        state.progress = 0.0D;
                        state.duration = layerDuration;
                    }
                    i += 1;
                }
            }
            return layers;
        }
        
        /**
         * Wakes one thread waiting on renderLock; this is the handler for message 1.
         */
        private void notifyRenderLock()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275629527255582L).isSupported)) {
                return;
            }
            synchronized (this.renderLock)
            {
                this.renderLock.notify();
                return;
            }
        }
        
        /**
         * Stops the frame tick by removing pending message 2, then freezes the clock at its
         * current position with rate 0.
         */
        private void pauseClock()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275651002092571L).isSupported)) {
                return;
            }
            this.handler.removeMessages(2);
            this.clock.setRate(0.0F);
        }
        
        /**
         * progressTime is set to the clock position first, so the next renderFrame measures its
         * delta from the resume point. Then the tick loop starts with message 2 and the clock runs
         * at rate 1.
         */
        private void startClock()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275646707125274L).isSupported)) {
                return;
            }
            SpectrumPagView.this.progressTime = ((float)this.clock.currentPosition() / 1000000.0F);
            this.handler.sendEmptyMessage(2);
            this.clock.setRate(1.0F);
        }
        
        private void onCapture(int arg1, int arg2)
        {
            if (SwordSwitches.switches3 != null) {
                SwordProxy.proxy2Arg(arg1, arg2, this, 275663886994462L);
            }
        }

        /**
         * Wakes one waiter on frameLock and cancels pending frame ticks; this is the handler for
         * message 3.
         */
        private void notifyCaptureLock()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275659592027165L).isSupported)) {
                return;
            }
            synchronized (this.frameLock)
            {
                this.frameLock.notify();
            }
            this.handler.removeMessages(2);
        }

        private void renderFrame(boolean force)
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(force, this, 275642412157977L).isSupported)) {
                return;
            }
            PAGComposition composition = SpectrumPagView.this.getComposition();
            if (composition != null)
            {
                // delta is the clock time in seconds since the previous frame. It is clamped at 0
                // so a backwards seek never runs layers backwards, and progressTime then moves to
                // now.
                float now = (float)this.clock.currentPosition() / 1000000.0F;
                float delta = Math.max(now - SpectrumPagView.this.progressTime, 0.0F);
                SpectrumPagView.this.progressTime = now;
                composition.duration();
                composition.frameRate();
                int i = 0;
                // Primary layers loop on their own: each LayerState advances by delta and its
                // wrapped progress is pushed to the layer. A name with no layers or states ends
                // this loop and skips the remaining names.
                while (i < SpectrumPagView.this.primaryLayerNames.size())
                {
                    String layerName = SpectrumPagView.this.primaryLayerNames.get(i);
                    PAGLayer[] layers = loadLayers(composition, layerName, SpectrumPagView.this.primaryStates);
                    SpectrumPagView.LayerState[] states = SpectrumPagView.this.primaryStates.get(layerName);
                    if ((layers == null) || (states == null)) {
                        break;
                    }
                    int j = 0;
                    while ((j < layers.length) && (j < states.length))
                    {
                        PAGLayer layer = layers[j];
                        SpectrumPagView.LayerState state = states[j];
                        state.advance(delta);
                        layer.setProgress(state.progress);
                        j += 1;
                    }
                    i += 1;
                }
                // Interpolate between the last two captured dB values over the FFT cost time
                float sinceCapture = now - SpectrumPagView.this.lastCaptureTime;
                // costTime is 0 after resetState or before any capture, and substituting 1 avoids
                // a division by zero.
                float costTime = SpectrumPagView.this.captureCostTime;
                if (costTime <= 0.0F) {
                    costTime = 1.0F;
                }
                // Example: previousDb 0.2, currentDb 0.6, costTime 0.1 s and 0.05 s since the
                // capture give fraction 0.5 and db 0.4. From 0.1 s on, db holds at 0.6.
                float fraction = Math.min(Math.max(sinceCapture / costTime, 0.0F), 1.0F);
                float previous = SpectrumPagView.this.previousDb;
                float db = previous + (SpectrumPagView.this.currentDb - previous) * fraction;
                i = 0;
                // Secondary layers follow the level: each one's progress is db times its scale, so
                // a layer with scale 0.5 at db 0.4 shows progress 0.2. As above, a name with no
                // layers or states stops the loop.
                while (i < SpectrumPagView.this.secondaryLayerNames.size())
                {
                    String layerName = SpectrumPagView.this.secondaryLayerNames.get(i);
                    PAGLayer[] layers = loadLayers(composition, layerName, SpectrumPagView.this.secondaryStates);
                    SpectrumPagView.LayerState[] states = SpectrumPagView.this.secondaryStates.get(layerName);
                    if ((layers == null) || (states == null)) {
                        break;
                    }
                    int j = 0;
                    while ((j < layers.length) && (j < states.length))
                    {
                        layers[j].setProgress(db * states[j].scale);
                        j += 1;
                    }
                    i += 1;
                }
                // PAGView.flush draws the composition with the progress values just set.
                SpectrumPagView.this.flush();
                return;
            }
        }
        
        /**
         * Handler for message 10. It stops ticking, rewinds the clock to 0, zeroes the secondary
         * progress and every dB and timing field, then renders once so the view shows the reset
         * state. Primary states keep their progress.
         */
        private void resetState()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275655297059868L).isSupported)) {
                return;
            }
            this.handler.removeMessages(2);
            this.clock.setRate(0.0F);
            this.clock.setPosition(0L);
            SpectrumPagView.this.progressTime = 0.0F;
            Iterator<Map.Entry<String, LayerState[]>> iterator = SpectrumPagView.this.secondaryStates.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry<String, LayerState[]> entry = iterator.next();
                int i = 0;
                while (i < entry.getValue().length)
                {
                    entry.getValue()[i].progress = 0.0D;
                    i += 1;
                }
            }
            SpectrumPagView.this.frameCount = 0;
            SpectrumPagView.this.previousDb = 0.0F;
            SpectrumPagView.this.currentDb = 0.0F;
            SpectrumPagView.this.lastCaptureTime = 0.0F;
            SpectrumPagView.this.captureCostTime = 0.0F;
            renderFrame(true);
        }
        
        /**
         * Queues message 9, removing any pending 9 first so at most one pause waits in the queue.
         */
        public void pauseMessage()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275685361831451L).isSupported)) {
                return;
            }
            if (this.released) {
                Log.i(SpectrumPagView.getLogTag(), "editplayerglmanager onPause is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = 9;
            this.handler.removeMessages(9);
            this.handler.sendMessage(message);
        }
        
        /**
         * Queues message 8, removing any pending 8 first so at most one start waits in the queue.
         */
        public void startMessage()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275681066864154L).isSupported)) {
                return;
            }
            if (this.released) {
                Log.i(SpectrumPagView.getLogTag(), "editplayerglmanager onStart is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = 8;
            this.handler.removeMessages(8);
            this.handler.sendMessage(message);
        }
        
        /**
         * Queues message 10, removing any pending 10 first so at most one reset waits in the
         * queue.
         */
        public void stopMessage()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275689656798748L).isSupported)) {
                return;
            }
            if (this.released) {
                Log.i(SpectrumPagView.getLogTag(), "editplayerglmanager onStop is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = 10;
            this.handler.removeMessages(10);
            this.handler.sendMessage(message);
        }
        
        /**
         * Gives BaseDelegate's handleMessage the first claim, then dispatches on message.what. It
         * returns true for every code, unknown ones included.
         */
        @Override
        public boolean handleMessage(Message message)
        {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(message, this, 275668181961759L);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
            }
            if (super.handleMessage(message)) {
                return true;
            }
            switch (message.what)
            {
                default: 
                    break;
                case 2: 
                    renderFrame(false);
                    // Reschedules itself every 1000/frameRate ms (25 ms at 40 fps) until
                    // pauseClock, resetState or notifyCaptureLock removes message 2.
                    this.handler.sendEmptyMessageDelayed(2, (long) (1000.0F / SpectrumPagView.this.frameRate));
                    break;
                case 3: 
                    notifyCaptureLock();
                    break;
                case 5: 
                    onCapture(message.arg1, message.arg2);
                    break;
                case 8: 
                    startClock();
                    break;
                case 9: 
                    pauseClock();
                    break;
                case 1: 
                    notifyRenderLock();
                    break;
                case 11: 
                    // obj carries milliseconds, so 1,500 ms becomes 1,500,000 on the clock.
                    // progressTime follows so the next frame's delta does not jump across the
                    // seek.
                    this.clock.setPosition(((Long) message.obj).longValue() * 1000L);
                    SpectrumPagView.this.progressTime = ((float)this.clock.currentPosition() / 1000000.0F);
                    break;
                case 10: 
                    resetState();
                    break;
                case 13: 
                    renderFrame(true);
                    break;
            }
            return true;
        }
        
        /**
         * Queues a seek as message 11 with the time boxed in obj. Unlike the other senders it does
         * not remove pending seeks, so each one is applied in order.
         */
        public void setSyncTime2(long syncTime)
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(syncTime, this, 275698246733342L).isSupported)) {
                return;
            }
            if (this.released)
            {
                Log.i(SpectrumPagView.getLogTag(), "editplayerglmanager setSyncTime is released!");
                return;
            }
            Message message = Message.obtain();
            message.what = 11;
            message.obj = syncTime;
            this.handler.sendMessage(message);
        }
        
        /**
         * Starts the thread through BaseDelegate, then caches its handler. setup calls this before
         * any message can be sent.
         */
        @Override
        public synchronized void start()
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275672476929560L).isSupported)) {
                return;
            }
            super.start();
            this.handler = getHandler();
        }
    }

    /**
     * Timeline of one layer, filled by loadLayers: progress stays within [0, scale), duration is
     * in seconds, and initialized gates advance.
     */
    public static class LayerState
    {
        public double progress;
        public double speed;
        public double scale;
        public boolean initialized;
        public double duration;
        
        public LayerState() {}
        
        /**
         * Adds elapsed seconds as a fraction of duration, scaled, then wraps. Example: duration 4,
         * scale 0.5, progress 0.45 and elapsed 0.8 give next 0.55, wrapped to 0.55 − 0.5 ×
         * floor(1.1) = 0.05.
         */
        public void advance(float elapsed)
        {
            if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(elapsed, this, 275255865095199L).isSupported)) {
                return;
            }
            // Uninitialized states have duration 0, so returning here avoids dividing by it.
            if (!this.initialized) {
                return;
            }
            double next = this.progress + elapsed / this.duration * this.scale;
            this.progress = next;
            // Wrap the progress into the range [0, scale)
            this.progress = next - this.scale * Math.floor(next / this.scale);
        }
    }

    public interface PrepareCallback {}

    /**
     * Turns FFT bytes into an RMS dB level; setup and the setters configure it.
     */
    private KGVisualizerDataProcessor processor = new KGVisualizerDataProcessor();
    /**
     * Seconds over which renderFrame blends from the previous to the latest dB value; it is copied
     * into captureCostTime on each capture.
     */
    public float fftCostTime = 0.1F;
    public byte[] captureBuffer = new byte[2048];
    public int captureOffset = 0;
    public int captureSize = 1024;
    public int melBand = 32;
    public Rect bounds = new Rect();
    /**
     * Sets both the tick delay and the per-frame interval used in loadLayers.
     */
    public float frameRate = 40.0F;
    /**
     * Layer arrays by name, filled lazily by loadLayers.
     */
    public HashMap<String, PAGLayer[]> layerCache = new HashMap<>();
    /**
     * Names of layers advanced on their own looping timelines each frame.
     */
    public ArrayList<String> primaryLayerNames = new ArrayList<String>();
    /**
     * Names of layers whose progress follows the audio dB level.
     */
    public ArrayList<String> secondaryLayerNames = new ArrayList<String>();
    public HashMap<String, SpectrumPagView.LayerState[]> primaryStates = new HashMap<>();
    public HashMap<String, SpectrumPagView.LayerState[]> secondaryStates = new HashMap<>();
    public double elapsedTime = 0.0D;
    /**
     * play sets 2 and pause moves 2 to 1, sending messages only on those changes; stop always sets
     * 0 and sends.
     */
    private int playState = 0;
    private SpectrumPagView.RenderThread2 renderThread = null;
    private HandlerThread workThread = null;
    private Handler workHandler = null;
    public int frameCount = 0;
    /**
     * previousDb and currentDb are the two latest capture levels, and renderFrame blends between
     * them.
     */
    public float previousDb = 0.0F;
    public float currentDb = 0.0F;
    /**
     * Clock time in seconds of the latest capture, used to measure how far the blend has gone.
     */
    public float lastCaptureTime = 0.0F;
    public float captureCostTime = 0.0F;
    /**
     * Clock time in seconds already consumed by renderFrame. Resets, seeks and resumes realign it
     * with the clock.
     */
    public float progressTime = 0.0F;
    public boolean enableSmooth = true;
    
    public SpectrumPagView(Context context, AttributeSet attributeSet)
    {
        this(context, attributeSet, 0);
    }
    
    /**
     * The two-argument constructor also ends here, so setup runs and both threads start whenever
     * the view is built through either constructor.
     */
    public SpectrumPagView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        setup();
    }
    
    public static String getLogTag()
    {
        return TAG;
    }
    
    /**
     * Sets the processor defaults, enables PAG caching, and starts the render thread plus a
     * separate HandlerThread with its own Handler. The render thread must be running before play,
     * pause, stop or sync calls can queue messages.
     */
    public void setup()
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275393304050719L).isSupported)) {
            return;
        }
        this.processor.setSamplingRate(44100);
        this.processor.setCaptureSize(this.captureSize);
        this.processor.setMelBand(30);
        this.processor.setMaxCaptureRate(8000);
        this.processor.setMinCaptureRate(60);
        this.processor.setDBRMSType(0);
        this.processor.setDBRMSNormalizeType(1);
        setCacheEnabled(true);
        this.renderThread = new SpectrumPagView.RenderThread2("pagspectrum-RenderThread");
        this.renderThread.start();
        this.workThread = new HandlerThread("pagspectrum-Workthread");
        this.workThread.start();
        this.workHandler = new Handler(this.workThread.getLooper());
    }
    
    /**
     * Returns the clock position in milliseconds (microseconds divided by 1,000), or 0 without a
     * render thread.
     */
    public long getSyncTime()
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 275457728561182L);
            if (result.isSupported) {
                return (Long) result.result;
            }
        }
        SpectrumPagView.RenderThread2 thread = this.renderThread;
        if (thread != null) {
            return getClock(thread).currentPosition() / 1000L;
        }
        return 0L;
    }
    
    private static PlaybackClock getClock(SpectrumPagView.RenderThread2 renderThread)
    {
        return renderThread.clock;
    }
    
    /**
     * Posts the dB computation to the render thread's handler, the same one that delivers frame
     * ticks, so the level fields change between renderFrame calls. Null data, a missing thread, a
     * non-positive sampling rate or a null processor drop the capture.
     */
    @Override
    public void onFftDataCapture(IVisualizerManager manager, final byte[] data, final int samplingRate)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy3Arg(manager, data, Integer.valueOf(samplingRate), this, 275474908430874L).isSupported)) {
            return;
        }
        final SpectrumPagView.RenderThread2 thread = this.renderThread;
        if ((data == null) || (thread == null)) {
            return;
        }
        final KGVisualizerDataProcessor dataProcessor = this.processor;
        thread.getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                if (samplingRate <= 0 || dataProcessor == null) {
                    return;
                }
                float[] spectrum = dataProcessor.magnitudeSpectrum(data);
                dataProcessor.setSamplingRate(samplingRate);
                float db = dataProcessor.getDbRMSWithDB(spectrum, true);
                // The capture is stamped with clock time so renderFrame can measure how long ago
                // it arrived. The old current level becomes the previous one before the new level
                // is stored.
                float captureTime = (float) getClock(thread).currentPosition() / 1000000.0F;
                SpectrumPagView.this.previousDb = SpectrumPagView.this.currentDb;
                SpectrumPagView.this.currentDb = db;
                SpectrumPagView.this.lastCaptureTime = captureTime;
                SpectrumPagView.this.captureCostTime = SpectrumPagView.this.fftCostTime;
            }
        });
    }
    
    @Override
    public void onWaveFormDataCapture(IVisualizerManager manager, byte[] data, int samplingRate)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy3Arg(manager, data, Integer.valueOf(samplingRate), this, 275470613463577L);
        }
    }
    
    @Override
    public void pause()
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275444843659291L).isSupported)) {
            return;
        }
        // Acts only while playing, moving playState to paused before queuing the pause.
        if ((this.playState == 2) && (this.renderThread != null))
        {
            this.playState = 1;
            this.renderThread.pauseMessage();
        }
    }
    
    @Override
    public void play()
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275431958757400L).isSupported)) {
            return;
        }
        // Skipped while already playing, so repeated play calls queue no extra start.
        if ((this.playState != 2) && (this.renderThread != null))
        {
            this.renderThread.startMessage();
            this.playState = 2;
        }
    }
    
    public void setCaptureSize(int captureSize)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(captureSize, this, 275414778887708L).isSupported)) {
            return;
        }
        this.captureSize = captureSize;
        this.processor.setCaptureSize(captureSize);
    }
    
    public void setDBRMSNormalizedType(int type)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(type, this, 275410483920411L).isSupported)) {
            return;
        }
        this.processor.setDBRMSNormalizeType(type);
    }
    
    public void setDBRMSType(int type)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(type, this, 275406188953114L).isSupported)) {
            return;
        }
        this.processor.setDBRMSType(type);
    }
    
    public void setEnableSmooth(boolean enable)
    {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(enable, this, 275427663789599L);
        }
    }
    
    /**
     * Takes milliseconds, so 100 gives 0.1 s, the default.
     */
    public void setFFTCostTime(long costTime)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(costTime, this, 275462023528479L).isSupported)) {
            return;
        }
        this.fftCostTime = ((float)costTime / 1000.0F);
    }
    
    public void setSampleRate(int sampleRate)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(sampleRate, this, 275423368822302L).isSupported)) {
            return;
        }
        this.processor.setSamplingRate(sampleRate);
    }
    
    /**
     * Takes milliseconds and forwards them as a seek, applied on the render thread.
     */
    public void setSyncTime(long syncTime)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(syncTime, this, 275453433593885L).isSupported)) {
            return;
        }
        SpectrumPagView.RenderThread2 thread = this.renderThread;
        if (thread != null) {
            thread.setSyncTime2(syncTime);
        }
    }
    
    public void setmMelBand(int melBand)
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy1Arg(melBand, this, 275419073855005L).isSupported)) {
            return;
        }
        this.melBand = melBand;
    }
    
    @Override
    public void stop()
    {
        if ((SwordSwitches.switches3 != null) && (SwordProxy.proxy0Arg(this, 275436253724697L).isSupported)) {
            return;
        }
        // Marks the view stopped, then queues message 10, which rewinds the clock and clears the
        // levels.
        this.playState = 0;
        if (this.renderThread != null) {
            this.renderThread.stopMessage();
        }
    }
}
