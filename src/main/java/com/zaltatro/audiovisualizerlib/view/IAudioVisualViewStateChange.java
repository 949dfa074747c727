/*
 * Listener with a single onPrepared callback, registered through
 * IAudioVisualView.setIAudioVisualViewStateChange.
 */
package com.zaltatro.audiovisualizerlib.view;

/**
 * @Description 提供通过系统回调来构造状态的触发
 */
public interface IAudioVisualViewStateChange {
    void onPrepared();
}
