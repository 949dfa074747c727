/*
 * Immutable result of a nearest-note search: the matched note, its frequency, the signed offset
 * from it in cents, and the note's index in the note-name list.
 */
package pitch;

import com.zaltatro.kgnana.dsp.match.Note;

public class NoteMatch {
    final double frequency;
    final int pitchIndex;
    final Note note;
    final double cents;

    NoteMatch(final double frequency, final Note note,final double cents,int pitchIndex) {
        this.frequency = frequency;
        this.pitchIndex = pitchIndex;
        this.note = note;
        this.cents = cents;
    }

    public Note getNote(){
        return note;
    }

    public double getCents(){return cents;}

    public int getPitchIndex(){return pitchIndex;}

    public double getFrequency(){return frequency;}


}
