/*
 * Keeps static, process-wide registries keyed by string: component classes by node type, and
 * module factories by tag name.
 */
package com.zaltatro.modulekux;

import com.zaltatro.modulekux.ui.base.BaseComponent;
import com.zaltatro.modulekux.ui.module.TypeModuleFactory;

import java.util.HashMap;

import javax.annotation.Nullable;

public abstract class KuxBaseEngine {
    private static final String TAG = "kugou-native";

    static private HashMap<String, Class<? extends BaseComponent>> componentMap = new HashMap<>();
    static private HashMap<String, TypeModuleFactory> moduleMap = new HashMap<>();

    /**
     * 注册组件类型对应的组件类
     */
    public static void registerComponent(String type, Class<? extends BaseComponent> clazz) {
        // Registering the same type a second time replaces the earlier class.
        componentMap.put(type, clazz);
    }

    /**
     * 获取当前节点对应的组件
     */
    public static Class<? extends BaseComponent> getComponent(String type) {
        return componentMap.get(type);
    }

    /**
     * 获取方法模块
     * @param tagName 方法名
     */
    @Nullable
    public static TypeModuleFactory getModule(String tagName) {
        // Returns null when no factory is stored under the name, as with any HashMap miss.
        return moduleMap.get(tagName);
    }
}
