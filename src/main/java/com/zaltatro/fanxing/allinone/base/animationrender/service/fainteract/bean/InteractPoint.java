package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean;

/**
 * A point of an InteractPath, in parts of the view's size; listen names the item it follows.
 */
public class InteractPoint {
    public String key;
    /**
     * In parts of the view's size: 0.5 is the middle and 1 the far edge.
     */
    public float x;
    public float y;
    public float offsetMaxX;
    public String listen;
    public boolean alwaysListen;
}
