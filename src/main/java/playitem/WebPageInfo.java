/*
 * Queue entry for a web page, built either from a JSON object or empty, and written back to a JSON
 * string by toJson. The inherited hash holds the type name and the inherited label holds the
 * title. equals and hashCode both add identityId to inherited fields, so two entries that differ
 * only in identityId are not equal. toJson defers to SwordProxy first when SwordSwitches.switches2
 * is set and the proxy reports isSupported.
 */
package playitem;

import android.text.TextUtils;

import com.zaltatro.common.player.queuelist.QueueInfoEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageInfo extends QueueInfoEntity {

    public String jumpUrl;
    public String identityId;

    public final String webPageUrlKey = "web_page_url";
    public final String typeNameKey = "type_name";
    public final String identityIdKey = "identity_id";

    /**
     * Missing keys give optString's empty string rather than null; this constructor reads jump_url
     * and identityId, while toJson writes the same two fields under web_page_url and identity_id.
     */
    public WebPageInfo(JSONObject object) {
        this.count = 1039;
        if (object != null) {
            this.hash = object.optString(typeNameKey);
            this.label = object.optString("title");
            this.jumpUrl = object.optString("jump_url");
            this.identityId = object.optString("identityId");
        }
    }

    public WebPageInfo() {
        this.count = 1039;
    }

    @Override
    public String toJson() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 131825431644180L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject object = new JSONObject();
        String json = "";
        try {
            object.put(webPageUrlKey, jumpUrl);
            object.put(typeNameKey, hash);
            object.put("title", label);
            object.put(identityIdKey, identityId);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = super.equals(obj);
        if (isEqual) {
            // The cast relies on super.equals returning true only for objects of a type this cast
            // accepts; TextUtils.equals treats two null ids as equal.
            WebPageInfo info = (WebPageInfo)obj;
            return TextUtils.equals(identityId, info.identityId);
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{listId, count, timestamp, identityId});
    }
}
