package app.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import audio.AudioEvent;

import org.junit.Test;

/** The tuner's pitch step: each algorithm PitchProcessor offers finds the pitch of a plucked string's tone. */
public class PitchProcessorTest {

    /**
     * At 44.1 kHz, 4096 samples last about 93 ms, about 20 periods of a 220 Hz tone.
     */
    private static final float SAMPLE_RATE = 44100f;
    private static final int BUFFER_SIZE = 4096;

    @Test
    public void everyAlgorithmHearsTheString() {
        float[] tone = new float[BUFFER_SIZE];
        for (int i = 0; i < tone.length; i++) {
            // The phase of a 220 Hz fundamental at sample i.
            double t = 2 * Math.PI * 220.0 * i / SAMPLE_RATE;
            // The fundamental and three harmonics, as a string sounds.
            tone[i] = (float) (0.5 * Math.sin(t) + 0.25 * Math.sin(2 * t) + 0.15 * Math.sin(3 * t) + 0.1 * Math.sin(4 * t));
        }
        for (PitchProcessor.PitchAlgorithm algorithm : PitchProcessor.PitchAlgorithm.values()) {
            final PitchResult[] heard = new PitchResult[1];
            PitchProcessor processor = new PitchProcessor(algorithm, SAMPLE_RATE, BUFFER_SIZE,
                    (result, event) -> heard[0] = result, new float[] {220f});
            // Each algorithm gets its own copy, so one that alters the buffer can't affect the
            // next.
            processor.process(new AudioEvent(tone.clone(), 0));
            assertNotNull(algorithm.name(), heard[0]);
            // The tolerance is 3% of 220, 6.6 Hz, so 213.4 to 226.6 passes. An octave error (110
            // or 440) fails.
            assertEquals(algorithm.name(), 220f, heard[0].getPitch(), 220f * 0.03f);
        }
    }
}
