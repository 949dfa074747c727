/*
 * Intent subclass that scopes intents to this app's package. The context-plus-class and
 * no-argument constructors set the package unconditionally, while the action-based constructors
 * set it only when the action mentions kugou. It also holds action and extra-key string constants.
 */
package com.zaltatro.common.constant;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zaltatro.common.utils.ImageUrlUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

public class KGIntent extends Intent {
    /**
     * These are built from the context's package name during class initialisation, so
     * AppState.getContext() must already return a context before KGIntent is first touched.
     */
    public static final String exitAppWithOutsideEvent = (AppState.getContext().getPackageName() + ".exit_app_with_outside_event");
    public static final String exitAppWithSupportEvent = (AppState.getContext().getPackageName() + ".exit_app_with_support_event");
    public static final String sleepModeDialog = (AppState.getContext().getPackageName() + ".android.sleep_mode_dialog");
    public static final String runnerBpm90ChangedAction = (AppState.getContext().getPackageName() + ".action_runner_bpm_90_changed");
    public static final String closeSleepModeDialog = (AppState.getContext().getPackageName() + ".android.close_sleep_mode_dialog");
    public static String msgMiniappShow = "msg_miniapp_show";
    public static String miniappMoveTaskToFrontAction = "com.zaltatro.android.miniapp.move_task_to_front";
    public static String taskType = "task_type";
    public static final String nullString = null;

    public KGIntent() {
        setPackage(AppState.getPackageName());
    }

    public KGIntent(String action) {
        super(action);
        restrictToKugouPackage(action);
    }

    public KGIntent(Intent intent) {
        super(intent);
        restrictToKugouPackage(intent.getAction());
    }

    public KGIntent(Context packageContext, Class<?> cls) {
        super(packageContext, cls);
        setPackage(AppState.getPackageName());
    }

    public KGIntent(String action, Uri uri) {
        super(action, uri);
        restrictToKugouPackage(action);
    }

    /**
     * Example: the action "com.kugou.player.PLAY" gets setPackage, while
     * "android.intent.action.VIEW", or an action that ImageUrlUtils.isEmpty reports as empty, is
     * left unscoped. A SwordProxy result with isSupported skips the check entirely.
     */
    private void restrictToKugouPackage(String action) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(action, this, 178516021814803L).isSupported) {
            return;
        }
        if (!ImageUrlUtils.isEmpty(action) && action.contains("kugou")) {
            setPackage(AppState.getPackageName());
        }
    }
}
