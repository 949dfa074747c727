package audiomix;

/**
 * Whether a stereo transition brings a track in or takes it out; NativeAudioMixer sends the value
 * to the native mixer, so the values must not be renumbered.
 */
public enum StereoMode {
    ENTER(0),
    EXIT(1);

    /**
     * Sent to native code as it stands: keep ENTER at 0 and EXIT at 1.
     */
    public final int value;

    StereoMode(int value) {
        this.value = value;
    }
}
