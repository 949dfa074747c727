/*
 * Describes one collect list as a version record: id, list version, song count and a set of
 * int-coded properties such as type, public type and whether it is default, editable, deletable or
 * droppable, plus its global collection id. The class only exposes these through getters. Most
 * getters give SwordProxy the first chance to answer when SwordSwitches.switches1 is non-null;
 * getCount and getStatus return the field directly.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CollectVersionInfo implements INoProguard {
	private long listid;
	private long list_ver;
	private int count;// 歌曲数
	/**
	 * The flag-like fields are plain ints, and this class never turns them into booleans, so
	 * callers decide which values count as set.
	 */
	private int is_edit;// 是否可编辑
	private int type;// 歌单类型
	private int is_def;// 是否默认歌单
	private int status;
	private int pub_type;// 公开类型
	private int is_del;// 是否可删除
	private int is_drop;// 是否可放弃
	private String global_collection_id;// 歌单的gid

	/**
	 * No proxy check here, unlike most getters, so this value always comes straight from the
	 * field.
	 */
	public int getCount() {
		return this.count;
	}

	public String getGlobalCollectionId() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39827232329224L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.global_collection_id;
	}

	/**
	 * Returns the raw int code; there is no comparison against 1 here, unlike boolean-style
	 * getters elsewhere.
	 */
	public int getIsDef() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39840117231115L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.is_def;
	}
	
	public int getIsDel() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39857297100303L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.is_del;
	}
	public int getIsDrop() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39853002133006L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.is_drop;
	}

	public int getIsEdit() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39844412198412L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.is_edit;
	}

	public long getListVer() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39831527296521L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return this.list_ver;
	}

	/**
	 * Note the lowercase "id" in getListid, which differs from getListVer's casing; callers must
	 * use these exact names.
	 */
	public long getListid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39822937361423L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return this.listid;
	}

	public int getPubType() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39848707165709L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.pub_type;
	}

	/**
	 * Like getCount, this reads the field directly and never goes through SwordProxy.
	 */
	public int getStatus() {
		return this.status;
	}

	public int getType() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39835822263818L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.type;
	}
}
