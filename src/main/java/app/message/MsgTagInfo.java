/*
 * Reads one tag's counters from JSON: the tag name, an optional smaxid, maxid, readid, the unread
 * count and an echo flag. parse takes the tag from the object's own tag field, while parseWithTag
 * lets the caller supply it instead.
 */
package app.message;

import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgTagInfo {

    public String tag;
    public long smaxId;
    public long maxId;
    public long readId;
    public int unread;
    public boolean echo;

    public static MsgTagInfo parse(JSONObject jsonObject) throws JSONException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonObject, null, 153038275435031L);
            if (result.isSupported) {
                return (MsgTagInfo) result.result;
            }
        }
        // A null default forces the tag to be read from the JSON, which throws JSONException when
        // tag is absent.
        return parseWithTag(jsonObject, null);
    }

    public static MsgTagInfo parseWithTag(JSONObject jsonObject, String defaultTag) throws JSONException {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(jsonObject, defaultTag, null, 153042570402832L);
            if (result.isSupported) {
                return (MsgTagInfo) result.result;
            }
        }
        MsgTagInfo info = new MsgTagInfo();
        if (defaultTag == null) {
            info.tag = jsonObject.getString("tag");
        } else {
            info.tag = defaultTag;
        }
        // Without smaxid, smaxId keeps its default of 0.
        if (jsonObject.has("smaxid")) {
            info.smaxId = Long.valueOf(jsonObject.getString("smaxid"));
        }
        info.maxId = Long.valueOf(jsonObject.getString("maxid"));
        info.readId = Long.valueOf(jsonObject.getString("readid"));
        info.unread = jsonObject.getInt("unread");
        try {
            String t = jsonObject.optString("echo");
            // echo is true only for a non-empty numeric value above zero: "3" gives true, while
            // "0" or a missing field gives false. A non-numeric value is reported and treated as
            // false.
            info.echo = !TextUtils.isEmpty(t) && Long.valueOf(t) > 0;
        } catch (NumberFormatException ex) {
            KGLog.reportError(ex);
            info.echo = false;
        }
        return info;
    }
}
