package player;

/**
 * How the play queue goes on after a song: the whole list repeated, one song repeated, or shuffled.
 */
public enum PlayMode {
    /**
     * After the last song, the list plays again from its first.
     */
    REPEAT_ALL,
    REPEAT_SINGLE,
    RANDOM
}
