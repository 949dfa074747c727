/*
 * Holds one relationship lookup result: response status and error fields, user profile fields,
 * relation and star flags, risk data, jump type and singer id. isStatusOk treats status 1 as
 * success, and toString renders the fields as one string.
 */
package app.message;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RelationshipEntity {

	public int status;
	public int errcode;
	public int relation = 0;
	public String error;// 错误信息
	public String nickname;
	public int isStar = 0;
	public long userId;
	public String mHeadUrl;
	public String headUrl;
	public int source;
	public String mNickname;

	/**
	 * extra starts as an empty string rather than null.
	 */
	public String extra = "";
	public String groupName;

	public int jumpType;

	public int isRisk;
	public long singerId;

	public String riskTip;

	/**
	 * Any status other than 1, including the default 0, counts as not OK.
	 */
	public boolean isStatusOk() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 153682520539157L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return status == 1;
	}

	@Override
	public String toString() {
		// source, jumpType and singerId are quoted even though they are numbers, and extra and
		// mHeadUrl's sibling fields are all listed except extra and headUrl's source-free
		// counterparts in the order written here.
		return "RelationshipEntity{" +
				"status=" + status +
				", errcode=" + errcode +
				", error='" + error + '\'' +
				", relation=" + relation +
				", userid=" + userId +
				", nickname='" + nickname + '\'' +
				", headUrl='" + headUrl + '\'' +
				", is_star=" + isStar +
				", m_nickname='" + mNickname + '\'' +
				", m_headUrl='" + mHeadUrl + '\'' +
				", groupName='" + groupName + '\'' +
				", isRisk=" + isRisk +
				", riskTip='" + riskTip + '\'' +
				", source='" + source + '\'' +
				", jumpType='" + jumpType + '\'' +
				", singerId='" + singerId + '\'' +
				'}';
	}
}
