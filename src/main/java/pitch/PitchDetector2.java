/*
 * Finds the note of a tuning that lies nearest to a measured frequency. It takes note frequencies
 * from a 440 Hz reference and measures distance in cents. It returns the match together with its
 * index in the note-name list.
 */
package pitch;

import com.zaltatro.kgnana.dsp.match.Note;
import com.zaltatro.kgnana.dsp.match.Tuning;

import java.util.Arrays;

import frequency.ReferencePitch;

public class PitchDetector2 {



    private static int compareNotes(ReferencePitch frequencyTable, Note left, Note right) {
        return Double.compare(frequencyTable.getFrequency(left), frequencyTable.getFrequency(right));
    }

    public static double log2(double n){

        return Math.log(n)/Math.log(2);

    }

    public static NoteMatch findNearestNote(float frequency, float sampleRate,Tuning tuning) {
        final Note[] notes = tuning.getNotes();
        // Sort the notes by frequency
        ReferencePitch referencePitch = new ReferencePitch(440.0F);
        // Sorts the array returned by getNotes in place, lowest frequency first, so that a tie in
        // distance keeps the lower note.
        Arrays.sort(notes, (Note o1, Note o2) -> PitchDetector2.compareNotes(referencePitch, o1, o2));

        // An empty tuning fails here with an index error. A zero or negative frequency never beats
        // the infinite start, so the first note is returned with infinite cents and frequency 0.
        Note nearestNote = notes[0];
        double minimumCents = Double.POSITIVE_INFINITY;
        double noteFrequency = 0;

        for (Note note : notes) {

            final double frequencyNote = referencePitch.getFrequency(note);
            final double frequencyRatio = frequency / frequencyNote;
            // Gives a signed offset: 445 Hz measured against a 440 Hz note comes out at about
            // +19.6 cents.
            final double pitchInCents = PitchDetector2.log2(frequencyRatio) * 1200; // 1200 cents per octave

            if (Math.abs(pitchInCents) < Math.abs(minimumCents)) {
                minimumCents = pitchInCents;
                noteFrequency = frequencyNote;
                nearestNote = note;
            }
        }
        /**
         * 根据音名和标记在音名表中查找位置。
         */
        int pitchPosition = ReferencePitch.NOTE_NAMES.indexOf(nearestNote.getName()+nearestNote.getLabel());
        System.out.println("pitchPosition"+pitchPosition);
        return new NoteMatch(noteFrequency, nearestNote,minimumCents,pitchPosition);
    }
}
