package lyric2;

import app.lyric.parsers.LyricLanguage;

import com.zaltatro.framework.lyric2.NewLyricView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a word-timed lyric as the word-timed view shows it: its words, each placed in the
 * song (the row's begin plus the word's offset), and the row's length.
 */
public class LyricLine {

    private final List<LyricWord> words = new ArrayList<>();

    private final long duration;

    public LyricLine(NewLyricView view, String[] texts, String[] translations, String[] transliterations,
                     String[] chineseWords, long duration, long[] wordBegins, long[] wordDurations,
                     LyricLanguage language, long begin) {
        this.duration = duration;
        for (int i = 0; i < texts.length; i++) {
            // Missing or short timing arrays give 0, so such a word starts at the row's begin and
            // has no length.
            long offset = wordBegins != null && i < wordBegins.length ? wordBegins[i] : 0;
            long length = wordDurations != null && i < wordDurations.length ? wordDurations[i] : 0;
            // For example, begin 12000 and offset 350 place the word at 12350 ms.
            words.add(new LyricWord(texts[i], new Timing(begin + offset, length)));
        }
    }

    /**
     * The live list, not a copy.
     */
    public List<LyricWord> getWords() {
        return words;
    }

    /**
     * The row's length in ms (callers add it to the row's start).
     */
    public long getEndTime() {
        return duration;
    }
}
