/*
 * Holds the dynamic entity and the resource cache for one SVGA item, each reachable through a
 * getter and a setter. Every accessor first offers the call to the SwordProxy hook, which may
 * supply the result or skip the body.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.SVGADynamicEntity;
import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.SVGAResourceCache;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SVGAItemData {
    private SVGADynamicEntity dynamicEntity;
    private SVGAResourceCache videoEntity;

    /**
     * Starts with a fresh dynamic entity, so the field is non-null unless setDynamicEntity later
     * stores null; videoEntity stays null until it is set.
     */
    public SVGAItemData() {
        dynamicEntity = new SVGADynamicEntity();
    }

    public SVGADynamicEntity getDynamicEntity(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 243382912316954L);
            if (result.isSupported) {
                return (SVGADynamicEntity) result.result;
            }
        }
        return dynamicEntity;
    }

    public SVGAResourceCache getVideoEntity(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 243374322382360L);
            if (result.isSupported) {
                return (SVGAResourceCache) result.result;
            }
        }
        // This is null until setVideoEntity has run, unless the proxy supplied a result above.
        return videoEntity;
    }

    public void setDynamicEntity(SVGADynamicEntity entity){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(entity, this, 243387207284251L).isSupported) {
            return;
        }
        this.dynamicEntity = entity;
    }

    public void setVideoEntity(SVGAResourceCache entity){
        // When the proxy handles the call, the previous cache stays in place.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(entity, this, 243378617349657L).isSupported) {
            return;
        }
        this.videoEntity = entity;
    }
}
