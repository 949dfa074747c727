package com.zaltatro.framework.widget;

import android.view.MotionEvent;

/**
 * Pointer helpers that work whether or not MotionEvent has the per-pointer methods.
 */
public class MotionEventCompat2 {

    /**
     * Held in a nested class so the calls to the per-pointer methods are only reached when
     * supportsPointerId is true.
     */
    private static class MotionEventApi5Impl {

        public static int findPointerIndex(MotionEvent event, int pointerId) {
            return event.findPointerIndex(pointerId);
        }

        public static int getPointerId(MotionEvent event, int pointerIndex) {
            return event.getPointerId(pointerIndex);
        }

        public static float getX(MotionEvent event, int pointerIndex) {
            return event.getX(pointerIndex);
        }

        public static float getY(MotionEvent event, int pointerIndex) {
            return event.getY(pointerIndex);
        }
    }

    /**
     * Set once when the class loads and never changed by this class.
     */
    public static boolean supportsPointerId;
    static {
        // The check uses reflection for getPointerId(int). If the method is there, the other
        // per-pointer methods are assumed to be there too.
        try {
            Class[] args = new Class[1];
            args[0] = Integer.TYPE;
            MotionEvent.class.getMethod("getPointerId", args);
            supportsPointerId = true;
        } catch (NoSuchMethodException e) {
            supportsPointerId = false;
        }
    }

    /**
     * Return the index of the data for the pointer with the given id.
     * This will either be the given id itself if running on a pre-Eclair
     * device, or the result of calling 
     * {@link MotionEvent#findPointerIndex(int) MotionEvent.findPointerIndex(int)}
     * if on a later version.
     */
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        if (supportsPointerId) {
            return MotionEventApi5Impl.findPointerIndex(event, pointerId);
        } else {
            // Without pointer ids, only pointer 0 exists, at index 0. Any other id gives -1, the
            // same "not found" value findPointerIndex returns.
            return (pointerId == 0) ? 0 : -1;
        }
    }
    
    /**
     * Return the pointer identifier associated with a particular pointer
     * data index in this event.  This will either be 0 if running on a pre-Eclair
     * device, or {@link MotionEvent#getPointerId(int) MotionEvent.getPointerId(int)} 
     * on later versions.
     */
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        if (supportsPointerId) {
            return MotionEventApi5Impl.getPointerId(event, pointerIndex);
        } else {
            // Without pointer ids every index maps to id 0, matching the single pointer in
            // findPointerIndex.
            return 0;
        }
    }
    
    /**
     * Return the X coordinate being reported for the
     * given pointer index.  This will either be the X coordinate of
     * the main pointer on pre-Eclair devices, or
     * {@link MotionEvent#getX(int) MotionEvent.getX(int)}
     * for later versions.
     */
    public static float getX(MotionEvent event, int pointerIndex) {
        if (supportsPointerId) {
            return MotionEventApi5Impl.getX(event, pointerIndex);
        } else {
            // The pointerIndex is ignored here, so every index returns the main pointer's X.
            return event.getX();
        }
    }
    
    /**
     * Return the Y coordinate being reported for the
     * given pointer index.  This will either be the Y coordinate of
     * the main pointer on pre-Eclair devices, or
     * {@link MotionEvent#getY(int) MotionEvent.getY(int)}
     * for later versions.
     */
    public static float getY(MotionEvent event, int pointerIndex) {
        if (supportsPointerId) {
            return MotionEventApi5Impl.getY(event, pointerIndex);
        } else {
            // The pointerIndex is ignored here, so every index returns the main pointer's Y.
            return event.getY();
        }
    }
}
