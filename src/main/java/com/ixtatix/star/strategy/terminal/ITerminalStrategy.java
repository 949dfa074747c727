/*
 * Fluent configuration contract for terminal identifiers and consent flags. Each setter returns an
 * ITerminalStrategy, so several settings can be chained in one expression.
 */
package com.ixtatix.star.strategy.terminal;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface ITerminalStrategy {



    public abstract ITerminalStrategy setAndroidId(String androidId);

    /**
     * The MAC, IMEI, IMSI and Cid setters are marked deprecated, so callers are warned when they
     * use them.
     */
    @Deprecated
    public abstract ITerminalStrategy setMAC(String mac);

    @Deprecated
    public abstract ITerminalStrategy setIMEI(String imei);

    @Deprecated
    public abstract ITerminalStrategy setIMSI(String imsi);

    @Deprecated
    public abstract ITerminalStrategy setCid(String cid);

    public abstract ITerminalStrategy setUserAgreePrivacy(boolean agree);

    public abstract ITerminalStrategy enableAudit(boolean value);

    public abstract ITerminalStrategy setOAID(String oaid);

    public abstract ITerminalStrategy setBuildModel(String model);
}
