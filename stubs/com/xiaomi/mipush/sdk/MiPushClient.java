/*
 * Stand-in for the Xiaomi MIPush SDK, which no registry serves. The vendor's push service is not
 * on this machine, so no registration id is ever issued; the client keeps the aliases, the user
 * account and the paused state that the app sets, per process, so the app's bookkeeping runs.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Stand-in (MIPush): registration, aliases and the user account of this app. */
public final class MiPushClient {
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static String userAccount;
    private static String regId;
    private static boolean paused;

    private MiPushClient() {
    }

    /** Asks the vendor service for a registration id; with no service here none arrives. */
    public static synchronized void registerPush(Context context, String appId, String appKey) {
        paused = false;
    }

    /** The registration id, or null while none has been issued. */
    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    /**
     * Takes effect at once and sends no result; MIPush sets the alias through its service and
     * reports it in onCommandResult.
     */
    public static synchronized void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static synchronized void setUserAccount(Context context, String account, String category) {
        userAccount = account;
    }

    public static synchronized void unsetUserAccount(Context context, String account, String category) {
        if (account != null && account.equals(userAccount)) {
            userAccount = null;
        }
    }

    public static synchronized void pausePush(Context context, String category) {
        paused = true;
    }

    public static synchronized void resumePush(Context context, String category) {
        paused = false;
    }

    /** Drops the registration id and the aliases bound to it. */
    public static synchronized void unregisterPush(Context context) {
        regId = null;
        aliases.clear();
        userAccount = null;
    }
}
