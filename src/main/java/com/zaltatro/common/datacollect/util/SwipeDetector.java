/*
 * Classifies one touch gesture at a time from the Android event stream. handleTouchEvent keeps the
 * down position and a count of move events across calls, and on the up event returns a SwipeRecord
 * for a tap (direction 5) or a swipe (1 left, 2 right, 3 up, 4 down), or null. Events must reach
 * one instance in order, since the down event is what resets this shared state.
 */
package com.zaltatro.common.datacollect.util;

import android.util.Log;
import android.view.MotionEvent;

/**
 * Turns a touch event sequence into a tap or swipe record.
 */
public class SwipeDetector {
    /**
     * Returns a char code as an int, and equal magnitudes count as vertical; y grows downward on
     * screen, so dx 30, dy -40 gives 't' while dx 40, dy 40 gives 'b'.
     */
    private static int directionOf(float dx, float dy) {
        Log.d("DataCollector", "Math.abs(dx):" + Math.abs(dx) + "  Math.abs(dy): " + Math.abs(dy));
        if (Math.abs(dx) > Math.abs(dy)) {
            //水平方向滑动
            return dx > 0 ? 'r' : 'l';
        } else {
            return dy > 0 ? 'b' : 't';
        }
    }

    private float downX;
    private float downY;

    private int moveCount = 0;


    public SwipeRecord handleTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moveCount = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveCount++;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                // Only when both start coordinates are still zero, as they are before any down
                // event, does the outside position become the start.
                if (downX == 0 && downY == 0) {
                    downX = x;
                    downY = y;
                }
                moveCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                float dxup = x - downX;
                float dyup = y - downY;
                SwipeRecord result = new SwipeRecord();
                // Under 10 px of travel on both axes is a tap whatever the move count, e.g. down
                // at (100,200) and up at (105,203).
                if (Math.abs(dxup) < 10 && Math.abs(dyup) < 10) {
                    //判定为点击
                    result.setDownX(downX);
                    result.setDownY(downY);
                    result.setUpX(x);
                    result.setUpY(y);
                    result.setDirection(5);
                    return result;
                } else if (moveCount >= 5) {
                    int direction = directionOf(dxup, dyup);
                    String directionText = "";
                    switch (direction) {
                        case 'l':
                            result.setDirection(1);
                            directionText = "左";
                            break;
                        case 'r':
                            result.setDirection(2);
                            directionText = "右";
                            break;
                        case 't':
                            result.setDirection(3);
                            directionText = "上";
                            break;
                        case 'b':
                            result.setDirection(4);
                            directionText = "下";
                            break;
                    }
                    result.setDownX(downX);
                    result.setDownY(downY);
                    result.setUpX(x);
                    result.setUpY(y);
                    moveCount = 0;
                    Log.d("data", "getTouchEventText: 向" + directionText + "滑动x:" + x + "y:" + y + "down:" + downX + "downY:" + downY);
                    return result;
                }
                break;


        }
        return null;
    }

}
