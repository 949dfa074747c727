package app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.EditText;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.main.entrytab.MineTabFragment;
import com.zaltatro.pulu.videougc.fragment.VideoUgcFragment;
import com.zaltatro.pulu.videougc.protocol.VideoPublishProtocol;
import com.zaltatro.pulu.videougc.upload.IVideoPublishListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.AppState;
import app.framework.FrameworkConfig;
import app.throttle2.Throttle;
import app.video.publish.VideoPublishManager;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The upload page (VideoUgcFragment): its publish hands the clip to the publish manager, whose task
 * (VideoPublishTask) reports each state to the listeners; a clip that is gone ends it failed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUgcPageTest {

    /**
     * A bare DelegateActivity is enough to host the page stack the pages are started on.
     */
    public static class Host extends DelegateActivity {
    }

    private Host host;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The app state, privacy context, skin and framework callback are process-wide singletons,
        // set before any page is built.
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // Throttle keeps the last tap time in a static field; resetting it to 0 keeps a tap from
        // an earlier test from throttling the publish click.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        host = Robolectric.buildActivity(Host.class).setup().get();
        // The mine tab is started first because the upload page is opened from whatever page is on
        // top.
        host.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
    }

    private DelegateFragment openUploadPage(String videoPath, String coverPath) {
        VideoUgcFragment.open((DelegateFragment) host.getTopPage(), videoPath, 0L, 1000L, coverPath);
        ShadowLooper.idleMainLooper();
        DelegateFragment page = (DelegateFragment) host.getTopPage();
        ((EditText) page.getView().findViewById(R.id.et_intro)).setText("my clip");
        return page;
    }

    /**
     * Polls for up to 10000 ms, every 20 ms, draining the main looper each round so posted
     * callbacks run; at the timeout it returns quietly and the asserts report what was reached.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aPublishedClipThatIsGoneEndsFailed() throws Exception {
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write(new byte[] {1, 2, 3});
        }
        // The listener may be called from the task's thread while the test thread reads the list,
        // hence a copy-on-write list.
        List<String> states = new CopyOnWriteArrayList<>();
        IVideoPublishListener listener = new IVideoPublishListener() {
            @Override
            public void onPublishCreated(long id) {
                states.add("created");
            }

            @Override
            public void onPublishRemoved(long id) {
            }

            @Override
            public void onPublishProgress(long id, int state, int progress, String message) {
                // Each report is kept as "state:message", e.g. "6:/sdcard/gone.mp4 not exist", or
                // "1:" for an empty message.
                states.add(state + ":" + message);
            }
        };
        VideoPublishManager.getInstance().addListener(listener);
        try {
            // The clip path names no file while the cover is a real 3-byte file, so only the clip
            // check can fail.
            DelegateFragment upload = openUploadPage("/sdcard/gone.mp4", cover.getPath());
            VideoPublishProtocol.InstrumentTag guitar = new VideoPublishProtocol.InstrumentTag();
            guitar.id = 3;
            guitar.name = "吉他";
            // as a tap on the loaded instrument chip picks it
            ReflectionHelpers.setField(upload, "selectedInstrument", guitar);
            upload.getView().findViewById(R.id.tv_pubish).performClick();

            // State 6 is the last one waited for; here it carries the failure message.
            await(() -> states.stream().anyMatch(s -> s.startsWith("6:")));
            assertTrue(states.toString(), states.contains("created"));
            assertTrue(states.toString(), states.contains("1:"));
            assertTrue(states.toString(), states.contains("6:/sdcard/gone.mp4 not exist"));
            // After publishing, the upload page is either closing or no longer on top.
            assertTrue(upload.isRemoving() || host.getTopPage() != upload);
        } finally {
            // The manager is a singleton, so the listener is removed even when an assert fails, or
            // it would collect states in later tests.
            VideoPublishManager.getInstance().removeListener(listener);
        }
    }
}
