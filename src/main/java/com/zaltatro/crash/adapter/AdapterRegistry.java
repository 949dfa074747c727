/*
 * Holds adapter classes in registration order, ignoring null and duplicate registrations. The list
 * is also the lock that dispatchers hold while they iterate.
 */
package com.zaltatro.crash.adapter;

import java.util.ArrayList;

public class AdapterRegistry<T> {
    private final ArrayList<Class<? extends T>> adapters = new ArrayList<>();

    /**
     * 仅供子类创建实例
     */
    protected AdapterRegistry() {
    }

    /**
     * @return adapters
     */
    ArrayList<Class<? extends T>> getAdapters() {
        return adapters;
    }

    /**
     * 注册适配器
     *
     * @param adapter 适配器
     */
    public void register(Class<? extends T> adapter) {
        if (adapter != null) {
            synchronized (adapters) {
                if (!adapters.contains(adapter)) {
                    adapters.add(adapter);
                }
            }
        }
    }
}
