/*
 * Stand-in for the Ostar SDK's multi-process share handler (no registry serves the SDK): the
 * process that gets ids stores them in a shared file and broadcasts the share action; the other
 * processes' ActionReceivers call handleAction, which reads the stored ids and hands them to the
 * app's callback.
 */
package com.ixtatix.star.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixtatix.star.action.Callback2;
import com.ixtatix.star.sdk.IOstarInterface;

public class ActionHandler implements Callback2 {
    private static final String PREFS = "ostar_share";
    private static final String KEY_Q16 = "q16";
    private static final String KEY_Q36 = "q36";

    private final Context context;
    private final IOstarInterface callback;

    public ActionHandler(Context context, IOstarInterface callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Stores the ids one process got, for the others to read on the share action. */
    public static void share(Context context, String q16, String q36) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_Q16, q16).putString(KEY_Q36, q36).apply();
    }

    public void handleAction() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String q16 = prefs.getString(KEY_Q16, null);
        String q36 = prefs.getString(KEY_Q36, null);
        if (callback != null && !TextUtils.isEmpty(q16) && !TextUtils.isEmpty(q36)) {
            callback.update(q16, q36);
        }
    }
}
