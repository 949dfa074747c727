/*
 * Drives a transparent TextureView circle-wave visualizer. FFT captures arrive through
 * onFftDataCapture and are posted to the renderer's handler. There, three
 * KGVisualizerDataProcessor instances turn each capture into one loudness value plus a trimmed,
 * thresholded band array, which is handed to the renderer's CircleWaveEffects. After construction,
 * the setters for capture size, mel band count, sample rate and smoothing also post their
 * processor changes to that handler. The SurfaceTexture callbacks wrap the texture in a Surface
 * and pass it, with its size, to the PlayerGLRenderer, and pass null when the texture is
 * destroyed. Most public methods first consult SwordSwitches.switches3 and SwordProxy and return
 * early when the proxy result reports isSupported.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview.visualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.zaltatro.audiovisualizerlib.compositor.kgeffects.CircleWaveEffects;
import com.zaltatro.audiovisualizerlib.dataprocess.KGVisualizerDataProcessor;
import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerManager;
import com.zaltatro.pulu.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.shader.PlayerGLRenderer;

/**
 * TextureView 实现
 */
public class CircleWaveView2 extends TextureView implements TextureView.SurfaceTextureListener,IVisualizerManager.OnDataCaptureListener {
    /**
     * All three processors share one magnitude spectrum per capture. This one yields the dB RMS
     * loudness and is configured in initView with its own 30 mel bands, which setmMelBand leaves
     * untouched.
     */
    private KGVisualizerDataProcessor rmsProcessor = new KGVisualizerDataProcessor();
    /**
     * Main and fast get identical settings except for capture-rate bounds (80 to 300 versus 800 to
     * 1000). Their mel outputs are summed band by band in onFftDataCapture, so fast must give at
     * least as many bands as main.
     */
    private KGVisualizerDataProcessor mainProcessor = new KGVisualizerDataProcessor();
    private KGVisualizerDataProcessor fastProcessor = new KGVisualizerDataProcessor();

    public String maskImgPath = null;
    public int viewWidthHint = 200;
    public int viewHeightHint = 240;
    /**
     * Passed unchanged to CircleWaveEffects.setDBRMS with every spectrum update.
     */
    public long fftCostTime = 100l;

    public int[] waveColors = {Color.RED, Color.GREEN};
    public int lineColor = -R.anim.a;
    public int fillColor = Color.RED;

    public byte[] waveData = new byte[2048];
    public int dataOffset = 0;
    /**
     * Copied into all three processors in initView and by setCaptureSize.
     */
    public int captureSize = 1024;
    /**
     * Band count for the main and fast processors only. onFftDataCapture drops 7 of these bands,
     * so a count below 7 gives a negative result length.
     */
    public int melBand = 32;
    /**
     * Argument to normalizeMel on the summed mel bands before thresholding. It is read inside the
     * posted runnable, so a change applies from the next processed capture.
     */
    public float baseAmplitude = 10;
    /**
     * Threshold applied after normalization: a summed band that is not strictly above it becomes
     * 0.
     */
    public float minFilteredSpectrum = 0.7f;

    /**
     * Supplies the handler that all processor work is posted to. When it is null, the FFT path and
     * the posting setters do nothing.
     */
    public PlayerGLRenderer renderer = null;

    /**
     * Last size from the SurfaceTexture callbacks, reused when posting the null surface on
     * destruction.
     */
    private int surfaceWidth = 0;
    private int surfaceHeight = 0;
    private int playbackState = 0;
    private Handler mainHandler = null;

    /**
     * initView runs here after the three-argument constructor has already run it. The null check
     * on renderer keeps this second pass from creating another renderer and handler, while the
     * processors are configured again with the same values.
     */
    public CircleWaveView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public CircleWaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * These static accessors are how the posted runnables reach the processors of the enclosing
     * view.
     */
    public static KGVisualizerDataProcessor getMainProcessor(CircleWaveView2 view) {
        return view.mainProcessor;
    }

    public static KGVisualizerDataProcessor getFastProcessor(CircleWaveView2 view) {
        return view.fastProcessor;
    }

    public static KGVisualizerDataProcessor getRmsProcessor(CircleWaveView2 view) {
        return view.rmsProcessor;
    }

    /**
     * Sets the layer paint to SRC_ATOP, registers this view as its own surface listener, and makes
     * it non-opaque so it can show what lies behind it. The processors start at a 44100 sampling
     * rate, which onFftDataCapture overwrites with each capture's rate.
     */
    public void initView() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275878635362840L).isSupported) {
            return;
        }
        Paint bmpPaint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        bmpPaint.setXfermode(porterDuffXfermode);
        this.setLayerPaint(bmpPaint);
        if (this.renderer == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
            this.renderer = new PlayerGLRenderer();
        }
        this.setSurfaceTextureListener(this);
        this.setOpaque(false);

        mainProcessor.setSamplingRate(44100);
        mainProcessor.setCaptureSize(this.captureSize);
        mainProcessor.setMelBand(this.melBand);
        mainProcessor.setMaxCaptureRate(300);
        mainProcessor.setMinCaptureRate(80);
        mainProcessor.setEnableHeaderTailorRamp(false);
        mainProcessor.setFFTNormalizeType(2);

        fastProcessor.setSamplingRate(44100);
        fastProcessor.setCaptureSize(this.captureSize);
        fastProcessor.setMelBand(this.melBand);
        fastProcessor.setMaxCaptureRate(1000);
        fastProcessor.setMinCaptureRate(800);
        fastProcessor.setEnableHeaderTailorRamp(false);
        fastProcessor.setFFTNormalizeType(2);

        rmsProcessor.setSamplingRate(44100);
        rmsProcessor.setCaptureSize(this.captureSize);
        rmsProcessor.setMelBand(30);
        rmsProcessor.setMaxCaptureRate(8000);
        rmsProcessor.setMinCaptureRate(60);
        rmsProcessor.setDBRMSType(0);
        rmsProcessor.setDBRMSNormalizeType(1);

    }

    /**
     * Returns the proxy's Integer when it reports isSupported, otherwise the stored playbackState.
     */
    public int getPlaybackState() {
        Integer num;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 275943059872799L);
            if (proxyResult.isSupported) {
                num = (Integer) proxyResult.result;
                return num;
            }
        }
        return this.playbackState;
    }

    @Override
    public void onFftDataCapture(IVisualizerManager visualizer, final byte[] fft, final int samplingRate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(visualizer, fft, samplingRate, this, 275990304514074L).isSupported) {
            return;
        }
        if (renderer == null) {
            return;
        }
        if (fft == null) {
            return;
        }
        Handler handler = this.renderer.getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A non-positive rate aborts the capture before any processor is touched.
                    if (samplingRate <= 0 || rmsProcessor == null || mainProcessor == null || renderer == null) {
                        return;
                    }
                    // One magnitude spectrum from the RMS processor feeds all three processors
                    // below.
                    float[] magnitudeSpectrum = CircleWaveView2.getRmsProcessor(CircleWaveView2.this).magnitudeSpectrum(fft);
                    int rate = samplingRate;
                    // The capture's own rate is pushed to every processor before use, so a rate
                    // set through setSampleRate lasts only until the next capture.
                    CircleWaveView2.getRmsProcessor(CircleWaveView2.this).setSamplingRate(rate);
                    CircleWaveView2.getMainProcessor(CircleWaveView2.this).setSamplingRate(rate);
                    CircleWaveView2.getFastProcessor(CircleWaveView2.this).setSamplingRate(rate);
                    float dbRMS = CircleWaveView2.getRmsProcessor(CircleWaveView2.this).getDbRMSWithDB(magnitudeSpectrum,true);
                    float melMain[] = CircleWaveView2.getMainProcessor(CircleWaveView2.this).melFilterWithSGSmoothDB(magnitudeSpectrum,false,false,10);
                    float melFast[] = CircleWaveView2.getFastProcessor(CircleWaveView2.this).melFilterWithSGSmoothDB(magnitudeSpectrum,false,false,10);
                    // drop the first 5 and the last 2 mel bands
                    int newLen = melMain.length - 7;
                    float[] spectrumResult = new float[newLen];
                    for (int i=0; i<melMain.length; i++){
                        // Sums fast into main in place, so melFast must have at least
                        // melMain.length entries.
                        melMain[i] = melMain[i]+melFast[i];
                    }
                    CircleWaveView2.getMainProcessor(CircleWaveView2.this).normalizeMel(melMain,baseAmplitude);
                    //Filter
                    for (int i=5; i<melMain.length-2; i++){
                        float tmpFiltered = melMain[i] > minFilteredSpectrum ? melMain[i] : 0;
                        spectrumResult[i-5] = tmpFiltered * dbRMS;
                    }

                    // The effects object may be null before the renderer has created it; the
                    // computed result is then discarded.
                    CircleWaveEffects sgTunnelWaveEffects = CircleWaveView2.this.renderer.getWaveEffectsInstance();
                    if (sgTunnelWaveEffects != null) {
                        sgTunnelWaveEffects.setDBRMS(dbRMS,spectrumResult, fftCostTime);
                    }
                }
            });
        }
    }

    @Override
    public void onWaveFormDataCapture(IVisualizerManager visualizer, byte[] data, int samplingRate) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy3Arg(visualizer, data, samplingRate, this, 275986009546777L);
        }
    }

    /**
     * The field is set at once, but the runnable reads the field when it runs, so several quick
     * calls all apply the latest value. Without a renderer handler, only the field changes and the
     * processors keep the old size.
     */
    public void setCaptureSize(int captureSize) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(captureSize, this, 275882930330137L).isSupported) {
            return;
        }
        this.captureSize = captureSize;
        if (renderer == null) {
            return;
        }
        Handler handler = this.renderer.getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CircleWaveView2.getMainProcessor(CircleWaveView2.this).setCaptureSize(CircleWaveView2.this.captureSize);
                    CircleWaveView2.getFastProcessor(CircleWaveView2.this).setCaptureSize(CircleWaveView2.this.captureSize);
                    CircleWaveView2.getRmsProcessor(CircleWaveView2.this).setCaptureSize(CircleWaveView2.this.captureSize);
                }
            });
        }
    }

    /**
     * Updates main and fast only; the RMS processor stays at 30 bands.
     */
    public void setmMelBand(int band) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(band, this, 275887225297434L).isSupported) {
            return;
        }
        this.melBand = band;
        if (renderer == null) {
            return;
        }
        Handler handler = this.renderer.getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CircleWaveView2.getMainProcessor(CircleWaveView2.this).setMelBand(melBand);
                    CircleWaveView2.getFastProcessor(CircleWaveView2.this).setMelBand(melBand);
                }
            });
        }
    }

    /**
     * The rate is not stored in a field, and each FFT capture overwrites the processors' rate with
     * its own.
     */
    public void setSampleRate(final int sampleRate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sampleRate, this, 275900110199325L).isSupported) {
            return;
        }
        if (renderer == null) {
            return;
        }
        Handler handler = this.renderer.getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    CircleWaveView2.getRmsProcessor(CircleWaveView2.this).setSamplingRate(sampleRate);
                    CircleWaveView2.getMainProcessor(CircleWaveView2.this).setSamplingRate(sampleRate);
                    CircleWaveView2.getFastProcessor(CircleWaveView2.this).setSamplingRate(sampleRate);
                }
            });
        }
    }

    public void setFFTCostTime(long fftCostTime) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fftCostTime, this, 275921585036314L).isSupported) {
            return;
        }
        this.fftCostTime = fftCostTime;
    }

    /**
     * A plain field write, read by the next FFT runnable, so no posting is needed.
     */
    public void setBaseAmplitude(float f) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(f, this, 275891520264731L).isSupported) {
            return;
        }
        this.baseAmplitude = f;
    }

    /**
     * A plain field write, compared against each normalized band in the next FFT runnable.
     */
    public void setMinFilterdSpetrum(float f) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(f, this, 275895815232028L).isSupported) {
            return;
        }
        this.minFilteredSpectrum = f;
    }

    /**
     * Only false has an effect, clearing the smoother on main and fast; passing true does not
     * restore one.
     */
    public void setEnableSmooth(boolean x) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(x, this, 275904405166622L).isSupported) {
            return;
        }
        if (!x) {
            if (renderer != null) {
                Handler handler = this.renderer.getHandler();
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CircleWaveView2.getMainProcessor(CircleWaveView2.this).setSmoother(-1,null);
                            CircleWaveView2.getFastProcessor(CircleWaveView2.this).setSmoother(-1,null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Forwards to the renderer directly on the caller's thread, unlike the setters that post.
     */
    public void setSyncTime(long syncTime) {
        PlayerGLRenderer renderer;
        if ((SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(syncTime, this, 275960239742491L).isSupported) || (renderer = this.renderer) == null) {
            return;
        }
        renderer.setSyncTime(syncTime);
    }

    public void setMaskImgPath(String imgPath) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(imgPath, this, 275908700133919L).isSupported) {
            return;
        }
        this.maskImgPath = imgPath;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surfaceTexture, width, height, this, 275968829677085L).isSupported) {
            return;
        }
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        PlayerGLRenderer renderer = this.renderer;
        if (renderer != null) {
            Surface surface = new Surface(surfaceTexture);
            renderer.postSurface(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surfaceTexture, width, height, this, 275973124644382L).isSupported) {
            return;
        }
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        PlayerGLRenderer renderer = this.renderer;
        if (renderer != null) {
            Surface surface = new Surface(surfaceTexture);
            renderer.postSurface(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        Boolean bool;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(surfaceTexture, this, 275977419611679L);
            if (proxyResult.isSupported) {
                bool = (Boolean) proxyResult.result;
                return bool.booleanValue();
            }
        }
        PlayerGLRenderer renderer = this.renderer;
        if (renderer != null) {
            renderer.postSurface(null, this.surfaceWidth, this.surfaceHeight);
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (SwordSwitches.switches3 != null) {
            SwordProxy.proxy1Arg(surfaceTexture, this, 275981714579480L);
        }
    }

}
