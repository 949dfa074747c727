package com.zaltatro.skinlib.attrs.base;

/**
 * Creates a fresh ISkinAttr for one attribute name.
 */
public interface ISkinAttrFactory {
    /**
     * Returns a new instance on every call, so no two views share attribute state.
     */
    ISkinAttr create();
}
