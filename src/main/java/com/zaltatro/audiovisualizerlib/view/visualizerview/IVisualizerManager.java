package com.zaltatro.audiovisualizerlib.view.visualizerview;

public interface IVisualizerManager {

    /**
     * Each callback carries the raw captured bytes and the sampling rate they were taken at.
     */
    interface OnDataCaptureListener {

        void onWaveFormDataCapture(IVisualizerManager visualizer, byte[] waveform, int sampling);

        void onFftDataCapture(IVisualizerManager visualizer, byte[] fft, int sampling);
    }

    /**
     * Release the Visualizer resources.
     */
    void release();

    /**
     * Enabled or disable Visualization engine.
     *
     * @param enabled {@code True} to enable, {@code false} to disable.
     */
    int setEnabled(boolean enabled);

    /**
     * @return {@code True} when the visualization is enabled.
     */
    boolean getEnabled();

    /**
     * Set the capture size.
     */
    int setCaptureSize(int captureSize);

    /**
     * Registers a listener for waveform and/or FFT capture at the given sampling rate. Like
     * setEnabled and setCaptureSize, it returns an int status.
     */
    int addKGDataCaptureListener(OnDataCaptureListener listener, int waveFormSamplingRate,
                                 boolean enableWaveFormCapture, boolean enableFftCapture);

    /**
     * remove the {@link OnDataCaptureListener} registered with
     * {@link #addKGDataCaptureListener} if any.
     */
    void removeKGDataCaptureListener(OnDataCaptureListener listener);
}
