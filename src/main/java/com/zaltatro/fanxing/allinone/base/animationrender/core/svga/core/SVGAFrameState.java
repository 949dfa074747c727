/*
 * Holds one frame's drawing state for an animated element: opacity, a list of shape entities, an
 * optional shape path, a position and a transform matrix. Each instance carries a single next link
 * through getNext and setNext, so a pool can chain instances as a singly linked list. Each
 * accessor first checks a global proxy switch. When the switch is set and the proxy reports the
 * call as supported, the accessor returns the proxy's result instead of the field.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core;

import android.graphics.Matrix;

import com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity;
import com.tencent.qqmusic.sword.SwordProxyResult;

import java.util.LinkedList;
import java.util.List;

public class SVGAFrameState implements IPoolableEntity {
    /**
     * Left at the Java default of 0.0, because the constructor does not assign it.
     */
    private double alpha;
    /**
     * Starts as an empty LinkedList, and getShapes returns this same list object, so callers that
     * add to the result change this state.
     */
    private List<SVGAVideoShapeEntity> shapes;
    /**
     * Stays null unless it is set elsewhere, so callers of getShapePath must handle null.
     */
    private SVGAShapePath shapePath;
    private SVGAPoint position;
    private Matrix matrix;
    private SVGAFrameState next;

    public double getAlpha() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242240450999320L);
            if (proxyNoArg.isSupported) {
                return ((Double) proxyNoArg.result).doubleValue();
            }
        }
        return this.alpha;
    }

    public SVGAPoint getPosition() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242253335901211L);
            if (proxyNoArg.isSupported) {
                return (SVGAPoint) proxyNoArg.result;
            }
        }
        return this.position;
    }

    public SVGAShapePath getShapePath() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242249040933914L);
            if (proxyNoArg.isSupported) {
                return (SVGAShapePath) proxyNoArg.result;
            }
        }
        return this.shapePath;
    }

    public List<SVGAVideoShapeEntity> getShapes() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242236156031519L);
            if (proxyNoArg.isSupported) {
                return (List) proxyNoArg.result;
            }
        }
        return this.shapes;
    }

    public Matrix getMatrix() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242244745966617L);
            if (proxyNoArg.isSupported) {
                return (Matrix) proxyNoArg.result;
            }
        }
        return this.matrix;
    }

    public SVGAFrameState() {
        // position starts as the shared static SVGAPoint.ORIGIN, not a new point. Its pointX and
        // pointY are public and writable, so changing the result of getPosition in place would
        // move the origin for every holder of ORIGIN.
        SVGAPoint origin = SVGAPoint.ORIGIN;
        this.position = origin;
        this.matrix = new Matrix();
        this.shapePath = null;
        this.shapes = new LinkedList<>();
    }

    @Override // com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity
    public IPoolableEntity getNext() {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            SwordProxyResult proxyNoArg = com.tencent.qqmusic.sword.SwordProxy.proxy0Arg(this, 242257630868508L);
            if (proxyNoArg.isSupported) {
                return (IPoolableEntity) proxyNoArg.result;
            }
        }
        return this.next;
    }

    @Override // com.zaltatro.fanxing.allinone.base.animationrender.core.svga.core.pool.entity.IPoolableEntity
    public void setNext(IPoolableEntity next) {
        if (com.tencent.qqmusic.sword.SwordSwitches.switches3 != null) {
            if (com.tencent.qqmusic.sword.SwordProxy.proxy1Arg(next, this, 242261925835805L).isSupported) {
                return;
            }
        }
        // Only null or another SVGAFrameState is stored. Any other IPoolableEntity is ignored and
        // the existing link stays, so the chain holds one type only.
        if (next == null || (next instanceof SVGAFrameState)) {
            this.next = (SVGAFrameState) next;
        }
    }
}
