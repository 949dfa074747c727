package com.zaltatro.kgnana.dsp.match;

import pitch.PitchClass;

/**
 * A simple note definition, a note has a name, a number and a string label.
 *
 */
public interface Note {

    /**
     * @return The name of the note.
     */
    PitchClass getName();

    /**
     * @return The number of the note.
     */
    int getNumber();

    /**
     * @return A label that can be used for the note.
     */
    String getLabel();
}
