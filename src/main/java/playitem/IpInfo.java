/*
 * Queue entry holding an integer id and a name, turned into a JSON object string by toJson; the
 * two setters fill the fields that toJson later reads. Each method first asks SwordProxy when
 * SwordSwitches.switches2 is set, and if the proxy reports isSupported it uses that result instead
 * of running its own body.
 */
package playitem;

import com.zaltatro.common.player.queuelist.QueueInfoEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class IpInfo extends QueueInfoEntity {

    private int ipId;
    private String ipName;

    public final String emptyKey = "";
    public final String ipNameKey = "ipName";

    public IpInfo() {
        // Gives the inherited hash a non-null starting value.
        this.hash = "";
    }

    @Override
    public String toJson() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 131761007133717L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject object = new JSONObject();
        String json = "";
        // A JSONException leaves json as the empty string, so callers get "" rather than an
        // exception; a null ipName makes put drop that key instead of writing a null value.
        try {
            object.put(emptyKey, ipId);
            object.put(ipNameKey, ipName);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setIpId(int ipId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ipId, this, 131752417199123L).isSupported) {
            return;
        }
        this.ipId = ipId;
    }

    public void setIpName(String ipName) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(ipName, this, 131756712166420L).isSupported) {
            return;
        }
        this.ipName = ipName;
    }
}
