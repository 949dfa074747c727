/*
 * Carries a version summary for a user's collect lists: a list of CollectVersionInfo entries, a
 * list count, a total version and a user id, all read through getters. Nothing in this class
 * assigns the fields, so each getter returns whatever value the object was filled with, or null/0
 * if it was never set. Each getter consults SwordProxy first whenever SwordSwitches.switches1 is
 * non-null.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.List;

public class CollectVersion implements INoProguard{
	private List<CollectVersionInfo> info;
	private int list_count;
	private long total_ver;
	private int list_count_max;// 创建歌单数
	private int list_pagesize;
	private int file_count_max;// 单歌单文件容量
	private int favourite_count_max;// 收藏歌单数
	private long userid;

	public List<CollectVersionInfo> getInfos(){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39818642394126L);
			if (result.isSupported) {
				// The raw List cast is unchecked, so the elements are not verified as
				// CollectVersionInfo here.
				return (List)result.result;
			}
		}
		return this.info;
	}

	public int getListCount(){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39814347426829L);
			if (result.isSupported) {
				// The proxy result is unboxed, so a supported result of null would throw
				// NullPointerException.
				return ((Integer)result.result).intValue();
			}
		}
		return this.list_count;
	}

	public long getTotalVer(){
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39810052459532L);
			if (result.isSupported) {
				return ((Long)result.result).longValue();
			}
		}
		return this.total_ver;
	}

	public long getUserid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39805757492235L);
			if (result.isSupported) {
				return ((Long)result.result).longValue();
			}
		}
		return this.userid;
	}
}
