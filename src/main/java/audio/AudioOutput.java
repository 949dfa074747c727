/*
 * Interface for an audio sink taking timestamped float samples per channel.
 */
package audio;

import app.callback.FormatListener;

public interface AudioOutput {
    void start();
    void writeSamples(int channel, float[] samples, long timestamp);
    void stop();
    void setFormatListener(FormatListener formatListener);
}
