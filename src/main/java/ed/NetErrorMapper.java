/*
 * Maps network and WebSocket failures to a numeric event id and a readable reason. A static table
 * holds close-reason strings keyed by close code. `buildExceptionEntity` classifies the exception,
 * or the close code when there is no exception, into a type from 0 to 9. It stores 1002000 plus
 * that type as `eid`, together with the reason text.
 */
package ed;

import android.text.TextUtils;

import app.exception.DecodeException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.UnresolvedAddressException;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.exceptions.InvalidDataException;

public class NetErrorMapper {
    /**
     * Filled once in the static block with 11 fixed entries and read-only afterwards.
     */
    private static Map<Integer, String> closeReasons;

    static {
        closeReasons = new HashMap();
        closeReasons.put(-1, "\u4ece\u672a\u5efa\u7acb\u8d77\u8fde\u63a5");
        closeReasons.put(1000, "\u6b63\u5e38\u5173\u95ed");
        closeReasons.put(1001, "\u7ec8\u7aef\u79bb\u5f00");
        closeReasons.put(1002, "\u534f\u8bae\u9519\u8bef");
        closeReasons.put(1003, "\u7ec8\u7aef\u65e0\u6cd5\u63a5\u6536\u7684\u7c7b\u578b\u6570\u636e");
        closeReasons.put(1005, "\u6b63\u5e38\u5173\u95ed");
        closeReasons.put(1006, "\u5f02\u5e38\u5173\u95ed");
        closeReasons.put(1007, "\u63a5\u6536\u5230\u7684\u6570\u636e\u662f\u4e0d\u7b26\u5408\u6d88\u606f\u7c7b\u578b");
        closeReasons.put(1009, "\u63a5\u6536\u5230\u7684\u6d88\u606f\u592a\u5927");
        closeReasons.put(40001, "\u65e0\u7f51\u7edc");
        closeReasons.put(40002, "\u65e0\u6548\u7f51\u7edc");
    }

    public static String getCloseReason(int code) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(code, null, 156607393311254L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        // A code that is not in the table, such as 1004, gives null.
        return closeReasons.get(Integer.valueOf(code));
    }

    /**
     * Only `error` and `eid` are set; the other fields of the entity keep their Java defaults.
     */
    public static ExceptionEntity buildExceptionEntity(int closeCode, String reason, Exception exception, boolean duringConnect) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(closeCode, reason, exception, duringConnect, null, 156611688278551L);
            if (proxyResult.isSupported) {
                return (ExceptionEntity) proxyResult.result;
            }
        }
        ExceptionEntity exceptionEntity = new ExceptionEntity();
        // A non-empty exception message replaces the `reason` argument, so the caller's text is
        // kept only when the message is null or empty.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage())) {
            reason = exception.getMessage();
        }
        int errorType = 0;
        // Socket-level failures are grouped first; only plain socket errors while connecting map to 2
        if (!(exception instanceof NoRouteToHostException) && !(exception instanceof PortUnreachableException)
                && !(exception instanceof SocketTimeoutException) && !(exception instanceof ConnectException)
                && !(exception instanceof BindException) && !(exception instanceof SocketException)) {
            // Address resolution failures map to 1, giving eid 1002001.
            if (!(exception instanceof UnresolvedAddressException) && !(exception instanceof UnknownHostException)) {
                if (!(exception instanceof InvalidDataException) && !(exception instanceof IllegalArgumentException)) {
                    // These branches are tested in order, so a more specific type must be checked
                    // before IOException or RuntimeException. Any other non-null exception becomes
                    // 2 while connecting and 4 otherwise.
                    if (exception instanceof DecodeException) {
                        errorType = 6;
                    } else if (exception instanceof ClosedByInterruptException) {
                        errorType = duringConnect ? 2 : 4;
                    } else if (exception instanceof IOException) {
                        errorType = duringConnect ? 2 : 4;
                    } else if (exception instanceof RuntimeException) {
                        errorType = duringConnect ? 2 : 4;
                    } else if (exception != null) {
                        errorType = duringConnect ? 2 : 4;
                    } else if (closeCode == 1001) {
                        if (duringConnect) {
                            errorType = 2;
                        }
                    } else if (closeCode == 1002) {
                        errorType = 5;
                    } else if (closeCode != 1006) {
                        if (closeCode == 40003) {
                            errorType = duringConnect ? 9 : 8;
                        } else {
                            errorType = 4;
                        }
                    } else if (!duringConnect) {
                        errorType = 4;
                    } else {
                        errorType = 2;
                    }
                } else {
                    errorType = 3;
                }
            } else {
                errorType = 1;
            }
        } else if (duringConnect && exception instanceof SocketException) {
            errorType = 2;
        }
        exceptionEntity.error = reason;
        // Example: an UnknownHostException gives type 1, so eid becomes 1002001.
        exceptionEntity.eid = errorType + 1002000;
        return exceptionEntity;
    }
}
