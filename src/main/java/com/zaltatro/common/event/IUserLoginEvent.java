package com.zaltatro.common.event;

import account.MediaOption;
import account.TextInfo;

import app.apm2.NetApmData;

import com.zaltatro.common.network.DirectoryRegistry;

public interface IUserLoginEvent {

    /**
     * Login callbacks; in onLoginSuccess the registry, source and apm data come last, while
     * onLoginStart takes them before the apm data.
     */
    public abstract void onLoginSuccess(long userId, String token, int loginType,
                                        DirectoryRegistry registry, int source,
                                        boolean autoLogin, boolean newUser,
                                        boolean silent, NetApmData apmData);

    public abstract void onLoginFailed(int errorCode, MediaOption option, TextInfo info);

    public abstract void onLoginStart(String userName, String credential, int loginType,
                                      int source, DirectoryRegistry registry,
                                      NetApmData apmData);
}
