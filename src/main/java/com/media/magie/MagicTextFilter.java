package com.media.magie;

import android.util.Log;

public class MagicTextFilter {
    static {

        try {
            System.loadLibrary("magie");
        } catch(UnsatisfiedLinkError e){
            Log.i("MagicTextFilter", "auto load libmagie failed:"+e.getMessage());
        }
    }

    /**
     * Stays 0 until init; every method passes it unchanged to native code.
     */
    private long handle = 0;

    public void destroy() {
        nDestroyFilter(handle);
    }


    /**
     * Must run before any other call, which all use the handle it stores.
     */
    public void init(long j) {
        handle = nInitFilter(j);
    }

    public void render(int i, int i2, float f, float[] fArr) {
        nRender(handle, i, i2, f, fArr);
    }

    public void setAlignment(int i, float f) {
        nSetAlignment(handle, i, f);
    }

    public void setAnchorMode(int i) {
        nSetAnchorMode(handle, i);
    }

    public void setAnchorY(float f) {
        nSetAnchorY(handle, f);
    }

    public void setKtvRgb(float r, float g, float b) {
        nSetKtvRgb(handle, r, g, b);
    }

    public void setKtvScale(boolean z) {
        nSetKtvScale(handle, z);
    }

    public void setOutputSize(int i, int i2) {
        nSetOutputSize(handle, i, i2);
    }

    public void setTextHeight(float f) {
        nSetTextHeight(handle, f);
    }

    public void updateText(int i, int i2, int i3, float[] fArr) {
        nUpdateText(handle, i, i2, i3, fArr);
    }
    private native void nDestroyFilter(long j);

    /**
     * Static, so it needs no instance state beyond the passed handle.
     */
    private static native long nInitFilter(long j);

    private native void nRender(long j, int i, int i2, float f, float[] fArr);

    private native void nSetAlignment(long j, int i, float f);

    private native void nSetAnchorMode(long j, int i);

    private native void nSetAnchorY(long j, float f);

    private native void nSetKtvRgb(long j, float f, float f2, float f3);

    private native void nSetKtvScale(long j, boolean z);

    private native void nSetOutputSize(long j, int i, int i2);

    private native void nSetTextHeight(long j, float f);

    private native void nUpdateText(long j, int i, int i2, int i3, float[] fArr);
}
