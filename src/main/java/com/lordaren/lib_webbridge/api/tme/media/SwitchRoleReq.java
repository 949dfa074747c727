/*
 * Role switch request holding SingerInfo entries; the constructor makes the list start empty
 * rather than null.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

import java.util.ArrayList;

/**
 * 切换角色
 *
 */

public class SwitchRoleReq extends BridgeBaseReq {
	public ArrayList<SingerInfo> singers;

	public SwitchRoleReq() {
		this.singers = new ArrayList<>();
	}
}
