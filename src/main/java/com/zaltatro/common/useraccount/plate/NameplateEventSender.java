/*
 * Reports nameplate statistics: sendNameplateExposure passes its page, source, nameplate and user
 * ids to sendNameplateEvent as a non-click event, which wraps them in a FunnelEntity and hands it
 * to StatisticsReporter. Events whose nameplate id is 0 or less are dropped. getFallbackCode
 * returns a fixed code unless the Sword proxy supplies one.
 */
package com.zaltatro.common.useraccount.plate;

import app.statistics.FunnelStatistics;
import app.statistics.StatisticsReporter;
import app.funnel.FunnelEntity;

import androidx.annotation.IntRange;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class NameplateEventSender {

    public static void sendNameplateExposure(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int pageId,
                                             @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int sourceId,
                                             @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int nameplateId,
                                             @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) long userId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(pageId, sourceId, nameplateId, userId, null, 91203631889418L).isSupported) {
            return;
        }
        sendNameplateEvent(pageId, sourceId, nameplateId, userId, false);
    }

    /**
     * The code argument does not change the result; without a proxy result it returns 202906.
     */
    public static int getFallbackCode(@IntRange(from = -1) int code) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(code, null, 91190746987023L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 202906;
    }

    private static void sendNameplateEvent(@IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int pageId,
                                                     @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int sourceId,
                                                     @IntRange(from = Integer.MIN_VALUE, to = Integer.MAX_VALUE) int nameplateId,
                                                     @IntRange(from = Long.MIN_VALUE, to = Long.MAX_VALUE) long userId, boolean isClick) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(pageId, sourceId, nameplateId, userId, isClick, null, 91207926856715L).isSupported) {
            return;
        }
        // Nothing is reported or logged for a nameplate id of 0 or below.
        if (nameplateId <= 0) {
            return;
        }
        FunnelEntity entity = new FunnelEntity();
        entity.setPageId(pageId);
        entity.setSourceId(sourceId);
        JSONObject object = new JSONObject();
        // The ids go into the ext content as JSON such as {"plate_id":12,"userid":345}; a
        // JSONException is only printed, and whatever was put before it is still sent.
        try {object.put("plate_id", nameplateId);
            object.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        entity.setExtContent(object.toString());
        // A click is sent with show type false and button id 4050; an exposure sets show type true
        // and no button id.
        if (isClick) {
            entity.setShowType(false);
            entity.setButtonId(4050);
        } else {
            entity.setShowType(true);
        }
        StatisticsReporter.report(new FunnelStatistics(entity));
        // The debug line is written only when DebugLog.isDebug is set.
        if (DebugLog.isDebug)
            DebugLog.e("hqd", "sendNameplateEvent: " + " pageId=" + pageId + "  sourceId=" + sourceId + "  nameplateId=" + nameplateId + "  userId=" + userId + "  isClick=" + isClick);
    }
}
