/*
 * Holds a process-wide boolean account flag and opens an account web page by calling
 * KugouWebUtils.startAccountWebActivity through reflection. Each method first offers its call to
 * SwordProxy when SwordSwitches.switches1 is set. If the proxy reports isSupported, the method
 * returns the proxy's result and skips its own body.
 */
package app.util6;

import android.content.Context;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.reflect.Method;

public class AccountWebLauncher {
    /**
     * Static, so one value is shared by every caller in the process. It starts false and is
     * changed only through setAccountFlag.
     */
    private static boolean accountFlag;

    public static boolean getAccountFlag() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 90752660316681L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return accountFlag;
    }

    public static void setAccountFlag(boolean flag) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(flag, null, 90756955283978L).isSupported) {
            return;
        }
        accountFlag = flag;
    }

    public static void startAccountWebActivity(Context c, String id, String anthor, boolean canScroll) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(c, id, anthor, canScroll, null, 90748365349384L).isSupported) {
            return;
        }
        try {
            Class[] argClass = new Class[4];
            argClass[0] = Context.class;
            argClass[1] = String.class;
            argClass[2] = String.class;
            argClass[3] = boolean.class;

            // getMethod finds only a public method with exactly these four parameter types, in
            // this order. boolean.class, not Boolean.class, is what matches a primitive parameter.
            Method method = KugouWebUtils.class.getMethod("startAccountWebActivity", argClass);
            // The null receiver works only because the target method is static. A missing method,
            // an access failure or an exception thrown inside the launch all reach the catch below
            // and are only logged, so the caller gets no signal that nothing opened.
            method.invoke(null, c, id, anthor, canScroll);
        } catch (Exception e) {
            KGLog.logException(e);
        }
    }
}
