package com.zaltatro.shortvideo.media.effect.templateadapter;

/**
 * What TemplateAdapter drives on each kind of template filter (AE, circle, effect template):
 * playback, the clock the template follows, and who hears its frames and input changes.
 */
public interface ITemplateBase {
    void SetTimestampModel(int model);

    void pause();

    void play();

    void setITemplateListener(ITemplateListener listener);

    /**
     * Told when the template switches between video (1) and picture (2) input.
     */
    void setOnTemplateStateListener(OnTemplateStateListener listener);
}
