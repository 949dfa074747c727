/*
 * Static entry points for the app-start privacy flow: a process-wide Context, a fixed list of
 * policy pages, the stored agreement flag, and the dialog and activity that ask for consent.
 * setAppContext must run before the first isPrivacyAgreed call, because PrivacyPrefs.getInstance
 * builds its SharedPreferences from getAppContext the first time it is called. Each method first
 * offers its arguments to SwordProxy when SwordSwitches.switches1 is set. When the proxy reports
 * support, the method returns the proxy's result and skips its own body.
 */
package com.zaltatro.common.privacy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;
import java.util.List;

public class PrivacyManager {
    @SuppressLint("StaticFieldLeak")
    private static volatile Context appContext;
    /**
     * These are matched by exact string equality in isPrivacyUrl, so a URL that differs in scheme,
     * query or trailing characters does not count as a policy page.
     */
    private static final String[] privacyUrls = {
            "https://activity.musicapp.example/privacy/v-d58dbc60/index.html",
            "https://activity.musicapp.example/privacy/v-c1aaea11/index.html",
            "https://activity.musicapp.example/privacy/v-00fd44ba/index.html"
    };
    /**
     * Fixed-size list view over the array, used only for its contains check.
     */
    private static final List<String> privacyUrlList = Arrays.asList(privacyUrls);

    static Context getAppContext() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 42356968103949L);
            if (result.isSupported) {
                return (Context) result.result;
            }
        }
        return appContext;
    }
    public static void setAppContext(Context context){
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 42361263071246L).isSupported) {
            return;
        }
        PrivacyManager.appContext = context;
    }
    public static boolean isPrivacyUrl(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 42382737908235L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return privacyUrlList.contains(url);
    }
    public static boolean isPrivacyAgreed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 42374147973641L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // A device with no stored flag has not agreed yet.
        return PrivacyPrefs.getInstance().isPrevAgreed(false);
    }
    /**
     * The two runnables and the basic-mode flag go unchanged into AppStartPrivacyNoticeDialog;
     * this method only decides whether to show it.
     */
    public static void showPrivacyDialog(Activity activity, Runnable deleteAgreed, Runnable openAgreed ,boolean isBasicMode){
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(activity, deleteAgreed, openAgreed, isBasicMode, null, 42369853006344L).isSupported) {
            return;
        }
        Dialog dialog = new AppStartPrivacyNoticeDialog(activity, isBasicMode, deleteAgreed, openAgreed);
        // Showing a dialog on an activity that is finishing can fail on its window token, so in
        // that case the dialog is built but never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void startAppStartPrivacyActivity(@NonNull Context context, @Nullable  Intent actualIntent, int overridePlatform) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(context, actualIntent, overridePlatform, null, 42365558038543L).isSupported) {
            return;
        }
        Intent intent = new Intent(context, AppStartPrivacyActivity.class);
        // The launch intent the caller wanted travels as the app_start_intent extra for
        // AppStartPrivacyActivity to read; a null actualIntent is stored as a null extra.
        intent.putExtra("app_start_intent", actualIntent);
        intent.putExtra("app_start_background", overridePlatform);
        // A context that is not an activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            //去掉启动activity的默认动画
            ((Activity)context).overridePendingTransition(0, 0);
        }
    }
}
