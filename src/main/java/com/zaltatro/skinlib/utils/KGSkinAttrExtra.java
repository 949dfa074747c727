/*
 * Process-wide, name-keyed registry of ready ISkinAttr objects that KGAttrUtils consults for names
 * its own factories do not cover. The singleton is created lazily with double-checked locking, and
 * each method first defers to SwordProxy when it reports isSupported.
 */
package com.zaltatro.skinlib.utils;

import com.zaltatro.skinlib.INoProguard;
import com.zaltatro.skinlib.attrs.base.ISkinAttr;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

/**
 * 皮肤属性扩展
 */
public final class KGSkinAttrExtra implements INoProguard {

	/**
	 * Holds instances, not factories, so a registered object is handed out unchanged to every
	 * lookup.
	 */
	private HashMap<String, ISkinAttr> mExtraAttrMap = new HashMap<String, ISkinAttr>();

	/**
	 * volatile lets the double-checked creation in getInstance publish a fully constructed object
	 * to other threads.
	 */
	private static volatile KGSkinAttrExtra sInstance;

	private KGSkinAttrExtra() {
	}

	public static KGSkinAttrExtra getInstance() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 268486996535839L);
			if (result.isSupported) {
				return (KGSkinAttrExtra) result.result;
			}
		}
		if (sInstance == null) {
			synchronized (KGSkinAttrExtra.class) {
				if (sInstance == null) {
					sInstance = new KGSkinAttrExtra();
				}
			}
		}

		return sInstance;
	}

	public void addExtraAttr(String attr, ISkinAttr skinAttr) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(attr, skinAttr, this, 268491291503640L).isSupported) {
			return;
		}
		// A second add under the same name replaces the earlier object.
		mExtraAttrMap.put(attr, skinAttr);
	}

	public void removeExtraAttr(String attr) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(attr, this, 268495586470937L).isSupported) {
			return;
		}
		mExtraAttrMap.remove(attr);
	}

	public boolean containsAttr(String attr) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(attr, this, 268504176405531L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// True even for a name registered with a null object, whereas getSkinAttr returns null
		// both in that case and for an unknown name.
		return mExtraAttrMap.containsKey(attr);
	}

	public ISkinAttr getSkinAttr(String attr) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(attr, this, 268499881438234L);
			if (result.isSupported) {
				return (ISkinAttr) result.result;
			}
		}
		return mExtraAttrMap.get(attr);
	}

}
