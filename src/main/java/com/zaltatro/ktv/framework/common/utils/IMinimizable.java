package com.zaltatro.ktv.framework.common.utils;

/**
 * Implemented by views that can switch between full screen and a smaller mode.
 */
public interface IMinimizable {

    /**
     * true: not-full screen mode!
     * false: full-screen mode!
     */
    boolean isMinimized();
}
