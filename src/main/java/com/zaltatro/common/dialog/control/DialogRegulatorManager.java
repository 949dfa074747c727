/*
 * Keeps one DialogRegulator per Activity, keyed by the activity's hashCode in a SparseArray, and
 * discards it when the activity is destroyed. The lazily built singleton registers itself for
 * application-wide lifecycle callbacks in its constructor. onActivityDestroyed then calls
 * onActivityRemoved, which destroys and drops that activity's regulator. getRegulator looks one up
 * or creates it: the shared DialogRegulator instance for the one class name it checks, a new one
 * otherwise. Methods that touch the map or the registered flag are synchronized on the instance,
 * and all methods except the constructor first offer the call to SwordProxy.
 */
package com.zaltatro.common.dialog.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;

/**
 * 弹窗有序管理器
 */
public class DialogRegulatorManager implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile makes the fully constructed manager visible to other threads once getInstance
     * publishes it under the class lock.
     */
    private static volatile DialogRegulatorManager instance;

    public static DialogRegulatorManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            // Being static, it passes null as the receiver; gating in this class uses switches1,
            // not switches2.
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 87819197609486L);
            if (swordProxyResult.isSupported) {
                return (DialogRegulatorManager) swordProxyResult.result;
            }
        }
        // The outer test skips the class lock once the manager exists; the inner test stops two
        // threads that both saw null from each building a manager and each registering callbacks.
        if (instance == null) {
            synchronized (DialogRegulatorManager.class) {
                if (instance == null) {
                    instance = new DialogRegulatorManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否已注册{@link DialogRegulatorManager#registerCallbacks}
     */
    private boolean registered = false;

    /**
     * 弹窗管理器
     */
    private final SparseArray<DialogRegulator> regulators = new SparseArray<>();

    /**
     * Registering here means onActivityDestroyed reaches this manager for activities destroyed
     * after construction, so callers need not remove regulators themselves.
     */
    public DialogRegulatorManager() {
        registerCallbacks();
    }

    /**
     * 是否已包含该弹窗抽屉
     *
     * @param hashKey 哈希值
     * @return true:包含 false:未包含
     */
    private synchronized boolean hasRegulator(@NonNull int hashKey) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(hashKey, this, 87832082511881L);
            if (swordProxyResult.isSupported) {
                return (boolean) swordProxyResult.result;
            }
        }
        // SparseArray.get returns null for a missing key, so a key never put, or already removed,
        // reads as absent.
        return regulators.get(hashKey) != null;
    }

    /**
     * 注册监听页面onCreate/onDestroy回调
     */
    private synchronized void registerCallbacks() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87806312707595L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // The flag keeps the manager from being added twice, which would deliver each lifecycle
        // event twice.
        if (!registered) {
            registered = true;
            AppState.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 移除弹窗抽屉
     *
     * @param hashKey 页面哈希值
     */
    private synchronized void removeRegulator(@IntRange(from = Integer.MIN_VALUE) int hashKey) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(hashKey, this, 87840672446475L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // The regulator is destroyed before its entry is dropped; removing an absent key leaves
        // the SparseArray unchanged, so a repeated removal does nothing.
        final DialogRegulator r = regulators.get(hashKey);
        if (r != null) {
            r.destroy();
        }
        regulators.remove(hashKey);

        // isRemoved logs hasRegulator's result, so false means the entry is gone; the instance
        // lock is re-entrant, so this nested synchronized call does not block.
        if (KGLog.isDebugEnabled()) {
            KGLog.logDebug("DialogRegulator: removeDialogRegulator , key = " + hashKey
                    + " , isRemoved = " + hasRegulator(hashKey));
        }
    }

    /**
     * 是否已包含该FragmentActivity的弹窗抽屉
     *
     * @param fragmentActivity fragment页面
     * @return true:包含 false:未包含
     */
    public synchronized boolean hasRegulatorFor(Activity fragmentActivity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(fragmentActivity, this, 87827787544584L);
            if (swordProxyResult.isSupported) {
                return (boolean) swordProxyResult.result;
            }
        }
        // A null activity yields false without touching the map.
        return fragmentActivity != null && hasRegulator(fragmentActivity.hashCode());
    }

    /**
     * 重置销毁抽屉管理器
     */
    public void release() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87814902642189L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // Callbacks are unregistered before the singleton reference is cleared, so the next
        // getInstance builds a new manager that registers again; regulators held by this one are
        // not destroyed here.
        unregisterCallbacks();
        instance = null;
    }

    /**
     * 移除某页面的弹窗
     *
     * @param activity activity
     */
    public synchronized void onActivityRemoved(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87836377479178L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        if (activity != null) {
            final int hashKey = activity.hashCode();
            removeRegulator(hashKey);
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("DialogRegulator: removeOnActivityDestroyed , activity = "
                        + activity + " , name = " + activity.getClass() + " , isRemoved = "
                        + hasRegulatorFor(activity));
            }
        }
    }

    /**
     * 注销生命周期回调
     */
    public synchronized void unregisterCallbacks() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 87810607674892L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // Unregisters only while registered, so a direct call followed by release removes the
        // callbacks once.
        if (registered) {
            registered = false;
            AppState.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    /**
     * 获取或创建弹窗抽屉
     *
     * @param activity fragmentActivity
     * @return 弹窗管理
     */
    public synchronized DialogRegulator getRegulator(Activity activity) {
        // Synchronized at method level: the lookup and any creation run under the instance lock.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87823492576783L);
            if (swordProxyResult.isSupported) {
                return (DialogRegulator) swordProxyResult.result;
            }
        }
        // Stays null and is returned as null when the activity is null.
        DialogRegulator dialogRegulator = null;
        if (activity != null) {
            // This is the same hashCode key that removal uses, so onActivityDestroyed for this
            // activity later finds this entry.
            final int key = activity.hashCode();
            dialogRegulator = regulators.get(key);
            if (dialogRegulator == null) {
                // Locks on the instance like the other mutators, so a put here is mutually
                // exclusive with removeRegulator.
                synchronized (this) {
                    // 会存在并发问题
                    dialogRegulator = regulators.get(key);
                    if (dialogRegulator == null) {
                        // The match is on the exact class name string, so a subclass of that
                        // activity gets a new regulator rather than the shared one.
                        if (TextUtils.equals(activity.getClass().getName(), "com.zaltatro.android.app.MediaActivity")) {
                            // 使用上帝弹窗抽屉
                            dialogRegulator = DialogRegulator.getInstance();
                        } else {
                            dialogRegulator = new DialogRegulator();
                        }
                        // The shared instance is also stored under this key, so destroying that
                        // activity calls destroy on the shared regulator through removeRegulator.
                        regulators.put(key, dialogRegulator);
                    }
                }
            }
            if (KGLog.isDebugEnabled()) {
                KGLog.logDebug("DialogRegulatorManager: with ,activity = " + activity
                        + " ,activity = " + activity.getClass().getName()
                        + " ,dialogRegulator = " + dialogRegulator);
            }
        }
        return dialogRegulator;
    }


    /**
     * Creation changes nothing beyond the proxy gate; regulators are made on demand by
     * getRegulator.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(activity, savedInstanceState, this, 87776247936012L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87802017740298L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // Destruction is the only lifecycle event here that changes state: it removes and destroys
        // this activity's regulator.
        onActivityRemoved(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87780542903309L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87784837870606L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87789132837903L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(activity, this, 87793427805704L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }

    /**
     * Apart from the proxy gate, this callback, like started, resumed, paused and stopped, leaves
     * the regulators untouched.
     */
    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(activity, outState, this, 87797722773001L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
    }
}
