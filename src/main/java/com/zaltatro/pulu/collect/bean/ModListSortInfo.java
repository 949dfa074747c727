/*
 * Element type of ModListSort's infos list, holding a code, a long list id and a sort value. Each
 * getter returns a SwordProxy result when SwordSwitches.switches1 is non-null and that result is
 * supported, and the field otherwise.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModListSortInfo implements INoProguard {
	private int  code;
	private long listid;
	private int  sort;
	public int getCode() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39182987225098L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return code;
	}
	public long getListid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39174397290504L);
			if (result.isSupported) {
				// The proxied value must be a Long here; an Integer result would throw
				// ClassCastException rather than widen to long.
				return ((Long) result.result).longValue();
			}
		}
		return listid;
	}
	public int getSort() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39178692257801L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return sort;
	}
	
}
