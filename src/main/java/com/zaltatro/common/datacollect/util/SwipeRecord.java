/*
 * Stores one gesture's start and end coordinates and a direction code, with -1 in every field
 * meaning not set. SwipeDetector fills it through the setters, isValid tells whether all five
 * fields were set, and isSameAs compares two records by position. Every accessor first offers the
 * call to SwordProxy when SwordSwitches.switches1 is non-null and uses the proxy's answer when it
 * is supported. isSameAs reads through those same getters, so the proxy can affect each value it
 * compares.
 */
package com.zaltatro.common.datacollect.util;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class SwipeRecord {
    /**
     * -1f doubles as the unset marker, so a real coordinate of exactly -1f cannot be told apart
     * from a missing one.
     */
    float downX = -1f;
    float downY = -1f;
    float upX = -1f;
    float upY = -1f;
    int direction = -1;

    /**
     * Compares only the four coordinates with exact float equality, so records whose coordinates
     * match but whose directions differ still count as the same. A null last throws
     * NullPointerException once the getters are reached, unless the proxy answers first.
     */
    public boolean isSameAs(SwipeRecord last) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy1Arg(last, this, 102761389054989L);
            if (_d.isSupported) {
                return ((Boolean) _d.result).booleanValue();
            }
        }
        return last.getDownY() == getDownY() && last.getDownX() == getDownX() && last.getUpX() == getUpX() && last.getUpY() == getUpY();
    }

    public float getUpX() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 102782863891978L);
            if (_d.isSupported) {
                return ((Float) _d.result).floatValue();
            }
        }
        return upX;
    }

    public float getUpY() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 102791453826572L);
            if (_d.isSupported) {
                return ((Float) _d.result).floatValue();
            }
        }
        return upY;
    }

    public int getDirection() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 102800043761166L);
            if (_d.isSupported) {
                return ((Integer) _d.result).intValue();
            }
        }
        return direction;
    }

    public float getDownX() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 102765684022286L);
            if (_d.isSupported) {
                return ((Float) _d.result).floatValue();
            }
        }
        return downX;
    }

    public float getDownY() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 102774273957384L);
            if (_d.isSupported) {
                return ((Float) _d.result).floatValue();
            }
        }
        return downY;
    }

    public boolean isValid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult _d = SwordProxy.proxy0Arg(this, 102757094087692L);
            if (_d.isSupported) {
                return ((Boolean) _d.result).booleanValue();
            }
        }
        // A tap record from SwipeDetector with down (100,200), up (105,203) and direction 5 is
        // valid. A fresh record, or one with any single field left unset, is not.
        return downX != -1f && downY != -1f && upX != -1f && upY != -1f && direction != -1;
    }

    public void setUpX(float upX) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Float.valueOf(upX), this, 102787158859275L).isSupported) {
            return;
        }
        this.upX = upX;
    }

    public void setUpY(float upY) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Float.valueOf(upY), this, 102795748793869L).isSupported) {
            return;
        }
        this.upY = upY;
    }

    public void setDirection(int direction) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(direction), this, 102804338728463L).isSupported) {
            return;
        }
        this.direction = direction;
    }

    public void setDownX(float downX) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Float.valueOf(downX), this, 102769978989583L).isSupported) {
            return;
        }
        this.downX = downX;
    }

    public void setDownY(float downY) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Float.valueOf(downY), this, 102778568924681L).isSupported) {
            return;
        }
        this.downY = downY;
    }
}
