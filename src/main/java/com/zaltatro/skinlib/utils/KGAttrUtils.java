/*
 * Turns a view attribute met during inflation into an ISkinAttr that records which resource it
 * points at, and answers whether an attribute or a view takes part in skinning. Lookups go first
 * to nine factories fetched from SkinAttrRegistry when the singleton is built, then to the shared
 * KGSkinAttrExtra registry. getAndroidViewAttr resolves the resource's entry and type names and
 * passes them to getSkinAttr, which fills a freshly created AndroidViewAttr. Each method first
 * defers to SwordProxy and returns the proxy's result when it reports isSupported.
 */
package com.zaltatro.skinlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.skinlib.INoProguard;
import com.zaltatro.skinlib.attrs.AndroidViewAttr;
import com.zaltatro.skinlib.attrs.KGSkinViewAttr;
import com.zaltatro.skinlib.attrs.base.ISkinAttr;
import com.zaltatro.skinlib.attrs.base.ISkinAttrFactory;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashMap;

import skin.attr.TintConfig;
import skin.attr.SkinAttrRegistry;

public class KGAttrUtils implements INoProguard{

	/**
	 * Filled once in the private constructor and only read afterwards; keys are attribute names
	 * such as background or skin_color_src.
	 */
	private HashMap<String, ISkinAttrFactory> mSkinAttrMap = new HashMap<String, ISkinAttrFactory>();

	/*
	 * 获取需要换肤的android视图属性，并附加额外属性
	 */
	public ISkinAttr getAndroidViewAttr(Context context, String attrName, int attrValueId, int attrValueRefId, TintConfig extraAttrEntity) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy5Arg(context, attrName, attrValueId, attrValueRefId, extraAttrEntity, this, 268461226732057L);
			if (result.isSupported) {
				return (ISkinAttr) result.result;
			}
		}
		// The cast assumes the four-argument lookup yields an AndroidViewAttr; the extra tint
		// config is attached after the common resource fields are filled.
		AndroidViewAttr attr = (AndroidViewAttr) getAndroidViewAttr(context, attrName, attrValueId, attrValueRefId);
		attr.extraAttrEntity = extraAttrEntity;
		return attr;
	}

    private KGAttrUtils() {
        mSkinAttrMap.put("background", SkinAttrRegistry.getSkinAttrFactory("background"));
        mSkinAttrMap.put("textColor", SkinAttrRegistry.getSkinAttrFactory("textColor"));
        mSkinAttrMap.put("src", SkinAttrRegistry.getSkinAttrFactory("src"));
		mSkinAttrMap.put("divider", SkinAttrRegistry.getSkinAttrFactory("divider"));
		mSkinAttrMap.put("listSelector", SkinAttrRegistry.getSkinAttrFactory("listSelector"));

		mSkinAttrMap.put("skin_color_background", SkinAttrRegistry.getSkinAttrFactory("skin_color_background"));
		mSkinAttrMap.put("skin_color_src", SkinAttrRegistry.getSkinAttrFactory("skin_color_src"));
		mSkinAttrMap.put("skin_color_compound_src", SkinAttrRegistry.getSkinAttrFactory("skin_color_compound_src"));

		mSkinAttrMap.put("textColorHint", SkinAttrRegistry.getSkinAttrFactory("textColorHint"));

	}

	public ISkinAttr getAndroidViewAttr(Context context, String attrName, int attrValueId, int attrValueRefId) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy4Arg(context, attrName, attrValueId, attrValueRefId, this, 268465521699354L);
			if (result.isSupported) {
				return (ISkinAttr) result.result;
			}
		}
		// For an id such as R.drawable.bg_main these give bg_main and drawable; an id these
		// Resources do not know makes Android throw Resources.NotFoundException.
		String attrValueName = context.getResources().getResourceEntryName(attrValueId);
		String attrValueTypeName = context.getResources().getResourceTypeName(attrValueId);

		ISkinAttrFactory skinAttr = mSkinAttrMap.get(attrName);
		// 2 表示属性值为资源引用
		if (2 == attrValueRefId) {
			return getSkinAttr(attrName, attrValueId, attrValueName, attrValueTypeName, null, skinAttr);
		} else if (skinAttr == null) {
			// With no factory and no reference value, the object registered in KGSkinAttrExtra is
			// returned as is, so every caller shares that one instance, or gets null if the name
			// was never registered.
			return KGSkinAttrExtra.getInstance().getSkinAttr(attrName);
		} else {
			return getSkinAttr(attrName, attrValueId, attrValueName, attrValueTypeName, null, skinAttr);
		}
	}

	public static KGAttrUtils getInstance() {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 268456931764760L);
			if (result.isSupported) {
				return (KGAttrUtils) result.result;
			}
		}
		// The holder class is initialised on first access, so the instance and its factory map are
		// built lazily and once, under JVM class-initialisation locking.
		return SingletonHolder.INSTANCE;
	}

	public static final class SingletonHolder {
		private static final KGAttrUtils INSTANCE = new KGAttrUtils();
	}

    /**
     * 创建ISkinAttr实例
     */
    private ISkinAttr getSkinAttr(String attrName, int attrValueId, String attrValueName, String attrValueTypeName, AndroidViewAttr sa, ISkinAttrFactory saf) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy6Arg(attrName, attrValueId, attrValueName, attrValueTypeName,
                    sa, saf, this, 268469816666651L);
            if (result.isSupported) {
                return (ISkinAttr) result.result;
            }
        }
        // The factory makes a new object on each call. Only an AndroidViewAttr gets the resource
        // fields, and because both callers pass null for sa, any other type from the factory makes
        // this method return null.
        ISkinAttr skinAttr = saf.create();
        if (skinAttr instanceof AndroidViewAttr) {
            sa = ((AndroidViewAttr) skinAttr);
        }
        if (sa != null) {
            sa.attrValueId = attrValueId;
            sa.attrName = attrName;
            sa.attrValueName = attrValueName;
            sa.attrValueTypeName = attrValueTypeName;
        }
        return sa;
    }

    public ISkinAttr getSkinViewAttr(View view) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 268474111633948L);
            if (result.isSupported) {
                return (ISkinAttr) result.result;
            }
        }
        // Views opt in by implementing ISkinViewUpdate and get a new KGSkinViewAttr on each call;
        // other views get null.
        if (view instanceof ISkinViewUpdate) {
            return new KGSkinViewAttr();
        }
        return null;
    }

    /**
     * 判断是否支持皮肤属性
     */
	public boolean isSupportedAttr(String attrName, String attrValue) {
		if (SwordSwitches.switches3 != null) {
			SwordProxyResult result = SwordProxy.proxy2Arg(attrName, attrValue, this, 268482701568542L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		// Known names pass whatever their value; any other name passes only with a non-empty
		// value, so (padding, 8dp) gives true while (padding, empty or null) gives false.
		if (mSkinAttrMap.containsKey(attrName) || KGSkinAttrExtra.getInstance().containsAttr(attrName)) {
			return true;
		}
		return !TextUtils.isEmpty(attrValue);
	}

    /**
     * 判断View是否支持换肤
     */
    public boolean isSupportedSkinView(View view) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(view, this, 268478406601245L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Uses the same instanceof test as getSkinViewAttr.
        if (view instanceof ISkinViewUpdate) {
            return true;
        }
        return false;
    }

}
