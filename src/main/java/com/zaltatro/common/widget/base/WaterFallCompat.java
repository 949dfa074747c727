/*
 * Reads the display cutout's edge insets from a window and stores them in four public static
 * fields that other code reads directly. On Android 11 and later it calls getWaterfallInsets and
 * reads the fields of the returned Insets. On Android 10 it calls getDisplaySideSafeInsets and
 * copies the resulting Rect. Both calls are made by reflection, and any failure is logged while
 * the fields keep their previous values.
 */
package com.zaltatro.common.widget.base;

import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Window;

import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Field;
import java.util.Locale;

public class WaterFallCompat {
    /**
     * These start at 0 and hold the last successful read. They are process-wide and are
     * overwritten by each successful call to readCutoutInsets.
     */
    public static int bottomInset = 0;
    public static int leftInset = 0;
    public static int rightInset = 0;
    public static int topInset = 0;

    public static void readCutoutInsets(Window window) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(window, null, 266073224879645L).isSupported) {
            return;
        }
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Root insets are null until the decor view is attached, so calling too early leaves
            // the fields unchanged.
            if (window.getDecorView().getRootWindowInsets() == null) {
                return;
            }
            // This can be null on a device without a cutout. A reflective invoke on a null
            // receiver then throws, and the catch logs it.
            DisplayCutout displayCutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    Object invoke = DisplayCutout.class.getMethod("getWaterfallInsets", new Class[0]).invoke(displayCutout, new Object[0]);
                    Class<?> cls = Class.forName("android.graphics.Insets");
                    Field field = cls.getField("left");
                    Field field2 = cls.getField("right");
                    Field field3 = cls.getField("top");
                    Field field4 = cls.getField("bottom");
                    // If invoke returns null, the first field read throws before any assignment,
                    // so the four fields are never half-updated from a null result.
                    leftInset = ((Integer) field.get(invoke)).intValue();
                    rightInset = ((Integer) field2.get(invoke)).intValue();
                    topInset = ((Integer) field3.get(invoke)).intValue();
                    bottomInset = ((Integer) field4.get(invoke)).intValue();
                } catch (Exception exception) {
                    LogUtil.logException("WaterFallCompat", exception);
                }
            } else {
                try {
                    Rect rect = (Rect) DisplayCutout.class.getMethod("getDisplaySideSafeInsets", new Class[0]).invoke(displayCutout, new Object[0]);
                    if (rect != null) {
                        leftInset = rect.left;
                        rightInset = rect.right;
                        topInset = rect.top;
                        bottomInset = rect.bottom;
                    }
                } catch (Exception exception) {
                    LogUtil.logException("WaterFallCompat", exception);
                }
            }
            if (LogUtil.isDebug()) {
                LogUtil.debug("WaterFallCompat", String.format(Locale.getDefault(), "left: %d, top: %d, right: %d, bottom: %d", Integer.valueOf(leftInset), Integer.valueOf(topInset), Integer.valueOf(rightInset), Integer.valueOf(bottomInset)));
            }
        }
    }
}
