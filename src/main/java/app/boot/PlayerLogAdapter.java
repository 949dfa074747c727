/*
 * Adapts the player library's IPlayerLog interface onto KGLog. Each of the five levels forwards to
 * the matching KGLog call only while KGLog.loggingActive is set, and prefixes the caller's tag
 * with a fixed tag and a space. The proxy hook may handle a call first.
 */
package app.boot;

import com.zaltatro.common.utils.KGLog;
import com.zaltatro.svplayer.log.IPlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class PlayerLogAdapter implements IPlayerLog {
    /**
     * Inside every method the parameter named tag shadows this field, so this.tag is the fixed
     * prefix and tag is the caller's. For example, d("Decoder", msg) logs under "svPlayerTag
     * Decoder".
     */
    private final String tag = "svPlayerTag";

    public PlayerLogAdapter() {
    }

    @Override
    public void d(String tag, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(tag, msg, this, 24223615909903L).isSupported)
            return;

        if (KGLog.loggingActive)
            KGLog.logDebugWithPrefix(this.tag + " " + tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(tag, msg, this, 24227910877704L).isSupported)
            return;

        if (KGLog.loggingActive)
            KGLog.logInfoWithTag(this.tag + " " + tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(tag, msg, this, 24219320942606L).isSupported)
            return;

        if (KGLog.loggingActive)
            KGLog.logErrorWithTag(this.tag + " " + tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(tag, msg, this, 24232205845001L).isSupported)
            return;

        if (KGLog.loggingActive)
            KGLog.logWarning(this.tag + " " + tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(tag, msg, this, 24236500812298L).isSupported)
            return;

        if (KGLog.loggingActive)
            KGLog.logVerbose(this.tag + " " + tag, msg);
    }
}
