/*
 * Parses one message group object: the integer msgtype is required, and only when it is -1 is the
 * items list built from the optional list array. Each array element is handed to MsgTagInfo.parse
 * in array order.
 */
package app.message;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageGroup {

    public int msgType;
    public List<MsgTagInfo> items;

    public static MessageGroup parse(JSONObject jsonObject) throws JSONException {
        // When the proxy switches are set and the proxy reports the call as supported, its result
        // is returned and none of the parsing below runs.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(jsonObject, null, 153158534521363L);
            if (result.isSupported) {
                return (MessageGroup) result.result;
            }
        }
        MessageGroup group = new MessageGroup();
        group.msgType = jsonObject.getInt("msgtype");
        // For any msgType other than -1, items stays null, so readers must check it before use.
        switch (group.msgType) {
            case -1:
                group.items = new ArrayList<MsgTagInfo>();
                JSONArray array = jsonObject.optJSONArray("list");
                // A missing list still leaves items as an empty, non-null list. An element that is
                // not an object throws JSONException and aborts the whole group.
                for (int i = 0; array != null && i < array.length(); ++i) {
                    MsgTagInfo info = MsgTagInfo.parse(array.getJSONObject(i));
                    group.items.add(info);
                }
                break;
        }
        return group;
    }
}
