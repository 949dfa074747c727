/*
 * Two mutable static fields, a UserData and a token string, shared process-wide.
 */
package com.zaltatro.common.useraccount.app;

import com.zaltatro.common.useraccount.entity.UserData;

public class CurrentAccount {
    public static UserData currentUser;
    public static String  currentToken;
}
