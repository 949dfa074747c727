package com.zaltatro.framework.lyric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One song's parsed lyric: a row of words each line, with the begin time and duration (ms) of
 * each row and of each word in it, and the optional translated, transliterated and Chinese rows
 * that stand beside the same lines.
 */
public class LyricData {

    private HashMap<String, String> headers;
    private int lyricType;
    private String[][] words;
    private long[] rowBeginTime;
    private long[] rowDelayTime;
    private long[][] wordBeginTime;
    private long[][] wordDelayTime;
    private String[][] translateWords;
    private String[][] transliterationWords;
    private String[][] chineseWords;

    /**
     * The rows that overlap [startMs, endMs], with their times and side rows; the times keep
     * their place in the song.
     */
    public static LyricData cutLyricData(LyricData data, long startMs, long endMs) {
        List<Integer> rows = new ArrayList<>();
        // The data must not be null. Every per-row array must be at least as long as rowBeginTime.
        // Kept rows stay in their source order.
        for (int i = 0; i < data.rowBeginTime.length; i++) {
            long begin = data.rowBeginTime[i];
            // The overlap is inclusive at both ends. With startMs 5000 and endMs 9000, a row at
            // 4000 lasting 1000 (so ending at 5000) is kept, while a row beginning at 9001 is not.
            if (begin <= endMs && begin + data.rowDelayTime[i] >= startMs) {
                rows.add(i);
            }
        }
        LyricData cut = new LyricData();
        // The headers map is shared with the source, not copied.
        cut.headers = data.headers;
        cut.lyricType = data.lyricType;
        cut.words = new String[rows.size()][];
        cut.rowBeginTime = new long[rows.size()];
        cut.rowDelayTime = new long[rows.size()];
        cut.wordBeginTime = new long[rows.size()][];
        cut.wordDelayTime = new long[rows.size()][];
        for (int n = 0; n < rows.size(); n++) {
            int i = rows.get(n);
            // Word and word-time arrays are shared with the source rows, so a change to one shows
            // in the other.
            cut.words[n] = data.words[i];
            cut.rowBeginTime[n] = data.rowBeginTime[i];
            cut.rowDelayTime[n] = data.rowDelayTime[i];
            cut.wordBeginTime[n] = data.wordBeginTime[i];
            cut.wordDelayTime[n] = data.wordDelayTime[i];
        }
        cut.translateWords = cutRows(data.translateWords, rows);
        cut.transliterationWords = cutRows(data.transliterationWords, rows);
        cut.chineseWords = cutRows(data.chineseWords, rows);
        return cut;
    }

    private static String[][] cutRows(String[][] side, List<Integer> rows) {
        // A lyric without this side language keeps null for it in the cut as well.
        if (side == null) return null;
        String[][] cut = new String[rows.size()][];
        for (int n = 0; n < rows.size(); n++) {
            int i = rows.get(n);
            // A side list shorter than the main rows gives null for the missing rows instead of
            // failing.
            cut[n] = i < side.length ? side[i] : null;
        }
        return cut;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public int getLyricType() {
        return lyricType;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public String[][] getWords() {
        return words;
    }

    public void setWords(String[][] words) {
        this.words = words;
    }

    public long[] getRowBeginTime() {
        return rowBeginTime;
    }

    public void setRowBeginTime(long[] rowBeginTime) {
        this.rowBeginTime = rowBeginTime;
    }

    public long[] getRowDelayTime() {
        return rowDelayTime;
    }

    public void setRowDelayTime(long[] rowDelayTime) {
        this.rowDelayTime = rowDelayTime;
    }

    public long[][] getWordBeginTime() {
        return wordBeginTime;
    }

    public void setWordBeginTime(long[][] wordBeginTime) {
        this.wordBeginTime = wordBeginTime;
    }

    public long[][] getWordDelayTime() {
        return wordDelayTime;
    }

    public void setWordDelayTime(long[][] wordDelayTime) {
        this.wordDelayTime = wordDelayTime;
    }

    public String[][] getTranslateWords() {
        return translateWords;
    }

    public void setTranslateWords(String[][] translateWords) {
        this.translateWords = translateWords;
    }

    public String[][] getTransliterationWords() {
        return transliterationWords;
    }

    public void setTransliterationWords(String[][] transliterationWords) {
        this.transliterationWords = transliterationWords;
    }

    public String[][] getChineseWords() {
        return chineseWords;
    }

    public void setChineseWords(String[][] chineseWords) {
        this.chineseWords = chineseWords;
    }
}
