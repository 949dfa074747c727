/*
 * Plain data holder for one effect choice: a type code, a display name, an icon path and a mask
 * color, all set in the constructor and public for direct reads.
 */
package com.zaltatro.modulesv.syvenor.effect.entity;

import com.zaltatro.svapm.common.protocol.entity.BaseEntity;

public class VideoEffectEntity implements BaseEntity {
    public String mName;
    public String mResIconPath;
    public int mEffectType;
    public int mEffectMaskColor;

    public VideoEffectEntity(int effectType, String name, String icon, int maskColor) {
        mEffectType = effectType;
        mName = name;
        mResIconPath = icon;
        mEffectMaskColor = maskColor;
    }
}
