/*
 * Writes lyric files into the app cache dir, loads them through the LyricManager singleton and
 * checks the parsed LyricData. The checks cover headers, words, row and word start times, and the
 * translation taken from the language tag. The first test gives the data to an EventLyricView laid
 * out at 1080 by 900, syncs it to 3500 ms and draws it on a Canvas that records each string and
 * whether its paint has the playing colour. The other tests cover a line-timed file, files that
 * yield no data, and a long row that wraps in a 20 px view before a language change. LyricManager
 * is released after each test so that loaded lyrics do not carry into the next one.
 */
package com.zaltatro.framework.lyric3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Base64;
import android.view.View;

import app.lyric.parsers.LyricLanguage;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.LyricManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A song's lyric file read by LyricManager (word-timed rows and the translation in its language
 * tag), shown by the touch lyric view: laid out row under row, the playing row found from the
 * position, and its sung words painted in the playing colour over the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricFileViewTest {

    /**
     * This JSON holds one content entry of type 1 with one translated row per lyric row; it is
     * Base64-encoded into the language tag.
     */
    private static final String TRANSLATION =
            "{\"content\":[{\"type\":1,\"lyricContent\":[[\"一\"],[\"二\"],[\"三\"]]}]}";

    @After
    public void tearDown() {
        LyricManager.getInstance().release();
    }

    private static File write(String name, String text) throws IOException {
        // Files.write truncates an existing file, so each run starts from exactly this text.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void lyricFileIsParsedLaidOutAndDrawnAtThePlayingWord() throws IOException {
        String language = Base64.encodeToString(TRANSLATION.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Each row is [start,duration] in ms, followed by <offset,duration,0> words whose offsets
        // count from the row's start, so the third row's words begin at 0 and 1000.
        File file = write("song1.krc", "[ti:Song]\n[language:" + language + "]\n"
                + "[0,2000]<0,1000,0>Hello<1000,1000,0> world\n"
                + "[2000,2000]<0,1000,0>Second<1000,1000,0> row\n"
                + "[4000,2000]<0,1000,0>Third<1000,1000,0> row\n");

        LyricData data = LyricManager.getInstance().loadLyricFile(file.getPath()).lyricData;
        // The loaded info can be fetched again under the file name without its extension, and it
        // returns the same LyricData object.
        assertSame(data, LyricManager.getInstance().getLyricInfo("song1").lyricData);
        assertEquals(LyricManager.TYPE_WORDS, data.getLyricType());
        assertEquals("Song", data.getHeaders().get("ti"));
        assertArrayEquals(new String[]{"Second", " row"}, data.getWords()[1]);
        assertArrayEquals(new long[]{0, 2000, 4000}, data.getRowBeginTime());
        assertArrayEquals(new long[]{0, 1000}, data.getWordBeginTime()[2]);
        assertArrayEquals(new String[]{"二"}, data.getTranslateWords()[1]);

        EventLyricView view = new EventLyricView(RuntimeEnvironment.getApplication(), null);
        view.setLyricData(data);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 900);
        assertEquals(3, view.getCellViewCount());
        float firstBottom = view.getAllCellView().get(0).getOffsetY();
        assertTrue(firstBottom > 0);
        assertEquals(firstBottom, view.getAllCellView().get(1).getOffsetX(), 0.01f);

        // 3500 ms falls in row 1 (2000 to 4000 ms), 1500 ms in, past its second word's start at
        // 1000, so both the row index and the highlighted word are 1.
        view.syncLyric(3500);
        assertEquals(1, view.getCurrentIndex());
        assertEquals(1, view.getCurrentHighLightWord());

        // Only the RGB bits are compared, so the playing paint matches whatever alpha it is drawn
        // with.
        int playing = Color.parseColor("#ff2312");
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text + ((paint.getColor() & 0xffffff) == (playing & 0xffffff) ? ":playing" : ""));
            }
        };
        view.draw(canvas);
        // The drawn list is shown on failure; the playing row must appear as one string painted in
        // the playing colour, and the other rows without it.
        assertTrue(drawn.toString(), drawn.contains("Hello world"));
        assertTrue(drawn.toString(), drawn.contains("Second row:playing"));
        assertTrue(drawn.toString(), drawn.contains("Third row"));
    }

    @Test
    public void lineTimedFileGivesRowsEndingAtTheNextAndUnreadableFileNoData() throws IOException {
        File file = write("song2.lrc", "[ar:Singer]\n[00:01.50]First\n[00:04.25]Next\n");
        // [mm:ss.xx] stamps become ms: 00:01.50 is 1500 and 00:04.25 is 4250; a row lasts until
        // the next one starts, so row 0 lasts 4250 - 1500 = 2750 ms.
        LyricData data = LyricManager.getInstance().loadLyric(file.getPath()).lyricData;
        assertEquals(LyricManager.TYPE_LINES, data.getLyricType());
        assertArrayEquals(new long[]{1500, 4250}, data.getRowBeginTime());
        assertEquals(2750, data.getRowDelayTime()[0]);
        // With no language tag there are no translated words.
        assertNull(data.getTranslateWords());

        // A missing file and a file with only a header both give null lyricData, while the
        // returned info object itself is not null.
        assertNull(LyricManager.getInstance().loadLyricFile(new File(file.getParent(), "none.krc").getPath()).lyricData);
        assertNull(LyricManager.getInstance().loadLyricFile(write("empty.krc", "[ti:none]\n").getPath()).lyricData);
    }

    @Test
    public void aLongRowWrapsAndKeepsAllItsWordsWhenTheLanguageChanges() throws IOException {
        String language = Base64.encodeToString(TRANSLATION.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Eight 1000 ms words make one 8000 ms row, and every word after the first starts with a
        // space.
        StringBuilder row = new StringBuilder("[0,8000]");
        for (int i = 0; i < 8; i++) {
            row.append('<').append(i * 1000).append(",1000,0>").append(i == 0 ? "" : " ").append("word").append(i);
        }
        File file = write("song3.krc", "[language:" + language + "]\n" + row + "\n");
        LyricData data = LyricManager.getInstance().loadLyricFile(file.getPath()).lyricData;

        EventLyricView view = new EventLyricView(RuntimeEnvironment.getApplication(), null);
        view.setLyricData(data);
        view.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 20, 900);
        // the row wraps; a language change lays it out again, from all its words
        view.setLanguage(LyricLanguage.Translation);

        StringBuilder drawn = new StringBuilder();
        // Each drawn string is followed by a bar, so a failure message shows how the wrapped row
        // was split.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text).append('|');
            }
        });
        // All eight words must still be drawn after the new layout, whichever line each one fell
        // on.
        for (int i = 0; i < 8; i++) {
            assertTrue(drawn.toString(), drawn.indexOf("word" + i) >= 0);
        }
    }
}
