/*
 * Bundles the settings the template filter applies on each update: template and music data,
 * timestamp offset, audio-visual options, watermark and logo size, output size and the playback
 * range.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.beauty;

import com.zaltatro.shortvideo.media.effect.compositor.template.EffectMusicParams;
import android.util.Log;

import com.zaltatro.shortvideo.media.effect.BaseParam;

import app.graphics.shade.ColorShadeEntity;

public class EffectTemplateGroupParam extends BaseParam{
    private static final String TAG = EffectTemplateGroupParam.class.getSimpleName();

    public EffectTemplateParams effectTemplateParams;
    public EffectMusicParams effectMusicParams;
    /**
     * Added to the external or media timestamp in the filter's timestamp models 1 and 2.
     */
    public long audioTimestampOffset = 0;

    public boolean isOpenAudioVisual = false; //是否开启音频可视化
    public ColorShadeEntity colorShadeEntity; //绘制颜色
    public boolean isOnlyUpdateTimeRange = false; //只是更新一下播放时间

    public boolean isShowWatermark = true;
    public int logoWidth = 0;
    public int logoHeight = 0;

    public int outputWidth = 720;
    public int outputHeight = 960;

    public long start = 0;
    public long duration = 0;

    @Override
    public boolean check() {
        if (effectTemplateParams == null || effectMusicParams == null) {
            Log.i(TAG, "checkValid param is error!");
            return false;
        }
        return true;
    }

    /**
     * Copies field by field; the template, music and shade objects are shared by reference, not
     * duplicated. A null argument leaves every field as it is.
     */
    public void copyValueFrom(EffectTemplateGroupParam param) {
        if (null != param) {
            effectTemplateParams = param.effectTemplateParams;
            effectMusicParams = param.effectMusicParams;
            audioTimestampOffset = param.audioTimestampOffset;
            start = param.start;
            duration = param.duration;
            colorShadeEntity = param.colorShadeEntity;
            isOpenAudioVisual = param.isOpenAudioVisual;
            isOnlyUpdateTimeRange = param.isOnlyUpdateTimeRange;

            isShowWatermark = param.isShowWatermark;
            logoWidth = param.logoWidth;
            logoHeight = param.logoHeight;
            outputWidth = param.outputWidth;
            outputHeight = param.outputHeight;
        }
    }
}
