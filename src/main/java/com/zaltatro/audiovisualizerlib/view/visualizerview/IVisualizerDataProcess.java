/*
 * Contract for views that take FFT frames: receive band values, report how many bands they draw,
 * and switch random-frame rendering and the data-validity state.
 */
package com.zaltatro.audiovisualizerlib.view.visualizerview;

import app.buffer.FloatSegmentBuffer;

public interface IVisualizerDataProcess {

    /**
     * 接受数据处理
     */
    void onUpdateFFtData(float[] fftData);

    void setRenderRandomFrameData(boolean renderRandomFrameData);

    /**
     * 设置频谱数据引擎
     */
    void setFFTFrame(FloatSegmentBuffer fftFrame);

    /**
     * 获取绘制频谱长度(条数)
     */
    int getBandSize();

    /**
     * 重置数据有效性标记
     */
    void resetInvalidData();
}
