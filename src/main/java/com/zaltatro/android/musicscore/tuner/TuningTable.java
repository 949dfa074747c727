/*
 * Builds a fixed table from a Note array: each note is copied into a small Note holding its pitch
 * class, octave and label, its frequency is computed against a 440 reference, and a display label
 * is chosen. It also records the last note whose frequency lies within 0.01 of a given reference
 * frequency. Lookups go by index or by matching pitch class, octave and label, and toTuning
 * exposes the notes as cloned arrays. StateFlags is a separate gate of two booleans that must both
 * be set before shouldTrigger can fire.
 */
package com.zaltatro.android.musicscore.tuner;

import com.zaltatro.kgnana.dsp.match.Note;
import com.zaltatro.kgnana.dsp.match.Tuning;
import pitch.PitchClass;
import frequency.ReferencePitch;

final class TuningTable {

    private final Note[] notes;
    private final String[] labels;
    private final double[] frequencies;
    final boolean strictMatch;
    final int closestIndex;
    final boolean wrapAround;
    final int stringCount;

    TuningTable(Note[] source, String[] labels, boolean strictMatch, double referenceFrequency, boolean wrapAround, int stringCount) {
        this.strictMatch = strictMatch;
        this.wrapAround = wrapAround;
        this.stringCount = stringCount;
        // A null source gives empty arrays and a closestIndex of -1.
        int length = source == null ? 0 : source.length;
        notes = new Note[length];
        frequencies = new double[length];
        this.labels = new String[length];
        // Frequencies always use 440 here; referenceFrequency only picks closestIndex.
        ReferencePitch referencePitch = new ReferencePitch(440.0f);
        int match = -1;
        for (int i = 0; i < length; i++) {
            final PitchClass pitchClass = source[i].getName();
            final int octave = source[i].getNumber();
            final String suffix = source[i].getLabel();
            // Values are read once at construction, so the table no longer depends on the source
            // Note objects.
            notes[i] = new Note() {
                @Override
                public PitchClass getName() {
                    return pitchClass;
                }

                @Override
                public int getNumber() {
                    return octave;
                }

                @Override
                public String getLabel() {
                    return suffix;
                }
            };
            frequencies[i] = referencePitch.getFrequency(notes[i]);
            String label;
            // A labels array shorter than source covers only the first notes; with 2 labels and 4
            // notes, notes 2 and 3 use pitch class plus suffix.
            if (labels != null && i < labels.length) {
                label = labels[i];
            } else {
                label = pitchClass + suffix;
            }
            this.labels[i] = label;
            // Later matches overwrite earlier ones, so with duplicate notes closestIndex is the
            // last one in range.
            if (Math.abs(frequencies[i] - referenceFrequency) < 0.01d) {
                match = i;
            }
        }
        closestIndex = match;
    }

    /**
     * Returns the internal array itself, with no copy; toTuning clones it before handing it out.
     */
    static Note[] notesOf(TuningTable tuningTable) {
        return tuningTable.notes;
    }


    String getLabel(int index) {
        return labels[index];
    }

    double getFrequency(int index) {
        return frequencies[index];
    }

    /**
     * First index whose pitch class is the same constant, whose octave is equal and whose label is
     * equal; -1 when none matches.
     */
    int indexOf(Note target) {
        for (int i = 0; i < notes.length; i++) {
            if (notes[i].getName() == target.getName() &&
                    notes[i].getNumber() == target.getNumber() &&
                    notes[i].getLabel().equals(target.getLabel())) {
                return i;
            }
        }
        return -1;
    }

    Note getNote(int index) {
        return notes[index];
    }

    /**
     * Cloned so callers cannot change the stored frequencies.
     */
    double[] getFrequencies() {
        return frequencies.clone();
    }

    /**
     * Each call to getNotes on the returned Tuning yields a new copy of the table's notes.
     */
    Tuning toTuning() {
        return new Tuning() {
            @Override
            public Note[] getNotes() {
                return notesOf(TuningTable.this).clone();
            }
        };
    }

    /**
     * Starts armed and not running, and is active only when both hold. stop also disarms, so
     * calling start after stop stays inactive until arm is called.
     */
    static final class StateFlags {
        private boolean armed = true;
        private boolean running;

        void start() {
            running = true;
        }

        void stop() {
            running = false;
            armed = false;
        }

        boolean isActive() {
            return running && armed;
        }

        void disarm() {
            armed = false;
        }

        void arm() {
            armed = true;
        }

        /** Back to the starting state: armed, not running. */
        void reset() {
            armed = true;
            running = false;
        }

        /**
         * Fires only when something is detected, the flags are active and the input is not in
         * tune.
         */
        boolean shouldTrigger(boolean detected, boolean inTune) {
            return detected && isActive() && !inTune;
        }
    }

}
