package app.lyric.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zaltatro.framework.lyric4.LyricStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.lyric.cell.HighlightLyricCell;

/**
 * A lyric row and its translation as the cell layout stacks them (LyricGroup of two single-line
 * cells, broken by the fixed break strategy): each cell is measured to its text, placed under
 * the one before after its top margin, and draws its row's text.
 */
@RunWith(RobolectricTestRunner.class)
public class LyricGroupLayoutTest {

    @Test
    public void rowAndTranslationAreStackedAndDrawn() {
        Context context = RuntimeEnvironment.getApplication();
        LyricStyle style = new LyricStyle();
        LyricGroup group = new LyricGroup(context);
        // The origin row comes in two pieces; they are drawn as one string, as the last assertions
        // check.
        HighlightLyricCell origin = new HighlightLyricCell(context, new String[]{"Hello", " world"}, style, 0);
        HighlightLyricCell translation = new HighlightLyricCell(context, new String[]{"你好世界"}, style, 0);
        // This 12 is the gap the layout assertions expect between the two cells.
        translation.setMarginTop(12);
        group.addChild(origin);
        group.addChild(translation);
        group.setLyric(style);

        // The origin cell takes the full 1080 width; the group is then laid out to exactly the
        // height it measured.
        group.measure(1080, 400);
        group.layout(0, 0, 1080, group.getContentHeight());
        assertEquals(1080, origin.getContentWidth());
        assertEquals(origin.getContentRect().bottom + 12, translation.getContentRect().top);
        assertEquals(origin.getContentHeight() + 12 + translation.getContentHeight(), group.getContentHeight());
        assertEquals("你好世界", group.getTextAt(1));

        List<String> drawn = new ArrayList<>();
        // A canvas that only records the text it is asked to draw, so the test reads what each
        // cell drew without pixels.
        group.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The message lists everything drawn, so a failure shows what was drawn instead.
        assertTrue(drawn.toString(), drawn.contains("Hello world"));
        assertTrue(drawn.toString(), drawn.contains("你好世界"));
    }
}
