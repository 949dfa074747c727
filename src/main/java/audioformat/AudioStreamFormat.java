package audioformat;

/**
 * The format of an audio stream that the DSP input streams
 * (com.zaltatro.kgnana.dsp.io.TarsosDSPAudioInputStream) hand out.
 */
public class AudioStreamFormat {
}
