package com.zaltatro.common.skinpro.widget;

/**
 * A view that repaints its own skin-dependent parts; the skin engine calls updateSkin on each skin
 * change.
 */
public interface ISkinViewUpdate {
    void updateSkin();
}
