package com.zaltatro.fanxing.allinone.base.animationrender.service.fainteract.bean;

import java.util.List;

/**
 * One animation of an interactive config (InteractConfigModel.items), as its JSON gives it.
 */
public class InteractAnimationItem {
    /**
     * Field names must match the JSON keys, because the bean is filled by name.
     */
    public String key;
    public String type;
    public int repeatStartFrame;
    public int frames;
    /**
     * With 60 frames at 30 fps, one play lasts 2 seconds.
     */
    public int fps;
    public float width;
    public float height;
    public String sizeListen;
    public float sizeListenScale;
    public float offset;
    public boolean mergePlay;
    public List<String> multiResDir;
    public String playOrder;
    public InteractPath path;
}
