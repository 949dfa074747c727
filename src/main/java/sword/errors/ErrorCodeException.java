/*
 * Checked exception that carries an integer error code and no message. getErrorCode returns the
 * stored code unless SwordSwitches.switches1 is set and SwordProxy reports isSupported, in which
 * case the proxy's integer is returned.
 */
package sword.errors;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ErrorCodeException extends Exception {

    private final int errorCode;

    public ErrorCodeException(int errorcode) {
        this.errorCode = errorcode;
    }

    public int getErrorCode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 40183714619915L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return errorCode;
    }
}
