package com.zaltatro.common.useraccount.app.flexweb;

/**
 * Told when the login status or the third-party bind state of the account changes.
 */
public interface IAccStatusObserver {

    /**
     * isLogin is true once the account is logged in and false after a logout.
     */
    void onStatusChanged(boolean isLogin);

    /**
     * isBind is true when a third-party account is bound and false when it is unbound.
     */
    void onStateChanged(boolean isBind);
}
