package job;

/**
 * The optional steps an HDR transform runs between decoding its input's transfer function and
 * encoding the SDR output: the shader effect on the HDR colour, and the tone mapping.
 */
public final class JobGroup {
    /** Both steps. */
    public static final JobGroup DEFAULT = new JobGroup(true, true);

    public final boolean applyEffect;
    public final boolean applyToneMap;

    public JobGroup(boolean applyEffect, boolean applyToneMap) {
        this.applyEffect = applyEffect;
        this.applyToneMap = applyToneMap;
    }
}
