package com.zaltatro.kgnana.dsp.match;

/**
 * A tuning has an array of notes.
 */
public interface Tuning {
    /**
     * @return An array of notes defined in the tuning.
     */
    Note[] getNotes();
}
