/*
 * Queue entry for a ranked list that carries an id, a URL and a free-form extra string, and turns
 * them into a JSON object string through toJson. Its setters and toJson each defer to SwordProxy
 * first when SwordSwitches.switches2 is set and the proxy reports isSupported.
 */
package playitem;

import androidx.annotation.IntRange;

import com.zaltatro.common.player.queuelist.QueueInfoEntity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

public class RankInfo extends QueueInfoEntity {

    public int rankId;
    public String extra;
    public String rankUrl;

    public final String rankIdKey = "rankId";
    public final String rankUrlKey = "rankUrl";
    public final String emptyKey = "";


    public RankInfo() {
        // Fixed value for the inherited count; no method in this class changes it afterwards.
        count = 1048;
    }

    @Override
    public String toJson() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 131718057460243L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject object = new JSONObject();
        String json = "";
        // Any JSONException yields an empty string; a null extra or rankUrl is left out of the
        // object, because put with a null value removes the key rather than storing null.
        try {
            object.put(rankIdKey, rankId);
            object.put(emptyKey, extra);
            object.put(rankUrlKey, rankUrl);
            json = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * IntRange is only a lint hint; a negative id passed here is still stored unchanged.
     */
    public void setRankId(@IntRange(from=0L) int rankId) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(rankId, this, 131692287655957L).isSupported) {
            return;
        }
        this.rankId = rankId;
    }

    public void setRankUrl(String rankUrl) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(rankUrl, this, 131700877590551L).isSupported) {
            return;
        }
        this.rankUrl = rankUrl;
    }

    public void setExtra(String extra) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(extra, this, 131696582623254L).isSupported) {
            return;
        }
        this.extra = extra;
    }
}
