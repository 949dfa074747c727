/*
 * Turns a comma-separated grade string into a JSONObject with six named fields in a fixed order.
 * Returns null for empty input or when a JSONException occurs.
 */
package com.zaltatro.common.userCenter.protocol;

import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGradeParser {
    public static JSONObject parseGradeInfo(String content) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(content, null, 182609125708820L);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
        }
        try {
            // Returns null when ImageUrlUtils.isEmpty reports the content empty.
            if (ImageUrlUtils.isEmpty(content))
                return null;
            JSONObject json = new JSONObject();
            // Values stay strings; "3,100,4,200,150,2" maps p_grade to "3" and p_speed to "2".
            // Extra parts are ignored. Fewer than six parts throw ArrayIndexOutOfBoundsException,
            // which this method does not catch. Trailing empty parts are dropped by split, so
            // "3,100,4,200,150," yields only five.
            String[] array = content.split(",");
            json.put("p_grade", array[0]);
            json.put("p_grade_point", array[1]);
            json.put("p_next_grade", array[2]);
            json.put("p_next_grade_point", array[3]);
            json.put("p_current_point", array[4]);
            json.put("p_speed", array[5]);
            return json;
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return null;
    }
}
