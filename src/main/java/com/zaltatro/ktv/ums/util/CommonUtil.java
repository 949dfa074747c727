/*
 * Throttles clicks through one static timestamp that all callers share.
 */
package com.zaltatro.ktv.ums.util;

public class CommonUtil {

    private static long lastClickTime;
    /**
     * 是否双击
     */
    public static boolean isDoubleClick() {
        return isClickTooFast(1000);
    }
    /**
     * 判断是否快速点击，这里传进去一个限定的（判断是否快速点击的）时间间隔
     */
    public static boolean isClickTooFast(int tiem) {
        long cutTime = System.currentTimeMillis();
        long interval = cutTime - lastClickTime;
        // A click counts as too fast when 0 < interval < limit, and then the timestamp is not
        // updated. With the last click at 5000 ms and a limit of 1000, a click at 5600 is rejected
        // but one at 6000 passes.
        if ((0L < interval && interval < tiem)) {
            return true;
        } else {
            lastClickTime = cutTime;
        }
        return false;
    }

    /**
     * 过滤点击事件
     *
     */
    public interface ClickListener {
    }

}
