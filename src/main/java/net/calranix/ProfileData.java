/*
 * Holds a profile name and version. Each accessor first offers the call to SwordProxy; when
 * SwordSwitches.switches1 is set and the proxy reports isSupported, the proxy's result is used and
 * the field is neither read nor written.
 */
package net.calranix;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ProfileData {

    private String name;
    private int version;

    public String getName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 41966126074378L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return name;
    }

    public int getVersion() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 41957536139784L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return version;
    }

    public void setName(String name) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(name, this, 41970421041675L).isSupported) {
            return;
        }
        this.name = name;
    }

    public void setVersion(int version) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(version, this, 41961831107081L).isSupported) {
            return;
        }
        this.version = version;
    }

    /**
     * Copies only the name, through getName and setName, so the proxy can intercept each step;
     * version is left as it is. A null argument throws NullPointerException unless the proxy
     * handles the call.
     */
    public void copyFrom(ProfileData profileData) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(profileData, this, 41974716008972L).isSupported) {
            return;
        }
        this.setName(profileData.getName());
    }
}
