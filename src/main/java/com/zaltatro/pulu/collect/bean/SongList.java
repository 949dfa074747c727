/*
 * Read-only holder for a user id, two version numbers, a list count and one CollectListInfo. Every
 * getter runs the same two-step check. SwordSwitches.switches1 must be non-null before SwordProxy
 * is called with that getter's constant key, and the proxy's value is used only when isSupported
 * is set. In all other cases the private field is returned.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SongList implements INoProguard {
	private long userid;
	private long pre_total_ver;
	private long total_ver;
	private int list_count;
	/**
	 * Unlike ModListSort, this holds a single info object rather than a list of entries.
	 */
	private CollectListInfo info; 
	public CollectListInfo getInfo() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39621073895944L);
			if (result.isSupported) {
				return (CollectListInfo) result.result;
			}
		}
		return info;
	}
	public int getListCount() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39638253765132L);
			if (result.isSupported) {
				// Unboxing a null proxy result throws NullPointerException here instead of falling
				// back to list_count.
				return ((Integer) result.result).intValue();
			}
		}
		return list_count;
	}
	public long getPreTotalVer() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39633958797835L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return pre_total_ver;
	}
	public long getTotalVer() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39629663830538L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return total_ver;
	}
	public long getUserid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39625368863241L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return userid;
	}
 
}
