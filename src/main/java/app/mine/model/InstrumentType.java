package app.mine.model;

/**
 * The musical instrument a user plays; its value is the instrument code stored under
 * KEY_CUR_MUSICAL_INSTRUMENT and sent with score requests (1 guitar, 2 ukulele, 3 piano, 4 other).
 */
public enum InstrumentType {
    /**
     * Values are the stored codes and do not depend on declaration order, so keep them when adding
     * or reordering constants.
     */
    GUITAR(1),
    UKELILI(2),
    PIANO(3),
    OTHER(4);

    private final int value;

    InstrumentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This is the same number as getValue; the code and the value are one.
     */
    public int getCode() {
        return value;
    }

    /** The type with this value, or null when none has it. */
    public static InstrumentType fromValue(int value) {
        for (InstrumentType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public static InstrumentType fromCode(int code) {
        return fromValue(code);
    }
}
