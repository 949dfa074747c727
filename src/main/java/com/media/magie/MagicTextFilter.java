/*
 * Holds one native text filter handle, made in init from a parent handle. Every setter,
 * updateText, render and destroy passes that handle to its native counterpart and adds no logic of
 * its own. init must come before the rest, since the handle is 0 until then. nInitFilter is
 * static, so creating the handle reads no instance state.
 */
package com.media.magie;

import android.util.Log;

public class MagicTextFilter {
    static {

        try {
            System.loadLibrary("magie");
        } catch(UnsatisfiedLinkError e){
            // If loading fails, the error is only logged and the class still initializes. Any
            // later native call then throws UnsatisfiedLinkError.
            Log.i("MagicTextFilter", "auto load libmagie failed:"+e.getMessage());
        }
    }

    /**
     * Set only by init, and passed unchanged to every native call.
     */
    private long handle = 0;

    public void destroy() {
        nDestroyFilter(handle);
    }


    public void init(long magicHandle) {
        handle = nInitFilter(magicHandle);
    }

    /**
     * type, stage, progress and progressArray are forwarded as they are. Their meaning lives on
     * the native side.
     */
    public void render(int type, int stage, float progress, float[] progressArray) {
        nRender(handle, type, stage, progress, progressArray);
    }

    public void setAlignment(int alignment, float anchorX) {
        nSetAlignment(handle, alignment, anchorX);
    }

    public void setAnchorMode(int anchorMode) {
        nSetAnchorMode(handle, anchorMode);
    }

    public void setAnchorY(float anchorY) {
        nSetAnchorY(handle, anchorY);
    }

    public void setKtvRgb(float r, float g, float b) {
        nSetKtvRgb(handle, r, g, b);
    }

    public void setKtvScale(boolean ktvScale) {
        nSetKtvScale(handle, ktvScale);
    }

    public void setOutputSize(int width, int height) {
        nSetOutputSize(handle, width, height);
    }

    public void setTextHeight(float textHeight) {
        nSetTextHeight(handle, textHeight);
    }

    /**
     * The texture id and size describe a texture that already holds the text. lengths goes to
     * native code with them.
     */
    public void updateText(int textureId, int textureWidth, int textureHeight, float[] lengths) {
        nUpdateText(handle, textureId, textureWidth, textureHeight, lengths);
    }
    private native void nDestroyFilter(long handle);

    private static native long nInitFilter(long magicHandle);

    private native void nRender(long handle, int type, int stage, float progress, float[] progressArray);

    private native void nSetAlignment(long handle, int alignment, float anchorX);

    private native void nSetAnchorMode(long handle, int anchorMode);

    private native void nSetAnchorY(long handle, float anchorY);

    private native void nSetKtvRgb(long handle, float r, float g, float b);

    private native void nSetKtvScale(long handle, boolean ktvScale);

    private native void nSetOutputSize(long handle, int width, int height);

    private native void nSetTextHeight(long handle, float textHeight);

    private native void nUpdateText(long handle, int textureId, int textureWidth, int textureHeight, float[] lengths);
}
