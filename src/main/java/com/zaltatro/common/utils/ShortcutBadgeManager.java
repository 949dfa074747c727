/*
 * Sets the number badge on the app's launcher icon by choosing a mechanism from
 * Build.MANUFACTURER, or Build.BRAND for the last case, and sending the count either through a
 * launcher content provider call or a broadcast. The singleton caches the launcher activity's
 * class name, found by querying activities for the MAIN and LAUNCHER intent, and most mechanisms
 * send it along with the package name. clearBadge is updateBadge with a count of 0. Each mechanism
 * catches its own exceptions, logs them in debug builds and reports the failure with the count
 * through BadgeReporter, so those failures don't reach the caller.
 */
package com.zaltatro.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import java.util.List;

import app.PackageHelper;
import app.AppContext;
import app.strings.AppStrings;

public class ShortcutBadgeManager {

    private static volatile ShortcutBadgeManager instance;

    /**
     * Cache filled by getLauncherClassName; an empty string means not yet resolved. It is public,
     * so other code can read or preset it.
     */
    public String launcherClassName = "";

    private ShortcutBadgeManager() {
    }

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static ShortcutBadgeManager getInstance() {
        if (instance == null) {
            instance = new ShortcutBadgeManager();
        }
        return instance;
    }

    /**
     * Names are compared ignoring case and the first matching branch wins; a device matching none
     * gets no update at all.
     */
    public void updateBadge(Context context, int count) {
        if (KGLog.DEBUG) {
            KGLog.logErrorWithTag("AppShortCutUtil", "manufacturer=" + Build.MANUFACTURER);
        }
        if (count > 0 && KGLog.DEBUG) {
            KGLog.logErrorWithTag("AppShortCutUtil", "add num = " + count);
        }
        // Every mechanism is skipped unless this package check passes.
        if (!PackageHelper.isKugouPackage())
            return;
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("Xiaomi")) {
            //小米角标
            updateXiaomiBadge(context, count);
        } else if (manufacturer.equalsIgnoreCase("samsung")) {
            //samsung
            updateSamsungBadge(context, count);
        } else if (manufacturer.equalsIgnoreCase("huawei")) {
            // 华为
            updateHuaweiBadge(context, count);
        } else if (manufacturer.equalsIgnoreCase("honor")) {
            // 荣耀
            updateHonorBadge(context, count);
        } else if (Build.BRAND.equalsIgnoreCase("vivo")) {
            // vivo
            updateVivoBadge(context, count);
        }
    }

    /**
     * 清除角标
     **/
    public void clearBadge(Context context) {
        if (KGLog.DEBUG) {
            KGLog.logErrorWithTag("AppShortCutUtil", "delete 0");
        }
        updateBadge(context, 0);
    }


    /**
     * Returns the cached name when non-empty; otherwise takes the first launcher activity whose
     * package matches this app's and caches it. No match or an exception gives null, which isn't
     * cached, so the next call queries again.
     */
    public String getLauncherClassName(Context context) {
        if (!TextUtils.isEmpty(launcherClassName))
            return launcherClassName;
        String className = null;
        try {
            PackageManager manager = context.getPackageManager();
            Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> result = manager.queryIntentActivities(launcherIntent, 0);
            for (ResolveInfo info : result) {
                if (info.activityInfo.applicationInfo.packageName
                        .equalsIgnoreCase(context.getPackageName())) {
                    className = info.activityInfo.name;
                    launcherClassName = className;
                    if (KGLog.DEBUG) {
                        KGLog.logErrorWithTag("AppShortCutUtil", "getLaucherName:" + className);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // Any query failure ends with null rather than propagating.
            className = null;
        }
        return className;
    }

    /**
     * 荣耀角标，优先使用荣耀的角标服务，不可用时使用华为的
     * @param count
     */
    public void updateHonorBadge(Context context, @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int count) {
        // An empty type from getType is taken to mean the provider is absent: the first URI falls
        // back to the second, and if both are empty the method returns without sending anything or
        // reporting.
        try {
            Uri uri = Uri.parse("content://com.hihonor.android.launcher.settings/badge/");
            if (TextUtils.isEmpty(context.getContentResolver().getType(uri))) {
                uri = Uri.parse("content://com.huawei.android.launcher.settings/badge/");
                if (TextUtils.isEmpty(context.getContentResolver().getType(uri))) {
                    uri = null;
                }
            }

            if (uri == null) {
                return;
            }

            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", getLauncherClassName(context));
            extra.putInt("badgenumber", count);
            // The count travels in a Bundle with the package and launcher class names through
            // ContentResolver.call.
            context.getContentResolver().call(uri, "change_badge", null, extra);
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logDebugWithPrefix("AppShortCutUtil", "huaWeiShortCut get a  crash" + e.getMessage());
            }
            // Failures are reported with the count that could not be set.
            BadgeReporter.INSTANCE.report(8, false, count);
        }
    }

    /**
     * Calls the provider directly with no availability check, so a missing provider surfaces as an
     * exception in the catch below.
     */
    public void updateHuaweiBadge(Context context, int count) {
        try {
            Bundle extra = new Bundle();
            extra.putString("package", context.getPackageName());
            extra.putString("class", getLauncherClassName(context));
            extra.putInt("badgenumber", count);
            context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logDebugWithPrefix("AppShortCutUtil", "huaWeiShortCut get a  crash" + e.getMessage());
            }
            BadgeReporter.INSTANCE.report(7, false, count);
        }
    }


    /**
     * Reads a system property through reflection and parses everything after its first character
     * as an integer; 6 or more gives true. E.g. one letter followed by 8 gives 8, so true. Another
     * manufacturer, an empty value or a parse failure gives false.
     */
    public boolean isMiui6OrAbove() {
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))
            return false;
        try {
            String miuiVer = ReflectUtils.invokeGetter(ReflectUtils.forName("android.os.SystemProperties"), "ro.miui.ui.version.name");
            if (KGLog.DEBUG) {
                KGLog.logErrorWithTag("AppShortCutUtil", "miuiVer:" + miuiVer);
            }
            if (TextUtils.isEmpty(miuiVer))
                return false;
            // A one-character value leaves an empty string here, which fails to parse and lands in
            // the catch as false.
            int miuiVerInt = Integer.valueOf(miuiVer.substring(1)).intValue();
            return (miuiVerInt >= 6);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The broadcast goes through AppContext; the passed context supplies only the package name
     * and, through getLauncherClassName, the package manager.
     */
    public void updateSamsungBadge(Context context, int count) {
        try {
            String launcher = getLauncherClassName(context);
            Intent badgeIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            badgeIntent.putExtra("badge_count", count);
            badgeIntent.putExtra("badge_count_package_name", context.getPackageName());
            badgeIntent.putExtra("badge_count_class_name", launcher);
            AppContext.sendBroadcast(badgeIntent);
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logErrorWithTag("AppShortCutUtil", "samsungShortCut get a  crash" + e.toString());
            }
            BadgeReporter.INSTANCE.report(6, false, count);
        }
    }


    /**
     * Same shape as the method above: package, launcher class and count as extras on a broadcast
     * sent through AppContext.
     */
    public void updateVivoBadge(Context context, int count) {
        try {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", getLauncherClassName(context));
            intent.putExtra("notificationNum", count);
            AppContext.sendBroadcast(intent);
        } catch (Exception e) {
            if (KGLog.DEBUG) {
                KGLog.logDebugWithPrefix("AppShortCutUtil", "vivoShortCut get a  crash" + e.getMessage());
            }
            BadgeReporter.INSTANCE.report(9, false, count);
        }
    }

    /*
     *
     *	小米手机设置角标
     */
    public void updateXiaomiBadge(Context context, int count) {

        // Sends only when the version check returns false; on versions it accepts, nothing is sent
        // here. The component extra comes from AppStrings rather than getLauncherClassName.
        try {
            if (!isMiui6OrAbove()) {
                if (KGLog.DEBUG) {
                    KGLog.logErrorWithTag("AppShortCutUtil", "xiaoMiShortCut....MIUI6以下");
                }
                Intent localIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
                localIntent.putExtra("android.intent.extra.update_application_component_name", AppStrings.getSecondaryValue());

                // A count of 0 or less sends empty text, which is how clearBadge reaches this
                // path.
                localIntent.putExtra("android.intent.extra.update_application_message_text", count > 0 ? (String.valueOf(count)) : "");
                AppContext.sendBroadcast(localIntent);
            }
        } catch (Exception e) {

            if (KGLog.DEBUG) {
                KGLog.logErrorWithTag("AppShortCut", "xiaoMiShortCut  get a  crash:" + e.toString());
            }
            BadgeReporter.INSTANCE.report(5, false, count);
        }

    }


}
