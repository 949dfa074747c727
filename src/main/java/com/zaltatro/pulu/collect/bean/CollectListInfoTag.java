/*
 * Holds one tag as an id and a name, and converts it, alone or as a list, into CollectTag objects.
 * toModels calls toModel on each element and drops the null results. Every method first checks
 * SwordSwitches.switches1. When that is non-null and the SwordProxy call reports isSupported, the
 * method returns the proxy's result instead of running its own body.
 */
package com.zaltatro.pulu.collect.bean;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.ArrayList;
import java.util.List;

import app.collect.db.CollectTag;

public class CollectListInfoTag implements INoProguard {
	private long tag_id;
	private String tag_name;

	public CollectListInfoTag() {
	}

    public CollectListInfoTag(long tag_id, String tag_name) {
        this.tag_id = tag_id;
        this.tag_name = tag_name;
    }

	/**
	 * Builds the CollectTag from the two getters, so a proxied getter value also ends up in the
	 * model.
	 */
	public static CollectTag toModel(CollectListInfoTag collectListInfoTag) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(collectListInfoTag, null, 39200167094286L);
			if (result.isSupported) {
				return (CollectTag) result.result;
			}
		}
		// A null tag maps to null instead of throwing; toModels relies on this to skip null
		// elements.
		if (collectListInfoTag == null)
			return null;
		return new CollectTag(collectListInfoTag.getTagId(), collectListInfoTag.getTagName());
	}

	public static List<CollectTag> toModels(List<CollectListInfoTag> collectListInfoTags) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(collectListInfoTags, null, 39195872126989L);
			if (result.isSupported) {
				return (List) result.result;
			}
		}
		// The result list is always created, so a null input gives an empty list rather than null.
		List<CollectTag> tags = new ArrayList<CollectTag>();
		if (collectListInfoTags != null) {
			for (CollectListInfoTag collectListInfoTag : collectListInfoTags) {
				CollectTag tag = toModel(collectListInfoTag);
				// Nulls are skipped, not added: for example [tagA, null, tagB] yields a list of
				// two CollectTags.
				if (tag == null)
					continue;
				tags.add(tag);
			}
		}
		return tags;
	}

	public long getTagId() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39187282192395L);
			if (result.isSupported) {
				return ((Long) result.result).longValue();
			}
		}
		return this.tag_id;
	}

	public String getTagName() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 39191577159692L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		return this.tag_name;
	}
}
