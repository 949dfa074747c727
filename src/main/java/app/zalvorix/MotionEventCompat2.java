/*
 * Wraps MotionEvent pointer queries so callers work whether or not the platform has the
 * multi-pointer methods. Support is detected once, by reflection, in the static initializer. When
 * getPointerId(int) is missing, a single pointer with id 0 at index 0 is reported, and coordinates
 * come from the plain getX and getY.
 */
package app.zalvorix;

import android.view.MotionEvent;

public class MotionEventCompat2 {
	
	// 判断是否支持多点触摸
	public static boolean multiTouchSupported;
	
	static {
		try {
			MotionEvent.class.getMethod("getPointerId", new Class[] { int.class });
			multiTouchSupported = true;
		} catch (NoSuchMethodException nsme) {
			multiTouchSupported = false;
		}
	}
	private static class MotionEventApi {
        public static int findPointerIndex(MotionEvent event, int pointerId) {
            return event.findPointerIndex(pointerId);
        }

        public static int getPointerId(MotionEvent event, int pointerIndex) {
            return event.getPointerId(pointerIndex);
        }

        public static float getX(MotionEvent event, int pointerIndex) {
            // Index 0 reads the plain getX(), which is the first pointer's coordinate. Higher
            // indexes ask for that pointer by index.
            return pointerIndex > 0 ? event.getX(pointerIndex) : event.getX();
        }

        public static float getY(MotionEvent event, int pointerIndex) {
            return pointerIndex > 0 ? event.getY(pointerIndex) : event.getY();
        }
	}
	
	public static int findPointerIndex(MotionEvent event, int pointerId) {
		if (multiTouchSupported) {
			return MotionEventApi.findPointerIndex(event, pointerId);
		} else {
			// Without multi-touch only id 0 exists, at index 0. Any other id gets -1, meaning it
			// was not found.
			return pointerId == 0 ? 0 : -1;
		}
	}
	
	public static int getPointerId(MotionEvent event, int pointerIndex) {
		if (multiTouchSupported) {
			return MotionEventApi.getPointerId(event, pointerIndex);
		} else {
			return 0;
		}
	}
	
	public static float getX(MotionEvent event, int pointerIndex) {
		if (multiTouchSupported) {
			return MotionEventApi.getX(event, pointerIndex);
		} else {
			return event.getX();
		}
	}
	
	public static float getY(MotionEvent event, int pointerIndex) {
		if (multiTouchSupported) {
			return MotionEventApi.getY(event, pointerIndex);
		} else {
			return event.getY();
		}
	}
	

}
