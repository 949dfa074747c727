/*
 * Stand-in for the Ostar SDK's terminal settings (no registry serves the SDK): the values that
 * TerminalStrategyImpl stores.
 */
package com.ixtatix.star.terminal;

public class TerminalSettingsImpl extends TerminalSettings {
    public String androidId;
    public String oaid;
    public String buildModel;
    public boolean auditEnabled;
    public boolean userAgreePrivacy;
}
