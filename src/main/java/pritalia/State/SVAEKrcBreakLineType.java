package pritalia.State;

/**
 * KRC歌词换行类型: by the width of a row or by its count of characters (see
 * SVAEKrcBreakLineMode._param).
 */
public enum SVAEKrcBreakLineType {
    /**
     * Breaks a row once its width reaches the mode's _param.
     */
    SVAE_KRC_BREAK_LINE_BY_LENGTH,
    SVAE_KRC_BREAK_LINE_BY_WORDCOUNT
}
