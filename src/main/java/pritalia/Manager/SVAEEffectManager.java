/*
 * Runs an effect-rendering thread behind a TextureView. createView builds the view and registers
 * this object as its surface listener. When the surface arrives with a positive size, an
 * SVAEEffectThread is created, started and handed a render surface. Nearly every other method
 * logs, checks that the thread exists (and for many, the surface too), then forwards to the
 * thread; calls made before the thread exists are dropped, except the listener and fill-mode
 * setters, whose values are kept in fields and passed on at creation. The manager remembers the
 * loaded effect (a resource path or a custom layer) so it can skip repeat loads and so startRender
 * can refuse when nothing is loaded. Each method first offers the call to SwordProxy when
 * SwordSwitches.switches3 is set, and returns at once (with the proxy's result where a value is
 * needed) if the proxy reports it supported.
 */
package pritalia.Manager;

import pritalia.Encoder.SVAEEncodeParam;
import pritalia.Render.SVAEViewFillModeCallback;
import pritalia.State.SVAEAdditionImageRef;
import pritalia.State.SVAEAdditionInfo;
import pritalia.State.SVAEEffectConfig;
import pritalia.State.SVAEEffectInfo;
import pritalia.State.SVAEEffectKey;
import pritalia.State.SVAEEncodeProgressListener;
import pritalia.State.SVAEKrcParam;
import pritalia.State.SVAELog;
import pritalia.State.SVAEPreLoadLibraryCallback;
import pritalia.State.SVAERenderProgressListener;
import pritalia.State.SVAERunningCallback;
import pritalia.State.SVAERunningInfo;
import pritalia.State.SVAERunningState;
import pritalia.State.SVAEState;
import pritalia.State.SVAEStateListener;
import pritalia.State.SVAEStateTag;
import pritalia.State.SVAETimestampGetter;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.TextureView;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class SVAEEffectManager implements TextureView.SurfaceTextureListener, SVAEEffectInterface {
    //Java manager
    private TextureView _textureView = null;
    /**
     * Holds the wrapping listener built in the constructor, not the caller's listener;
     * createEffectThread hands this wrapper to the thread.
     */
    private SVAEStateListener _stateListener = null;
    /**
     * Both progress listeners are kept here so a thread created later still receives them in
     * createEffectThread, even if they were set before any surface existed.
     */
    private SVAEEncodeProgressListener _encodeProgressListener = null;
    private SVAERenderProgressListener _renderProgressListener = null;
    /**
     * Non-null only from onSurfaceTextureAvailable until onSurfaceTextureDestroyed or destory.
     * Many forwarding methods require it and silently return without it.
     */
    private SurfaceTexture _surface = null;
    /**
     * createEffectThread refuses to build the thread unless both _width and _height are positive.
     */
    private int _width = 0;
    private int _height = 0;
    /**
     * Created once and kept across surface loss and re-creation; only destory sets it back to
     * null.
     */
    private  SVAEEffectThread _effectThread = null;
    /**
     * updateEffectResource clears _customLayer and updateEffectWithCustom clears _resourcePath.
     * startRender needs at least one of the two to be non-null.
     */
    private String _resourcePath = null;
    private SVAEEffectKey _customLayer = null;
    private boolean _lastRenderingFlag = false;
    private SVAEStateTag _beforeRenderCallback;
    /**
     * Copied into the thread only inside createEffectThread, so later changes do not reach a
     * thread that already exists.
     */
    public SVAEViewFillModeCallback _fillModeCallback = null;
    private static String LOGTAG = "SVAE SVAEEffectManager";

    /**
     * These static setters configure SVAELog for the whole process, so they affect every manager
     * and can be called before any instance exists.
     */
    public static void setLogPath(String path) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(path, null, 278743378591771L).isSupported) return;
        SVAELog.setPath(path);
    }

    public static void addLogFilter(String tag) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tag, null, 278756263493662L).isSupported) return;
        SVAELog.addFilter(tag);
    }

    public static void enableLogPrint() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(null, 278747673559068L).isSupported) return;
        SVAELog.enablePrint();
    }

    public static void enableLogWriteFile() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(null, 278751968526365L).isSupported) return;
        SVAELog.enableWriteFile();
    }

    /**
     * The caller's listener is captured by an anonymous wrapper rather than stored. A null
     * argument is allowed: the wrapper still does its own bookkeeping and only skips the
     * forwarding step.
     */
    public SVAEEffectManager(SVAEStateListener stateListener) {
        SVAELog.write(LOGTAG,"construct");

        _stateListener = new SVAEStateListener() {
            @Override
            public void onStateChange(SVAEState state,SVAEEffectInfo info,int error) {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(state, info, error, this, 278739083624474L).isSupported) return;
                SVAELog.write(LOGTAG,"onStateChange:"+state);
                // Forgetting the loaded resource and custom layer after a GL init failure means
                // the same input passed again is not skipped as a duplicate. Until something is
                // loaded again, startRender returns -1.
                if(state == SVAEState.INIT_GL_FAILED) {
                    _resourcePath = null;
                    _customLayer = null;
                }

                // The state callback may arrive off the UI thread, so the alpha change is posted
                // to the view. The view is checked again inside run because destory may have
                // cleared _textureView in the meantime. This undoes the alpha of 0 set in
                // onSurfaceTextureAvailable, keeping the view hidden until a first frame exists.
                if(state == SVAEState.ON_FIRST_FRAME) {
                    if(_textureView != null)
                        _textureView.post(new Runnable() {
                            @Override
                            public void run() {
                                if(_textureView != null)
                                    _textureView.setAlpha(0.99f);
                            }
                        });
                }

                // The caller is notified only after the bookkeeping above, so a caller reacting to
                // INIT_GL_FAILED already sees the cleared effect state.
                if(stateListener != null) {
                    stateListener.onStateChange(state, info, error);
                }
            }
        };
    }

    /**
     * Builds the thread at most once. It returns without change if a thread already exists, if no
     * surface has arrived, or if either dimension is not positive. For example, a 0x1920 surface
     * leaves _effectThread null, and onSurfaceTextureAvailable then skips createRenderSurface.
     */
    private void createEffectThread() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278764853428760L).isSupported) return;
        SVAELog.write(LOGTAG,"createEffectThread");
        if(_effectThread != null) {
            SVAELog.write(LOGTAG, "createEffectThread _effectThread != null");
            return;
        }

        if(_surface == null) {
            SVAELog.write(LOGTAG,"createEffectThread _surface == null");
            return;
        }

        if(_width <= 0 || _height <= 0) {
            SVAELog.write(LOGTAG,"createEffectThread _width <= 0");
            return;
        }

        _effectThread = new SVAEEffectThread();
        // Listeners and fill mode set earlier through the setters are applied here. The
        // before-render callback starts as null and can only be set later through
        // setBeforeRenderCallback.
        _effectThread.setStateListener(_stateListener);
        _effectThread.setEncodeProgessListener(_encodeProgressListener);
        _effectThread.setRenderProgressListener(_renderProgressListener);
        _effectThread.setBeforeRenderCallback(null);
        _effectThread._fillModeCallback = _fillModeCallback;
        _effectThread.start();
    }

    /**
     * Returns true for any existing path, whether file or directory. A null path makes the File
     * constructor throw NullPointerException, which the catch turns into false.
     */
    private boolean fileIsExists(String path) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(path, this, 278769148396057L);
            if (result.isSupported) return (Boolean) result.result;
        }
        try{
            File f=new File(path);
            if(!f.exists()){
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Skips the existence and duplicate checks and uses _effectThread without a null check, so the
     * caller must make sure the thread exists; updateEffectResource checks this before calling. A
     * null path returns -1 and leaves _resourcePath untouched. Otherwise the path is recorded only
     * after it has been handed to the thread.
     */
    private int forceUpdateEffectResource(String resourcePath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resourcePath, this, 278760558460959L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "forceUpdateEffectResource:"+resourcePath);
        if (resourcePath == null) {
            SVAELog.write(LOGTAG, "forceUpdateEffectResource resourcePath == null");
            return -1;
        }
        _effectThread.updateEffectResource(resourcePath);
        _resourcePath = resourcePath;
        return 0;
    }

    @Override
    public int updateEffectResource(String resourcePath) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(resourcePath, this, 278803508134937L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "updateEffectResource:"+resourcePath);
        // Cleared before any check, so even a failing call makes a later updateEffectWithCustom
        // with the same layer reach the thread again.
        _customLayer = null;
        // Return codes: -1 when the path, thread or surface is missing; -2 when the path cannot be
        // found, after OPEN_EFFECT_RESOURCE_FAILED with error -1007 is sent through the wrapping
        // listener; 0 when the path equals the one already loaded, so nothing is reloaded;
        // otherwise the result of forceUpdateEffectResource.
        if(resourcePath == null || _effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "updateEffectResource:resourcePath == null");
            return -1;
        } else if(!fileIsExists(resourcePath) && !(fileIsExists(resourcePath + "/input.json"))) {
            if(_stateListener != null)
                _stateListener.onStateChange(SVAEState.OPEN_EFFECT_RESOURCE_FAILED,null, -1007);
            SVAELog.write(LOGTAG, "updateEffectResource:resourcePath no fileIsExists");
            return -2;
        } else if(_resourcePath != null && _resourcePath.compareTo(resourcePath) == 0) {
            SVAELog.write(LOGTAG, "updateEffectResource:compareTo(resourcePath) == 0");
            return 0;
        } else {
            return forceUpdateEffectResource(resourcePath);
        }
    }

    public  void setTag(String tag) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(tag, this, 278799213167640L).isSupported) return;
        SVAELog.write(LOGTAG, "setTag:"+tag);
        // Only the thread is required here, not the surface.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "setTag _effectThread != null:"+tag);
            return;
        }
        _effectThread.setTag(tag);
    }

    /**
     * Mirrors updateEffectResource for custom layers. _resourcePath is cleared up front, even when
     * the call fails. It returns -1 when the layer, thread or surface is missing, and 0 when
     * isSameAs matches the current layer; otherwise it returns the thread's own result.
     */
    public int updateEffectWithCustom(SVAEEffectKey customLayer) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(customLayer, this, 278807803102234L);
            if (result.isSupported) return (Integer) result.result;
        }
        _resourcePath = null;
        SVAELog.write(LOGTAG, "updateEffectWithCustom");
        if(customLayer == null || _effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "updateEffectWithCustom:customLayer == null");
            return -1;
        } else if(_customLayer != null && _customLayer.isSameAs(customLayer)) {
            SVAELog.write(LOGTAG, "updateEffectWithCustom:customLayer equal");
            return 0;
        } else {
            // The layer is recorded before forwarding, whatever code the thread returns. Passing
            // the same layer again is then treated as already loaded.
            _customLayer = customLayer;
            return _effectThread.updateEffectWithCustom(customLayer);
        }
    }

    @Override
    public int forceRender() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278850752775708L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "forceRender");
        // Returns -1 without a thread or surface; otherwise the request is forwarded and 0 is
        // returned without waiting on the thread.
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "forceRender _effectThread == null");
            return -1;
        }
        _effectThread.forceRender();
        return 0;
    }

    public void cleanParam(String layerName) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(layerName, this, 278829277938719L).isSupported) return;
        SVAELog.write(LOGTAG, "cleanParam");
        // Needs both thread and surface; otherwise the layer name is dropped without any error
        // code.
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "cleanParam _effectThread == null");
            return;
        }
        _effectThread.cleanParam(layerName);
    }

    @Override
    public void updateParam(Map<String,Object> param) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(param, this, 278816393036828L).isSupported) return;
        SVAELog.write(LOGTAG, "updateParam");
        // The map is passed to the thread as given; nothing is checked here, including null.
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "updateParam _effectThread == null");
            return;
        }
        _effectThread.updateParam(param);
    }

    @Override
    public void setSpeed(float speed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(speed, this, 278855047743005L).isSupported) return;
        SVAELog.write(LOGTAG, "setSpeed");
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "setSpeed _effectThread == null");
            return;
        }
        _effectThread.setSpeed(speed);
    }

    /**
     * Returns 0 rather than failing when no thread exists. The surface is not required, so after
     * surface loss this still asks the kept thread.
     */
    public int getFrameWidth() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278919472253468L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "getFrameWidth");
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "getFrameWidth _effectThread == null");
            return 0;
        }
        return _effectThread.getFrameWidth();
    }

    public int getFrameHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278923767220765L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "getFrameHeight");
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "getFrameHeight _effectThread == null");
            return 0;
        }
        return _effectThread.getFrameHeight();
    }

    /**
     * Reports IDLEING when no thread exists, for example before the first surface or after
     * destory.
     */
    public SVAERunningState getRunningState() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278932357155359L);
            if (result.isSupported) return (SVAERunningState) result.result;
        }
        SVAELog.write(LOGTAG, "getRunningState");
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "getRunningState _effectThread == null");
            return SVAERunningState.IDLEING;
        }
        return _effectThread.getRunningState();
    }

    public void resetTimestamp() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278846457808411L).isSupported) return;
        SVAELog.write(LOGTAG, "resetTimestamp");
        // Needs both thread and surface, like most state-changing calls here.
        if(_effectThread == null  || _surface == null) {
            SVAELog.write(LOGTAG, "resetTimestamp _effectThread == null");
            return;
        }
        _effectThread.resetTimestamp();
    }

    /**
     * Unlike the listeners, this callback is not stored in a field. A call made before the thread
     * exists is dropped, and a thread created later starts with a null callback, so this must be
     * called after the surface is available.
     */
    public void setBeforeRenderCallback(SVAEStateTag beforeRenderCallback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(beforeRenderCallback, this, 278885112514588L).isSupported) return;
        SVAELog.write(LOGTAG, "setBeforeRenderCallback");
        if(_effectThread == null) {
            return;
        }
        _effectThread.setBeforeRenderCallback(beforeRenderCallback);
    }

    public void updateDrumPoints(ArrayList<Float> drumPoints,String tag) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(drumPoints, tag, this, 278897997416479L).isSupported) return;
        // The tag may be null; the log line is built so that it never concatenates a null tag.
        SVAELog.write(LOGTAG, tag != null ? "updateDrumPoints:"+tag : "updateDrumPoints:");
        if(_effectThread == null ) {
            SVAELog.write(LOGTAG, "updateDrumPoints:_effectThread == null");
            return;
        }
        _effectThread.updateDrumPoints(drumPoints,tag);
    }

    public void updateConfig(SVAEEffectConfig config){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(config, this, 278872227612697L).isSupported) return;
        SVAELog.write(LOGTAG, "updateConfig");
        // A null config is dropped in the same way as a missing thread or surface, and with the
        // same log message.
        if(_effectThread == null || config == null || _surface == null) {
            SVAELog.write(LOGTAG, "updateConfig _effectThread == null");
            return;
        }
        _effectThread.updateConfig(config);
    }

    public void updateInputImages(ArrayList<String> imgPaths){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(imgPaths, this, 278859342710302L).isSupported) return;
        SVAELog.write(LOGTAG, "updateInputImages");
        // Needs thread, surface and a non-null list; the list itself is forwarded without copying
        // here.
        if(_effectThread == null || imgPaths == null || _surface == null) {
            SVAELog.write(LOGTAG, "updateInputImages _effectThread == null");
            return;
        }
        _effectThread.updateInputImages(imgPaths);
    }

    public void appendInputImages(ArrayList<String> imgPaths){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(imgPaths, this, 278863637677599L).isSupported) return;
        SVAELog.write(LOGTAG, "appendInputImages");
        // Same guards as updateInputImages: thread, surface and a non-null list.
        if(_effectThread == null || imgPaths == null || _surface == null) {
            SVAELog.write(LOGTAG, "appendInputImages _effectThread == null");
            return;
        }
        _effectThread.appendInputImages(imgPaths);
    }

    public void cleanCache(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278889407481885L).isSupported) return;
        SVAELog.write(LOGTAG, "cleanCache");
        // destory calls this while _surface is still set, because this guard would otherwise
        // return early.
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "cleanCache _effectThread == null");
            return;
        }
        _effectThread.cleanCache();
    }

    public void closeEffect(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278812098069531L).isSupported) return;
        SVAELog.write(LOGTAG, "closeEffect");
        // The tracking is cleared even when no thread exists, so startRender returns -1 until a
        // new effect is loaded and reloading the same path or layer is not skipped.
        _resourcePath = null;
        _customLayer = null;
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "closeEffect _effectThread == null");
            return;
        }
        _effectThread.closeEffect();
    }

    public void recreateGLResource(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278893702449182L).isSupported) return;
        SVAELog.write(LOGTAG, "recreateGLResource");
    }

    public  void setEncodeProgessListener(SVAEEncodeProgressListener encodeProgressListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(encodeProgressListener, this, 278876522579994L).isSupported) return;
        SVAELog.write(LOGTAG, "setEncodeProgessListener");
        // Stored before the thread check so a thread created later receives it. If a thread
        // already exists it is updated at once as well.
        _encodeProgressListener = encodeProgressListener;
        if(_effectThread == null) {
            return;
        }
        _effectThread.setEncodeProgessListener(encodeProgressListener);
    }

    public  void setRenderProgressListener(SVAERenderProgressListener renderProgressListener) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(renderProgressListener, this, 278880817547291L).isSupported) return;
        SVAELog.write(LOGTAG, "setRenderProgressListener");
        // Same pattern as the encode listener: kept for a later thread and pushed to an existing
        // one.
        _renderProgressListener = renderProgressListener;
        if(_effectThread == null) {
            return;
        }
        _effectThread.setRenderProgressListener(renderProgressListener);
    }

    /**
     * Needs only the thread, not the surface. Returns -1 with no thread and -2 with a null param;
     * otherwise 0. The param's resource path becomes _resourcePath, so a later
     * updateEffectResource with that same path returns 0 without reloading.
     */
    public  int startEncode(SVAEEncodeParam encodeParam) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(encodeParam, this, 278910882318874L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "startEncode");
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "startEncode _effectThread == null");
            return -1;
        }else if(encodeParam == null){
            SVAELog.write(LOGTAG, "startEncode encodeParam == null");
            return -2;
        }
        _resourcePath = encodeParam._resourcePath;
        _effectThread.startEncode(encodeParam);
        return 0;
    }

    public void stopEncode() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278915177286171L).isSupported) return;
        SVAELog.write(LOGTAG, "stopEncode");
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "stopEncode _effectThread == null");
            return;
        }
        _effectThread.stopEncode();
    }

    public void setFastPause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278979601796634L).isSupported) return;
        if(_effectThread == null) {
            return;
        }
        // Sets the flag directly on the thread object; without a thread the call has no effect.
        _effectThread._fastPauseFlag = true;
    }

    public void setViewFillModeCallback(SVAEViewFillModeCallback fillModeCallback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(fillModeCallback, this, 278794918199839L).isSupported) return;
        SVAELog.write(LOGTAG, "setViewFillMode:");
        // Only stored. An existing thread keeps the callback it received at creation, so this must
        // be called before the surface first becomes available to take effect.
        _fillModeCallback = fillModeCallback;
    }

    public void addInputImageRefs(ArrayList<SVAEAdditionImageRef> additionImageRefs){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(additionImageRefs, this, 278867932645400L).isSupported) return;
        SVAELog.write(LOGTAG, "addInputImageRefs");
        // Requires only the thread; the list is forwarded without a null check here.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "addInputImageRefs _effectThread == null");
            return;
        }
        _effectThread.addInputImageRefs(additionImageRefs);
    }

    public void addRefImage(SVAEAdditionImageRef imageRef) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(imageRef, this, 278940947090457L).isSupported) return;
        SVAELog.write(LOGTAG, "addRefImage");
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "addRefImage _effectThread == null");
            return;
        }
        _effectThread.addRefImage(imageRef);
    }

    public void addLayer(String layerPath) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(layerPath, this, 278833572906520L).isSupported) return;
        SVAELog.write(LOGTAG, "addLayer:"+layerPath);
        // A null path and a missing thread are both rejected. The log text is the same as in
        // updateEffectResource.
        if(layerPath == null || _effectThread == null) {
            SVAELog.write(LOGTAG, "updateEffectResource:resourcePath == null");
            return;
        }
        _effectThread.addLayer(layerPath);
    }

    public void setNeedLoudnessRms(boolean need) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(need, this, 278966716894239L).isSupported) return;
        // This method and the three audio-data methods below need only the thread, not the
        // surface, and write no log line on success.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "setNeedLoudnessRms _effectThread == null");
            return;
        }
        _effectThread.setNeedLoudnessRms(need);
    }

    public void updateLoudnessRMS(float rms) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(rms, this, 278971011862040L).isSupported) return;
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "updateLoudnessRMS _effectThread == null");
            return;
        }
        _effectThread.updateLoudnessRMS(rms);
    }

    public void  updateFFTData(byte[] data, int dataLength) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(data, dataLength, this, 278962421926942L).isSupported) return;
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "updateFFTData _effectThread == null");
            return;
        }
        // The array and its length are passed on unchanged; no bounds are checked here.
        _effectThread.updateFFTData(data, dataLength);
    }

    public void updatePlaySpeed(float playSpeed) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(playSpeed, this, 278975306829337L).isSupported) return;
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "updatePlaySpeed _effectThread == null");
            return;
        }
        _effectThread.updatePlaySpeed(playSpeed);
    }

    /*接口实现*/
    @Override
    public void setPreLoadLibraryCallback(SVAEPreLoadLibraryCallback callback) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 278958126959645L).isSupported) return;
    }

    @Override
    public View createView(Context context){
        // Idempotent: later calls return the first view and ignore their context. Registering this
        // object as the surface listener is what later drives thread creation.
        SVAELog.write(LOGTAG, "createView");
        if(_textureView != null) {
            SVAELog.write(LOGTAG, "createView _textureView != null");
            return _textureView;
        }
        _textureView = new TextureView(context);
        _textureView.setSurfaceTextureListener(this);
        _textureView.setAlpha(0.99f);
        return _textureView;
    }

    @Override
    public void setRunningCallback(SVAERunningCallback callback){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 278820688004125L).isSupported) return;
    }

    @Override
    public SVAERunningInfo getRunningInfo(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278824982971422L);
            if (result.isSupported) return (SVAERunningInfo) result.result;
        }
        return null;
    }

    @Override
    public void updateAudioTimestamp(long timestamp){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(timestamp, this, 278906587351577L).isSupported) return;
        // Writes a log line on every call with the timestamp value.
        SVAELog.write(LOGTAG, "updateAudioTimastamp:"+String.valueOf(timestamp));
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "updateAudioTimestamp _effectThread == null");
            return;
        }
        _effectThread.updateAudioTimestamp(timestamp);
    }

    @Override
    public void setTimestampGetter(SVAETimestampGetter callback){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(callback, this, 278953831992348L).isSupported) return;
        SVAELog.write(LOGTAG, "setTimestampGetter");
        // The getter is not stored; calls made before the thread exists are dropped.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "setTimestampGetter _effectThread == null");
            return;
        }
        _effectThread.setTimestampGetter(callback);
    }

    @Override
    public void enableAudioTimestamp(boolean enable){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(enable, this, 278902292384280L).isSupported) return;
        SVAELog.write(LOGTAG, "enableAudioTimestamp:"+String.valueOf(enable));
        // Needs only the thread; the flag is forwarded as given.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "enableAudioTimestamp _effectThread == null");
            return;
        }
        _effectThread.enableAudioTimestamp(enable);
    }

    public  void setAdditionInfo(SVAEAdditionInfo additionInfo) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(additionInfo, this, 278936652123160L).isSupported) return;
        SVAELog.write(LOGTAG, "setAdditionInfo");
        // Needs only the thread; the info object is forwarded without a null check.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "setAdditionInfo _effectThread == null");
            return;
        }
        _effectThread.setAdditionInfo(additionInfo);
    }

    @Override
    public void updateKrcParam(SVAEKrcParam krcParam) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(krcParam, this, 278945242057754L).isSupported) return;
        SVAELog.write(LOGTAG, "updateKrcParam");
        // Thread and surface are checked first; a null param is then dropped with its own log
        // line.
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "updateKrcParam _effectThread == null");
            return;
        }else if(krcParam == null){
            SVAELog.write(LOGTAG, "updateKrcParam param == null");
            return;
        }
        _effectThread.updateKrcParam(krcParam);
    }

    @Override
    public void cleanKrc() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278949537025051L).isSupported) return;
        SVAELog.write(LOGTAG, "cleanKrc");
        // Needs only the thread, so it still reaches a thread whose surface was destroyed.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "cleanKrc _effectThread == null");
            return;
        }
        _effectThread.cleanKrc();
    }

    @Override
    public void clearView() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278928062188062L).isSupported) return;
        SVAELog.write(LOGTAG, "clearView");
        // Needs both thread and surface; otherwise nothing is cleared.
        if(_effectThread == null || _surface == null) {
            SVAELog.write(LOGTAG, "clearView _effectThread == null");
            return;
        }
        _effectThread.clearView();
    }

    @Override
    public int startRender(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278837867873817L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "startRender");
        // The flag is set before the checks, so it records the request even when refused. The call
        // returns -1 with no thread, no surface, or no loaded resource or layer, for example right
        // after closeEffect or an INIT_GL_FAILED state.
        _lastRenderingFlag = true;
        if(_effectThread == null || (_resourcePath == null && _customLayer == null) || _surface == null) {
            SVAELog.write(LOGTAG, "startRender _render == null");
            return -1;
        }
        _effectThread.startRender();
        return 0;
    }

    @Override
    public int stopRender(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 278842162841114L);
            if (result.isSupported) return (Integer) result.result;
        }
        SVAELog.write(LOGTAG, "stopRender");
        _lastRenderingFlag = false;
        // Needs only the thread, so rendering can be stopped after the surface is gone.
        if(_effectThread == null) {
            SVAELog.write(LOGTAG, "stopRender _effectThread == null");
            return -1;
        }
        _effectThread.stopRender();
        return 0;
    }

    @Override
    public void destory(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 278790623232542L).isSupported) return;
        SVAELog.write(LOGTAG, "destory");
        // Detaching the listener first keeps later surface callbacks from reaching this object.
        if(_textureView != null) {
            _textureView.setSurfaceTextureListener(null);
            _textureView = null;
        }

        // Runs before _surface is cleared, because cleanCache returns early without a surface.
        cleanCache();

        if(_surface != null) {
            _surface = null;
        }

        // The thread is destroyed after the cache is cleaned. All listener references are then
        // dropped, so no further state reaches the caller.
        if(_effectThread != null) {
            _effectThread.destory();
            _effectThread = null;
        }
        _encodeProgressListener = null;
        _renderProgressListener = null;
        _stateListener = null;
    }

    /*接口实现TextureView.SurfaceTextureListener*/
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
        // Size and surface are stored before createEffectThread because it reads them. Since the
        // thread outlives onSurfaceTextureDestroyed, a surface that comes back finds
        // createEffectThread returning early, and the existing thread simply gets the new surface.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 278773443363354L).isSupported) return;
        SVAELog.write(LOGTAG,  "onSurfaceTextureAvailable:" + String.valueOf(width) + "," + String.valueOf(height));
        _width = width;
        _height = height;
        _surface = surface;
        createEffectThread();
        // For a 1080x1920 surface the thread exists and both sizes are positive, so the view is
        // hidden with alpha 0 until the wrapping listener sees ON_FIRST_FRAME. For a 0x0 surface
        // no thread is created, and only the size is logged.
        if(_effectThread != null && _surface != null && width > 0 && height > 0) {
            if (_textureView != null)
                _textureView.setAlpha(0.0f);
            _effectThread.createRenderSurface(surface, _width, _height);
        } else {
            SVAELog.write(LOGTAG, "onSurfaceTextureAvailable:" + String.valueOf(width) + "," + String.valueOf(height));
            if (_surface == null)
                SVAELog.write(LOGTAG, "onSurfaceTextureAvailable:_surface == null");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // The new size is stored even when no thread exists; otherwise it is forwarded to the
        // thread.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(surface, width, height, this, 278777738330651L).isSupported) return;
        SVAELog.write(LOGTAG,  "onSurfaceTextureSizeChanged:" + String.valueOf(width) + "," + String.valueOf(height));
        _width = width;
        _height = height;
        if(_effectThread == null) {
            SVAELog.write(LOGTAG,  "onSurfaceTextureSizeChanged null:" + String.valueOf(width) + "," + String.valueOf(height));
            return;
        }
        _effectThread.onSurfaceChanged(width,height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // _surface is cleared first, so surface-requiring methods return early from here on. The
        // thread itself is kept for reuse when a new surface arrives.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(surface, this, 278782033297948L);
            if (result.isSupported) return (Boolean) result.result;
        }
        SVAELog.write(LOGTAG, "onSurfaceTextureDestroyed");
        _surface = null;
        _width = 0;
        _height = 0;
        if(_effectThread != null) {
            long tDiff;
            // Rendering and encoding are stopped before the render surface is destroyed.
            _effectThread.stopRender();
            _effectThread.stopEncode();
            long t1 = System.currentTimeMillis();
            _effectThread.destoryRenderSurface();
            long t2 = System.currentTimeMillis();
            // If the thread still reports ENCODING or is opening its encoder after the render
            // surface is gone, the encode was cut off. The caller is told through
            // BACKGROUND_ENCODE_ERROR with error 0.
            if (_effectThread._runningState == RenderEncodeThread.ThreadState.ENCODING || _effectThread._isOpeningEncoder) {
                if(_stateListener != null)
                    _stateListener.onStateChange(SVAEState.BACKGROUND_ENCODE_ERROR, null, 0);
            }
            // The elapsed milliseconds of destoryRenderSurface alone are logged through the
            // platform Log.
            tDiff = t2 - t1;
            Log.i(LOGTAG,"onSurfaceTextureDestroyed diff:" + String.valueOf(tDiff));
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself; under the
        // platform contract, releasing it falls to the code holding it.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(surface, this, 278786328265245L).isSupported) return;
    }
}
