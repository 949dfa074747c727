package com.zaltatro.uilib.widget.textview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;

import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.uilib.KGUIManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import clickspan.ClickSpan;

/** A span text view's content gets a clickable span on each link, @mention and #topic#. */
@RunWith(RobolectricTestRunner.class)
public class KGUISpanTextViewTest {

    @Test
    public void contentLinksMentionsAndTopicsBecomeClickableSpans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KGSkinEnv.getInstance().init().setAppContext(activity.getApplication());
        // The UI manager is built with the app context before the view that uses it is created.
        KGUIManager.getInstance().getBuild().setAppContext(activity.getApplication()).build();
        KGUISpanTextView view = new KGUISpanTextView(activity, null);

        view.setContent("听 @小明 推荐的 #夏日歌单# 详情 https://example.com/list 完");

        Spanned shown = (Spanned) view.getText();
        ClickSpan[] spans = shown.getSpans(0, shown.length(), ClickSpan.class);
        List<String> clickable = new ArrayList<>();
        for (ClickSpan span : spans) {
            clickable.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
        }
        // getSpans gives no fixed order, so both lists are sorted by natural order before they are
        // compared.
        clickable.sort(null);
        // Comparing whole lists also checks that the plain words around the three targets get no
        // span.
        List<String> expected = new ArrayList<>(List.of("#夏日歌单#", "@小明", "https://example.com/list"));
        expected.sort(null);
        assertEquals(expected, clickable);
    }
}
