/*
 * Computes and caches pixel heights for the toolbar, the bottom spacing and the debug bottom bar,
 * converting from dp or a dimension resource on the first call. The bottom values add the
 * navigation bar height when the navigation bar is translucent. Each value is then kept for the
 * life of the process, except that setBottomBarDebugHeight can replace the debug bar value.
 */
package com.zaltatro.common.utils;

import app.AppState;
import app.util.DisplayUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.widget.base.NavigationBarCompat;

public class BarHeights {
    private static int bottomBarDebugHeight = 0;
    private static int toolbarHeight = 0;
    private static boolean flagC = true;
    private static boolean flagD = true;
    private static int bottomSpacing = 0;

    public static int  getToolbarHeight(){
        // Zero or less means not computed yet, so the 70 dp conversion runs once and later calls
        // return the cached value.
        if (toolbarHeight <= 0) {
            toolbarHeight = SystemUtils.dip2px(70.0F);
        }

        return toolbarHeight;
    }

    public static int getBottomSpacing() {
        if (DisplayUtils.isLayoutExempt()) {
            return 0;
        } else {
            // The translucency check runs only while the cache is empty, so later calls keep the
            // first result; for example, 10 dp plus the navigation bar height.
            if (bottomSpacing <= 0) {
                bottomSpacing = SystemUtils.dip2px(10.0F);
                if (NavigationBarCompat.isTranslucentNavigationBar()) {
                    bottomSpacing += NavigationBarCompat.getNavigationBarHeight();
                }
            }
            return bottomSpacing;
        }
    }

    public static int getBottomBarDebugHeight(){
        if(bottomBarDebugHeight<=0){
            bottomBarDebugHeight = AppState.getContext().getResources().getDimensionPixelOffset(R.dimen.common_main_bottom_bar_debug_height);
            if(NavigationBarCompat.isTranslucentNavigationBar()){
                bottomBarDebugHeight = bottomBarDebugHeight + NavigationBarCompat.getNavigationBarHeight();
            }
        }

        return bottomBarDebugHeight;

    }
    public static boolean shouldShowNavBar(){
        return false;
    }

    public static void setFlagD(boolean flagD) {
        BarHeights.flagD = flagD;
    }

    public static void setFlagC(boolean flagC) {
        BarHeights.flagC = flagC;
    }

    /**
     * Setting zero or a negative value makes the next getBottomBarDebugHeight call recompute it
     * from the resource.
     */
    public static void setBottomBarDebugHeight(int height){
        bottomBarDebugHeight = height;
    }



}
