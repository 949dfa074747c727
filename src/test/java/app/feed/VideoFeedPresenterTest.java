/*
 * Checks that VideoFeedPresenter drops a page that arrives after the user has logged out. setUp
 * signs a user in by setting cached user id 7 and turning auto login on. It also makes RxJava's IO
 * scheduler run immediately, so loads finish on the calling thread. tearDown undoes all three, so
 * that later tests start signed out and with the default schedulers.
 */
package app.feed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.pulu.main.video.IVideoItem;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.AppState;
import app.result.Idle;
import process.ProcessDescriptor;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import user.EnvManager;
import video2.PuluVideoItem;
import video2.VideoPageResult;

/** The signed-in user's video list (LibraryRefreshManager's presenter, which needs a login). */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedPresenterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        EnvManager.setCachedUserId(0L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
    }

    @Test
    public void aPageThatArrivesAfterLogoutLeavesTheListEmpty() {
        IVideoItem video = new PuluVideoItem(1L, "", "old account's video", "", 0L, 0L, 1L, 0, 0, null);
        VideoFeedPresenter presenter = new VideoFeedPresenter(
                (context, page, size) -> new VideoPageResult(Collections.singletonList(video), page, 1), true);
        presenter.refresh(app);

        // Clearing the user id between refresh and reload acts as the logout; the page that the
        // reload then receives must be ignored.
        EnvManager.setCachedUserId(0L);
        presenter.reload(app);
        // Idling the main looper delivers results posted to the main thread before the state is
        // read.
        ShadowLooper.idleMainLooper();

        // The state is Idle rather than a page holding the old account's video.
        assertEquals(Idle.INSTANCE, presenter.state.getValue());
    }
}
