/*
 * Keeps one shared instance whose queries produce nothing of their own. getBitmap yields null and
 * isReady yields false unless SwordProxy, consulted first whenever SwordSwitches.switches2 is set,
 * reports the call as supported and supplies the result instead.
 */
package app.image.cache;

import android.graphics.Bitmap;

import app.ui.config.SkinColorKey;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

@Deprecated
public class UserIconCache {

    private static volatile UserIconCache instance;
    private String name = "initName";
    private HashMap<SkinColorKey, Integer> countsByKey = new HashMap<>();
    private HashMap<String, Integer> countsByName = new HashMap<>();

    private UserIconCache() {
    }

    /**
     * The instance is created on the first call that gets past the proxy check. A supported proxy
     * result is returned before the shared instance is touched.
     */
    public static UserIconCache getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(null, 181264800925203L);
            if (_sp.isSupported) {
                return (UserIconCache) _sp.result;
            }
        }
        if (instance == null) {
            instance = new UserIconCache();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 181290570729489L);
            if (_sp.isSupported) {
                return (Bitmap) _sp.result;
            }
        }
        return null;
    }

    public boolean isReady() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult _sp = SwordProxy.proxy0Arg(this, 181299160664083L);
            if (_sp.isSupported) {
                // The proxy result is unboxed from Boolean, so a supported result must carry a
                // Boolean.
                return ((Boolean) _sp.result).booleanValue();
            }
        }
        return false;
    }
}
