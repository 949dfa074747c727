/*
 * Holds the display and display-rate integers copied from a response's trans_param object. Both
 * default to -1, the same fallback ProtocolUtils.parseTransParam uses, so -1 means the value was
 * absent. The setters are package-private.
 */
package com.zaltatro.common.filemanager.protocol;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TransParam {
    private int display = -1;
    private int displayRate = -1;

    void setDisplay(int display) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(display, this, 141158395717649L).isSupported) {
            return;
        }

        this.display = display;
    }

    void setDisplayRate(int displayRate) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(displayRate, this, 141166985652243L).isSupported) {
            return;
        }

        this.displayRate = displayRate;
    }
}
