/*
 * Shows the privacy agreement dialog before the main app is started. onCreate may apply a window
 * background from its intent, keeps a forwarded start intent only if it resolves to an exported
 * activity, and then shows the dialog through PrivacyManager. Agreeing stores the choice in
 * PrivacyPrefs, starts the kept intent or the package's launch intent, then finishes and kills the
 * process; declining stores the refusal and finishes and kills too. Apart from isExportedTarget,
 * each method first defers to SwordProxy when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.common.privacy;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.resid.AnimResIds;

public class AppStartPrivacyActivity extends Activity {

    private final int startTypeDefault = AnimResIds.enterAnim;
    private final int startTypeAlternate = AnimResIds.exitAnim;

    private Intent appStartIntent = null;
    private int appStarter = 0;

    /**
     * Prefers an explicit "app_starter" int extra; without it, a component class name containing
     * "HiCarNewSplashActivity" gives 2, and anything else, including an intent with no component,
     * gives 0.
     */
    private int resolveStarter(@NonNull Intent intent) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(intent, this, 42460047320589L);
            if (proxy.isSupported) {
                return (int) proxy.result;
            }
        }
        if (intent.hasExtra("app_starter")) {
            return intent.getIntExtra("app_starter", 0);
        } else {
            ComponentName componentName = intent.getComponent();
            if (componentName != null && componentName.getClassName().contains(
                    "HiCarNewSplashActivity")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * An intent that resolves to no activity, or to one that is not exported, is rejected.
     */
    private boolean isExportedTarget(@NonNull Intent intent) {
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        return info != null && info.exported;
    }

    private static void killApp() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(null, 42481522157578L);
            if (proxy.isSupported) {
                return;
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 隐私协议同意后，重置相关标识并启动主应用.
     */
    private void onPrivacyAgreed() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 42490112092172L);
            if (proxy.isSupported) {
                return;
            }
        }
        // Both flags are written before launchMainApp, so they are set before the delayed kill
        // ends the process.
        Log.i("PuluInitOrder", "stage=privacy_agreed privacyAgreed=true process="
                + "com.zaltatro.privacy" + " trigger=privacy_dialog elapsedRealtime="
                + SystemClock.elapsedRealtime());
        PrivacyPrefs.getInstance().setPrevAgreed(true);
        PrivacyPrefs.getInstance().setPrevBasicMode(false);
        launchMainApp();
    }

    private static void onPrivacyDeclined(Runnable runnable) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(runnable, null, 42485817124875L);
            if (proxy.isSupported) {
                return;
            }
        }
        PrivacyPrefs.getInstance().setPrevAgreed(false);
        runnable.run();
    }

    private void finishAndKill() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 42477227190281L);
            if (proxy.isSupported) {
                return;
            }
        }
        // finish runs at once and the kill is posted 500 ms later on the main looper, giving the
        // finish and any activity just started time to proceed before the process ends.
        finish();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(AppStartPrivacyActivity::killApp, 500);
    }

    private void showPrivacyDialog() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 42464342287886L);
            if (proxy.isSupported) {
                return;
            }
        }
        // Declining goes through onPrivacyDeclined, which stores the refusal and then runs
        // finishAndKill.
        final Runnable onAgree = this::onPrivacyAgreed;
        final Runnable onDecline = () -> onPrivacyDeclined(this::finishAndKill);
        PrivacyManager.showPrivacyDialog(this, onAgree, onDecline, false);
    }

    private void launchMainApp() {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 42468637255183L);
            if (proxy.isSupported) {
                return;
            }
        }
        // Falls back to the launch intent of "com.zaltatro.pulu" when no start intent was kept; if
        // neither exists the method returns early and this activity is neither finished nor
        // killed.
        Intent intent = this.appStartIntent == null
                ? this.getPackageManager().getLaunchIntentForPackage("com.zaltatro.pulu")
                : this.appStartIntent;
        if (intent == null) {
            return;
        }
        // setFlags replaces every flag already on the intent, leaving only
        // FLAG_ACTIVITY_SINGLE_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        overridePendingTransition(0, 0);
        finishAndKill();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            final SwordProxyResult proxy = SwordProxy.proxy1Arg(savedInstanceState, this, 42455752353292L);
            if (proxy.isSupported) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A positive "app_start_background" extra is used as a drawable resource for the
            // window background; 0 or a missing extra leaves the theme's.
            int startBg = intent.getIntExtra("app_start_background", 0);
            if (startBg > 0) {
                getWindow().setBackgroundDrawableResource(startBg);
            }

            Intent cacheIntent = intent.getParcelableExtra("app_start_intent");
            if (cacheIntent != null && isExportedTarget(cacheIntent)) {
                // All URI permission grant flags are removed before the intent is kept, so
                // starting it later passes on no URI grants.
                cacheIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                appStartIntent = cacheIntent;
                appStarter = resolveStarter(cacheIntent);
            }
        }
        showPrivacyDialog();
    }
}
