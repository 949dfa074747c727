/*
 * Checked exception that carries a message and a list of detail strings, stored as the caller
 * passed it.
 */
package app.exception;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class DetailedException extends Exception {
    private List<String> details;

    public DetailedException(String message, List<String> details) {
        super(message);
        this.details = details;
    }

    public List<String> getDetails() {
        // When SwordSwitches.switches2 is set and the proxy reports support, the proxy's list is
        // returned instead of the stored one.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 156981055471637L);
            if (result.isSupported) {
                return (List<String>) result.result;
            }
        }
        return this.details;
    }
}
