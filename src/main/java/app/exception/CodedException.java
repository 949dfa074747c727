/*
 * Checked exception that carries an int code together with its message.
 */
package app.exception;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CodedException extends Exception {
    private int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        // When SwordSwitches.switches2 is set and the proxy reports support, the proxy's result
        // replaces the stored code.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156976760504340L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.code;
    }
}
