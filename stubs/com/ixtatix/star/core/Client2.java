/*
 * Stand-in for the Ostar SDK's client of one app id (no registry serves the SDK): it holds the
 * app id and the device settings set through its strategy.
 */
package com.ixtatix.star.core;

import com.ixtatix.star.impl.TerminalStrategyImpl;
import com.ixtatix.star.terminal.TerminalSettingsImpl;

public class Client2 {
    public final String appId;
    public final TerminalSettingsImpl settings = new TerminalSettingsImpl();
    public final TerminalStrategyImpl strategy = new TerminalStrategyImpl(settings);

    public Client2(String appId) {
        this.appId = appId;
    }
}
