package pitch;

/**
 * The seven natural note names, each with its distance in semitones above C.
 */
public enum PitchClass {
    /**
     * Steps are 2 semitones except E to F and B to C, which are 1; C above B would be 12.
     */
    C(0), D(2), E(4), F(5), G(7), A(9), B(11);

    private final int semitone;

    PitchClass(int semitone) {
        this.semitone = semitone;
    }

    public int getSemitone() {
        return semitone;
    }
}
