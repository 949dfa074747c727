/*
 * Turns a clicked push message into a JSON ext_info string and sends it as an element_click trace
 * event. The vendor label comes from the launching intent's action or scheme through
 * resolvePushVendor. buildClickExtInfo checks the inputs and builds the payload, and
 * reportNotificationClick joins the two, sending nothing whenever the payload is null.
 */
package com.zaltatro.android.notify;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.datacollect.StarlinkTrace;
import com.zaltatro.datacollect.starlink.StarlinkEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class PuluNotificationClicks {
    static String buildClickExtInfo(MsgEntity entity, String vendor) {
        // A message id of 0 or below, or a missing tag or vendor, yields null, so
        // reportNotificationClick sends no event.
        if (entity == null || entity.msgid <= 0 || isBlank(entity.tag) || isBlank(vendor)) {
            return null;
        }
        try {
            return new JSONObject()
                .put("msg_id", String.valueOf(entity.msgid))
                .put("msg_tag", entity.tag)
                .put("msg_platform", vendor)
                .toString();
        } catch (JSONException ignored) {
            return null;
        }
    }

    public static String resolvePushVendor(String action, String scheme) {
        // Actions are compared case-sensitively and checked before schemes, which ignore case; an
        // unknown pair returns null, which makes the click report skip.
        if ("com.zaltatro.pulu.action.mi_message_push".equals(action)) {
            return "MI";
        }
        if ("com.zaltatro.pulu.push.VIEW".equals(action)) {
            return "OPPO";
        }
        if ("customscheme".equalsIgnoreCase(scheme)) {
            return "HUAWEI";
        }
        if ("honorpushscheme".equalsIgnoreCase(scheme)) {
            return "HONOR";
        }
        if ("vpushscheme".equalsIgnoreCase(scheme)) {
            return "VIVO";
        }
        return null;
    }

    private static boolean isBlank(String value) {
        return value == null || value.isEmpty();
    }

    public static void reportNotificationClick(MsgEntity entity, String vendor) {
        String extInfo = buildClickExtInfo(entity, vendor);
        if (isBlank(extInfo)) {
            return;
        }
        try {
            StarlinkTrace.trace(StarlinkEvent.create("element_click")
                .setField("element_id", "notification_mag_click")
                .setField("ext_info", extInfo));
        } catch (RuntimeException exception) {
            DebugLog.i("PuluNotifClick", "Failed to report notification click: " + exception.getMessage());
        }
    }
}
