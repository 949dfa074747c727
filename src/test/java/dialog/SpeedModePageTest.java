package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.directives.ConditionView;
import com.tencent.kuikly.core.manager.PagerManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jalderel.JalderelPages;

/**
 * The speed mode sheet, opened by name as the app opens its pages, marks the option its params
 * give; a tap on the other option moves the mark there.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedModePageTest {

    @Test
    public void aTapOnSmartModeMovesTheMark() throws Exception {
        JalderelPages pages = new JalderelPages();
        // Registered under the name the app uses, so opening by name finds this page.
        PagerManager.INSTANCE.registerPageRouter("KGSpeedModeChoosePage", SpeedModePage::new);
        // With enable false, the off option is the marked one.
        pages.open("KGSpeedModeChoosePage", new JSONObject().put("enable", false));
        assertTrue(pages.texts().contains("智能开启"));

        // the marks: the smart option's (shown while enabled), then the off option's
        List<ConditionView> marks = pages.views(ConditionView.class);
        // A shown mark is a ConditionView with one child; a hidden one has none.
        assertEquals(0, marks.get(0).getChildren().size());
        assertEquals(1, marks.get(1).getChildren().size());

        // The click goes to the mark's parent, the option's row, as a tap would.
        marks.get(0).getParent().onFireEvent("click", null);
        assertEquals(1, marks.get(0).getChildren().size());
        assertEquals(0, marks.get(1).getChildren().size());
    }
}
