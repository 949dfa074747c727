/*
 * A process-wide registry of displayed dialogs, held as weak references so the registry does not
 * keep dialogs alive. `registerDialog` and `unregisterDialog` maintain the set and notify an
 * optional status listener. `dismissAll` and `notifyConfigurationChanged` act only on entries that
 * are still alive and showing. A separate suspended flag is toggled by `suspend` and `resume`.
 */
package com.zaltatro.common.dialog8;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.zaltatro.common.dialog.control.BaseDialogControl;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 弹窗管理器，负责对外暴露所有弹窗的状态
 */
public class DialogManager {

    private static DialogManager instance;

    private final boolean enabled = true;

    /**
     * 保存所有显示中的弹窗实例
     */
    private HashSet<WeakReference<Dialog>> displayInstances = new HashSet<>();

    /**
     * dialog状态监听
     */
    private DialogStatusListener statusListener;

    /**
     * Changed only by `suspend()` and `resume()`; read through `isSuspended()`.
     */
    private boolean suspended;

    /**
     * 获取所有正在显示的弹窗
     *
     * @return 弹窗
     */
    private final List<Dialog> getShowingDialogs() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160047662166551L);
            if (result.isSupported) {
                return (List<Dialog>) result.result;
            }
        }
        // Returns null when nothing was ever registered, but an empty list when every entry has
        // been collected or hidden, so callers check for null.
        if (displayInstances.size() == 0) return null;
        List<Dialog> list = new ArrayList<>();
        Dialog dialog;
        for (WeakReference<Dialog> manageInstance : displayInstances) {
            if (manageInstance == null) continue;
            dialog = manageInstance.get();
            if (dialog != null && dialog.isShowing()) list.add(dialog);
        }
        return list;
    }


    public static DialogManager getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 160034777264660L);
            if (result.isSupported) {
                return (DialogManager) result.result;
            }
        }
        // Created lazily on first call and reused afterwards.
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public DialogManager() {
    }

    /**
     * 新的弹窗显示，通知
     */
    public void registerDialog(WeakReference<Dialog> dialog) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialog, this, 160039072231957L).isSupported) {
            return;
        }
        // Adding the same reference object twice keeps one entry, since it is a set.
        displayInstances.add(dialog);
        if (statusListener != null) {
            statusListener.show();
        }
        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("burone", "mDisplayInstances.size after show() = " + displayInstances.size());
        }
    }

    /**
     * 恢复挂起状态
     */
    public void resume() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 160060547068946L).isSupported) {
            return;
        }
        suspended = false;
    }

    public int getDisplayCount() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160064842036243L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Counts registered references, including ones whose dialog has been collected or is no
        // longer showing.
        return displayInstances.size();
    }

    /**
     * 关闭所有正在显示的弹窗
     */
    public final void dismissAll() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 160069137003540L).isSupported) {
            return;
        }
        List<Dialog> list = getShowingDialogs();
        if (list == null) return;
        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("burone", "The count of dialogs that need to dismiss = " + list.size());
        }
        for (Dialog dialog : list) {
            dialog.dismiss();
        }
        // Clears every entry, including stale ones that were not dismissed above.
        displayInstances.clear();
    }

    public boolean isSuspended() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 160056252101649L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return suspended;
    }

    public interface DialogStatusListener {
        /**
         * 弹窗显示时候调用
         */
        void show();

        /**
         * 弹窗消失的时候调用
         */
        void dismiss();
    }

    /**
     * 通知所有正在显示的dialog，屏幕旋转了
     */
    public void notifyConfigurationChanged() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 160073431970837L).isSupported) {
            return;
        }
        List<Dialog> list = getShowingDialogs();
        if (list == null) {
            return;
        }
        for (Dialog dialog : list) {
            // Showing state is checked again because a dialog can close between building the list
            // and reaching it in the loop.
            if (!dialog.isShowing()) {
                continue;
            }

            // Only `BaseDialogControl` dialogs receive the notification, and only while their
            // activity is still alive.
            if (dialog instanceof BaseDialogControl) {
                if (isDialogContextValid(dialog)) {
                    ((BaseDialogControl) dialog).onConfigurationChanged();
                }
            }
        }
    }

    /**
     * 判断弹窗关联的activity是否还存在，finishing/destroyed 都不存在
     */
    private boolean isDialogContextValid(Dialog dialog) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(dialog, this, 160077726938134L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        Context context = dialog.getContext();
        if (context == null) {
            return false;
        }

        // Exactly one wrapper layer is peeled off. For a dialog context that wraps an activity,
        // this exposes the activity so it can be checked.
        if (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            if (activity.isFinishing()) {
                return false;
            }

            if (activity.isDestroyed()) {
                return false;
            }
        }
        // Contexts that are not an `Activity` after unwrapping count as valid.
        return true;
    }

    public void unregisterDialog(WeakReference<Dialog> dialog) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(dialog, this, 160043367199254L).isSupported) {
            return;
        }
        // Removal only succeeds when given the same reference object passed to `registerDialog`.
        displayInstances.remove(dialog);
        if (statusListener != null) {
            statusListener.dismiss();
        }
        if (KGLog.loggingActive) {
            KGLog.logErrorWithTag("burone", "mDisplayInstances.size after dismiss() = " + displayInstances.size());
        }
    }

    public void suspend() {
        suspended = true;
    }
}
