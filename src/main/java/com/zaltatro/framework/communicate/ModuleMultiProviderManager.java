/*
 * Keeps one process-wide registry of module providers, keyed by name, and tells monitors about
 * them. registerProvider stores a provider and pushes it to each current monitor with isNew true.
 * addMonitor stores a monitor and replays every stored provider to it with isNew false. Both run
 * under the manager's own lock, so a monitor added during a registration sees that registration
 * once, either as a replay or as new.
 */
package com.zaltatro.framework.communicate;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 业务模块provider管理类
 * <p>
 * 按名称登记{@link IModuleMultiProvider};
 * <p>
 * 提供了{@code Monitor}回调，用以获取已登记和新登记的provider.
 *
 * @see Monitor
 * @see IModuleMultiProvider
 */
public class ModuleMultiProviderManager {

    private Map<String, IModuleMultiProvider> providers = new HashMap<>();

    private Set<Monitor> monitors = new HashSet<>();

    private ModuleMultiProviderManager() {}

    private void notifyMonitors(IModuleMultiProvider provider) {
        int size = monitors.size();
        if (size <= 0) {
            return;
        }
        // Iterates a copy, so a monitor that calls addMonitor from inside its callback does not
        // change the set while the loop runs.
        Monitor[] snapshot = monitors.toArray(new Monitor[size]);
        for (Monitor monitor : snapshot) {
            monitor.onProviderChanged(provider, true);
        }
    }

    public static ModuleMultiProviderManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void registerProvider(@NonNull IModuleMultiProvider provider) {
        synchronized (this) {
            // A later provider with the same name replaces the earlier one, and monitors are told
            // again with isNew true.
            providers.put(provider.getName(), provider);
            notifyMonitors(provider);
        }
    }

    public void addMonitor(@NonNull Monitor monitor) {
        synchronized (this) {
            // Adding the same monitor twice keeps one set entry, but every stored provider is
            // replayed to it again.
            monitors.add(monitor);
            if (providers.size() > 0) {
                for (IModuleMultiProvider provider : providers.values()) {
                    monitor.onProviderChanged(provider, false);
                }
            }
        }
    }

    /**
     * 支持ModuleMultiProviderManager的Monitor数据回调
     */
    public interface Monitor {

        /**
         * @param provider 当前提供的Provider
         * @param isNew    是否为新登记的Provider
         */
        void onProviderChanged(IModuleMultiProvider provider, boolean isNew);
    }

    /**
     * The JVM builds INSTANCE once, when getInstance first touches this holder class.
     */
    private static class InstanceHolder {
        public static final ModuleMultiProviderManager INSTANCE = new ModuleMultiProviderManager();
    }
}
