/*
 * Read-only holder for a code, a file id and a sort value. Each getter checks
 * SwordSwitches.switches1 and, when it is non-null, asks SwordProxy with that getter's own
 * constant key, returning the proxy's result if it is supported and the stored field otherwise.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModFileSortInfo implements INoProguard{
	private int code;
	private String fileid;
	private int sort;
	public int getCode() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39930311545864L);
			if (result.isSupported) {
				// A null or non-Integer proxy result fails here with an exception during the cast
				// or unboxing, rather than falling back to the field.
				return ((Integer) result.result).intValue();
			}
		}
		return code;
	}
	public String getFileid() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39921721610766L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return fileid;
	}
	public int getSort() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39926016578063L);
			if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
		}
		return sort;
	}
}
