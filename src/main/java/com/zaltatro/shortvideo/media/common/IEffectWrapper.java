package com.zaltatro.shortvideo.media.common;

/**
 * Where the editor and the exporter hand their effect settings: one EffectFilterParam, applied to
 * the filters it names.
 */
public interface IEffectWrapper {
    /**
     * One param that names several filters updates all of them.
     */
    void setEffectFilterParam(EffectFilterParam param);
}
