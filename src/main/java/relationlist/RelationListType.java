package relationlist;

/**
 * The page a follow or relation action comes from. The codes of the first five follow
 * app.follow2.PageSource.
 */
public enum RelationListType {
    PROFILE(1),
    FRIEND_LIST(2),
    FOLLOW_LIST(3),
    FANS_LIST(4),
    BLACK_LIST(5),
    VIDEO_MAIN_LIST(6);

    private final int value;

    RelationListType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a code, or null for null or an unknown code. */
    public static RelationListType fromValue(Integer value) {
        // This check must come first: comparing an int with an Integer unboxes it, and a null
        // would throw.
        if (value == null) {
            return null;
        }
        for (RelationListType type : values()) {
            // The codes are unique, so the first match is the only one.
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
