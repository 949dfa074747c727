/*
 * Wraps a native filter handle and forwards drawing and playback calls to it. The constructor
 * creates the native filter and keeps its handle in mFilterInstance, which each other method
 * passes as the first argument of its native call. release() stops the filter, frees it and sets
 * the handle back to 0, after which the wrappers that don't check the handle pass 0 to native
 * code. Each public method other than the constructor first asks SwordProxy, when
 * SwordSwitches.switches3 is set, whether it handles the call. If so, the method returns at once,
 * or returns the proxy's Boolean result, without reaching native code.
 */
package com.zaltatro.audiovisualizerlib.compositor.kgeffects;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CircleWaveEffects {
    /**
     * Native filter handle, where 0 means none exists; only release() and prepare() test it for 0,
     * while the other wrappers forward it as is.
     */
    private long mFilterInstance = 0;
    private native long createFilter(long handle);
    private native void releaseFilter(long handle);

    private native void setMask(long handle, int ringMaskId, int ringMaskWidth, int ringMaskHeight);
    private native void setRadius(long handle, int inRadius, int outRadius);
    private native void setOutputSize(long handle, int width, int height);
    private native void setCellsTex(long handle, int totalCell, int cellSize, int ramStartX, int ramStartY
            ,int ramSizeX, int ramSizeY, int tailCellLen, int gapCellNum);
    private native void setDBRMS( long handle, float gain, float[] rms, long timestamp);
    private native boolean update(long handle, long timestamp);
    private native boolean render(long handle, int width,
                                  int height, int txtId, long timestamp, boolean realSample);

    private native void prepare(long handle);
    private native void reload(long handle);
    private native void play(long handle);
    private native void pause(long handle);
    private native void stop(long handle);

    /**
     * Stops first, while the handle is still set, then frees the native filter once and zeroes the
     * handle so a repeated release() skips releaseFilter.
     */
    public void release() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275320289605662L).isSupported) {
            return;
        }
        stop();
        if (mFilterInstance != 0) {
            releaseFilter(mFilterInstance);
            mFilterInstance = 0;
        }
    }
    /**
     * Always calls stop() before preparing, so the native prepare runs on a stopped filter; with a
     * 0 handle only the stop is forwarded.
     */
    public void prepare(){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275315994638365L).isSupported) {
            return;
        }
        stop();
        if (mFilterInstance != 0) {
            prepare(mFilterInstance);
        }
    }
    public void reload() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275324584572959L).isSupported) {
            return;
        }
        reload(mFilterInstance);
    }
    public void play() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275328879540760L).isSupported) {
            return;
        }
        play(mFilterInstance);
    }
    public void pause() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275333174508057L).isSupported) {
            return;
        }
        pause(mFilterInstance);
    }
    public void stop() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 275337469475354L).isSupported) {
            return;
        }
        stop(mFilterInstance);
    }
    public void setOutputSize(int width, int height){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(width, height, this, 275358944311839L).isSupported) {
            return;
        }
        setOutputSize(mFilterInstance, width,  height);
    }
    public void setMask(int ringMaskId, int ringMaskWidth, int ringMaskHeight) {
        if (SwordSwitches.switches3 != null
                && SwordProxy.proxy3Arg(ringMaskId, ringMaskWidth, ringMaskHeight, this, 275367534246937L).isSupported) {
            return;
        }
        setMask(mFilterInstance, ringMaskId,  ringMaskWidth,  ringMaskHeight);
    }
    public void setRadius(int inRadius,int outRadius) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(inRadius, outRadius, this, 275354649344542L).isSupported) {
            return;
        }
        setRadius(mFilterInstance,  inRadius,  outRadius);
    }
    /**
     * The eight values go to the native call unchanged and in the order received, after the
     * handle; for the proxy they are boxed into an Object array for proxyALotArgs.
     */
    public void setCellsTex(int ram_start_x, int ram_start_y
            ,int cell_tex_width, int cell_tex_height, int list_num, int col_num
            , int tail_length, int gap_length) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxyALotArgs(new Object[]{ram_start_x, ram_start_y,
                cell_tex_width, cell_tex_height, list_num, col_num, tail_length, gap_length},
                this, 275363239279640L).isSupported) {
            return;
        }
        setCellsTex(mFilterInstance,
                ram_start_x,  ram_start_y ,  cell_tex_width,  cell_tex_height,
                list_num, col_num, tail_length, gap_length);
    }
    /**
     * The first argument fills the native gain parameter; the array and timestamp pass through
     * unchanged.
     */
    public void setDBRMS(float fps, float[] dbRMS, long timestamp){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy3Arg(fps, dbRMS, timestamp, this, 275350354377245L).isSupported) {
            return;
        }
        setDBRMS(mFilterInstance, fps, dbRMS, timestamp);
    }

    /**
     * When the proxy handles the call, its result object is unboxed as a Boolean; otherwise the
     * native update result for this timestamp is returned.
     */
    public boolean update(long timestamp){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(timestamp, this, 275346059409948L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return update(mFilterInstance, timestamp);
    }
    /**
     * Returns the proxy's Boolean when it handles the call, otherwise the native render result;
     * the arguments follow the handle in the order received.
     */
    public boolean render(int txtId, int width , int height, long timestamp, boolean realSample){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(txtId, width, height, timestamp, realSample, this, 275341764442651L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return render(mFilterInstance,  txtId,  width ,  height,  timestamp,  realSample);
    }

    /**
     * Passes the handle, still 0 from its field initializer, to createFilter and keeps the
     * returned value; no library is loaded here, so the native methods must already be linked or
     * this call throws UnsatisfiedLinkError.
     */
    public CircleWaveEffects() {
        mFilterInstance = createFilter(mFilterInstance);
    }
}
