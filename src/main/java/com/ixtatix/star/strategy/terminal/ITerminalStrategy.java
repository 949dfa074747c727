package com.ixtatix.star.strategy.terminal;

import sdk.SdkMark;

@SdkMark(code = 532)
public interface ITerminalStrategy {



    public abstract ITerminalStrategy setAndroidId(String str);

    @Deprecated
    public abstract ITerminalStrategy setMAC(String str);

    @Deprecated
    public abstract ITerminalStrategy setIMEI(String str);

    @Deprecated
    public abstract ITerminalStrategy setIMSI(String str);

    @Deprecated
    public abstract ITerminalStrategy setCid(String str);

    public abstract ITerminalStrategy setUserAgreePrivacy(boolean agree);

    public abstract ITerminalStrategy enableAudit(boolean value);

    public abstract ITerminalStrategy setOAID(String str);

    public abstract ITerminalStrategy setBuildModel(String str);
}
