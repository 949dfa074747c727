package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean;

import java.util.List;

/**
 * The path an interactive animation item moves along: its type, duration in ms and points.
 */
public class InteractPath {
    public String type;
    /**
     * In milliseconds: 1500 is one and a half seconds.
     */
    public long duration;
    public List<InteractPoint> points;
}
