/*
 * Stores a 2D point as public double coordinates and keeps one next link, so a pool can chain
 * instances; the proxy hook in each accessor can replace the result.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity;
import com.tencent.qqmusic.sword.SwordProxyResult;

public class SVGAPoint implements IPoolableEntity {
    /**
     * Shared (0, 0) instance that SVGAFrameState uses as its default position; its coordinates are
     * public and mutable, so a write to it is seen by every holder.
     */
    public static final SVGAPoint ORIGIN = new SVGAPoint();
    private SVGAPoint next;
    public double pointX;
    public double pointY;

    @Override // com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity
    public IPoolableEntity getNext() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 241858198903839L);
            if (proxyNoArg.isSupported) {
                return (IPoolableEntity) proxyNoArg.result;
            }
        }
        return this.next;
    }

    @Override // com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity
    public void setNext(IPoolableEntity next) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(next, this, 241862493871640L).isSupported) {
                return;
            }
        }
        // Null clears the link; an entity that is not an SVGAPoint is ignored and the old link
        // remains.
        if (next == null || (next instanceof SVGAPoint)) {
            this.next = (SVGAPoint) next;
        }
    }
}
