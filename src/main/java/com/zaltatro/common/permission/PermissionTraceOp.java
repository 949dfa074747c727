/*
 * Controls when the app asks again for a permission and which dialog it shows after a denial.
 * Denial times and "rationale shown" flags are stored in CommentSettingPrefs under string keys.
 * canShowRationaleDialog reads the time that setRationaleDialogDeniedTime writes.
 * handlePermissionTrace installs a callback on RationaleTrace that records shown rationales and
 * picks the denied dialog. On Android 12 and later, for camera or microphone, that callback may
 * skip the app's dialog and run the settings callback directly.
 */
package com.zaltatro.common.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.AppOpsManagerCompat;
import androidx.core.content.ContextCompat;

import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.permission.rationale.RationaleTrace;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.setting.operator.CommentSettingPrefs;

import org.jetbrains.annotations.NotNull;

import java.lang.reflect.Method;

import app.AppState;
import app.util12.ToastUtils;

public class PermissionTraceOp {

    /**
     * Minimum wait, in milliseconds, between a recorded denial and the next prompt. It is read
     * once from remote config. The default of 172800000 is 48 hours.
     */
    private static final long BLOCK_INTERVAL = ConfigMiniManager.getInstance().getLong("listen.switchparam.rational.block.interval", 172800000L);
    /**
     * Sensor type values passed to supportsSensorToggle.
     */
    private static final int MICROPHONE = 1;
    private static final int CAMERA = 2;

    /**
     * Returns false only while the block interval is running, or for an empty key when logging is
     * active. In that case it also reports the event and shows a toast.
     */
    public static boolean canShowRationaleDialog(boolean ignoreTimeControl, String key) {
        if (TextUtils.isEmpty(key)) {
            if (KGLog.loggingActive) {
                ERM.getInstance().report(11736078);
                ToastUtils.showToast(AppState.getContext(), "没有设置申请权限业务id，本次取消", Toast.LENGTH_SHORT);
                return false;
            } else {
                return true;
            }
        }
        if (ignoreTimeControl) {
            return true;
        }
        // A stored time in the future, for example after the device clock was set back, is reset
        // to 0, so the next check treats it as never denied.
        long lastCancelTime = CommentSettingPrefs.getInstance().readLong(key, 0);
        if (lastCancelTime > System.currentTimeMillis()) {
            CommentSettingPrefs.getInstance().saveLong(key, 0);
            lastCancelTime = 0;
        }

        // 根据之前的取消行为判断是否再次弹出
        if (System.currentTimeMillis() - lastCancelTime > BLOCK_INTERVAL) {
            return true;
        }
        return false;
    }

    @NotNull
    public static String getKey(String permission, String source) {
        return permission + "#" + source;
    }

    public static void handlePermissionTrace() {

        RationaleTrace.getInstance().setTraceCallback(new RationaleTrace.TraceCallback() {

            @Override
            public boolean hasShowPermissionRationale(String permission, String source) {
                // True once onTraceOccur has saved a flag for this permission and source pair.
                return CommentSettingPrefs.getInstance().readBoolean(getKey(permission, source), false);
            }

            @Override
            public void onTraceOccur(String[] permissions, String source) {
                if (permissions != null) {
                    for (String permission : permissions) {
                        CommentSettingPrefs.getInstance().saveBoolean(getKey(permission, source), true);
                    }
                }
            }

            @Override
            public boolean showDeniedDialog(Context context, String source, String[] permissions, Runnable settingResultCallback, Runnable cancelCallback) {
                if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    boolean isSupportToggle = false;
                    boolean allowShown = false;
                    String executePermission = "";
                    // Only camera and microphone are checked. The loop stops at the first of them
                    // whose sensor toggle the device supports, so executePermission names that
                    // one.
                    for (String permission : permissions) {
                        if (Manifest.permission.CAMERA.equals(permission)) {
                            isSupportToggle = isSupportToggle(context, CAMERA);
                            executePermission = permission;
                        } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            isSupportToggle = isSupportToggle(context, MICROPHONE);
                            executePermission = permission;
                        }
                        if (isSupportToggle) {
                            break;
                        }
                    }
                    if (isSupportToggle) {
                        if (!TextUtils.isEmpty(executePermission)) {
                            // The app-op check runs only when the runtime permission is already
                            // granted.
                            if (ContextCompat.checkSelfPermission(context, executePermission) == PackageManager.PERMISSION_GRANTED) {
                                allowShown = reqAllowReqSysCloseDialog(context, executePermission);
                            }
                        }
                    }
                    if (isSupportToggle && allowShown) {
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix("zlx_permission", "allow to show sys permission switcher dialog");
                        }
                        settingResultCallback.run();
                    } else {
                        if (KGLog.loggingActive) {
                            KGLog.logDebugWithPrefix("zlx_permission", "origin permission notice dialog");
                        }
                        PermissionHandler.showDeniedDialog(context, source, permissions, settingResultCallback, cancelCallback);
                    }
                } else {
                    if (KGLog.loggingActive) {
                        KGLog.logDebugWithPrefix("zlx_permission", "origin permission notice dialog");
                    }
                    PermissionHandler.showDeniedDialog(context, source, permissions, settingResultCallback, cancelCallback);
                }
                return true;
            }

            @RequiresApi(api = Build.VERSION_CODES.M)
            private boolean isSupportToggle(Context context, int toggleType) {
                try {
                    @SuppressLint("PrivateApi")
                    Class clazz = Class.forName("android.hardware.SensorPrivacyManager");
                    Method method = clazz.getDeclaredMethod("supportsSensorToggle", int.class);
                    return (boolean) method.invoke(context.getSystemService(clazz), toggleType);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // Returns true when noteOp reports any mode other than 0 (MODE_ALLOWED) for the
            // permission's app op. Any exception gives false.
            private boolean reqAllowReqSysCloseDialog(Context context, String permission) {
                try {
                    String op = AppOpsManagerCompat.permissionToOp(permission);
                    int run = AppOpsManagerCompat.noteOp(context, op, Process.myUid(),
                            context.getPackageName());
                    //AppOpsManagerCompat.noteOp这个方法是检查当前的应用程序是否授权给定名称的操作，
                    //返回值是int类型的mode，AppOpsManager.MODE_ALLOWED(0)：允许，其他值：不允许
                    return run != 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Stores the current time under the key, and canShowRationaleDialog measures the block
     * interval from it. An empty key is ignored.
     */
    public static void setRationaleDialogDeniedTime(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // 记录本次拒绝时间
        CommentSettingPrefs.getInstance().saveLong(key, System.currentTimeMillis());
    }
}
