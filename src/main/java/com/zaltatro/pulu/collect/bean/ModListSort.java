/*
 * Read-only holder for a user id, two version numbers and a list of ModListSortInfo entries. Every
 * getter follows the same order: SwordProxy is consulted only when SwordSwitches.switches1 is
 * non-null, and only a result flagged isSupported replaces the private field, which is otherwise
 * returned as is.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class ModListSort implements INoProguard {
	private long userid;
	private long pre_total_ver;
	private long total_ver;
	private List<ModListSortInfo> infos;
	public List<ModListSortInfo> getInfos() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39578124221966L);
			if (result.isSupported) {
				// The cast is unchecked, so entries of another type surface only later, when
				// elements are read as ModListSortInfo.
				return (List<ModListSortInfo>) result.result;
			}
		}
		// The field's own list is returned, so a caller's changes to it show up in this object; it
		// stays null if never assigned.
		return infos;
	}
	public long getPre_total_ver() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39565239320075L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return pre_total_ver;
	}
	public long getTotal_ver() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39573829254669L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return total_ver;
	}
	public long getUserid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39569534287372L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return userid;
	}
	
}
