package com.zaltatro.fanxing.allinone.base.animationrender.core.config.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

import java.util.List;

/**
 * The vibrate part of an animation's config element: its cuts, as read from the config's JSON.
 */
public class VibrateConfig implements NoProguard {
    /**
     * Public and named as in the JSON, because the bean is filled by field name.
     */
    public List<Object> vibrateCuts;
}
