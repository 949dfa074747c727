package audio;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.kgnana.dsp.AudioProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the microphone as 16-bit mono PCM on the thread that runs it and hands overlapping
 * windows of float samples to the processor and then to each attached writer, until stop() is
 * called or recording fails. A capture runs once.
 */
public class AudioCapture implements Runnable {
    private static final String TAG = "AudioCapture";

    private final int sampleRate;
    private final int bufferSize;
    private final int hopSize;
    private final int frameSize;
    private final int overlapSize;
    private final List<AudioProcessor> writers = new CopyOnWriteArrayList<>();
    private volatile AudioProcessor processor;
    private volatile boolean stopped;

    AudioCapture(int sampleRate, int bufferSize, int hopSize, int frameSize, int overlapSize) {
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;
        // A hop of 0 would read nothing each time round, so each read asks for at least one
        // sample.
        this.hopSize = Math.max(1, hopSize);
        this.frameSize = frameSize;
        // Kept below the window size so each window adds at least one new sample and the step
        // stays 1 or more. 2048-sample windows keep at most 2047.
        this.overlapSize = Math.max(0, Math.min(overlapSize, bufferSize - 1));
    }

    public void setProcessor(AudioProcessor processor) {
        this.processor = processor;
    }

    /** A writer receives every window after the processor, e.g. to save the input as a file. */
    public void attachWriter(AudioProcessor writer) {
        writers.add(writer);
    }

    public boolean isStopped() {
        return stopped;
    }

    public void stop() {
        stopped = true;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        int minBytes = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBytes, frameSize * 2));
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                // This path returns before the loop, so no processingFinished is sent.
                record.release();
                stopped = true;
                return;
            }
            record.startRecording();
        } catch (Exception e) {
            DebugLog.logThrowable(TAG, e);
            stopped = true;
            return;
        }
        short[] pcm = new short[hopSize];
        float[] window = new float[bufferSize];
        int filled = 0;
        int step = bufferSize - overlapSize;
        boolean first = true;
        try {
            while (!stopped) {
                int read = record.read(pcm, 0, pcm.length);
                // A negative read is an AudioRecord error code and ends the capture. A read of 0
                // just loops.
                if (read < 0) {
                    break;
                }
                for (int i = 0; i < read; i++) {
                    // -32768 becomes -1, and 32767 just under 1.
                    window[filled++] = pcm[i] / 32768f;
                    if (filled == bufferSize) {
                        // The first window has no earlier samples; later ones start with the
                        // overlap kept from the window before.
                        dispatch(window.clone(), first ? 0 : overlapSize);
                        first = false;
                        // With 2048 and 1024, samples 1024..2047 move to 0..1023 and filling
                        // resumes at 1024.
                        System.arraycopy(window, step, window, 0, overlapSize);
                        filled = overlapSize;
                    }
                }
            }
        } finally {
            // A window not yet full is dropped. stopped is set before the listeners hear
            // processingFinished, processor first, then writers.
            stopped = true;
            record.stop();
            record.release();
            AudioProcessor current = processor;
            if (current != null) {
                current.processingFinished();
            }
            for (AudioProcessor writer : writers) {
                writer.processingFinished();
            }
        }
    }

    /**
     * Every listener gets the same event on the capture thread, processor first.
     */
    private void dispatch(float[] samples, int offset) {
        AudioEvent event = new AudioEvent(samples, offset);
        AudioProcessor current = processor;
        if (current != null) {
            current.process(event);
        }
        for (AudioProcessor writer : writers) {
            writer.process(event);
        }
    }
}
