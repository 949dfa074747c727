/*
 * Throws an Error with the given message when LogUtil reports debug mode; otherwise does nothing.
 */
package com.zaltatro.common.utils;

import com.zaltatro.page.utils.LogUtil;

/**
 * 调试工具类
 */

public class DebugUtil {
    /**
     * 调试模式下直接抛出错误
     *
     * @param message 调试内容
     */
    public static void throwIfDebug(String message) {
        if (LogUtil.isDebug()) {
            throw new Error(message);
        }
    }
}
