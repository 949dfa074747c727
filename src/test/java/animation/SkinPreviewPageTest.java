package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.ImageView;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dialog.BasePager;
import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The skin preview header, added to a page opened by name in the Jalderel render activity: it shows
 * the title its state is given, and its back row closes the page through the router module and the router
 * adapter that JalderelInitializer registers.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinPreviewPageTest {

    /** A page whose body is the skin preview header, as a page adds it with addSkinPage. */
    public static final class HeaderPage extends BasePager {
        @Override
        public Function1<ViewContainer<?, ?>, Unit> body() {
            return container -> {
                // The header's title is set through its state, and the test then looks for that
                // text.
                SkinPageDslKt.addSkinPage(container, header -> {
                    header.attr(state -> {
                        state.setTitle("歌单皮肤");
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
        }
    }

    @Test
    public void headerShowsTheTitleAndItsBackRowClosesThePage() throws Exception {
        JalderelPages pages = new JalderelPages();
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // The page must be registered under this name before open can find it.
        PagerManager.INSTANCE.registerPageRouter("SkinPreviewHeaderPage", HeaderPage::new);
        pages.open("SkinPreviewHeaderPage", new JSONObject());

        // The page should add exactly one skin preview header.
        assertEquals(1, pages.views(SkinPreviewPage.class).size());
        assertTrue(pages.texts().contains("歌单皮肤"));
        // The back icon is the first image view on the page.
        ImageView backIcon = pages.views(ImageView.class).get(0);
        assertFalse(pages.shown.isFinishing());
        ((DeclarativeBaseView<?, ?>) (Object) backIcon.getParent()).onFireEvent("click", null);
        // Closing goes through the router, which finishes the shown activity.
        assertTrue(pages.shown.isFinishing());
    }
}
