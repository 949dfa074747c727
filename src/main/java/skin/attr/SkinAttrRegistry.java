/*
 * Maps a skin attribute name to a factory that builds the matching skin attribute object.
 * getSkinAttrFactory picks a constructor reference for each listed name, and only "background"
 * goes through findSkinAttrFactory, which asks the KGSkinEnv singleton for its factory. Both
 * methods first offer the call to SwordProxy when SwordSwitches.switches3 is set, and they return
 * its result instead when it reports support.
 */
package skin.attr;

import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.attrs.KGImageSrcAttr;
import com.zaltatro.skinlib.attrs.KGListViewDividerAttr;
import com.zaltatro.skinlib.attrs.KGListViewSelectorAttr;
import com.zaltatro.skinlib.attrs.KGSkinBgColorGroupAttr;
import com.zaltatro.skinlib.attrs.KGSkinCompoundColorGroupAttr;
import com.zaltatro.skinlib.attrs.KGSkinSrcColorGroupAttr;
import com.zaltatro.skinlib.attrs.KGTextColorAttr;
import com.zaltatro.skinlib.attrs.KGTextColorHintAttr;
import com.zaltatro.skinlib.attrs.base.ISkinAttrFactory;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SkinAttrRegistry {

    /**
     * Returns null for any name not listed, so callers must check before building an attribute; a
     * null attrType throws NullPointerException at the string switch.
     */
    public static ISkinAttrFactory getSkinAttrFactory(String attrType) {
        ISkinAttrFactory skinAttrFactory = null;
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(attrType, null, 267988780322331L);
            if (result.isSupported) {
                return (ISkinAttrFactory) result.result;
            }
        }
        switch (attrType) {
            case "background":
                // The background factory is not fixed here; it is fetched from the KGSkinEnv
                // singleton on every call.
                skinAttrFactory = findSkinAttrFactory(attrType);
                break;
            case "src":
                // Each case hands back a constructor reference, not an attribute; a new attribute
                // object is created only when the returned factory is invoked.
                skinAttrFactory = KGImageSrcAttr::new;
                break;
            case "textColor":
                skinAttrFactory = KGTextColorAttr::new;
                break;
            case "textColorHint":
                skinAttrFactory = KGTextColorHintAttr::new;
                break;
            case "skin_color_background":
                skinAttrFactory = KGSkinBgColorGroupAttr::new;
                break;
            case "skin_color_src":
                skinAttrFactory = KGSkinSrcColorGroupAttr::new;
                break;
            case "skin_color_compound_src":
                skinAttrFactory = KGSkinCompoundColorGroupAttr::new;
                break;
            case "divider":
                skinAttrFactory = KGListViewDividerAttr::new;
                break;
            case "listSelector":
                skinAttrFactory = KGListViewSelectorAttr::new;
                break;
            default: {
                break;
            }
        }
        return skinAttrFactory;
    }

    private static ISkinAttrFactory findSkinAttrFactory(String attrType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(attrType, null, 267993075289628L);
            if (result.isSupported) {
                return (ISkinAttrFactory) result.result;
            }
        }
        return KGSkinEnv.getInstance().getSkinAttrFactory(attrType);
    }
}
