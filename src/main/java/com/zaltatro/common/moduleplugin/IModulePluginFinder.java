package com.zaltatro.common.moduleplugin;

import java.util.HashMap;
import java.util.List;

/**
 * Maps a module name to the handler classes registered under it.
 */
public interface IModulePluginFinder {
    /**
     * Callers look up a module's handler classes by its name in the returned map.
     */
    HashMap<String, List<Class>> getModulePluginMap();
}
