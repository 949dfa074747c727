/*
 * Detects whether a spoken-feedback screen reader is running and labels checkable views for one.
 * isAccessibilityEnabled combines the AccessibilityManager enabled flag with
 * hasSpokenFeedbackService, which lists installed services that declare spoken feedback and asks
 * hasService whether any of them appears in the secure setting of enabled accessibility services.
 * Every method except setCheckedDescription first returns the SwordProxy result when switches1 is
 * set and the proxy reports support.
 */
package app.accessibility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class AccessibilityUtils {

    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy1Arg(context, null, 88338888659983L);
            if (__sword_result.isSupported) {
                return ((Boolean) __sword_result.result).booleanValue();
            }
        }
        // A null context yields false before any system service is touched.
        if (context == null) {
            return false;
        }
        boolean result;
        boolean enabled = ((AccessibilityManager) context.getSystemService("accessibility")).isEnabled();
        boolean hasSpoken = hasSpokenFeedbackService(context);
        // Both checks must hold: accessibility can be switched on while only services without
        // spoken feedback are enabled.
        if (enabled && hasSpoken) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /** Tells a screen reader what the view is and whether it is checked. */
    public static void setCheckedDescription(View view, boolean checked, String label) {
        if (view == null) {
            return;
        }
        // A null label becomes empty, so only the checked or unchecked suffix is spoken; the
        // suffix is appended directly with no separator.
        view.setContentDescription((label == null ? "" : label) + (checked ? "已选中" : "未选中"));
    }

    private static boolean hasService(Context context, String fullServicePath, String shortServicePath) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy3Arg(context, fullServicePath, shortServicePath, null, 88347478595081L);
            if (__sword_result.isSupported) {
                return ((Boolean) __sword_result.result).booleanValue();
            }
        }
        boolean found = false;
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        // The setting is a colon-separated list of component names; a null setting means none are
        // enabled and the result stays false.
        String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
        if (settingValue != null) {
            colonSplitter.setString(settingValue);
            while (colonSplitter.hasNext()) {
                String accessibilityService = colonSplitter.next();
                // Matching is case-insensitive against both forms, and a null short form never
                // matches.
                if (accessibilityService.equalsIgnoreCase(fullServicePath) || accessibilityService.equalsIgnoreCase(shortServicePath)) {
                    found = true;
                }
            }
        }
        return found;
    }

    private static boolean hasSpokenFeedbackService(Context context) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult __sword_result = SwordProxy.proxy1Arg(context, null, 88343183627784L);
            if (__sword_result.isSupported) {
                return ((Boolean) __sword_result.result).booleanValue();
            }
        }
        Intent intent = new Intent("android.accessibilityservice.AccessibilityService");
        intent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
        if (list == null || list.size() <= 0) {
            return false;
        }
        boolean hasService = false;
        for (ResolveInfo info : list) {
            ServiceInfo service = info.serviceInfo;
            String shortServicePath = service.name;
            String packageName = service.packageName;
            String fullServicePath = packageName + "/" + shortServicePath;
            // Builds the abbreviated component form: for package com.example.reader and service
            // com.example.reader.TalkService, the full form is
            // com.example.reader/com.example.reader.TalkService and the short one
            // com.example.reader/.TalkService. A service whose class name does not start with its
            // package gets no short form.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(shortServicePath) && shortServicePath.startsWith(packageName)) {
                shortServicePath = packageName + "/" + shortServicePath.replace(packageName, "");
            } else {
                shortServicePath = null;
            }
            // OR-accumulates, so one enabled spoken-feedback service is enough; the loop still
            // checks the remaining ones.
            hasService |= hasService(context, fullServicePath, shortServicePath);
        }
        return hasService;
    }
}
