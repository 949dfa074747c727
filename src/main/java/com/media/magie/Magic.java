/*
 * Loads the native magie library when the class loads and keeps the native handle that
 * createSurface returns.
 */
package com.media.magie;

import android.util.Log;

public class Magic {
    /**
     * Stays 0 until createSurface runs.
     */
    private long handle = 0;

    static {

        try {
            System.loadLibrary("magie");
        } catch(UnsatisfiedLinkError e){
            Log.i("Magic", "auto load libmagie failed:"+e.getMessage());
        }
    }
    public long getHandle() {
        return handle;
    }

    public void createSurface() {
        handle = nOnSurfaceCreated();
    }
    public native long nOnSurfaceCreated();
}
