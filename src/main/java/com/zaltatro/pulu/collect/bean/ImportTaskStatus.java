/*
 * Reports the state of one import task: its id, type, target list id and gid, name, add time,
 * status, and the counts of songs, imported songs and missed songs, plus a source code. The
 * getters only read fields. All except getStatus defer to SwordProxy when SwordSwitches.switches1
 * is non-null and the proxy reports isSupported.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ImportTaskStatus implements INoProguard {

	private long id;
	private int type;
	private long listid;
	private String gid;
	private String name;
	/**
	 * Kept as a String; it is returned as-is and never parsed into a date here.
	 */
	private String addtime;
	private int status;
	/**
	 * The counters and source start at 0, so their getters return 0 when no value was ever filled
	 * in.
	 */
	private int songs_num = 0;
	private int imported_num = 0;
	/**
	 * Nothing here checks that imported_num plus missed_num equals songs_num; for example 10, 7
	 * and 2 would be returned unchanged.
	 */
	private int missed_num = 0;
	private int source = 0;

	public String getAddtime() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39522289646601L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.addtime;
	}

	public String getGid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39496519842315L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.gid;
	}

	public long getId() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39483634940424L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return this.id;
	}

	public int getImportedNum() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39509404744206L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.imported_num;
	}

	public long getListid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39500814809612L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return this.listid;
	}

	public int getMissedNum() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39513699711503L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.missed_num;
	}

	public String getName() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39492224875018L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.name;
	}

	public int getSongsNum() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39505109776909L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.songs_num;
	}

	public int getSource() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39517994679304L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.source;
	}

	/**
	 * Reads the field directly and skips the proxy check made by the other getters.
	 */
	public int getStatus() {
		return this.status;
	}

	public int getType() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39487929907721L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return this.type;
	}
}
