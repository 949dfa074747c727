/*
 * Two static lookups, each of which first offers the call to SwordProxy and returns the proxy's
 * result when it reports the call as supported. Otherwise getCachedLong reads a long from
 * DefaultPrefs with a 0 default, and getVipUserType reads a user type through a memory cache that
 * it fills from EnvManager.
 */
package app.briromex;

import com.zaltatro.common.setting.DefaultPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import memcache.MemCache;
import user.EnvManager;

public class BriroMex {
    public static long getCachedLong() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 184494616379923L);
            if (result.isSupported) {
                return (long) result.result;
            }
        }
        return DefaultPrefs.getInstance().readLong(null, 0L);
    }

    public static int getVipUserType(){
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 184481731478032L);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        try {
            // 内存缓存未命中时取实际值并写回缓存
            int vipUserType = MemCache.getInstance().getInt("KEY_CMMMEMCACHE_VIPUSERTYPE", Integer.MIN_VALUE);
            // Integer.MIN_VALUE is the miss marker, so a stored value equal to it is fetched again
            // on every call.
            if (vipUserType == Integer.MIN_VALUE) {
                vipUserType = EnvManager.getReservedCode();
                MemCache.getInstance().putInt("KEY_CMMMEMCACHE_VIPUSERTYPE", vipUserType);
            }
            return vipUserType;
        } catch (Throwable e) {
            return -1;
        }
    }
}
