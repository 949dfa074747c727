package com.zaltatro.framework.lyric;

import android.util.Base64;
import android.util.Log;

import app.lyric.parsers.LyricArrayParser;
import app.lyric.parsers.PlainLyricParser;
import app.lyric.parsers.SpacedLyricParser;

import com.zaltatro.framework.lyric.loader.language.ILanguageParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads lyric files into LyricData and keeps each by its file's name (the song's key) until
 * released. A file holds header tags ([ti:...], [ar:...], [language:...]) and rows, either
 * word-timed ("[begin,duration]&lt;offset,duration,0&gt;word...", lyric type 1) or line-timed
 * ("[mm:ss.xx]text", lyric type 2). The language tag is the Base64 of a JSON object whose
 * "content" entries each carry the rows of one other language ("type" 1 translation, 0
 * transliteration, any other the Chinese rows).
 */
public class LyricManager {
    private static final String TAG = "LyricManager";

    public static final int TYPE_WORDS = 1;
    public static final int TYPE_LINES = 2;

    private static final Pattern TAG_LINE = Pattern.compile("^\\[([A-Za-z]+):(.*)\\]$");
    private static final Pattern WORD_ROW = Pattern.compile("^\\[(\\d+),(\\d+)\\](.*)$");
    private static final Pattern WORD = Pattern.compile("<(\\d+),(\\d+),\\d+>([^<]*)");
    private static final Pattern TIME_ROW = Pattern.compile("^\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\](.*)$");

    /**
     * The instance is made lazily, and getInstance is synchronized so only one is ever made.
     */
    private static LyricManager instance;

    /**
     * Every access is synchronized on this map, since loads and lookups may come from different
     * threads.
     */
    private final Map<String, LyricLoadResult> lyrics = new HashMap<>();

    public static synchronized LyricManager getInstance() {
        if (instance == null) {
            instance = new LyricManager();
        }
        return instance;
    }

    /**
     * Reads and parses the file at path and keeps the result under the file's name less its
     * extension. A file that can't be read or holds no timed row gives a result without data.
     */
    public LyricLoadResult loadLyricFile(String path) {
        LyricLoadResult result = new LyricLoadResult();
        File file = new File(path);
        try {
            result.lyricData = parse(readText(file));
        } catch (IOException e) {
            Log.w(TAG, "cannot read lyric " + path, e);
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        synchronized (lyrics) {
            // The key is the name before its last dot: "song.lrc" gives "song", "a.b.krc" gives
            // "a.b", and ".lrc" (dot at 0) is kept whole. A later load under the same key replaces
            // the earlier one, even when that load failed.
            lyrics.put(dot > 0 ? name.substring(0, dot) : name, result);
        }
        return result;
    }

    public LyricResult loadLyric(String path) {
        return loadLyricFile(path);
    }

    /**
     * The lyric last loaded for the key, or a result without data.
     */
    public LyricResult getLyricInfo(String key) {
        synchronized (lyrics) {
            LyricLoadResult result = lyrics.get(key);
            // A missing key gives a fresh LyricResult that is not stored.
            return result != null ? result : new LyricResult();
        }
    }

    public void release() {
        synchronized (lyrics) {
            lyrics.clear();
        }
    }

    private static String readText(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole file is decoded as UTF-8. Malformed bytes become replacement characters
            // rather than failing.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static LyricData parse(String text) {
        HashMap<String, String> headers = new HashMap<>();
        List<String[]> words = new ArrayList<>();
        List<Long> rowBegins = new ArrayList<>();
        List<Long> rowDelays = new ArrayList<>();
        List<long[]> wordBegins = new ArrayList<>();
        List<long[]> wordDelays = new ArrayList<>();
        int type = 0;
        // Splits on both LF and CRLF line ends.
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            // trim does not remove U+FEFF, so a leading byte-order mark is stripped here.
            // Otherwise the first line would match no pattern.
            if (line.startsWith("\uFEFF")) {
                line = line.substring(1);
            }
            Matcher row = WORD_ROW.matcher(line);
            Matcher timed = TIME_ROW.matcher(line);
            Matcher tag = TAG_LINE.matcher(line);
            if (row.matches()) {
                // The type follows each timed row, so a file that mixes row kinds takes the type
                // of its last timed row.
                type = TYPE_WORDS;
                List<String> texts = new ArrayList<>();
                List<Long> begins = new ArrayList<>();
                List<Long> delays = new ArrayList<>();
                Matcher word = WORD.matcher(row.group(3));
                // Any text before the first "<" of a row is dropped, and each word runs up to the
                // next "<".
                while (word.find()) {
                    begins.add(Long.parseLong(word.group(1)));
                    delays.add(Long.parseLong(word.group(2)));
                    texts.add(word.group(3));
                }
                words.add(texts.toArray(new String[0]));
                rowBegins.add(Long.parseLong(row.group(1)));
                rowDelays.add(Long.parseLong(row.group(2)));
                wordBegins.add(toArray(begins));
                wordDelays.add(toArray(delays));
            } else if (timed.matches()) {
                type = TYPE_LINES;
                String fraction = timed.group(3) == null ? "0" : timed.group(3);
                long ms = Long.parseLong(fraction);
                // The fraction is scaled to ms by its digit count: ".5" gives 500, ".50" gives
                // 500, and ".500" gives 500. Three or more digits are taken as ms, so "[01:02.5]"
                // gives 60000 + 2000 + 500 = 62500.
                ms = fraction.length() == 1 ? ms * 100 : fraction.length() == 2 ? ms * 10 : ms;
                long begin = Long.parseLong(timed.group(1)) * 60000 + Long.parseLong(timed.group(2)) * 1000 + ms;
                // A line-timed row's duration is only known once the next row arrives. It is the
                // gap to that row, set on both the row and its single word: rows at 62500 and
                // 65000 give the first row 2500. The last row keeps 0.
                if (!rowBegins.isEmpty()) {
                    int last = rowBegins.size() - 1;
                    rowDelays.set(last, begin - rowBegins.get(last));
                    wordDelays.get(last)[0] = begin - rowBegins.get(last);
                }
                // A line-timed row is one word holding the whole text, with an offset of 0.
                words.add(new String[]{timed.group(4)});
                rowBegins.add(begin);
                rowDelays.add(0L);
                wordBegins.add(new long[]{0});
                wordDelays.add(new long[]{0});
            } else if (tag.matches()) {
                // A tag that appears again overrides the earlier value. Lines matching no pattern
                // are dropped.
                headers.put(tag.group(1), tag.group(2));
            }
        }
        // With no timed row the result is null, even if the file had tags.
        if (words.isEmpty()) {
            return null;
        }
        LyricData data = new LyricData();
        data.setHeaders(headers);
        data.setLyricType(type);
        data.setWords(words.toArray(new String[0][]));
        data.setRowBeginTime(toArray(rowBegins));
        data.setRowDelayTime(toArray(rowDelays));
        data.setWordBeginTime(wordBegins.toArray(new long[0][]));
        data.setWordDelayTime(wordDelays.toArray(new long[0][]));
        readLanguages(headers.get("language"), data);
        return data;
    }

    private static void readLanguages(String tag, LyricData data) {
        if (tag == null || tag.isEmpty()) {
            return;
        }
        try {
            JSONObject languages = new JSONObject(new String(Base64.decode(tag, Base64.DEFAULT), StandardCharsets.UTF_8));
            JSONArray content = languages.optJSONArray("content");
            // A tag without "content" sets no side rows. A later entry of the same kind replaces
            // an earlier one.
            for (int i = 0; content != null && i < content.length(); i++) {
                JSONObject entry = content.getJSONObject(i);
                // A missing or unknown type falls through to the Chinese rows.
                int kind = entry.optInt("type", -1);
                ILanguageParser parser = kind == 1 ? new PlainLyricParser()
                        : kind == 0 ? new SpacedLyricParser() : new LyricArrayParser();
                String[][] rows = parser.parse(entry);
                if (kind == 1) {
                    data.setTranslateWords(rows);
                } else if (kind == 0) {
                    data.setTransliterationWords(rows);
                } else {
                    data.setChineseWords(rows);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "bad language tag", e);
        }
    }

    private static long[] toArray(List<Long> values) {
        long[] array = new long[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
