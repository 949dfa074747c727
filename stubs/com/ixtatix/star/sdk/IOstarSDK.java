/*
 * Stand-in for the Ostar device-id SDK's front (no registry serves it; its id server can't be
 * had): the strategy the app sets before init, and init with the ids the app holds.
 */
package com.ixtatix.star.sdk;

import android.content.Context;

import com.ixtatix.star.strategy.terminal.ITerminalStrategy;

public interface IOstarSDK {

    ITerminalStrategy getStrategy();

    IOstarSDK setLogAble(boolean logAble);

    /** q16 and q36 are the ids the app holds, null when it has none; callback gets the ids. */
    void init(Context context, String q16, String q36, IOstarInterface callback);

    String getSdkVersion();
}
