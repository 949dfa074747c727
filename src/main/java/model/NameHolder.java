/*
 * Holds a name that can only be set. When SwordSwitches.switches2 is set and SwordProxy reports
 * the call supported, setName returns without storing it.
 */
package model;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public class NameHolder {
    private String name;

    public void setName(String name) {
        if (SwordSwitches.switches2 != null && (SwordProxy.proxy1Arg(name, this, 113271172648980L).isSupported))
            return;
        this.name = name;
    }
}
