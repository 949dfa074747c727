package com.zaltatro.framework.router;

/**
 * Told once a plugin has loaded (with what it offers, or null), or why it could not be loaded.
 */
public interface OnPluginSucceed<T> {

    void onPluginSucceed(T result);

    void onPluginFailed(Object reason);
}
