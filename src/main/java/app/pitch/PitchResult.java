package app.pitch;

/**
 * Pitch detection result
 */
public class PitchResult {
    private float pitch;
    private float confidence;
    private boolean voiced;
    private float[] magnitudes;
    private float[] harmonics;

    public PitchResult() {
        this.pitch = -1;
        this.confidence = -1;
        this.voiced = false;
    }

    /**
     * Copies only pitch, confidence and voiced; magnitudes and harmonics stay null in the copy.
     */
    public PitchResult(PitchResult other) {
        this.pitch = other.pitch;
        this.confidence = other.confidence;
        this.voiced = other.voiced;
    }

    @Override
    public PitchResult clone() {
        return new PitchResult(this);
    }


    public float[] getMagnitudes() {
        return magnitudes;
    }

    public float getPitch() {
        return pitch;
    }

    public float getConfidence() {
        return confidence;
    }

    public float[] getHarmonics() {
        return harmonics;
    }

    public boolean isVoiced() {
        return voiced;
    }

    public void setMagnitudes(float[] magnitudes) {
        this.magnitudes = magnitudes;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public void setVoiced(boolean voiced) {
        this.voiced = voiced;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setHarmonics(float[] harmonics) {
        this.harmonics = harmonics;
    }
}
