/*
 * Holds report fields and serializes them to a JSON string in toJson, unless SwordProxy handles
 * the call when SwordSwitches.switches1 is non-null.
 */
package userdata;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONObject;

public class UserReport {
	public String status;
	public String phoneNum;
	public String userPseudoCode;
	public String simNo;
	public long day;
	public long month;
	
	public String toJson() {
		if(SwordSwitches.switches1!=null){
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 17291538591241L);
            if (swordProxyResult.isSupported)return(java.lang.String) swordProxyResult.result;
        }
		JSONObject jsonObject = new JSONObject();
		try {
			// Only status is put without a null guard; JSONObject.put with a null value removes
			// the key, so a null status leaves it out.
			jsonObject.put("status", status);
			jsonObject.put("phoneNum", phoneNum == null ? "" : phoneNum);
			jsonObject.put("user_pseudo_code", userPseudoCode == null ? "" : userPseudoCode);
			jsonObject.put("simno",simNo == null ? "" : simNo);
			// day and month are written as numbers.
			jsonObject.put("day", day);
			jsonObject.put("month", month);
		} catch (Exception e) {
		}
		return jsonObject.toString();
	}
}
