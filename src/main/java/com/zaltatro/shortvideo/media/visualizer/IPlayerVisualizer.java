/*
 * Lets a player hand a capture listener to its visualizer and expose its playback position and the
 * visualizer data processor.
 */
package com.zaltatro.shortvideo.media.visualizer;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;

public interface IPlayerVisualizer {
    void setKGVisualizerListener(KGSvVisualizer.OnDataCaptureListener dataCaptureListener, int captureRate, boolean waveformEnable, boolean fftEnable);

    int getCurrentPosition();

    public IVisualizerDataProcess getIVisualizerDataProcess();
}
