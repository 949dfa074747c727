/*
 * Record of one crash or error report: class name, time, NDK details, three free values,
 * accumulated exception text and a stack-trace key. Exception text can be replaced or appended to,
 * and the stack trace is stored as a key built by ExceptionNameAdapter.buildExceptionKey, not as
 * raw frames. getStackTrace fills that key lazily, so a report always carries one. toString lists
 * most fields for logs but leaves out stackTrace and startTime.
 */
package app.util10;

import android.text.TextUtils;

import app.crash.ExceptionNameAdapter;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorInfo {
    private String className;
    private String time;
    private boolean isNdk;
    private String ndkName;
    /**
     * These strings start empty rather than null, so appending and printing do not show "null" for
     * them; className, time and ndkName start null.
     */
    private String exceptionInfo = "";
    private String logSendLog = "";
    private String value1 = "";
    private String value2 = "";
    private String value3 = "";
    /**
     * Public and -1 until a caller assigns it; no method here reads it.
     */
    public long startTime = -1;
    private String stackTrace = "";

    public void appendExceptionInfo(String ex) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(ex, this, 156177896575506L).isSupported) {
            // String concatenation: appending "b" to "a" gives "ab", and appending null adds the
            // text "null".
            this.exceptionInfo += ex;
        }
    }

    public String getExceptionInfo() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156169306640912L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        return this.exceptionInfo;
    }

    public String getStackTrace() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 156246616053266L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // An empty key is filled on first read from a placeholder throwable, so reports with no
        // recorded exception still get a key.
        if (TextUtils.isEmpty(this.stackTrace)) {
            setStackTrace(null);
        }
        return this.stackTrace;
    }

    public void setClassName(String className) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(className, this, 156165011673111L).isSupported) {
            this.className = className;
        }
    }

    public void setExceptionInfo(String exceptionInfo) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(exceptionInfo, this, 156173601608209L).isSupported) {
            this.exceptionInfo = exceptionInfo;
        }
    }

    public void setStackTrace(Throwable ex) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(ex, this, 156250911020563L).isSupported) {
            if (ex == null) {
                // A missing throwable is replaced by one with the message "NoFeature", so
                // buildExceptionKey never receives null.
                ex = new Throwable("NoFeature");
            }
            this.stackTrace = ExceptionNameAdapter.buildExceptionKey(ex);
        }
    }

    public void setTime(String time) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(time, this, 156186486510100L).isSupported) {
            this.time = time;
        }
    }

    public void setValue1(String value1) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value1, this, 156195076444694L).isSupported) {
            this.value1 = value1;
        }
    }

    public void setValue2(String value2) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(value2, this, 156203666379792L).isSupported) {
            this.value2 = value2;
        }
    }

    /**
     * Omits stackTrace and startTime; value3, ndkName and logSendLog have no setters in this class
     * and print their initial values.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("errorInfo: className=");
        builder.append(this.className);
        builder.append(" time=");
        builder.append(this.time);
        builder.append(" isNdk=");
        builder.append(this.isNdk);
        builder.append(" value1=");
        builder.append(this.value1);
        builder.append(" value2=");
        builder.append(this.value2);
        builder.append(" value3=");
        builder.append(this.value3);
        builder.append(" ndkName=");
        builder.append(this.ndkName);
        builder.append(" logSendLog=");
        builder.append(this.logSendLog);
        builder.append(" exceptionInfo=");
        builder.append(this.exceptionInfo);
        return builder.toString();
    }
}
