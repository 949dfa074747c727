/*
 * Holds only the most recent FFT frame for a consumer. Each update replaces whatever is queued,
 * and getFFtData() takes the frame out. A second poll before the next update therefore returns
 * null.
 */
package com.zaltatro.shortvideo.media.visualizer;

import com.zaltatro.audiovisualizerlib.view.visualizerview.IVisualizerDataProcess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.buffer.FloatSegmentBuffer;

public class AudioVisualizerDataOffer implements IVisualizerDataProcess {
    private final String TAG = AudioVisualizerDataOffer.class.getSimpleName();
    public static final int BAND_SIZE = 72;
    private ConcurrentLinkedQueue<List<Float>> mConcurrentLinkedQueue = new ConcurrentLinkedQueue<>();

    @Override
    public void resetInvalidData() {

    }

    @Override
    public void setFFTFrame(FloatSegmentBuffer fftFrame) {

    }

    @Override
    public int getBandSize() {
        // The visualizer library reads this band count; it is fixed at 72.
        return BAND_SIZE;
    }

    @Override
    public void onUpdateFFtData(float[] fftData) {
        if (fftData == null || fftData.length <= 0) {
            return;
        }
        // Each value is copied into a boxed list, so later changes to the caller's array do not
        // reach the queued frame.
        List<Float> fftList = new ArrayList<>();
        for (int i = 0; i < fftData.length; i++) {
            fftList.add(fftData[i]);
        }
        mConcurrentLinkedQueue.clear();
        mConcurrentLinkedQueue.offer(fftList);
    }

    @Override
    public void setRenderRandomFrameData(boolean isApplyRandomFrameData) {

    }

    /**
     * Returns null when no new frame has arrived since the last call.
     */
    public List<Float> getFFtData() {
        return mConcurrentLinkedQueue.poll();
    }
}
