/*
 * Static checks for whether a point lies on the visible part of one or more views, using each
 * view's global visible rectangle.
 */
package com.zaltatro.pulu.video.fullscreen.widget;

import android.graphics.Rect;
import android.view.View;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public final class ViewHitTester {

    public static boolean isPointInViews(float x, float y, View... views) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(x, y, views, null, 27423366593544L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A null array counts as a miss, and null entries are misses through isPointInView.
        if (views == null) {
            return false;
        }
        for (View view : views) {
            if (isPointInView(view, x, y)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPointInView(View view, float x, float y) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(view, x, y, null, 27419071625743L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Views that are not visible or have zero size never count as hits.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect visibleRect = new Rect();
        // False when the view is clipped entirely.
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false;
        }
        // x and y must be in the same window coordinates as getGlobalVisibleRect; they are
        // rounded, so 10.6 tests 11, and Rect.contains excludes the right and bottom edges.
        return visibleRect.contains(Math.round(x), Math.round(y));
    }
}
