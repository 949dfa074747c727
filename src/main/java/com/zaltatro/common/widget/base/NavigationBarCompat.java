/*
 * Keeps one process-wide record of the bottom system-bar inset and uses it to decide whether the
 * navigation bar overlays app content. A caller stores the measured inset with
 * setWindowBottomInset. isTranslucentNavigationBar then tests it against a size window and,
 * optionally, against the system gesture-navigation setting. setTranslucentNavigation and
 * getNavigationBarHeight both act on that decision. Until an inset is stored the value is 0, so
 * every check reports a non-translucent bar. Each public method first consults the SwordProxy hook
 * and, when the hook reports support, uses its result instead of running the body.
 */
package com.zaltatro.common.widget.base;

import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.page.utils.LogUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NavigationBarCompat {
    /**
     * Static and shared by all callers; it is written only by setWindowBottomInset.
     */
    private static int windowBottomInset = 0; //屏幕底部导航栏高度
    private static int minBottomInset = 0; //最小高度限制
    /**
     * This is an exclusive upper bound: an inset of 60 or more fails the size test in
     * isTranslucentNavigationBar.
     */
    private static int maxBottomInset = (int) 60; //最大高度限制

    /**
     * 设置全屏透传，View自己排版到底部导航栏区域
     */
    public static void setTranslucentNavigation(Window window) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(window, null, 266060339977754L).isSupported) {
            return;
        }
        // A null window is ignored. The flag is added only when the stored inset qualifies as a
        // translucent bar, so the inset must be stored before this call.
        if (window != null && isTranslucentNavigationBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    public static int getNavigationBarHeight() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 266064634945051L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // Reports 0 for a bar that does not overlay content. For example, an inset of 48 gives 48,
        // while an inset of 80 with the gesture check disabled gives 0.
        return isTranslucentNavigationBar() ? getWindowBottomInset() : 0;
    }

    public static boolean isGestureNavigation() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 266068929912348L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        // Reads the system setting through the application context supplied by FrameworkCallbacks.
        // A missing context or any failure while reading yields false, and an absent key defaults
        // to 0.
        Context applicationContext = FrameworkCallbacks.getInstance().getCallback().getApplicationContext();
        if (applicationContext == null) {
            return false;
        }
        try {
            int intForUser = Settings.Secure.getInt(applicationContext.getContentResolver(),
                "navigation_mode", 0);
            LogUtil.info("NavigationBarCompat",
                "isGestureNavigationByNavigationMode() called with: mode = [" + intForUser + "]");
            // 2 = 全屏手势导航
            return intForUser == 2;
        } catch (Exception se) {
            LogUtil.error("NavigationBarCompat",
                "isGestureNavigationByNavigationMode() called with: e = [" + se.getLocalizedMessage() + "]");
            return false;
        }
    }

    /**
     * 判断底部导航栏是否为全面屏透传到底部的方式
     */
    public static boolean isTranslucentNavigationBar() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 266047455075359L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        boolean findIsTranslucentNavigationBar = false;
        Context applicationContext = FrameworkCallbacks.getInstance().getCallback().getApplicationContext();
        if (applicationContext == null) {
            return false;
        }

        /*
            利用高度进行判断
         */
        if (windowBottomInset > minBottomInset && windowBottomInset < maxBottomInset) {
            findIsTranslucentNavigationBar = true;
        } else if (FrameworkCallbacks.getInstance().getCallback().isGestureNavigationCheckEnabled()) {
            if (windowBottomInset > minBottomInset && isGestureNavigation()) {
                // This branch returns directly, so the diagnostic log below is skipped for bars
                // detected through gesture navigation.
                return true;
            }
        }

        LogUtil.info("NavigationBarCompat", "isTranslucentNavigationBar sWindowBottomInset=" + windowBottomInset + " MIN_BOTTOM_INSET=" + minBottomInset + " MAX_BOTTOM_INSET=" + maxBottomInset);
        return findIsTranslucentNavigationBar;
    }

    /**
     * 设置底部导航栏高度
     */
    public static void setWindowBottomInset(final int sWindowBottomInset) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(sWindowBottomInset, null, 266056045010457L).isSupported) {
            return;
        }
        LogUtil.info("NavigationBarCompat", "setWindowBottomInset");
        // No range check is made: negative or very large values are stored as given and simply
        // fail the size test later.
        windowBottomInset = sWindowBottomInset;
    }

    /**
     * 获取底部导航栏高度
     */
    public static int getWindowBottomInset() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 266051750043160L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        LogUtil.info("NavigationBarCompat", "windowBottomInset");
        return windowBottomInset;
    }

}
