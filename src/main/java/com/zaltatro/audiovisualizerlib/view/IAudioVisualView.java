/*
 * Control API for an audio visualizer view: lifecycle calls, playback progress through seek, and
 * render parameters such as the effect list, image path, brightness, blend color and animation
 * range. AudioVisualViewWrapper returns views through this type, and GLSurfaceView implements it.
 */
package com.zaltatro.audiovisualizerlib.view;

import app.effect.EffectFilterList;

public interface IAudioVisualView {


    void pause();
    void resume();
    void destory();
    void clearMemory();
    void start();
    void stop();
    /**
     * 传入特效信息
     * @param list
     */
    void setEffectFilterParam(EffectFilterList list);
    void setIAudioVisualViewStateChange(IAudioVisualViewStateChange listener);
    void setPeopleImagePath(String path);

    /**
     * 更新渲染帧间隔，决定了多久自动刷新一帧。
     */
    void setRenderFrameIntervalMs(long interval);


    void renderOneFrame();//渲染一帧
    void seek(long nowProgress);//传入外部播放进度
    void setBrightnessRange(float ratio);
    /**
     * 传入混合颜色
     * @param rgb
     */
    void setBlendRgb(float[] rgb);
    void setAnimationRangeAsyn(float length);
}
