/*
 * Holds six integer settings, set together through the constructor and exposed as public mutable
 * fields; implementing NoProguard is its only link to other types.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.pag.bean;

import com.zaltatro.fanxing.allinone.base.facore.bean.NoProguard;

public class ExtraDataAtmosphere implements NoProguard {

    public int level1Index;
    public int level2Index;
    public int level3Index;
    public int bgIndex;
    public int changeDuration;
    public int bgShowDuration;

    /**
     * Stores each argument unchanged, with no range checks, so negative indices or durations pass
     * through.
     */
    public ExtraDataAtmosphere(int level1Index, int level2Index, int level3Index, int bgIndex, int changeDuration, int bgShowDuration) {
        this.level1Index = level1Index;
        this.level2Index = level2Index;
        this.level3Index = level3Index;
        this.bgIndex = bgIndex;
        this.changeDuration = changeDuration;
        this.bgShowDuration = bgShowDuration;
    }
}
