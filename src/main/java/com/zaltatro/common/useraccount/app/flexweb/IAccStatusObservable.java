package com.zaltatro.common.useraccount.app.flexweb;

/**
 * Keeps the observers of the account status and tells each of them of a change.
 */
public interface IAccStatusObservable {

    /**
     * Adding the same observer twice is left to the implementation.
     */
    void addObserver(IAccStatusObserver observer);

    void removeObserver(IAccStatusObserver observer);

    /**
     * isLogin is true for a login and false for a logout.
     */
    void notifyStatusChanged(boolean isLogin);

    void notifyStateChanged(boolean isBind);
}
