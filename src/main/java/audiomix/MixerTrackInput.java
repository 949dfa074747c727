package audiomix;

import java.nio.ByteBuffer;

/**
 * One track's input to a batch mix (NativeAudioMixer.mixBatch): its mixer track id, the buffer of
 * PCM bytes to mix from, how many of them remain, and the absolute frame the buffer starts at. The
 * native mixer reads these fields by name.
 */
public class MixerTrackInput {
    /**
     * Native code reads these fields by name, so a rename breaks the mix even though the Java
     * still compiles.
     */
    public final int trackId;
    public final ByteBuffer buffer;
    public final int remaining;
    public final int absoluteStartFrame;

    public MixerTrackInput(int trackId, ByteBuffer buffer, int remaining, int absoluteStartFrame) {
        this.trackId = trackId;
        this.buffer = buffer;
        this.remaining = remaining;
        this.absoluteStartFrame = absoluteStartFrame;
    }
}
