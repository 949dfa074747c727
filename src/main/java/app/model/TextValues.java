/*
 * Keeps rows of words alongside one joined string per row, built by LyricUtils.joinWords, and
 * links them to their LyricLanguage owner and a DataHolder2. texts is derived from values, so it
 * is rebuilt whenever values is replaced through setValues.
 */
package app.model;

import app.lyric.parsers.LyricLanguage;
import lyric2.LyricUtils;

public class TextValues {

    public final LyricLanguage owner;
    public final DataHolder2 data;

    private String[] texts = new String[1];
    private String[][] values = new String[1][];

    public int count;

    public TextValues(LyricLanguage owner, String[] words, DataHolder2 holder) {
        this.owner = owner;
        // values[0] must be filled first because joinWords reads the row out of values by index.
        values[0] = words;
        texts[0] = LyricUtils.joinWords(values, 0);
        this.data = holder;
    }

    public String[] getTexts() {
        return texts;
    }

    public String[][] getValues() {
        return values;
    }

    /**
     * Replaces every row and regenerates texts with one joined string per row; a null argument
     * leaves values null and writes an empty string into the existing texts[0].
     */
    public void setValues(String[][] values) {
        this.values = values;

        int len = values == null ? 0 : values.length;
        if (values == null) {
            texts[0] = "";
            return;
        }

        texts = new String[len];
        for (int i = 0; i < len; i++) {
            texts[i] = LyricUtils.joinWords(values, i);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
