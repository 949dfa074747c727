package lyric2;

/**
 * One sung word of a row and its timing in the song.
 */
public class LyricWord {

    /**
     * Both fields are final; the timing already includes the row's begin.
     */
    public final String text;

    public final Timing timing;

    public LyricWord(String text, Timing timing) {
        this.text = text;
        this.timing = timing;
    }
}
