package app.pager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.kuikly.core.base.DeclarativeBaseView;
import com.tencent.kuikly.core.base.ViewContainer;
import com.tencent.kuikly.core.manager.PagerManager;
import com.tencent.kuikly.core.views.ImageView;
import com.tencent.kuikly.core.views.ViewsKt;
import com.zaltatro.common.privacy.PrivacyManager;

import org.json.JSONObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jalderel.JalderelPages;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The Qupu page frame, opened by name in the Jalderel render activity: its nav bar shows the title,
 * an error shows the retry view instead of the content, a tap on it brings the content back, and
 * the nav bar's back button closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class BasePagerTest {

    /** A page that starts with a load error. */
    public static final class FailedPage extends BasePager {
        /**
         * The frame is built first, then the title and error are set, so the page opens already
         * failed.
         */
        @Override
        public void created() {
            super.created();
            setNavBarTitle("歌手");
            setErrorMessage("加载失败，轻触屏幕重试");
        }

        @Override
        public Function1<ViewContainer<?, ?>, Unit> createContent() {
            // Each Kotlin lambda returns Unit.INSTANCE, as a Function1 called from Java has to.
            return container -> {
                ViewsKt.Text(container, text -> {
                    text.attr(attr -> {
                        attr.text("歌手列表");
                        return Unit.INSTANCE;
                    });
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            };
        }
    }

    @Test
    public void errorShowsRetryWhoseTapShowsTheContentAndBackClosesThePage() throws Exception {
        JalderelPages pages = new JalderelPages();
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // The router is registered before open, since the page is opened by its registered name.
        PagerManager.INSTANCE.registerPageRouter("QupuFailedPage", FailedPage::new);
        pages.open("QupuFailedPage", new JSONObject());

        assertTrue(pages.texts().contains("歌手"));
        assertTrue(pages.texts().contains("加载失败，轻触屏幕重试"));
        // While the error shows, the content's text is absent.
        assertFalse(pages.texts().contains("歌手列表"));

        // Tapping the first retry view, with no event params, clears the error and builds the
        // content.
        pages.views(RetryView.class).get(0).onFireEvent("click", null);
        assertTrue(pages.texts().contains("歌手列表"));
        assertFalse(pages.texts().contains("加载失败，轻触屏幕重试"));

        // The nav bar is the frame's last view, its back icon the last image.
        List<ImageView> images = pages.views(ImageView.class);
        ImageView backIcon = images.get(images.size() - 1);
        ((DeclarativeBaseView<?, ?>) (Object) backIcon.getParent()).onFireEvent("click", null);
        // Back finished the hosting activity.
        assertTrue(pages.shown.isFinishing());
    }
}
