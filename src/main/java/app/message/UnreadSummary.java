/*
 * Parses an unread summary JSON string: the required integer unread and the required lastmsg
 * object, built into a message entity for the given user id. Any JSONException is reported and
 * yields null.
 */
package app.message;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadSummary {

    public MsgEntity lastMsg;
    public int unreadCount;

    public static UnreadSummary parse(String json, long uid) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(json, Long.valueOf(uid), null, 153184304325649L);
            if (result.isSupported) {
                return (UnreadSummary) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(json);
            UnreadSummary summary = new UnreadSummary();
            // unread is read before lastmsg, so a missing unread fails before any message is
            // built.
            summary.unreadCount = object.getInt("unread");
            summary.lastMsg = MsgEntity.buildFromJson(object.getJSONObject("lastmsg"), uid, false);
            return summary;
        } catch (JSONException e) {
            KGLog.reportError(e);
            return null;
        }
    }
}
