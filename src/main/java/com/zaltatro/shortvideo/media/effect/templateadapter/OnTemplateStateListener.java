package com.zaltatro.shortvideo.media.effect.templateadapter;

/**
 * Told when a template changes the kind of input it needs: 1 a video (camera) template, 2 a
 * picture template.
 */
public interface OnTemplateStateListener {
    /**
     * type 1 means a video template, 2 a picture template.
     */
    void OnTemplateTypeChange(int type);
}
