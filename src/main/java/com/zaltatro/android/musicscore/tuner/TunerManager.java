/*
 * Keeps one shared instance that holds fixed guitar and ukulele tuning presets, built once when
 * the class loads, and the instruments it registers under integer type keys on construction. The
 * chosen instrument type and each instrument's preset id are stored through CommonSettingPrefs.
 * Every getter checks the stored value against what is registered and falls back to 0. The
 * instrument objects hold no tuning of their own: each call to their tuning or audio methods reads
 * the stored preset through getInstance, so changing a stored preset changes what they report at
 * once. Note lists become TunerNote items or UI options using a ReferencePitch at 440 that is
 * created on first use.
 */
package com.zaltatro.android.musicscore.tuner;

import androidx.annotation.IntRange;

import com.zaltatro.android.R;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.kgnana.dsp.match.Note;
import com.zaltatro.kgnana.dsp.match.Tuning;
import model.TunerNote;
import pitch.PitchClass;
import frequency.ReferencePitch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TunerManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor's instrument registration is visible.
     */
    private static volatile TunerManager instance;
    /**
     * Read once at class load; later changes to the debug setting are not seen here.
     */
    public static final boolean debugMode = DebugLog.isDebugEnabled();
    /**
     * Per-string audio for the standard ukulele preset, in the same order as its notes; static
     * initializers run in source order, so this is set before the static block uses it.
     */
    private static final int[] ukuleleTuningRes = {R.raw.pulu_standard_tuning_ukelele_c4, R.raw.pulu_standard_tuning_ukelele_e4,
            R.raw.pulu_standard_tuning_ukelele_g4, R.raw.pulu_standard_tuning_ukelele_a4};
    /**
     * Both preset arrays are filled in the static block; entry 0 of each is the fallback for any
     * unknown preset id.
     */
    private static final TunerPreset[] guitarPresets;
    private static final TunerPreset[] ukulelePresets;

    /**
     * Null until ensureReferencePitch runs; buildNoteItems, sortNotes and ensureInitialized each
     * call it first, and compareByPitch depends on that.
     */
    private ReferencePitch referencePitch;
    @TunerMode
    public int mode = 1;
    public int selectedIndex = 0;
    /**
     * Keyed by instrument type in insertion order; adding a second instrument with an existing
     * type replaces the first, and the type 0 entry is the fallback in getInstrumentByType.
     */
    private final Map<Integer, TunerInstrument> instruments = new LinkedHashMap<>();

    /**
     * One preset as the UI lists it: the instrument type (0 or 1 as built here), the preset id and
     * name, and its notes in display order; the list passed in is stored as given.
     */
    public static class TuningOption {
        private final int type;
        private final int id;
        private final String name;
        private final List<Note> notes;

        TuningOption(int type, int id, String name, List<Note> notes) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.notes = notes;
        }

        public int getId() {
            return this.id;
        }

        public int getType() {
            return this.type;
        }

        public String getName() {
            return this.name;
        }

        public List<Note> getNotes() {
            return this.notes;
        }
    }

    /**
     * A named preset whose notes and per-string audio resource ids line up by index, so string i
     * sounds rawIds[i] and matches notes[i].
     */
    private static class TunerPreset {
        private final int id;
        private final String name;
        private final int[] rawIds;
        private final Tuning tuning;

        TunerPreset(int id, String name, Note[] notes, int[] rawIds) {
            this.id = id;
            this.name = name;
            // Wrapped in TuningNotes so every read of the notes gets a fresh array.
            this.tuning = new TuningNotes(notes);
            this.rawIds = rawIds;
        }

        int getId() {
            return this.id;
        }

        String getName() {
            return this.name;
        }

        Tuning getTuning() {
            return this.tuning;
        }

        Note[] getNotes() {
            return this.tuning.getNotes();
        }

        /**
         * Out-of-range indices give 0 instead of throwing; for example string 6 on a six-string
         * preset returns 0.
         */
        int getRawId(int stringIndex) {
            if (stringIndex < 0 || stringIndex >= this.rawIds.length) {
                return 0;
            }
            return this.rawIds[stringIndex];
        }
    }

    /**
     * Hands out a clone of its array on each call, so callers such as sortNotes and
     * toReorderedOptions can sort or rearrange without touching the preset; the Note objects
     * themselves are shared.
     */
    private static class TuningNotes implements Tuning {
        private final Note[] notes;

        TuningNotes(Note[] notes) {
            this.notes = notes;
        }

        @Override // com.zaltatro.kgnana.dsp.match.Tuning
        public Note[] getNotes() {
            return (Note[]) this.notes.clone();
        }
    }

    /**
     * Note used for every preset: getLabel returns the suffix, getNumber returns the octave, and a
     * non-null customLabel overrides the text from getDisplayName.
     */
    private static class NamedNote implements Note {
        private final String customLabel;
        private final int octave;
        private final PitchClass pitchClass;
        private final String suffix;

        NamedNote(PitchClass pitchClass, int octave, String suffix, String customLabel) {
            this.pitchClass = pitchClass;
            this.octave = octave;
            // A null suffix becomes empty so getLabel never returns null and the display name
            // never gains the text "null".
            this.suffix = suffix == null ? "" : suffix;
            this.customLabel = customLabel;
        }

        @Override // com.zaltatro.kgnana.dsp.match.Note
        public String getLabel() {
            return this.suffix;
        }

        @Override // com.zaltatro.kgnana.dsp.match.Note
        public PitchClass getName() {
            return this.pitchClass;
        }

        /**
         * The number reported to the Note interface is the octave given at construction.
         */
        @Override // com.zaltatro.kgnana.dsp.match.Note
        public int getNumber() {
            return this.octave;
        }

        /**
         * Without a custom label the text is the pitch class name plus suffix, so PitchClass F
         * with suffix "#" shows as "F#".
         */
        String getDisplayName() {
            if (this.customLabel != null) {
                return this.customLabel;
            }
            return this.pitchClass.name() + this.suffix;
        }
    }

    /**
     * Guitar entry: fixed type, resources and layout spacings; its notes, tuning and audio come
     * from whichever guitar preset is stored at the moment of each call.
     */
    private static class GuitarInstrument implements TunerInstrument {
        private final int type;
        private final int nameRes;
        private final int iconRes;
        private final String name;
        private final String modeString;
        private final int[] primarySpacings;
        private final int[] secondarySpacings;
        private final int width;
        private final int height;

        GuitarInstrument(int type, int nameRes, int iconRes, String name, String modeString, int[] primarySpacings, int[] secondarySpacings, int width, int height) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.name = name;
            this.modeString = modeString;
            this.primarySpacings = primarySpacings;
            this.secondarySpacings = secondarySpacings;
            this.width = width;
            this.height = height;
        }

        /**
         * Goes through getTuning, so the result follows the stored guitar preset and is a fresh
         * array each time.
         */
        @Override
        public Note[] getNotes() {
            return getTuning().getNotes();
        }

        @Override
        public int getNoteCount() {
            return getNotes().length;
        }

        /**
         * With the registered spacings {57, 25, 25}, strings 0 and 1 give 57, strings 2 to 5 give
         * 25, and string 6 maps past the end to the last entry, 25.
         */
        @Override
        public int getPositionY(int stringIndex) {
            if (primarySpacings.length == 0) {
                return 0;
            }
            // two strings share one entry; indices past the end use the last entry
            int index = stringIndex / 2;
            if (index >= primarySpacings.length) {
                return primarySpacings[primarySpacings.length - 1];
            }
            return primarySpacings[index];
        }

        /**
         * Same pairing rule as getPositionY over the secondary spacings; with {70, 26, 28},
         * strings 0 and 1 give 70, strings 2 and 3 give 26, and strings 4 and 5 give 28.
         */
        @Override
        public int getScale(int stringIndex) {
            if (secondarySpacings.length == 0) {
                return 0;
            }
            int index = stringIndex / 2;
            if (index >= secondarySpacings.length) {
                return secondarySpacings[secondarySpacings.length - 1];
            }
            return secondarySpacings[index];
        }

        @Override
        public int getStringCount() {
            return height;
        }

        /**
         * Reads the stored id through the singleton on each call; an unknown id becomes 0 in
         * getGuitarTuning, and findGuitarPreset also falls back to the first preset.
         */
        @Override
        public Tuning getTuning() {
            return TunerManager.getGuitarPreset(TunerManager.getInstance().getGuitarTuning()).getTuning();
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Audio resource for one string of the stored preset, or 0 when the index is outside that
         * preset's resource array.
         */
        @Override
        public int getAudioRes(int stringIndex) {
            return TunerManager.getGuitarPreset(TunerManager.getInstance().getGuitarTuning()).getRawId(stringIndex);
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int getImageWidth() {
            return width;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getDescription() {
            return modeString;
        }

        @Override
        public int getLabelRes() {
            return nameRes;
        }
    }

    /**
     * Ukulele entry built like the guitar one, but its notes, tuning and audio follow the stored
     * ukulele preset.
     */
    private static class UkuleleInstrument implements TunerInstrument {
        private final int type;
        private final int nameRes;
        private final int iconRes;
        private final String name;
        private final String modeString;
        private final int[] primarySpacings;
        private final int[] secondarySpacings;
        private final int width;
        private final int height;

        UkuleleInstrument(int type, int nameRes, int iconRes, String name, String modeString, int[] primarySpacings, int[] secondarySpacings, int width, int height) {
            this.type = type;
            this.nameRes = nameRes;
            this.iconRes = iconRes;
            this.name = name;
            this.modeString = modeString;
            this.primarySpacings = primarySpacings;
            this.secondarySpacings = secondarySpacings;
            this.width = width;
            this.height = height;
        }

        @Override
        public Note[] getNotes() {
            return getTuning().getNotes();
        }

        @Override
        public int getNoteCount() {
            return getNotes().length;
        }

        /**
         * With the registered spacings {78, 25}, strings 0 and 1 give 78, and every string from 2
         * upward gives 25.
         */
        @Override
        public int getPositionY(int stringIndex) {
            if (primarySpacings.length == 0) {
                return 0;
            }
            // two strings share one entry; indices past the end use the last entry
            int index = stringIndex / 2;
            if (index >= primarySpacings.length) {
                return primarySpacings[primarySpacings.length - 1];
            }
            return primarySpacings[index];
        }

        /**
         * With {85, 33}, strings 0 and 1 give 85, and strings 2 and up give 33.
         */
        @Override
        public int getScale(int stringIndex) {
            if (secondarySpacings.length == 0) {
                return 0;
            }
            int index = stringIndex / 2;
            if (index >= secondarySpacings.length) {
                return secondarySpacings[secondarySpacings.length - 1];
            }
            return secondarySpacings[index];
        }

        @Override
        public int getStringCount() {
            return height;
        }

        /**
         * Looked up through the singleton on each call, so a new ukulele preset takes effect
         * without rebuilding this object.
         */
        @Override
        public Tuning getTuning() {
            return TunerManager.getUkulelePreset(TunerManager.getInstance().getUkuleleTuning()).getTuning();
        }

        @Override
        public String getName() {
            return name;
        }

        /**
         * Raw audio id for the string in the stored ukulele preset; 0 when the index is out of
         * range.
         */
        @Override
        public int getAudioRes(int stringIndex) {
            return TunerManager.getUkulelePreset(TunerManager.getInstance().getUkuleleTuning()).getRawId(stringIndex);
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public int getImageWidth() {
            return width;
        }

        @Override
        public int getIconRes() {
            return iconRes;
        }

        @Override
        public String getDescription() {
            return modeString;
        }

        @Override
        public int getLabelRes() {
            return nameRes;
        }
    }

    static {
        // Guitar presets get ids 0 to 4 and ukulele presets 0 to 3, each id equal to its array
        // slot. Guitar notes are listed in the string order the audio arrays use, not from low to
        // high, which is why getGuitarOptions sorts them.
        TunerPreset[] tunerPresetArr = new TunerPreset[5];
        int[] standardTuningRes = new int[6];
        standardTuningRes[0] = R.raw.pulu_standard_tuning_d3;
        standardTuningRes[1] = R.raw.pulu_standard_tuning_g3;
        standardTuningRes[2] = R.raw.pulu_standard_tuning_a2;
        standardTuningRes[3] = R.raw.pulu_standard_tuning_b3;
        standardTuningRes[4] = R.raw.pulu_standard_tuning_e2;
        standardTuningRes[5] = R.raw.pulu_standard_tuning_e4;
        tunerPresetArr[0] = new TunerPreset(0, "\u6807\u51c6", new Note[]{makeNote(PitchClass.D, 3), makeNote(PitchClass.G, 3), makeNote(PitchClass.A, 2), makeNote(PitchClass.B, 3), makeNote(PitchClass.E, 2), makeNote(PitchClass.E, 4)}, standardTuningRes);
        int[] toneDownRes = new int[6];
        toneDownRes[0] = R.raw.pulu_standard_tuning_db3;
        toneDownRes[1] = R.raw.pulu_standard_tuning_gb3;
        toneDownRes[2] = R.raw.pulu_standard_tuning_ab2;
        toneDownRes[3] = R.raw.pulu_standard_tuning_bb3;
        toneDownRes[4] = R.raw.pulu_standard_tuning_eb2;
        toneDownRes[5] = R.raw.pulu_standard_tuning_eb4;
        // Each note sits one semitone below the matching note of the first preset, written as a
        // sharp with a custom label, and is paired with the matching flat audio resource.
        tunerPresetArr[1] = new TunerPreset(1, "\u964d\u534a\u97f3", new Note[]{makeNamedNote(PitchClass.C, 3, "#", "C#"), makeNamedNote(PitchClass.F, 3, "#", "F#"), makeNamedNote(PitchClass.G, 2, "#", "G#"), makeNamedNote(PitchClass.A, 3, "#", "A#"), makeNamedNote(PitchClass.D, 2, "#", "D#"), makeNamedNote(PitchClass.D, 4, "#", "D#")}, toneDownRes);
        int[] dropDRes = new int[6];
        dropDRes[0] = R.raw.pulu_standard_tuning_d3;
        dropDRes[1] = R.raw.pulu_standard_tuning_g3;
        dropDRes[2] = R.raw.pulu_standard_tuning_a2;
        dropDRes[3] = R.raw.pulu_standard_tuning_b3;
        dropDRes[4] = R.raw.pulu_standard_tuning_d2;
        dropDRes[5] = R.raw.pulu_standard_tuning_e4;
        tunerPresetArr[2] = new TunerPreset(2, "Drop D", new Note[]{makeNote(PitchClass.D, 3), makeNote(PitchClass.G, 3), makeNote(PitchClass.A, 2), makeNote(PitchClass.B, 3), makeNote(PitchClass.D, 2), makeNote(PitchClass.E, 4)}, dropDRes);
        int[] dModalRes = new int[6];
        dModalRes[0] = R.raw.pulu_standard_tuning_d3;
        dModalRes[1] = R.raw.pulu_standard_tuning_g3;
        dModalRes[2] = R.raw.pulu_standard_tuning_a2;
        dModalRes[3] = R.raw.pulu_standard_tuning_a3;
        dModalRes[4] = R.raw.pulu_standard_tuning_d2;
        dModalRes[5] = R.raw.pulu_standard_tuning_d4;
        tunerPresetArr[3] = new TunerPreset(3, "D Modal", new Note[]{makeNote(PitchClass.D, 3), makeNote(PitchClass.G, 3), makeNote(PitchClass.A, 2), makeNote(PitchClass.A, 3), makeNote(PitchClass.D, 2), makeNote(PitchClass.D, 4)}, dModalRes);
        int[] openGRes = new int[6];
        openGRes[0] = R.raw.pulu_standard_tuning_d3;
        openGRes[1] = R.raw.pulu_standard_tuning_g3;
        openGRes[2] = R.raw.pulu_standard_tuning_g2;
        openGRes[3] = R.raw.pulu_standard_tuning_b3;
        openGRes[4] = R.raw.pulu_standard_tuning_d2;
        openGRes[5] = R.raw.pulu_standard_tuning_d4;
        tunerPresetArr[4] = new TunerPreset(4, "Open G", new Note[]{makeNote(PitchClass.D, 3), makeNote(PitchClass.G, 3), makeNote(PitchClass.G, 2), makeNote(PitchClass.B, 3), makeNote(PitchClass.D, 2), makeNote(PitchClass.D, 4)}, openGRes);
        guitarPresets = tunerPresetArr;
        // Ukulele presets hold exactly four notes, which toReorderedOptions depends on.
        TunerPreset[] tunerPresetArr2 = new TunerPreset[4];
        // Reuses the shared ukuleleTuningRes array instead of building a new one.
        tunerPresetArr2[0] = new TunerPreset(0, "\u6807\u51c6", new Note[]{makeNote(PitchClass.C, 4), makeNote(PitchClass.E, 4), makeNote(PitchClass.G, 4), makeNote(PitchClass.A, 4)}, ukuleleTuningRes);
        int[] uLowGRes = new int[4];
        uLowGRes[0] = R.raw.pulu_standard_tuning_ukelele_c4;
        uLowGRes[1] = R.raw.pulu_standard_tuning_ukelele_e4;
        uLowGRes[2] = R.raw.pulu_standard_tuning_ukelele_g3;
        uLowGRes[3] = R.raw.pulu_standard_tuning_ukelele_a4;
        tunerPresetArr2[1] = new TunerPreset(1, "Low G", new Note[]{makeNote(PitchClass.C, 4), makeNote(PitchClass.E, 4), makeNote(PitchClass.G, 3), makeNote(PitchClass.A, 4)}, uLowGRes);
        int[] dSopranoRes = new int[4];
        dSopranoRes[0] = R.raw.pulu_standard_tuning_ukelele_d4;
        dSopranoRes[1] = R.raw.pulu_standard_tuning_ukelele_fu4;
        dSopranoRes[2] = R.raw.pulu_standard_tuning_ukelele_a4;
        dSopranoRes[3] = R.raw.pulu_standard_tuning_ukelele_b4;
        // The F-sharp note passes a null custom label, so its display text is built from the pitch
        // class name and the "#" suffix.
        tunerPresetArr2[2] = new TunerPreset(2, "Soprano in D", new Note[]{makeNote(PitchClass.D, 4), makeNamedNote(PitchClass.F, 4, "#", null), makeNote(PitchClass.A, 4), makeNote(PitchClass.B, 4)}, dSopranoRes);
        int[] slackKeyRes = new int[4];
        slackKeyRes[0] = R.raw.pulu_standard_tuning_ukelele_c4;
        slackKeyRes[1] = R.raw.pulu_standard_tuning_ukelele_e4;
        slackKeyRes[2] = R.raw.pulu_standard_tuning_ukelele_g4;
        slackKeyRes[3] = R.raw.pulu_standard_tuning_ukelele_g4;
        // The last two strings are both G4 and share the same audio resource.
        tunerPresetArr2[3] = new TunerPreset(3, "Slack Key", new Note[]{makeNote(PitchClass.C, 4), makeNote(PitchClass.E, 4), makeNote(PitchClass.G, 4), makeNote(PitchClass.G, 4)}, slackKeyRes);
        ukulelePresets = tunerPresetArr2;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads from both constructing one.
     */
    public static TunerManager getInstance() {
        if (instance == null) {
            synchronized (TunerManager.class) {
                if (instance == null) {
                    instance = new TunerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in; instruments are registered before the instance
     * is published.
     */
    private TunerManager() {
        registerInstruments();
    }

    private static Note makeNote(PitchClass pitch, int octave) {
        return makeNamedNote(pitch, octave, "", null);
    }

    private static Note makeNamedNote(PitchClass pitch, int octave, String suffix, String customLabel) {
        return new NamedNote(pitch, octave, suffix, customLabel);
    }

    /**
     * Guitar is type 0 and ukulele type 1; registering type 0 matters because every fallback in
     * this class resolves to it.
     */
    private void registerInstruments() {
        addInstrument(new GuitarInstrument(0, R.string.pulu_string_tuner_guitar, R.drawable.pulu_icon_tuner_guitar, "吉他", "1", new int[]{57, 25, 25}, new int[]{70, 26, 28}, 355, 355));
        addInstrument(new UkuleleInstrument(1, R.string.pulu_string_tuner_ukelili, R.drawable.pulu_icon_tuner_ukelili, "尤克里里", "2", new int[]{78, 25}, new int[]{85, 33}, 355, 355));
    }

    /**
     * Null is ignored; an instrument whose type is already present replaces the earlier one.
     */
    public void addInstrument(TunerInstrument instrument) {
        if (instrument != null) {
            this.instruments.put(Integer.valueOf(instrument.getType()), instrument);
        }
    }

    /**
     * IntRange only guides lint and is not checked when the code runs; any type not registered is
     * stored as 0, so 5 is saved as 0.
     */
    public void setInstrumentType(@IntRange(from = 0, to = 100) int type) {
        if (!this.instruments.containsKey(Integer.valueOf(type))) {
            type = 0;
        }
        CommonSettingPrefs.getInstance().setTunerMode(type);
    }

    /**
     * Checked again on read because the stored value may name a type that is not registered; in
     * that case 0 is returned.
     */
    public int getInstrumentType() {
        int type = CommonSettingPrefs.getInstance().getTunerMode();
        if (!this.instruments.containsKey(Integer.valueOf(type))) {
            return 0;
        }
        return type;
    }

    /**
     * Only ids of guitar presets, 0 to 4, are kept; any other value, such as 7, is stored as 0.
     */
    public void setGuitarTuning(@IntRange(from = 0, to = 100) int tuning) {
        if (!isGuitarTuning(tuning)) {
            tuning = 0;
        }
        CommonSettingPrefs.getInstance().setTunerGuitarTuningMode(tuning);
    }

    /**
     * The stored id is checked against the presets, so callers always get an id findGuitarPreset
     * can resolve.
     */
    @GuitarTuningMode
    public int getGuitarTuning() {
        int tuning = CommonSettingPrefs.getInstance().getTunerGuitarTuningMode();
        if (!isGuitarTuning(tuning)) {
            return 0;
        }
        return tuning;
    }

    /**
     * Valid ukulele ids are 0 to 3; anything else is stored as 0.
     */
    public void setUkuleleTuning(@IntRange(from = 0, to = 100) int tuning) {
        if (!isUkuleleTuning(tuning)) {
            tuning = 0;
        }
        CommonSettingPrefs.getInstance().setTunerUkuleleTuningMode(tuning);
    }

    @UkuleleTuningMode
    public int getUkuleleTuning() {
        int tuning = CommonSettingPrefs.getInstance().getTunerUkuleleTuningMode();
        if (!isUkuleleTuning(tuning)) {
            return 0;
        }
        return tuning;
    }

    /**
     * Combines the validated stored type with the lookup, so it falls back to type 0 when the
     * stored type is missing.
     */
    public TunerInstrument getInstrument() {
        return getInstrumentByType(getInstrumentType());
    }

    /**
     * An unknown type falls back to the type 0 entry; this returns null only if no type 0
     * instrument was ever added.
     */
    public TunerInstrument getInstrumentByType(int type) {
        TunerInstrument instrument = this.instruments.get(Integer.valueOf(type));
        return instrument == null ? this.instruments.get(0) : instrument;
    }

    /**
     * Notes of the current instrument in preset order, each with its label and frequency, built
     * fresh on every call.
     */
    public List<TunerNote> getCurrentNotes() {
        return buildNoteItems(getInstrumentType());
    }

    public Tuning getCurrentTuning() {
        return getInstrument().getTuning();
    }

    /**
     * Resolves the validated stored guitar id to its preset name.
     */
    public String getGuitarTuningName() {
        return findGuitarPreset(getGuitarTuning()).getName();
    }

    public String getUkuleleTuningName() {
        return findUkulelePreset(getUkuleleTuning()).getName();
    }

    /**
     * Each option's notes are sorted in ascending order of the frequency the reference pitch gives
     * them, unlike the ukulele options.
     */
    public List<TuningOption> getGuitarOptions() {
        return toSortedOptions(0, guitarPresets);
    }

    /**
     * Ukulele options keep a fixed reordering instead of a frequency sort.
     */
    public List<TuningOption> getUkuleleOptions() {
        return toReorderedOptions(1, ukulelePresets);
    }

    /**
     * Package-level access so the nested instrument classes can resolve presets; unknown ids give
     * the first preset.
     */
    static TunerPreset getGuitarPreset(int tuning) {
        return findGuitarPreset(tuning);
    }

    static TunerPreset getUkulelePreset(int tuning) {
        return findUkulelePreset(tuning);
    }

    /**
     * Created lazily at 440 and kept for the life of the singleton; there is no locking around the
     * null check.
     */
    private void ensureReferencePitch() {
        if (this.referencePitch == null) {
            this.referencePitch = new ReferencePitch(440.0f);
        }
    }

    public void setMode(@IntRange(from = 0, to = 100) int mode) {
        this.mode = mode;
    }

    /**
     * An unknown type falls back to the type 0 instrument, and items stay in that instrument's
     * note order.
     */
    public List<TunerNote> buildNoteItems(int instrumentType) {
        ensureReferencePitch();
        Note[] notes = getInstrumentByType(instrumentType).getNotes();
        List<TunerNote> items = new ArrayList<>();
        for (int i = 0; i < notes.length; i++) {
            // Labels come from getNoteLabel, and frequencies come from the shared reference pitch
            // made just above.
            items.add(new TunerNote(getNoteLabel(notes[i]), this.referencePitch.getFrequency(notes[i])));
        }
        return items;
    }

    /**
     * Presets here hold only NamedNote values, so the custom label is used when there is one;
     * other Note types fall back to pitch class name plus label.
     */
    public String getNoteLabel(Note note) {
        if (note instanceof NamedNote) {
            return ((NamedNote) note).getDisplayName();
        }
        return note.getName().name() + note.getLabel();
    }

    /**
     * Orders notes by frequency; it needs referencePitch to be set, and its only caller,
     * sortNotes, makes sure of that first.
     */
    private int compareByPitch(Note left, Note right) {
        return Double.compare(this.referencePitch.getFrequency(left), this.referencePitch.getFrequency(right));
    }

    /**
     * Sorts a copy so the preset's array is left as it was, then wraps it in a fixed-size list
     * backed by that copy.
     */
    private List<Note> sortNotes(Note[] notes) {
        ensureReferencePitch();
        Note[] copy = (Note[]) notes.clone();
        Arrays.sort(copy, (left, right) -> compareByPitch(left, right));
        return Arrays.asList(copy);
    }

    private List<TuningOption> toSortedOptions(int type, TunerPreset[] presets) {
        List<TuningOption> options = new ArrayList<>();
        for (TunerPreset preset : presets) {
            options.add(new TuningOption(type, preset.getId(), preset.getName(), sortNotes(preset.getNotes())));
        }
        return options;
    }

    /**
     * Needs at least four notes per preset. It puts the third note first, then the first, second
     * and fourth, so standard C4 E4 G4 A4 becomes G4 C4 E4 A4.
     */
    private List<TuningOption> toReorderedOptions(int type, TunerPreset[] presets) {
        List<TuningOption> options = new ArrayList<>();
        for (TunerPreset preset : presets) {
            Note[] notes = preset.getNotes();
            Note[] reordered = new Note[notes.length];
            reordered[0] = notes[2];
            reordered[1] = notes[0];
            reordered[2] = notes[1];
            reordered[3] = notes[3];
            options.add(new TuningOption(type, preset.getId(), preset.getName(), Arrays.asList(reordered)));
        }
        return options;
    }

    /**
     * Linear search by preset id, so it does not depend on ids matching array slots.
     */
    private static boolean isGuitarTuning(int tuning) {
        for (TunerPreset preset : guitarPresets) {
            if (preset.getId() == tuning) {
                return true;
            }
        }
        return false;
    }

    private static boolean isUkuleleTuning(int tuning) {
        for (TunerPreset preset : ukulelePresets) {
            if (preset.getId() == tuning) {
                return true;
            }
        }
        return false;
    }

    /**
     * These three markers are kept at runtime but declare no allowed values, so they do not
     * restrict what the annotated ints hold.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface GuitarTuningMode {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface TunerMode {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface UkuleleTuningMode {
    }

    /**
     * Returns the preset with the given id, or the first preset when none matches, so callers
     * never receive null.
     */
    private static TunerPreset findGuitarPreset(int tuning) {
        for (TunerPreset preset : guitarPresets) {
            if (preset.getId() == tuning) {
                return preset;
            }
        }
        return guitarPresets[0];
    }

    private static TunerPreset findUkulelePreset(int tuning) {
        for (TunerPreset preset : ukulelePresets) {
            if (preset.getId() == tuning) {
                return preset;
            }
        }
        return ukulelePresets[0];
    }

    /**
     * Only creates the reference pitch; instruments are already registered by the constructor.
     */
    public void ensureInitialized() {
        ensureReferencePitch();
    }
}
