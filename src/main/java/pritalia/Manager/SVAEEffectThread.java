/*
 * Runs an effect renderer and an optional video encoder on a render thread, driving them through
 * the draw, encode and release steps that the base class calls. Public methods mostly wrap their
 * work in a Runnable handed to addRunable, while a few setters and the audio-data feeds run
 * directly on the caller's thread and share flags or a lock with doDraw. A surface must be created
 * first; it sets up the FrameSource context and the EffectRenderer, after which effect resources
 * can be loaded and rendering or encoding started. _runningState moves between IDLEING, RENDERING
 * and ENCODING to choose the work. Results and failures are reported as SVAEState values through
 * the state listener.
 */
package pritalia.Manager;

import pritalia.Encoder.SVAEEncodeParam;
import pritalia.Render.SVAEViewFillModeCallback;
import pritalia.State.SVAEAdditionImageRef;
import pritalia.State.SVAEAdditionInfo;
import pritalia.State.SVAEEffectConfig;
import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEEffectKey;
import pritalia.State.SVAEEffectLayerInfo;
import pritalia.State.SVAEEncodeProgressListener;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAERenderProgressListener;
import pritalia.State.SVAEState;
import pritalia.State.SVAEStateListener;
import pritalia.State.SVAEStateTag;
import pritalia.State.SVAETimestampGetter;

import krc.KrcLine;
import drum.DrumPoint;
import render.EffectRenderer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Extends RenderEncodeThread, whose loop calls doDraw, doEncode and doRelease. The renderer and
 * the context are created and released only from queued or base-class work, except for the direct
 * reads in setSpeed, getFrameWidth, getFrameHeight and updateAudioTimestamp.
 */
public class SVAEEffectThread extends RenderEncodeThread {

    /**
     * Tag passed to every SVAELog.write call in this class.
     */
    private static String LOGTAG = "SVAE SVAEEffectThread";

    /**
     * Surface the context draws into; it is null until innerCreateRenderSurface accepts one, and
     * again after destoryRenderSurface releases it.
     */
    private SurfaceTexture _surfaceTexture = null;
    /**
     * Rendering context; swapBuffers presents frames and makeCurrent rebinds it after encoding.
     */
    private FrameSource _context = null;
    /**
     * Renderer kept across surface recreation. It is volatile because some methods read it from
     * the caller's thread.
     */
    private volatile EffectRenderer _render = null;
    /**
     * Tag given to the renderer on creation, on each effect load and whenever setTag runs.
     */
    private String _tag = "0";

    /**
     * Drum timeline built from a resource's drums.json; when it is null, drum points go straight
     * to the renderer.
     */
    private TimelineCache _drums = null;
    private VideoEncodeManager _encodeManager = null;
    private volatile SVAEStateListener _stateListener = null;
    private volatile SVAEEncodeProgressListener _encodeProgressListener = null;
    private volatile SVAERenderProgressListener _renderProgressListener = null;
    private SVAETimestampGetter _timestampGetter = null;
    private SVAEStateTag _beforeRenderCallback;
    /**
     * Image refs received while there was no surface, held until innerCreateRenderSurface can
     * apply them.
     */
    private ArrayList<SVAEAdditionImageRef> _inputImageRefs = null;
    /**
     * Set together with _inputImageRefs and cleared once they reach the renderer.
     */
    private boolean _inputImageRefUpdated = false;

    /**
     * Makes PLAY_OVER fire once each time progress reaches 100; it is cleared again when progress
     * drops below 100.
     */
    private boolean _hasSendPlayOver = false;
    /**
     * Once set, later renderer play-state errors and swap errors are no longer reported.
     */
    private boolean _hasSendRenderError = false;
    /**
     * Written on the caller's thread by stopRender, startRender and updateEffectResource, and read
     * by doDraw, so a pause takes effect before the queued state change runs.
     */
    public volatile boolean  _fastPauseFlag = false;//快速停止标志

    /**
     * Wall-clock time of the last buffer swap; waitTimeForDraw subtracts the time since then from
     * the frame interval.
     */
    private long _lastRenderTime =0;

    private int _width = 0;
    private int _height = 0;
    /**
     * Set for each new surface, so ON_FIRST_FRAME is sent after the first successful swap on it.
     */
    private volatile boolean _firstFrameFlag = false;


    /**
     * Guards _fftData and _fftSamplerate between updateFFTData and stopRender on other threads and
     * doDraw on the render thread.
     */
    private Lock _ffDataLock = new ReentrantLock();
    private byte[] _fftData;
    private int _fftSamplerate;
    private boolean _needLoudnessRms = false;
    /**
     * Last loudness value stored while _needLoudnessRms is set; it starts at -1.0.
     */
    private float _loudnessRMS = -1.0f;
    /**
     * Speed used only for frame pacing, floored at 0.1 by updatePlaySpeed.
     */
    private float _playSpeed = 1.0f;

    /**
     * True from the startEncode call until the queued open finishes, whether it succeeds or fails.
     */
    public volatile boolean _isOpeningEncoder = false;//正在开启编码器
    /**
     * Sum of the wait times that renderStatistic is given, one per drawn frame.
     */
    public long mRenderConsumTime = 0;
    public long mRenderFrame = 0;

    /**
     * Last nonzero swap code; any value other than GL_NO_ERROR makes isRenderAvailable false until
     * a new surface resets it.
     */
    private int _glError = 0;

    /**
     * Passed to the renderer only when the renderer is first created.
     */
    public SVAEViewFillModeCallback _fillModeCallback = null;
    /**
     * Set by stopRender and cleared by startRender; doDraw checks it after updating the frame and
     * goes idle without drawing.
     */
    private volatile boolean isStopRenderMainThread = false;

    public SVAEEffectThread() {
        SVAELog.write(LOGTAG, "construct.");
    }

    /**
     * @param p
     * @Description 编码参数
     */
    public void startEncode(final SVAEEncodeParam p) {
        // When SwordSwitches.switches3 is set and the proxy reports the call as supported, the
        // method returns here. The same guard opens every method below, and value-returning
        // methods return the proxy's result instead.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(p, this, 279168580360222L).isSupported)
            return;
        SVAELog.write(LOGTAG, "startEncode");
        // Set before queuing so callers can see an open is pending; every exit path of the
        // Runnable clears it again.
        _isOpeningEncoder = true;
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "startEncode 11");

                // Needs both the renderer and the context, so an encoder can only open after a
                // surface and an effect have been set up.
                int code = createEncoderManager();

                if (code < 0) {
                    _isOpeningEncoder = false;
                    _runningState = ThreadState.IDLEING;
                    // Only a create failure is reported to the listener; a start failure below is
                    // logged and the thread goes idle.
                    sendStateListener(SVAEState.OPEN_ENCODER_FAILED, null, 0);
                    return;
                }

                code = startEncoderManager(p);

                if (code < 0) {
                    _isOpeningEncoder = false;
                    SVAELog.write(LOGTAG, "startEncoderManager error");
                    _runningState = ThreadState.IDLEING;
                    return;
                }
                _isOpeningEncoder = false;

                // From here the base loop runs doEncode instead of doDraw until the encoder
                // reports its end.
                _runningState = ThreadState.ENCODING;
            }
        });
    }

    /**
     * @Description 开始解码（绘制）
     */
    public void startRender() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279142810556440L).isSupported)
            return;
        SVAELog.write(LOGTAG, "startRender.");

        // Cleared on the caller's thread, so doDraw stops skipping frames at once.
        _fastPauseFlag = false;
        isStopRenderMainThread = false;
        this.addRunable(new Runnable() {

            @Override
            public void run() {

                SVAELog.write(LOGTAG, "startRender 11.");
                // A running encode keeps the thread, so the start request is dropped.
                if (_runningState == ThreadState.ENCODING) {
                    return;
                }

                // Without a surface, the renderer is kept paused and the state is left as it is.
                if (_surfaceTexture == null) {
                    SVAELog.write(LOGTAG, "startRender _surfaceTexture == null.");
                    if (_render != null) {
                        _render.setPlaying(false);
                    }
                    return;
                }
                if (_render != null) {
                    _render.setPlaying(true);
                }
                _runningState = ThreadState.RENDERING;
            }
        });
    }

    /**
     * @Description 开启或关闭音频时间戳同步。
     */
    public void enableAudioTimestamp(final boolean b) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(b, this, 279108450817560L).isSupported)
            return;
        SVAELog.write(LOGTAG, "enableAudioTimestamp:" + String.valueOf(b));
        this.addRunable(new Runnable() {

            @Override
            public void run() {

                SVAELog.write(LOGTAG, "enableAudioTimestamp 00:" + String.valueOf(b));
                // Changes nothing when no renderer exists yet; renderers created later start
                // without this setting.
                if (_render != null) {
                    SVAELog.write(LOGTAG, "enableAudioTimestamp 11:" + String.valueOf(b));
                    _render.enableAudioTimestamp(b);
                }
            }
        });
    }

    /**
     * Runs on the render thread; it is called from the queued work of createRenderSurface,
     * updateEffectResource and updateEffectWithCustom. Failures send INIT_GL_FAILED with a code:
     * -1001 for a released SurfaceTexture, or the code returned by createContext or createSurface.
     */
    public void innerCreateRenderSurface(final SurfaceTexture s, final int width, final int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(s, width, height, this, 279048321274394L).isSupported)
            return;
        SVAELog.write(LOGTAG, "innerCreateRenderSurface.");
        // The first successful swap on this surface will send ON_FIRST_FRAME.
        _firstFrameFlag = true;
        // The size is stored before any check, so updateEffectResource can rebuild a surface later
        // from these values.
        this._width = width;
        this._height = height;
        if (s.isReleased()) {
            this._surfaceTexture = null;
            sendStateListener(SVAEState.INIT_GL_FAILED, null, -1001);
            SVAELog.write(LOGTAG, "createRenderSurface s.isReleased.");
            return;
        }

        this._surfaceTexture = s;
        //创建渲染环境
        int code = this.createContext();
        // A failed create also releases the half-built context and sets it to null, so the next
        // call builds a fresh one.
        if (code < 0) {
            SVAELog.write(LOGTAG, "createRenderSurface error 1.");
            sendStateListener(SVAEState.INIT_GL_FAILED, null, code);
            this._context.release();
            this._context = null;
            this._runningState = ThreadState.IDLEING;
            return;
        }
        //创建渲染平面
        code = _context.createSurface(s);
        if (code < 0) {
            SVAELog.write(LOGTAG, "createRenderSurface error 2.");
            sendStateListener(SVAEState.INIT_GL_FAILED, null, code);
            this._runningState = ThreadState.IDLEING;
            return;
        }
        // A swap error of the old surface no longer blocks drawing.
        _glError = GLES20.GL_NO_ERROR;
        //创建渲染器，并保持创建过后就一直存在
        if (this._render == null) {
            this._render = new EffectRenderer();
            this._render.fillModeCallback = this._fillModeCallback;
            this._render.setTag(this._tag);
            this._render.init();
            this._render.setViewSize(this._width, this._height);
        } else {
            this._render.setViewSize(this._width, this._height);
            // Refs that addInputImageRefs received while there was no surface are applied now that
            // one exists.
            if(this._inputImageRefUpdated) {
                this._render.setInputImageRefs(this._inputImageRefs);
                this._inputImageRefUpdated = false;
            }
            // Redraws the current frame onto the new surface with a kept renderer; a new renderer
            // has no effect loaded yet, so nothing is drawn.
            doForceRender();
        }

        this._runningState = ThreadState.IDLEING;
        //回调给上层
        SVAEEffectInfo info = new SVAEEffectInfo();
        // The size reported is the view size passed in, not the effect's frame size.
        info._width = this._width;
        info._height = this._height;
        sendStateListener(SVAEState.INIT_GL_SUCCESS, info, 0);
    }

    /**
     * @param w
     * @param h
     * @Description 更改surface大小
     */
    public void onSurfaceChanged(final int w, final int h) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(w, h, this, 279155695458331L).isSupported)
            return;
        SVAELog.write(LOGTAG, "onSurfaceChanged:" + String.valueOf(w) + ":" + String.valueOf(h));
        this.addRunable(new Runnable() {

            public void run() {

                // The size is stored even without a renderer; a renderer created later gets it
                // through innerCreateRenderSurface.
                _width = w;
                _height = h;
                if (_render != null) {
                    _render.setViewSize(_width, _height);
                }

            }
        });
    }


    /**
     * @Description 渲染最新的视频帧，旧渲染结果覆盖掉，不播放。
     */
    private void doForceRender() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278992486698525L).isSupported)
            return;
        // All three are required: the renderer draws, the context swaps, and the surface is where
        // the result appears.
        if (_render == null || _context == null || _surfaceTexture == null) {
            SVAELog.write(LOGTAG, "forceRender _render == null.");
            return;
        }
        // Playing is forced on for one update and draw, then set back to the saved state, so a
        // paused effect shows its current frame and stays paused.
        boolean currentRenderState = _render.isPlaying();
        _render.setPlaying(true);
        _render.updateFrame();
        // The buffers are swapped only when drawFrame reports that it drew something.
        if (_render.drawFrame()) {
            _context.swapBuffers();
            if (_firstFrameFlag) {
                sendStateListener(SVAEState.ON_FIRST_FRAME, null, 0);
                _firstFrameFlag = false;
            }
        }
        _render.setPlaying(currentRenderState);
    }

    /**
     * @Description 强制重新渲染当前帧
     */
    public void forceRender() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279151400491034L).isSupported)
            return;
        SVAELog.write(LOGTAG, "forceRender.");
        this.addRunable(new Runnable() {

            public void run() {

                SVAELog.write(LOGTAG, "forceRender 11.");
                doForceRender();
            }
        });
    }

    /**
     * @Description 暂停外放。
     */
    public void stopRender() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279147105523737L).isSupported)
            return;
        SVAELog.write(LOGTAG, "stopRender.");
        // Both flags are set on the caller's thread so doDraw stops before the queued Runnable
        // runs.
        _fastPauseFlag = true;
        isStopRenderMainThread = true;
        // The pending FFT buffer is dropped under the lock, so doDraw cannot hand stale audio data
        // to the renderer after the pause.
        _ffDataLock.lock();
        _fftData = null;
        _fftSamplerate = 0;
        _ffDataLock.unlock();
        this.addRunable(new Runnable() {

            @Override
            public void run() {

                SVAELog.write(LOGTAG, "stopRender 11.");
                // During an encode only the flags above take effect, and the state stays ENCODING.
                if (_runningState == ThreadState.ENCODING) {
                    SVAELog.write(LOGTAG, "stopRender _runningState == RUN_STATE.ENCODING.");
                    return;
                }
                if (_render != null) {
                    _render.setPlaying(false);
                }
                _runningState = ThreadState.IDLEING;
            }
        });
    }

    /**
     * @Description 停止画面输出.特效还在空间中。
     */
    public void clearView() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279074091078680L).isSupported)
            return;
        SVAELog.write(LOGTAG, "clearView.");
        this.addRunable(new Runnable() {

            public void run() {

                SVAELog.write(LOGTAG, "clearView 00.");
                if (_render == null || _context == null || _surfaceTexture == null)
                    return;

                // A positive frame rate is taken as the sign that an effect is loaded; the cleared
                // view is presented through swapBuffers.
                if (_render.getFrameRate() > 0) {
                    SVAELog.write(LOGTAG, "clearView 11.");
                    _render.clearView();
                    _context.swapBuffers();
                }

            }
        });
    }

    public void resetTimestamp() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279134220621342L).isSupported)
            return;
        SVAELog.write(LOGTAG, "resetTimestamp:");
        this.addRunable(new Runnable() {

            public void run() {
                SVAELog.write(LOGTAG,"resetTimestamp 11");
                if(_render == null){
                    SVAELog.write(LOGTAG,"resetTimestamp _render == null");
                    return;
                }
                // The call is dropped, not deferred, when no renderer exists.
                _render.resetTimestamp();
            }
        });
    }

    /**
     * @Description 停止编码，渲染核心保留。
     */
    public void stopEncode() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279172875327519L).isSupported)
            return;
        SVAELog.write(LOGTAG, "stopEncode.");
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "stopEncode 00.");
                // The encoder is destroyed while the renderer and context stay, so rendering can
                // resume later.
                if (_encodeManager != null) {
                    _encodeManager.destroy();
                    _encodeManager = null;
                }
                _runningState = ThreadState.IDLEING;
            }
        });

    }

    /**
     * @Description 销毁渲染核心,清空渲染环境。
     */
    public void closeEffect() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279095565915165L).isSupported)
            return;
        SVAELog.write(LOGTAG, "closeEffect");
        this.addRunable(new Runnable() {
            @Override
            public void run() {

                SVAELog.write(LOGTAG, "closeEffect 11");
                // The renderer is released before the context it was created with.
                if (_render != null) {
                    _render.release();
                    _render = null;
                }
                if (_context != null) {
                    _context.release();
                    _context = null;
                }

                // The surface is kept, so a later updateEffectResource can rebuild the context and
                // renderer from it.
                _runningState = ThreadState.IDLEING;
            }
        });
    }

    /**
     * @param param
     * @Description 清除参数
     */
    public void cleanParam(final String param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 279104155849759L).isSupported)
            return;

        this.addRunable(new Runnable() {

            @Override
            public void run() {
                // Needs the full render setup, not just a renderer, unlike most of the setters
                // here.
                if (!isRenderAvailable()) {
                    SVAELog.write(LOGTAG, "cleanParam _render == null.");
                    return;
                }
                _render.cleanParam(param);
            }
        });
    }

    /**
     * @Description 清除排版のKRC
     */
    public void cleanKrc() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279198645131805L).isSupported)
            return;
        SVAELog.write(LOGTAG, "cleanKrc");
        this.addRunable(new Runnable() {

            public void run() {

                SVAELog.write(LOGTAG, "cleanKrc.");
                if (_render != null) {
                    _render.cleanKrc();
                }
            }
        });
    }

    /**
     * @param config
     * @Description 设置特效配置
     */
    public void updateConfig(final SVAEEffectConfig config) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(config, this, 279129925654045L).isSupported)
            return;
        SVAELog.write(LOGTAG,"updateConfig:");
        this.addRunable(new Runnable() {
            public void run() {
                SVAELog.write(LOGTAG,"updateConfig 11");
                if(_render == null){
                    SVAELog.write(LOGTAG,"updateConfig _render == null");
                    return;
                }
                _render.updateConfig(config);
            }
        });
    }

    /**
     * @param paths
     * @Description 更新mv输入资源
     */
    public void updateInputImages(final ArrayList<String> paths) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(paths, this, 279117040752154L).isSupported)
            return;
        SVAELog.write(LOGTAG, "addInputImages:");
        this.addRunable(new Runnable() {
            public void run() {
                SVAELog.write(LOGTAG, "addInputImages 11");
                if (_render == null) {
                    SVAELog.write(LOGTAG, "addInputImages _render == null");
                    return;
                }
                _render.updateInputImages(paths);
            }
        });
    }

    /**
     * @param refs
     * @Description 应用到特效
     */
    public void addInputImageRefs(final ArrayList<SVAEAdditionImageRef> refs) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(refs, this, 279125630686748L).isSupported)
            return;
        SVAELog.write(LOGTAG, "addInputImageRefs:");
        this.addRunable(new Runnable() {
            public void run() {
                SVAELog.write(LOGTAG, "addInputImageRefs 11");
                if (_render == null) {
                    SVAELog.write(LOGTAG, "addInputImageRefs _render == null");
                    return;
                }
                // Without a surface the refs are stored, replacing any earlier pending list, and
                // applied in innerCreateRenderSurface.
                if(_surfaceTexture == null) {
                    _inputImageRefUpdated = true;
                    _inputImageRefs = refs;
                }else {
                    _render.setInputImageRefs(refs);
                }
            }
        });
    }

    /**
     * @param paths
     * @Description 应用到特效
     */
    public void appendInputImages(final ArrayList<String> paths) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(paths, this, 279121335719451L).isSupported)
            return;
        SVAELog.write(LOGTAG, "appendInputImages:");
        this.addRunable(new Runnable() {
            public void run() {
                SVAELog.write(LOGTAG, "appendInputImages 11");
                if (_render == null) {
                    SVAELog.write(LOGTAG, "appendInputImages _render == null");
                    return;
                }
                _render.appendInputImages(paths);
            }
        });
    }

    /**
     * Runs on the caller's thread and reads the volatile renderer directly; it returns 0 when
     * there is none.
     */
    public int getFrameWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 279185760229914L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "getFrameWidth");
        if (_render == null) {
            SVAELog.write(LOGTAG, "getFrameWidth _render == null");
            return 0;
        }
        return _render.getFrameWidth();
    }

    public int getFrameHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 279190055197211L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "getFrameHeight");
        if (_render == null) {
            SVAELog.write(LOGTAG, "getFrameHeight _render == null");
            return 0;
        }
        return _render.getFrameHeight();
    }


    public void addRefImage(final SVAEAdditionImageRef imageRef) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(imageRef, this, 279181465262617L).isSupported)
            return;
        SVAELog.write(LOGTAG, "addRefImage.");
        this.addRunable(new Runnable() {

            public void run() {

                // The log text names setAdditionInfo although this Runnable adds a reference
                // image.
                SVAELog.write(LOGTAG, "setAdditionInfo 00.");
                if (_render != null) {
                    _render.addRefImage(imageRef);
                }
            }
        });
    }

    /**
     * @Description 更新设置
     */
    public void setAdditionInfo(final SVAEAdditionInfo info) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(info, this, 279177170295320L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setAdditionInfo.");
        this.addRunable(new Runnable() {

            public void run() {

                SVAELog.write(LOGTAG, "setAdditionInfo 00.");
                if (_render != null) {
                    _render.setAdditionInfo(info);
                }
            }
        });
    }

    /**
     * @Description 添加鼓点
     */
    public void updateDrumPoints(final ArrayList<Float> points, final String taskId) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(points, taskId, this, 279159990425628L).isSupported)
            return;
        SVAELog.write(LOGTAG, "updateDrumPoints");
        this.addRunable(new Runnable() {

            public void run() {

                SVAELog.write(LOGTAG, "updateDrumPoints 11");
                // When a drums.json cache exists it receives the points and doDraw applies them by
                // timestamp; otherwise the renderer handles them itself.
                if (_drums != null) {
                    _drums.setDrumPoints(points, taskId);
                } else {
                    if (_render != null) {
                        _render.updateDrumPoints(points, taskId);
                    }
                }
            }
        });
    }

    /**
     * @param layerName
     * @Description 添加图层
     */
    public void addLayer(final String layerName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(layerName, this, 279138515588639L).isSupported)
            return;
        SVAELog.write(LOGTAG, "addLayer:");
        this.addRunable(new Runnable() {
            public void run() {
                SVAELog.write(LOGTAG, "addLayer 11");
                if (_render == null) {
                    SVAELog.write(LOGTAG, "addLayer _render == null");
                    return;
                }
                _render.addLayer(layerName);
            }
        });
    }

    /**
     * @param path
     * @Description 加载生成鼓点的资源文件
     */
    private void createDrums(final String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, this, 279009666568217L).isSupported)
            return;
        SVAELog.write(LOGTAG, "createDrums");
        // The cache is rebuilt for each resource with its own drums.json; any previous cache is
        // cleared first.
        if (_drums != null) {
            _drums.clear();
        }
        // findIndex is given the drums.json path that doUpdateEffectResource built.
        _drums = new TimelineCache();
        _drums.findIndex(path);
    }

    /**
     * @return int (0:成功；<0:失败)
     * @Description 生成渲染环境
     */
    private int createContext() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 279022551470108L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "createContext");
        // A new context is built only when there is none or it was not created. Any existing
        // renderer is released first, so a new one is built later for the new context; an existing
        // created context is reused and returns 0.
        if (_context == null || !_context.isCreated()) {
            if (_render != null) {
                _render.release();
                _render = null;
            }
            _context = new FrameSource();
            return _context.create();
        } else {
            return 0;
        }
    }

    /**
     * 创建编码器管理
     * *
     */
    private int createEncoderManager() {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 279013961535514L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "createEncoder");
        // Returns -1 when there is no renderer or no context; startEncode then reports
        // OPEN_ENCODER_FAILED.
        if (_render == null || _context == null) {
            SVAELog.write(LOGTAG, "createEncoder _render == null");
            return -1;
        }

        // Any earlier encoder is destroyed before a new one is made and given the current
        // renderer, context and listeners.
        if (_encodeManager != null) {
            _encodeManager.destroy();

        }
        _encodeManager = new VideoEncodeManager();
        _encodeManager.init(this._render, this._context, _stateListener, _encodeProgressListener);

        return 0;
    }

    /**
     * 开始视频编码器
     * *
     */
    private int startEncoderManager(SVAEEncodeParam p) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(p, this, 279018256502811L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        if (_encodeManager != null) {
            return _encodeManager.startEncoder(p);
        }
        // Returns -1 when no encoder manager exists, for example after stopEncode or cleanCache
        // cleared it.
        return -1;
    }

    /**
     * @param path
     * @Description 加载安卓内置特效资源
     */
    private int doUpdateEffectResource(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 278996781665822L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "doUpdateEffectResource:" + path);
        // A resource folder with a drums.json turns on audio timestamps and gets a drum timeline
        // cache.
        String drumFile = path + "/drums.json";
        if (fileIsExists(drumFile) == true) {
            SVAELog.write(LOGTAG, "fileIsExists(drumFile)");
            this._render.enableAudioTimestamp(true);
            SVAELog.write(LOGTAG, "fileIsExists(drumFile) GL");
            this.createDrums(drumFile);
        } else if (_drums != null) {
            // A resource without drums.json gets no cache, so its drum points go to the renderer.
            _drums.clear();
            _drums = null;
        }

        _render.setTag(this._tag);

        // A return of 0 means success; any other code is forwarded unchanged with
        // OPEN_EFFECT_RESOURCE_FAILED.
        int code = _render.loadEffectResource(path);
        if (code == 0) {

            // The renderer then reports events back through sendCallback on this object.
            _render.setCallback(this);

            //回调给上层
            SVAEEffectInfo info = new SVAEEffectInfo();
            info._width = _render.getFrameWidth();
            info._height = _render.getFrameHeight();
            info._framerate = _render.getFrameRate();
            // Duration in milliseconds is frameCount * 1000 / framerate, for example 150 frames at
            // 25 fps gives 6000 ms. A zero frame rate gives a duration of 0.
            info._duration = info._framerate > 0 ? (_render.getFrameCount() * 1000) / info._framerate : 0;
            SVAELog.write(LOGTAG, ("_width:" + info._width + " _height:" + info._height + " _framerate:" + info._framerate
                    + " _duration:" + info._duration));

            // One SVAEEffectLayerInfo is built per layer, indexed from 0, so for a layer count of
            // 3 the list holds indices 0, 1 and 2.
            int l = _render.getLayerCount();
            if (l > 0) {
                info._layers = new ArrayList<>();
                for (int i = 0; i < l; i++) {
                    SVAEEffectLayerInfo li = new SVAEEffectLayerInfo();
                    li._layerIndex = i;
                    li._type = _render.getLayerType(i);
                    li._frameDruation = _render.getLayerFrameDuration(i);
                    li._hasKeyPoints = _render.layerHasKeyPoints(i);
                    li._name = _render.getLayerName(i);
                    info._layers.add(li);
                }
            }

            sendStateListener(SVAEState.OPEN_EFFECT_RESOURCE_SUCCESS, info, 0);
            return code;
        }
        sendStateListener(SVAEState.OPEN_EFFECT_RESOURCE_FAILED, null, code);
        return code;
    }

    /**
     * @param path
     * @Description 加载安卓内置特效资源
     */
    public int updateEffectResource(final String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 279086975980571L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "updateResource:" + path);
        // Cleared on the caller's thread so drawing is not held paused by an earlier stopRender.
        this._fastPauseFlag = false;
        this.addRunable(new Runnable() {
            @Override
            public void run() {

                // If closeEffect removed the context but a surface and a stored size remain, the
                // render setup is rebuilt from them before loading.
                if (_context == null && _surfaceTexture != null && _width > 0 && _height > 0) {
                    innerCreateRenderSurface(_surfaceTexture, _width, _height);
                }

                if (!isRenderAvailable()) {

                    SVAELog.write(LOGTAG, "updateEffectResource _render == null.");
                    // Reports -1004 when the render setup is incomplete, including after a swap
                    // error.
                    sendStateListener(SVAEState.OPEN_EFFECT_RESOURCE_FAILED, null, -1004);
                    return;
                } else {
                    doUpdateEffectResource(path);
                }
            }
        });
        // Always returns 0 here; the load result arrives later through the state listener.
        return 0;
    }

    /**
     * @param key
     * @Description 加载安卓自定义特效资源
     */
    private int doUpdateEffectWithCustom(SVAEEffectKey key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 279001076633119L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "doUpdateEffectWithCustom:");
        _render.setTag(this._tag);
        // Same flow as doUpdateEffectResource but without drum handling or per-layer info.
        int code = _render.loadCustomEffect(key);
        if (code == 0) {
            _render.setCallback(this);

            //回调给上层
            SVAEEffectInfo info = new SVAEEffectInfo();
            info._width = _render.getFrameWidth();
            info._height = _render.getFrameHeight();
            info._framerate = _render.getFrameRate();
            info._duration = info._framerate > 0 ? (_render.getFrameCount() * 1000) / info._framerate : 0;
            SVAELog.write(LOGTAG, ("_width:" + info._width + " _height:" + info._height + " _framerate:" + info._framerate
                    + " _duration:" + info._duration));
            sendStateListener(SVAEState.OPEN_EFFECT_RESOURCE_SUCCESS, info, 0);
            return code;
        }
        sendStateListener(SVAEState.OPEN_EFFECT_RESOURCE_FAILED, null, code);
        return code;
    }

    /**
     * @param key
     * @Description 加载安卓自定义特效资源
     */
    public int updateEffectWithCustom(final SVAEEffectKey key) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 279091270947868L);
            if (result.isSupported)
                return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "updateEffectWithCustom");
        this.addRunable(new Runnable() {
            @Override
            public void run() {

                if (_context == null && _surfaceTexture != null && _width > 0 && _height > 0) {
                    innerCreateRenderSurface(_surfaceTexture, _width, _height);
                }

                if (!isRenderAvailable()) {

                    SVAELog.write(LOGTAG, "updateEffectWithCustom _render == null.");
                    sendStateListener(SVAEState.OPEN_EFFECT_RESOURCE_FAILED, null, -1004);
                } else {
                    doUpdateEffectWithCustom(key);
                }
            }
        });
        // Returns 0 at once; success or failure arrives later through the state listener.
        return 0;
    }

    /**
     * @Description 销毁对象的渲染环境和渲染Surface
     */
    public void destoryRenderSurface() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279056911208988L).isSupported)
            return;
        SVAELog.write(LOGTAG, "destorySurface.");
        // Uses forceRun rather than addRunable. The renderer cache is cleared and the context's
        // surface destroyed before the SurfaceTexture is released.
        this.forceRun(new Runnable() {
            @Override
            public void run() {

                SVAELog.write(LOGTAG, "destorySurface 11.");
                if (_render != null) {
                    _render.clearCache();
                }
                if (_context != null) {
                    _context.destroySurface();
                }
                if (_surfaceTexture != null) {

                    // The texture is released only if it is not released yet, and the field is
                    // then set to null, so isRenderAvailable turns false.
                    if (!_surfaceTexture.isReleased()) {
                        _surfaceTexture.release();
                    }
                    _surfaceTexture = null;
                }
            }
        });
    }

    /**
     * @param s
     * @param width
     * @param height
     * @Description 设置渲染Surface。
     */
    public void createRenderSurface(final SurfaceTexture s, final int width, final int height) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(s, width, height, this, 279052616241691L).isSupported)
            return;
        SVAELog.write(LOGTAG, "createRenderSurface.");
        this.addRunable(new Runnable() {
            @Override
            public void run() {

                innerCreateRenderSurface(s, width, height);
            }
        });
    }

    /**
     * @param _stateListener the _stateListener to set
     */
    public void setStateListener(SVAEStateListener _stateListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(_stateListener, this, 279215825001497L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setStateListener");
        // Assigned directly on the caller's thread; the field is volatile, so the render thread
        // sees the new value.
        this._stateListener = _stateListener;
    }

    public void setRenderProgressListener(final SVAERenderProgressListener listener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(listener, this, 279207235066399L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setRenderProgressListener");
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "setRenderProgressListener 00");
                _renderProgressListener = listener;
            }
        });
    }

    public void setBeforeRenderCallback(final SVAEStateTag beforeRenderCallback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(beforeRenderCallback, this, 279211530034200L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setRenderProgressListener");
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "setRenderProgressListener 00");
                _beforeRenderCallback = null;
            }
        });
    }

    /**
     * @param l the _encodeProgressListener to set
     */
    public void setEncodeProgessListener(final SVAEEncodeProgressListener l) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(l, this, 279202940099102L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setEncodeProgessListener");
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "setEncodeProgessListener 00");
                // The new listener is also passed to a running encoder, since the encoder got the
                // old one in createEncoderManager.
                _encodeProgressListener = l;

                if (_encodeManager != null) {
                    _encodeManager.setEncodeProgressListener(_encodeProgressListener);
                }
            }
        });
    }

    /**
     * @param tag the _tag to set
     */
    public void setTag(final String tag) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tag, this, 279082681013274L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setTag:" + tag);
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "setTag 00:" + tag);
                // The tag is stored for renderers created later and pushed to the current one.
                _tag = tag;
                if (_render != null) {
                    _render.setTag(_tag);
                }
            }
        });
    }

    /**
     * @param _timestampGetter the _timestampGetter to set
     */
    public void setTimestampGetter(SVAETimestampGetter _timestampGetter) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(_timestampGetter, this, 279220119968794L).isSupported)
            return;
        SVAELog.write(LOGTAG, "setTimestampGetter");
        // Assigned on the caller's thread; doDraw reads it each frame to fetch the audio time.
        this._timestampGetter = _timestampGetter;
    }

    /**
     * @Description 设置播放器播放速度
     */
    public void setSpeed(float speed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(speed, this, 279112745784857L).isSupported)
            return;

        SVAELog.write(LOGTAG, "setSpeed:" + String.valueOf(speed));

        // Runs on the caller's thread with no queueing; without a renderer the speed is dropped.
        if (_render == null) {
            SVAELog.write(LOGTAG, "setSpeed _render == null.");
            return;
        }
        _render.setSpeed(speed);

    }

    @Override
    public void doDraw() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279065501143582L).isSupported)
            return;
        // While paused the loop sleeps 5 ms per pass instead of 30, so it resumes soon after the
        // flag clears.
        if (_fastPauseFlag) {
            SVAELog.write(LOGTAG, "doDraw _fastPauseFlag.");
            waitfor(5);
            return;
        }

        if(!isRenderAvailable()) {
            SVAELog.write(LOGTAG, "doDraw _render == null.");
            waitfor(30);
            return;
        }
        // Any pending GL error skips this frame only; glGetError clears it, so the next pass
        // draws again.
        int glError = GLES20.glGetError();
        if(glError != GLES20.GL_NO_ERROR){
            SVAELog.write(LOGTAG,"_glError:" + glError);
            waitfor(30);
            return;
        }
        int frameRate = _render.getFrameRate();
        // A frame rate of 0 means nothing is loaded, so the pass only sleeps 30 ms.
        if (frameRate > 0){

            // The unlocked check avoids taking the lock when no data is pending. The check is
            // repeated under the lock because stopRender may clear the buffer in between, and the
            // buffer is set to null after use so each one is applied at most once.
            if (_fftData!= null&&_fftData.length>1&&_fftSamplerate>1){
                _ffDataLock.lock();
                if (_fftData!= null&&_fftData.length>1&&_fftSamplerate>1) {
                    _render.updateFFTData(_fftData,_fftSamplerate);
                }
                _fftData = null;
                _ffDataLock.unlock();
            }

            if(_needLoudnessRms) {
                _render.updateLoudnessRMS(_loudnessRMS);
            }

            // The external audio time, when a getter is set, goes to the renderer before
            // updateFrame, which returns the timestamp used for the rest of this frame.
            long timestamp = 0;
            if (_timestampGetter != null) {
                timestamp = _timestampGetter.timestamp();
                _render.updateAudioTimestamp(timestamp);
            }

            timestamp = _render.updateFrame();

            sendBeforeRenderCallback(timestamp);

            // A play state of 1 sends VIDEO_PLAY_OVER on every frame while the state stays 1.
            if(_render.playState == 1){
                sendStateListener(SVAEState.VIDEO_PLAY_OVER,null,0);
            }

            if (_drums != null) {
                SVAELog.write(LOGTAG,"doDraw _drums:" + String.valueOf(timestamp));
                // Each drum point due at this timestamp is applied to its layer with its value.
                ArrayList<DrumPoint> drums = (ArrayList<DrumPoint>) _drums.getItemsAt(timestamp);
                for (DrumPoint drum : drums) {
                    _render.applyDrumPoint(drum.layer, drum.value);
                }
            }

            // The frame has already been updated, but nothing is drawn; the state goes idle and
            // this pass ends.
            if(isStopRenderMainThread) {
                _runningState = ThreadState.IDLEING;
                return;
            }

            if(_fastPauseFlag) {
                SVAELog.write(LOGTAG, "doDraw _fastPauseFlag 0000.");
                return;
            }

            if (_render.drawFrame()) {

                // This call also sleeps to pace frames, so the progress callback and swap happen
                // after the frame interval. The returned wait goes to the statistics and the
                // progress listener.
                long waitTime = this.waitTimeForDraw(frameRate);
                renderStatistic(waitTime);
                sendRenderProgressListener(timestamp, _render.getProgress(), (int) waitTime);
                int code = _context.swapBuffers();
                _lastRenderTime = System.currentTimeMillis();
                // A nonzero swap code is kept in _glError, which makes isRenderAvailable return
                // false and stops drawing until a new surface is created. Error reports are
                // suppressed once _hasSendRenderError is set.
                if (code != 0 && !_hasSendRenderError) {
                    _glError = code;
                    sendStateListener(SVAEState.RENDER_ERROR, null, code);
                }
                if (_firstFrameFlag) {
                    sendStateListener(SVAEState.ON_FIRST_FRAME, null, 0);
                    _firstFrameFlag = false;
                }
            } else {
                waitfor(30);
            }
            // A negative play state from the renderer is reported as RENDER_ERROR once, and later
            // errors are suppressed.
            if(_render.playState<0 && !_hasSendRenderError) {
                sendStateListener(SVAEState.RENDER_ERROR, null, _render.playState);
                _hasSendRenderError = true;
            }

        } else {
            SVAELog.write(LOGTAG,"doDraw 11.");
            waitfor(30);
            return;
        }
    }

    @Override
    public void doEncode() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279069796110879L).isSupported)
            return;
        // The render setup is needed because the encoder was built from this renderer and context.
        if (!isRenderAvailable()) {
            SVAELog.write(LOGTAG, "doEncode _render == null.");
            waitfor(30);
            return;
        }
        // After an encoder error the loop keeps sleeping 30 ms per pass and stays ENCODING until
        // stopEncode or cleanCache changes the state.
        if (_encodeManager.encodeError == true) {
            SVAELog.write(LOGTAG, "_encodeManager._hasError.");
            waitfor(30);
            return;
        }
        if (_encodeManager.isEnd()) {
            SVAELog.write(LOGTAG, "doEncode isEnd");
            _runningState = ThreadState.IDLEING;

            // The display context is made current again so drawing to the surface can continue
            // after the encoder's own rendering.
            if (_surfaceTexture != null && _context != null) {
                _context.makeCurrent();
            }
            return;
        }
        _encodeManager.doEncode();
    }


    @Override
    public void doRelease() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279061206176285L).isSupported)
            return;
        SVAELog.write(LOGTAG, "doRelease.");
        // Listeners are cleared first, so the teardown below sends no callbacks.
        _stateListener = null;
        _renderProgressListener = null;
        _encodeProgressListener = null;
        _timestampGetter = null;

        if (_drums != null) {
            _drums.clear();
            _drums = null;
        }
        if (_render != null) {
            _render.release();
            _render = null;
        }
        if (_context != null) {
            _context.release();
            _context = null;
        }
        if (_encodeManager != null) {
            _encodeManager.destroy();
            _encodeManager = null;
        }
    }


    private boolean fileIsExists(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 279039731339800L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // Any exception from building or checking the path counts as "does not exist".
        boolean exist;
        File file;
        try {
            file = new File(path);
            exist = file.exists();
        } catch (Exception e) {
            return false;
        }
        if (!exist) { // 如果文件不存在
            return false;
        }
        return true;
    }

    private boolean isRenderAvailable() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 279005371600920L);
            if (result.isSupported)
                return (Boolean) result.result;
        }
        // Each of the five conditions must hold: a renderer, a context with a surface, a
        // SurfaceTexture, and no stored swap error.
        if (_render == null || _context == null || !_context.hasSurface() || _surfaceTexture == null || _glError != GLES20.GL_NO_ERROR) {
            return false;
        }
        return true;
    }

    /**
     * @Description 按帧率和播放速度计算距下一帧的等待时间(1~200ms)并休眠。
     */
    private long waitTimeForDraw(float v) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(v, this, 278983896763931L);
            if (result.isSupported)
                return (Long) result.result;
        }
        // The frame rate is clamped to 16..60 before pacing. For example, 25 fps at speed 1 gives
        // a 40 ms interval; if 15 ms passed since the last swap, the sleep is 25 ms.
        if (v < 16) {
            v = 16;
        }
        if (v > 60) {
            v = 60;
        }
        // Speed shortens or lengthens the interval: 60 fps at speed 2 gives 1000 / 120 = 8 ms. A
        // slow speed hits the cap below: 16 fps at 0.1 gives 625 ms, cut to 200.
        long sleepTime = (long) (1000f / (v * _playSpeed));

        long systemTime = System.currentTimeMillis() - _lastRenderTime;
        if (systemTime < sleepTime) {
            sleepTime = sleepTime - systemTime;
        } else {
            sleepTime = 1;
        }
        if (sleepTime < 1) {
            sleepTime = 1;
        }
        if (sleepTime > 200) {
            sleepTime = 200;
        }

        waitfor(sleepTime);

        SVAELog.write(LOGTAG, "doDraw 00:" + String.valueOf(systemTime) + ":" + String.valueOf(sleepTime));
        return sleepTime;
    }

    private void renderStatistic(long consumTime) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(consumTime, this, 278988191731228L).isSupported)
            return;
        // Each drawn frame adds its wait time and bumps the frame count.
        mRenderConsumTime += consumTime;
        mRenderFrame++;
        // The report fires only on the call where the count equals 90. For example, 3600 ms over
        // 90 frames reports 40 ms per frame.
        if (mRenderFrame == 90 && _render != null) {
            SVAEEffectInfo info = new SVAEEffectInfo();
            info._width = _width;
            info._height = _height;
            info._framerate = _render.getFrameRate();
            info._consumePerFrame = (int) (mRenderConsumTime / mRenderFrame);
            sendStateListener(SVAEState.RENDER_SATTISTIC, info, 0);
        }
    }

    private void sendStateListener(SVAEState state, SVAEEffectInfo info, int code) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(state, info, code, this, 279026846437405L).isSupported)
            return;
        // Listener calls run on whichever thread sends the state, which is mostly the render
        // thread.
        if (_stateListener != null) {
            _stateListener.onStateChange(state, info, code);
        }
    }

    private void sendBeforeRenderCallback(long timestamp) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(timestamp, this, 279035436371999L).isSupported)
            return;
    }

    private void sendRenderProgressListener(long timestmp, int progress, int consume) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(timestmp, progress, consume, this, 279031141404702L).isSupported)
            return;
        SVAELog.write(LOGTAG, "sendRenderProgressListener:" + timestmp + ", progress:" + progress);
        if (_renderProgressListener != null) {
            _renderProgressListener.onProgressListener(timestmp, progress, consume);
        }
        // PLAY_OVER is sent once per run to 100 percent, and the flag is cleared once progress
        // falls back, so a replay reports again.
        if (progress >= 100 && _hasSendPlayOver == false) {
            _hasSendPlayOver = true;
            sendStateListener(SVAEState.PLAY_OVER, null, 0);
        }
        if (progress < 100) {
            _hasSendPlayOver = false;
        }
    }

    public void updateParam(final Map<String, Object> paramMap) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(paramMap, this, 279099860882462L).isSupported)
            return;

        this.addRunable(new Runnable() {

            @Override
            public void run() {
                if(!isRenderAvailable()) {
                    SVAELog.write(LOGTAG,"updateParam _render == null.");
                    return;
                }
                _render.updateParam(paramMap);
            }
        });
    }

    /**
     * Runs on the caller's thread. The volatile renderer is read once into a local, so a release
     * on the render thread between the check and the call cannot null it. A negative time is only
     * logged and still passed on.
     */
    public void updateAudioTimestamp(long t) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(t, this, 279164285392925L).isSupported)
            return;
        SVAELog.write(LOGTAG,"updateAudioTimestamp");
        if(t < 0) {
            SVAELog.write(LOGTAG,"updateAudioTimestamp t < 0.");
        }
        EffectRenderer render = _render;
        if(render == null) {
            SVAELog.write(LOGTAG,"updateAudioTimestamp _render == null.");
            return;
        }
        render.updateAudioTimestamp(t);
    }

    public void updateKrcParam(final SVAEKrcParam krcParam) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(krcParam, this, 279194350164508L).isSupported)
            return;
        SVAELog.write(LOGTAG,"updateKrcParam");
        this.addRunable(new Runnable() {
            @Override
            public void run() {
                SVAELog.write(LOGTAG,"updateKrcParam 00.");
                if(_render != null) {
                    int code = _render.updateKrcParam(krcParam);
                    if(code < 0) {
                        sendStateListener(SVAEState.UPDATE_KRC_ERROR, null, code);
                    }else{
                        SVAEEffectInfo info = new SVAEEffectInfo();
                        // On success the message is the text of the first parsed lyric line, when
                        // there is one; otherwise it stays unset.
                        if(krcParam != null && krcParam._parsedLyricArray != null){
                            if(krcParam._parsedLyricArray.size() > 0 ){
                                KrcLine krcLine = (KrcLine) krcParam._parsedLyricArray.get(0);
                                if(krcLine != null){
                                    info._message = krcLine.text;
                                }
                            }
                        }
                        sendStateListener(SVAEState.UPDATE_KRC_SUCCESS, info, code);
                    }
                }
            }
        });
    }

    /**
     * Called by the renderer after setCallback(this). A negative code becomes RENDER_ERROR
     * carrying that code, and any other code becomes MESSAGE with code 0; the data and user object
     * travel in the info.
     */
    public void sendCallback(int code, int time, String data, Object userData) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy4Arg(code, time, data, userData, this, 279241594805279L).isSupported)
            return;
        if(_stateListener != null) {
            SVAEEffectInfo info = new SVAEEffectInfo();
            info._message = data;
            info._data = userData;
            if(code < 0) {
                _stateListener.onStateChange(SVAEState.RENDER_ERROR,info,code);
            }else {
                _stateListener.onStateChange(SVAEState.MESSAGE,info,0);
            }
        }
    }

    public void updateFFTData(byte[] fftData,int samplerate) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(fftData, samplerate, this, 279224414936091L).isSupported)
            return;
        // Null or empty buffers and sample rates below 1 are ignored, so doDraw keeps any earlier
        // pending buffer.
        if(fftData == null || fftData.length < 1 || samplerate < 1) {
            return;
        }
        // Only the latest buffer is kept; a newer call replaces one that doDraw has not consumed
        // yet.
        _ffDataLock.lock();
        _fftData = fftData;
        _fftSamplerate = samplerate;
        _ffDataLock.unlock();
    }

    public void updatePlaySpeed(final float speed) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(speed, this, 279237299837982L).isSupported)
            return;

        SVAELog.write(LOGTAG,"updatePlaySpeed 00.");
        this.addRunable(new Runnable() {
            @Override
            public void run() {

                SVAELog.write(LOGTAG,"updatePlaySpeed 11.");
                if(_render != null ){
                    // The renderer gets the speed as given, while the pacing copy below is floored
                    // at 0.1, so a speed of 0 paces like 0.1.
                    _render.updatePlaySpeed(speed);
                }
                _playSpeed = speed;
                if(_playSpeed < 0.1){
                    _playSpeed = 0.1f;
                }
            }
        });
    }

    public void setNeedLoudnessRms(boolean b) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(b, this, 279228709903388L).isSupported)
            return;
        // Set on the caller's thread; while it is true doDraw passes _loudnessRMS to the renderer
        // on every frame.
        _needLoudnessRms = b;
    }

    public void updateLoudnessRMS(float rms) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(rms, this, 279233004870685L).isSupported)
            return;
        // Values arriving while loudness is off are dropped, not stored.
        if(_needLoudnessRms) {
            this._loudnessRMS = rms;
        }
    }

    public void cleanCache() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279078386045977L).isSupported)
            return;
        SVAELog.write(LOGTAG, "cleanCache.");
        this.addRunable(new Runnable() {

            @Override
            public void run() {
                SVAELog.write(LOGTAG, "cleanCache 00.");

                // Without a surface nothing is cleared, including the encoder.
                if (_surfaceTexture == null) {
                    SVAELog.write(LOGTAG, "cleanCache _surfaceTexture == null.");
                    return;
                }

                if (_render != null) {
                    _render.clearCache();
                }

                // Clearing the cache also destroys any encoder and moves the thread to idle.
                if (_encodeManager != null) {
                    _encodeManager.destroy();
                    _encodeManager = null;
                }

                _runningState = ThreadState.IDLEING;
            }
        });
    }

}
