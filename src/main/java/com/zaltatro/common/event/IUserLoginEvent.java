package com.zaltatro.common.event;

import account.MediaOption;
import account.TextInfo;

import app.apm2.NetApmData;

import com.zaltatro.common.network.DirectoryRegistry;

public interface IUserLoginEvent {

    /**
     * Login callbacks; in onLoginSuccess the registry, source and apm data come last, while
     * onLoginFail takes them before the apm data.
     */
    public abstract void onLoginSuccess(long userId, String token, int loginType,
                                        DirectoryRegistry registry, int source,
                                        boolean autoLogin, boolean newUser,
                                        boolean silent, NetApmData apmData);

    public abstract void onLoginFinish(int loginType, TextInfo info, MediaOption option);

    public abstract void onLoginFail(String userId, String userName, int partnerId,
                                      int errorCode, DirectoryRegistry registry,
                                      NetApmData apmData);
}
