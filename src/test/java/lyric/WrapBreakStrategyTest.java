/*
 * Measures one letter with a default Paint, then breaks a ten-letter word into a row five letters
 * wide with an indent of two letters.
 */
package lyric;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wrapping lyric cells' break strategy: a word wider than the row is cut into runs, and
 * each run that is still too wide starts its own line, the first one included.
 */
@RunWith(RobolectricTestRunner.class)
public class WrapBreakStrategyTest {

    @Test
    public void aWordWiderThanTheRowStartsOnTheFirstLine() {
        Paint paint = new Paint();
        float letter = paint.measureText("a");
        WrapBreakStrategy strategy = new WrapBreakStrategy();
        strategy.setIndent((int) Math.ceil(2 * letter));
        LyricLine[] lines = strategy.breakLines(null, new String[]{"abcdefghij"}, (int) (5 * letter), paint, 1f);
        // A row of five letters, less the two-letter indent, leaves about three, and the first
        // line holds "abc".
        assertEquals("abc", lines[0].getText());
        assertEquals(3, lines.length);
    }
}
