package com.zaltatro.fanxing.allinone.base.animationrender.service.fasvga.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

/**
 * One way to lay out an SVGA text (SVGATextLayoutBuilder tries each in turn): its font size in sp,
 * alignment ("left", "center" or "right"), line spacing and the most lines it may take.
 */
public class SVGATextLineConfig implements NoProguard {
    public float fontSize;
    public String align;
    /**
     * 1.0 unless set. The other fields start as 0 or null.
     */
    public float spacing = 1.0f;
    public int maxLineCount;
}
