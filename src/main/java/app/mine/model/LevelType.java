package app.mine.model;

/** A user's playing level as stored per instrument: 0 basic, 1 advanced, 2 the middle level. */
public enum LevelType {
    /**
     * Values are stored and must not change; they do not follow declaration order.
     */
    Basic(0),
    Forward(1),
    OutDoor(2);

    private final int value;

    LevelType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The level with this value, or null when none has it. */
    public static LevelType fromValue(int value) {
        for (LevelType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
