package model;

/**
 * A tuner button: the note's label and the frequency in Hz that it tunes to.
 */
public class TunerNote {
    private final String label;
    /**
     * Set once at construction with no range check, so any double, zero included, is kept.
     */
    private final double frequency;

    public TunerNote(String label, double frequency) {
        this.label = label;
        this.frequency = frequency;
    }

    public String getLabel() {
        return label;
    }

    public double getFrequency() {
        return frequency;
    }
}
