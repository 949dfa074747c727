/*
 * Base class for skin attributes. It holds an attribute's name, the resource name, id and type
 * name of its value, and an optional tint config. Subclasses read these fields in apply and fetch
 * colors or drawables through getSkinResource, which chooses the resource source from the skin
 * type.
 */
package com.zaltatro.skinlib.attrs;

import com.zaltatro.skinlib.ISkinResource;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.attrs.base.ISkinAttr;
import com.zaltatro.skinlib.attrs.base.ISkinType;
import com.zaltatro.skinlib.impl.KGUICustomSkinImpl;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import skin.attr.TintConfig;

/**
 * Common class for processing view attributes
 */
public abstract class AndroidViewAttr implements ISkinAttr {

    /**
     * 属性名称
     */
    public String attrName;
    /**
     * 属性值的对应名称
     */
    public String attrValueName;
    /**
     * 属性值的资源id
     */
    public int attrValueId;
    /**
     * 属性值类型名称
     */
    public String attrValueTypeName;

    /**
     * 保存tint mode，alpha等信息
     */
    public TintConfig extraAttrEntity;

    public ISkinResource getSkinResource(@ISkinType int skinType) {
        if (SwordSwitches.switches3 != null) {
            // When switches3 is set and the proxy call reports support, the proxy's result is
            // returned in place of the normal lookup.
            SwordProxyResult result = SwordProxy.proxy1Arg(skinType, this, 267950125616154L);
            if (result.isSupported) {
                return (ISkinResource) result.result;
            }
        }
        // This is fetched first, so any skin type other than 2 falls back to the environment's
        // current skin resource.
        ISkinResource skinResource = KGSkinEnv.getInstance().getSkinResource();
        // skin type 2 reads from the custom skin resources
        skinResource = skinType == 2 ? KGUICustomSkinImpl.getInstance().createSkinResource() : skinResource;
        return skinResource;
    }
}
