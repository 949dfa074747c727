package ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Tells a tap and a long press apart in a view's touch events and calls the matching action.
 */
public class TouchGestureDetector {
    private final GestureDetector detector;

    public TouchGestureDetector(Context context, final Function0<Unit> onTap,
                                final Function1<MotionEvent, Unit> onLongPress) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Must return true: a false on ACTION_DOWN ends the gesture, and no tap or long
                // press follows.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Fires on the finger's lift without waiting for a double tap. It does not fire
                // after a long press.
                onTap.invoke();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongPress.invoke(e);
            }
        });
    }

    public boolean onTouch(View view, MotionEvent event) {
        // The result tells the view whether the event was taken.
        return detector.onTouchEvent(event);
    }
}
