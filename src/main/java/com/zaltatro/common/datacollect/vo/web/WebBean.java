/*
 * Pairs an int type with a list of Info entries through getters and setters, each gated as in
 * Info: a non-null SwordSwitches.switches2 and a supported SwordProxyResult override the plain
 * field access.
 */
package com.zaltatro.common.datacollect.vo.web;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class WebBean {

	private List<Info> info;
	private int type;


	public List<Info> getInfo() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103809359555089L);
			if (swordProxyResult.isSupported) {
				// The cast to List<Info> is unchecked, so a list holding other element types
				// passes here and fails only when an item is read as Info.
				return (List<Info>) swordProxyResult.result;
			}
		}
		return info;
	}

	public int getType() {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 103800769619991L);
			if (swordProxyResult.isSupported) {
				return (int) swordProxyResult.result;
			}
		}
		return type;
	}

	public void setInfo(List<Info> info) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(info, this, 103805064587792L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		// Keeps the caller's list reference itself, so later changes to that list show through
		// getInfo.
		this.info = info;
	}

	public void setType(int type) {
		if (SwordSwitches.switches2 != null) {
			SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(type, this, 103796474652694L);
			if (swordProxyResult.isSupported) {
				return;
			}
		}
		this.type = type;
	}
}
