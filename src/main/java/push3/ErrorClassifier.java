/*
 * Maps a failure, given as an error code, message and exception, to a category from 1 to 4, unless
 * the SwordProxy hook returns a result first.
 */
package push3;

import app.exception.ParseException;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorClassifier {
    public static int classifyError(int errorCode, String errorMessage, boolean isTimeout, Exception exception) {
        // When the switch object is set and the proxy reports the call as supported, its boxed
        // Integer replaces the classification; otherwise the checks below run. The same guard
        // opens every method in these files.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy4Arg(errorCode, errorMessage, isTimeout, exception, null, 156538673833494L);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
        }
        // A ParseException wins over any error code; "token error" in either the exception
        // message or errorMessage gives 4, otherwise 3.
        return exception instanceof ParseException ? 2 : errorCode == 40001 ? 1 : (!(exception instanceof IllegalArgumentException) || !"token error".equals(exception.getMessage())) && !"token error".equals(errorMessage) ? 3 : 4;
    }
}
