/*
 * Caches fragment views under string keys, and turns a target fragment class plus its arguments
 * into such a key through an ordered list of jump rules. An enabled flag gates the cache and the
 * key lookup: when it is false, adds and removes are ignored and lookups give null or false. Every
 * public method first offers its call to SwordProxy. When the switch array is set and the proxy
 * reports support, the proxy's result replaces the method's own work.
 */
package app.persistable;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.page.framework.persistable.FragmentPersistableEx;
import com.zaltatro.page.framework.persistable.IPersistableExJumpRule;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersistableViewManager {

    /**
     * Holds one view per key, and adding under an existing key replaces the earlier view.
     */
    private HashMap<String, FragmentViewBase> viewBases = new HashMap<>();
    private List<IPersistableExJumpRule> jumpRules = new ArrayList<>();

    private boolean enabled = true;//是否开启fragment缓存功能

    public void addViewBase(String key, FragmentViewBase viewBase) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(key, viewBase, this, 267503449010714L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.d("PersistableEx", "addPersistViewBase = " + viewBase);

        viewBases.put(key, viewBase);
    }

    public void removeViewBase(String key) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(key, this, 267507743978011L).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Log.d("PersistableEx", "removePersistViewBase = " + key);

        viewBases.remove(key);
    }

    public FragmentViewBase getViewBase(String key) {
        FragmentViewBase fragmentViewBase;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 267499154043417L);
            if (result.isSupported) {
                return (FragmentViewBase) result.result;
            }
        }
        if (!enabled) {
            return null;
        }
        // Null comes back both for a missing key and for a key that was stored with a null view.
        fragmentViewBase = viewBases.get(key);
        Log.d("PersistableEx", "getPersistViewBase = " + fragmentViewBase);
        return fragmentViewBase;
    }

    public String getPersistableJumpKey(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fragmentClass, bundle, this, 267494859076120L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!enabled) {
            return null;
        }
        // 如果目标页面不支持持久化，直接返回
        if (!FragmentPersistableEx.class.isAssignableFrom(fragmentClass)) {
            return null;
        }
        String key = null;
        // 遍历规则库，优先返回第一个被匹配的跳转规则
        for (IPersistableExJumpRule jumpRule : jumpRules) {
            String tmp = jumpRule.resolveJumpTarget(fragmentClass, bundle);
            if (!TextUtils.isEmpty(tmp)) {
                key = tmp;
                break;
            }

        }
        Log.d("PersistableEx", "getPersistableJumpKey = " + key);
        return key;
    }

    /**
     * 判断页面是否被缓存
     */
    public boolean canPersist(FragmentPersistableEx fragmentPersistableEx) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragmentPersistableEx, this, 267481974173725L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A page whose persist key is null is never cached, even while caching is on.
        return this.enabled && fragmentPersistableEx.getPersistKey() != null;
    }

    public boolean hasJumpKey(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(fragmentClass, bundle, this, 267477679206428L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Goes through getPersistableJumpKey, which repeats the enabled check and makes its own
        // proxy lookup. The result is true only when some rule yields a non-empty key.
        return this.enabled && getPersistableJumpKey(fragmentClass, bundle) != null;
    }
}
