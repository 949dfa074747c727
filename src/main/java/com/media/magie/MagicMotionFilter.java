/*
 * Wraps two native filters, a plain one and a rotate one, both created in init from one parent
 * handle. setAnimations copies each animation's type, start and duration into parallel arrays and
 * passes them, with both handles, to native code. render then picks the rotate filter while the
 * progress lies strictly inside a type-3 animation's window, and the plain filter otherwise. init
 * has to run first so the handles are set, and setAnimations has to run before render, because
 * render reads the arrays it fills.
 */
package com.media.magie;

import android.util.Log;

public class MagicMotionFilter {
    private long filterHandle = 0;
    private long rotateFilterHandle = 0;
    private int[] animationTypes;
    private float[] startTimes;
    private float[] durations;

    static {

        try {
            System.loadLibrary("magie");
        } catch(UnsatisfiedLinkError e){
            Log.i("MagicMotionFilter", "auto load libmagie failed:"+e.getMessage());
        }
    }
    public void setAnimations(MagicAnimation[] animations){
        animationTypes = new int[animations.length];
        startTimes = new float[animations.length];
        durations = new float[animations.length];
        for(int i = 0; i < animations.length; i++){
            animationTypes[i] = animations[i].type;
            startTimes[i] = animations[i].startTime;
            durations[i] = animations[i].duration;
        }

        nConfigureAnimation(filterHandle, rotateFilterHandle, animationTypes, startTimes, durations);
    }

    public void destroy() {
        nDestroyFilter(filterHandle, rotateFilterHandle);
    }
    public void init(long handle) {
        filterHandle = nInitFilter(handle);
        rotateFilterHandle = nInitRotateFilter(handle);
    }

    public void render(float progressInMs, int textureId, int width, int height) {
        int renderType = 0;
        for(int i = 0; i < startTimes.length; i++){
            // The window bounds are exclusive. With start 1000 and duration 500, a progress of
            // 1000 or 1500 falls through, while 1250 sends 0.5 to the rotate filter. The first
            // matching animation wins.
            if(progressInMs > startTimes[i] && progressInMs < startTimes[i] + durations[i]
                    && animationTypes[i] == 3){
                renderType = 1;
                nRender(renderType, rotateFilterHandle, (progressInMs - startTimes[i])/ durations[i], textureId, width, height);
                return;
            }
        }
        // The plain filter gets the raw progress in milliseconds, not a fraction.
        nRender(renderType, filterHandle, progressInMs, textureId, width, height);
    }

    public void setFbo(int fbo) {
        nSetFbo(rotateFilterHandle, fbo);
    }

    public void setOutputSize(int width, int height) {
        nSetOutputSize(filterHandle, rotateFilterHandle, width, height);
    }

    private native void nConfigureAnimation(long handle, long rotateHandel, int[] animationTypes, float[] startTimes, float[] durations);
    private native void nDestroyFilter(long handle, long rotateFilterHandle);

    private native long nInitFilter(long handle);

    private native long nInitRotateFilter(long handle);

    private native void nRender(int filterType, long handle, float progress, int textureId, int width, int height);

    private native void nSetFbo(long handle, int fbo);

    private native void nSetOutputSize(long handle, long rotateFilterHandle, int width, int height);
}
