/*
 * Keeps named int, long and String values in a private Bundle and reads them back untyped. All
 * values share one key space, so a put replaces whatever value of any type was stored under that
 * name. Each method first offers the call to SwordProxy and, when the proxy reports support,
 * returns the proxy's result instead.
 */
package store;

import android.os.Bundle;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Set;

public class BundleStore {

    private Bundle bundle = new Bundle();

    public Object getValue(String name) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(name, this, 122750165612563L);
            if (swordProxyResult.isSupported) {
                return swordProxyResult.result;
            }
        }
        // Returns the value as stored, boxed for int and long, or null when the name was never
        // put.
        return bundle.get(name);
    }

    public Set<String> keys() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 122754460579860L);
            if (swordProxyResult.isSupported) {
                return (Set) swordProxyResult.result;
            }
        }
        // Names of every value put so far.
        return bundle.keySet();
    }

    public void putInt(String name, int value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(name, value, this, 122732985742871L).isSupported) {
            return;
        }
        bundle.putInt(name, value);
    }

    public void putLong(String name, long value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(name, value, this, 122728690775574L).isSupported) {
            return;
        }
        bundle.putLong(name, value);
    }

    public void putString(String name, String value) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(name, value, this, 122724395808277L).isSupported) {
            return;
        }
        bundle.putString(name, value);
    }

}
