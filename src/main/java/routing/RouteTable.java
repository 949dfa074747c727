/*
 * Maps each `PluginType` group to its fragment and activity classes, keyed by target string, and
 * keeps one `KeyActionHost` per group. Registering a group puts a fresh entry that replaces any
 * earlier one. A lookup throws `IllegalArgumentException` when the key has no class.
 * `RouterManager` synchronises registration on this instance.
 */
package routing;

import androidx.annotation.NonNull;

import app.keyactions.KeyActionHost;
import app.plugin.router.PluginType;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.CommonUtils;
import com.zaltatro.common.utils.DebugLog;

import java.util.HashMap;
import java.util.Map;

class RouteTable {

    private Map<PluginType, GroupEntry> fragmentClassesByGroup = new HashMap<>();
    private Map<PluginType, KeyActionHost> listenersByGroup = new HashMap<>();

    @NonNull
    Class<? extends AbsFrameworkActivity> getActivityClass(PluginType group, String key) {
        // An unregistered group makes the first `get` return null, so this line throws
        // `NullPointerException` rather than `IllegalArgumentException`. The same happens if the
        // group was registered with a null activities map.
        Class<? extends AbsFrameworkActivity> clz = fragmentClassesByGroup.get(group).activities.get(key);
        if (clz == null) {
            throw new IllegalArgumentException();
        }
        return clz;
    }

    @NonNull
    Class<? extends AbsFrameworkFragment> getFragmentClass(PluginType group, String key) {
        // Same two-step lookup as for activities, over the fragments map.
        Class<? extends AbsFrameworkFragment> clz = fragmentClassesByGroup.get(group).fragments.get(key);
        if (clz == null) {
            throw new IllegalArgumentException();
        }

        return clz;
    }

    void register(PluginType type, Map<String, Class<? extends AbsFrameworkFragment>> fragments,
                  Map<String, Class<? extends AbsFrameworkActivity>> activities) {
        // In debug builds, registering the same group twice calls `CommonUtils.fail`. Otherwise
        // `put` silently replaces the earlier maps.
        if (DebugLog.isDebugEnabled() && fragmentClassesByGroup.containsKey(type)) {
            CommonUtils.fail();
        }

        GroupEntry entry = new GroupEntry();
        entry.fragments = fragments;
        entry.activities = activities;
        fragmentClassesByGroup.put(type, entry);
    }

    void registerListener(PluginType type, KeyActionHost listener) {
        // In debug builds the listener's `dispatchKeyActions` runs at once when the group already
        // has classes. `RouterManager.registerRoutes` calls `register` first, so on that path it
        // always runs in debug builds.
        if (DebugLog.isDebugEnabled() && fragmentClassesByGroup.containsKey(type)) {
            listener.dispatchKeyActions();
        }

        listenersByGroup.put(type, listener);
    }

    /**
     * The two maps for one group. Either may be null when passed through `registerRoutes`.
     */
    private static final class GroupEntry {
        Map<String, Class<? extends AbsFrameworkFragment>> fragments;
        Map<String, Class<? extends AbsFrameworkActivity>> activities;
    }
}
