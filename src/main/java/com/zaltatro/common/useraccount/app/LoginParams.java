package com.zaltatro.common.useraccount.app;

/**
 * Posted when a login finishes, so the first-login pages close; pageSource tells which page asked for
 * the login.
 */
public class LoginParams {

    public int pageSource;
    /**
     * Key name for the from-page value; it is a mutable static field.
     */
    public static String fromPageKey = "from_page";

    public LoginParams(int pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * This leaves pageSource at 0, the same as an explicit page source of 0.
     */
    public LoginParams() {
    }
}
