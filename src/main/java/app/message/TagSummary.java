/*
 * Parses a tag summary JSON string into the last message and its tag counters. The last message is
 * built first, so its tag can stand in for the tag field when the counters are read. parse returns
 * null on any JSONException, and isValid requires both parts to be present.
 */
package app.message;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class TagSummary {

    public MsgTagInfo info;
    public MsgEntity lastMsg;

    public static TagSummary parse(String jsonString, long uid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(jsonString, Long.valueOf(uid), null, 153154239554066L);
            if (result.isSupported) {
                return (TagSummary) result.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            TagSummary summary = new TagSummary();
            // lastmsg is required; without it JSONException is thrown and parse returns null.
            summary.lastMsg = MsgEntity.buildFromJson(jsonObject.getJSONObject("lastmsg"), uid, false);
            // When buildFromJson yields null, the tag must come from the JSON's own tag field
            // instead. A NumberFormatException from the counter fields is not caught here and
            // reaches the caller.
            summary.info = MsgTagInfo.parseWithTag(jsonObject, summary.lastMsg == null ? null : summary.lastMsg.tag);
            return summary;
        } catch (JSONException ex) {
            KGLog.reportError(ex);
            return null;
        }
    }

    public boolean isValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 153149944586769L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Also guards against a null lastMsg returned by buildFromJson.
        return this.info != null && this.lastMsg != null;
    }
}
