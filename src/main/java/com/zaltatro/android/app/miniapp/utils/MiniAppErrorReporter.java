/*
 * Process-wide reporter for mini app failures, with a fixed catalogue of ErrorInfo constants that
 * pair a numeric code with a message. Callers pass a constant and detail text to
 * reportErrorWithDetail or reportErrorWithDetails. These unpack the code and message and forward
 * them to reportError, and they ignore a null ErrorInfo. A separate mutable code field is set
 * through the chainable setCode; markWifiOnly, for example, sets it to 2.
 */
package com.zaltatro.android.app.miniapp.utils;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class MiniAppErrorReporter {
    /**
     * Across the constants, the codes cover 1 through 16, each used exactly once, though they are
     * not declared in numeric order.
     */
    public static final ErrorInfo APP_OFFLINE = new ErrorInfo(15, "小程序已经下架");
    public static final ErrorInfo DATA_EMPTY = new ErrorInfo(16, "获取小程序数据为空");
    public static final ErrorInfo DISK_SPACE_LOW = new ErrorInfo(4, "磁盘空间不足");
    public static final ErrorInfo DOWNLOAD_FAILED = new ErrorInfo(6, "小程序包下载失败");
    public static final ErrorInfo EXIT_MANUAL = new ErrorInfo(1, "主动退出");
    public static final ErrorInfo FRAGMENT_NULL = new ErrorInfo(12, "获取当前fragment为空");
    public static final ErrorInfo HTML_NOT_FOUND = new ErrorInfo(8, "找不到html文件");
    private static volatile MiniAppErrorReporter instance = null;
    public static final ErrorInfo NETWORK_UNAVAILABLE = new ErrorInfo(3, "网络连接不可用");
    public static final ErrorInfo PARAM_MISSING = new ErrorInfo(14, "参数缺失");
    public static final ErrorInfo SYSTEM_UNSUPPORTED = new ErrorInfo(9, "当前系统不支持小程序");
    public static final ErrorInfo TYPE_ERROR = new ErrorInfo(10, "类型错误，非进程内打开也非独立进程打开");
    public static final ErrorInfo UNKNOWN_ERROR = new ErrorInfo(11, "未知错误");
    public static final ErrorInfo UNZIP_FAILED = new ErrorInfo(7, "小程序包解压失败");
    public static final ErrorInfo WEBVIEW_LAUNCH_FAILED = new ErrorInfo(5, "WebView启动失败");
    public static final ErrorInfo WIFI_ONLY = new ErrorInfo(2, "仅Wifi");
    public static final ErrorInfo YOUTH_MODE_BLOCKED = new ErrorInfo(13, "青少年模式下无法使用小程序");
    /**
     * An instance-level code that starts at 0 and is set only through setCode; it is separate from
     * the codes in the ErrorInfo constants.
     */
    private int code = 0;

    /**
     * The fields are package-private and are read directly by the report methods of the enclosing
     * class.
     */
    public static class ErrorInfo {
        int code;
        String message;

        public ErrorInfo(int code2, String message2) {
            this.code = code2;
            this.message = message2;
        }
    }

    public static MiniAppErrorReporter getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 21968758046218L);
            if (proxyResult.isSupported) {
                return (MiniAppErrorReporter) proxyResult.result;
            }
        }
        // Same double-checked locking as in the other singletons: a lock-free fast path, then a
        // second check under the class lock.
        if (instance == null) {
            synchronized (MiniAppErrorReporter.class) {
                if (instance == null) {
                    instance = new MiniAppErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * The lower bound is Integer.MIN_VALUE and no upper bound is given, so any int is accepted.
     * The method returns this so calls can be chained.
     */
    public MiniAppErrorReporter setCode(@IntRange(from = -2147483648L) int code2) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(Integer.valueOf(code2), this, 22003117785098L);
            if (proxyResult.isSupported) {
                return (MiniAppErrorReporter) proxyResult.result;
            }
        }
        this.code = code2;
        return this;
    }

    public void markWifiOnly() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 21994527850504L).isSupported) {
            // 2 is the same code that the WIFI_ONLY constant carries.
            setCode(2);
        }
    }

    public void reportError(@IntRange(from = -2147483648L) int code2, String msg, String detail, String extra) {
        if (SwordSwitches.switches1 != null) {
            SwordProxy.proxy4Arg(Integer.valueOf(code2), msg, detail, extra, this, 21985937915406L);
        }
    }

    public void reportErrorWithDetail(ErrorInfo errorInfo, String detail) {
        // The null check on errorInfo comes after the proxy check, so a null is still offered to
        // the proxy first.
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(errorInfo, detail, this, 21977347980812L).isSupported) && errorInfo != null) {
            // This single-detail variant passes an empty string as the extra argument.
            reportError(errorInfo.code, errorInfo.message, detail, "");
        }
    }

    public void reportErrorWithDetails(ErrorInfo errorInfo, String detail, String extra) {
        if ((SwordSwitches.switches1 == null || !SwordProxy.proxy3Arg(errorInfo, detail, extra, this, 21981642948109L).isSupported) && errorInfo != null) {
            reportError(errorInfo.code, errorInfo.message, detail, extra);
        }
    }

    private MiniAppErrorReporter() {
    }
}
