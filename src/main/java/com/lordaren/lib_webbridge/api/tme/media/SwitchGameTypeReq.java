/*
 * Request carrying one gameType value, which stays null until assigned.
 */
package com.lordaren.lib_webbridge.api.tme.media;

import com.lordaren.lib_webbridge.core.BridgeBaseReq;

/**
 * 切换游戏类型
 *
 */

public class SwitchGameTypeReq extends BridgeBaseReq {
	public Long gameType;
}
