/*
 * Callback that receives each UploadInfo event report from a visualizer view.
 */
package com.zaltatro.audiovisualizerlib.view;

/**
 * @Description 事件信息上报
 */
public interface IAudioVisualViewInfoUpload {

    public void onInfoUpload(UploadInfo info);

}
