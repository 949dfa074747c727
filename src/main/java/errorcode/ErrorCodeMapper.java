package errorcode;

import java.net.SocketTimeoutException;

/**
 * Turns a request's exception into the network error code that APM and the callers report.
 * 1000005 is a connect timeout and 1000006 a transfer timeout (FlexoWebRequest reads them so);
 * any other failure is 1000031, the code the network utils give an Error.
 */
public class ErrorCodeMapper {

    public static int getErrorCode(Exception e) {
        if (e instanceof org.apache.http.conn.ConnectTimeoutException) {
            return 1000005;
        }
        if (e instanceof SocketTimeoutException) {
            String message = e.getMessage();
            // A socket timeout whose message mentions "connect" counts as a connect timeout. E.g.
            // "failed to connect ... after 10000ms" gives 1000005, and "Read timed out" gives
            // 1000006.
            return message != null && message.toLowerCase().contains("connect") ? 1000005 : 1000006;
        }
        return 1000031;
    }

    /** Logs a failed request's error code; the exception goes on to the caller. */
    public static void handle(Exception e) {
        if (com.zaltatro.common.utils.DebugLog.loggingActive) {
            com.zaltatro.common.utils.DebugLog.logDebugWithPrefix("ErrorCodeMapper", getErrorCode(e) + " " + e);
        }
    }
}
