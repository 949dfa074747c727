/*
 * A SecurityAccess whose check always returns false; its constructor throws while debug logging is
 * enabled, so it can be built only when debugging is off.
 */
package app.util11;

import com.zaltatro.datacollect.KGConfigure;

@Deprecated
public final class NoSecurityAccess implements KGConfigure.SecurityAccess {
    @Override
    public boolean check() {
        return false;
    }

    public NoSecurityAccess() {
        if (DebugLog.isDebugEnabled()) {
            throw new RuntimeException("请实现自己的SecurityAccess!!!");
        }
    }
}
