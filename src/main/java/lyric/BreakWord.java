package lyric;

/**
 * One piece of a lyric row after line breaking: its text, the index of the row word it came from,
 * its measured width and its length in characters.
 */
public class BreakWord {

    private final String text;
    /**
     * An index into the row's words, so pieces of one broken word share it.
     */
    private final int index;
    /**
     * Width and character count are kept as measured, not worked out again from the text.
     */
    private final float width;
    private final int charCount;

    public BreakWord(String text, int index, float width, int charCount) {
        this.text = text;
        this.index = index;
        this.width = width;
        this.charCount = charCount;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    public float getWidth() {
        return width;
    }

    public int getCharCount() {
        return charCount;
    }
}
