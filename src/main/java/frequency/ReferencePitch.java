package frequency;

import com.zaltatro.kgnana.dsp.match.Note;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Equal temperament tuned to a reference A4 (440 Hz as a rule): the frequency of a note from its
 * name, its octave number and its label ("#" raises it a semitone, "b" lowers it one).
 */
public class ReferencePitch {

    /** The twelve names of an octave from C, sharps for the black keys: a note's place in the scale. */
    public static final List<String> NOTE_NAMES = Collections.unmodifiableList(Arrays.asList(
            "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"));

    private final float a4Frequency;

    public ReferencePitch(float a4Frequency) {
        this.a4Frequency = a4Frequency;
    }

    public double getFrequency(Note note) {
        int semitone = note.getName().getSemitone();
        String label = note.getLabel();
        // Any label other than "#" or "b" leaves the note natural.
        if ("#".equals(label)) {
            semitone++;
        } else if ("b".equals(label)) {
            semitone--;
        }
        // Octave -1 starts at 0 and A4 is 69; a sharp can cross octaves, so B#4 comes to 72, the
        // same as C5.
        int midi = 12 * (note.getNumber() + 1) + semitone;
        // Each semitone is a factor of 2^(1/12): at 440 Hz, note 60 gives about 261.63 Hz.
        return a4Frequency * Math.pow(2, (midi - 69) / 12.0);
    }
}
