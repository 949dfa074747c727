/*
 * Holds one message setting as a tag, a status and a group notify flag that starts at -1, together
 * with int constants for setting and status values.
 */
package com.zaltatro.common.msgcenter.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class MsgSettingEntity implements PtcBaseEntity {
	public String tag;
	public int status;
	public int groupMsgNotifyFlag = -1;
	public MsgSettingEntity() {
	}

	public MsgSettingEntity(String tagName,int settingStatus) {
		tag = tagName;
		status = settingStatus;
	}

	public static final int SETTING_BOTHER = 0;
	public static final int SETTING_SILENCE = 1;

	public static final int SETTING_STATUS_ALL = 1;
	public static final int SETTING_STATUS_NONE = 4;
	public static final int SETTING_STATUS_FRIEND = 2;
    public static final int SETTING_STATUS_SUBSCRIBE = 3;

	@Override
	public String toString() {
		// A null tag prints an empty string, even if status and the flag have been set.
		return tag == null ? "" : tag + " " + status + " " + groupMsgNotifyFlag;
	}
}
