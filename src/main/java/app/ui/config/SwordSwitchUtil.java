/*
 * Two static hooks that pass a boolean or a string to SwordProxy.proxy1Arg when
 * SwordSwitches.switches2 is set; otherwise they do nothing.
 */
package app.ui.config;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SwordSwitchUtil {

    public static void applyFlag(boolean flag) {
        if (SwordSwitches.switches2 == null) return;
        if (SwordProxy.proxy1Arg(flag, null, 180672095429649L).isSupported) return;
    }

    public static void applyText(String text) {
        if (SwordSwitches.switches2 == null) return;
        if (SwordProxy.proxy1Arg(text, null, 180667800462352L).isSupported) return;
    }
}
