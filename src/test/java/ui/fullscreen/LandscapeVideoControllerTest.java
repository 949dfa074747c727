package ui.fullscreen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.video.bean.VideoItem;
import com.zaltatro.pulu.video.fullscreen.state.DisplayMode;
import com.zaltatro.pulu.video.fullscreen.ui.VideoPlayerUiActionCallbacks;
import com.zaltatro.pulu.video.fullscreen.widget.VideoProgressSeekBinder;

import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video feed's item (pulu_video_item, as VideoAdapter's holder builds its FullscreenControls on it) in
 * landscape fullscreen: LandscapeVideoController shows the bound video and hands its taps to the holder.
 */
@RunWith(RobolectricTestRunner.class)
public class LandscapeVideoControllerTest {

    /**
     * Each call on the proxy appends the method's name. Boolean methods answer false because a
     * null unboxed into a primitive return throws; only boolean is covered, so a method returning
     * another primitive would throw.
     */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        });
    }

    @Test
    public void theLandscapeControlsShowTheVideoAndHandTheirTapsToTheHolder() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        // The parent supplies the layout params, but attachToRoot is false, so the item is added
        // by hand on the next line.
        View item = LayoutInflater.from(activity).inflate(R.layout.pulu_video_item, parent, false);
        parent.addView(item);
        List<String> calls = new ArrayList<>();
        FullscreenControls controls = new FullscreenControls(item, 1000,
                recorder(VideoPlayerUiActionCallbacks.class, calls), recorder(VideoProgressSeekBinder.Callback.class, calls));
        // The second and sixth arguments are the title and author that the landscape bar is
        // checked for below.
        VideoItem video = new VideoItem(5L, "卡农", "", "", 0, "老师", "", 9L, "", Collections.emptyList(), "", null, null,
                false, 3L, 1L, "", 60000L, "", "", 0, 0, 0, "", Collections.emptyMap(), true, "", null);
        controls.bindVideoInfo(activity, video, null, false);
        View landscape = item.findViewById(R.id.layout_landscape_normal);
        // Binding alone leaves the landscape bar hidden; only the landscape display mode shows it.
        assertEquals(View.GONE, landscape.getVisibility());

        controls.onStateActivated(DisplayMode.LANDSCAPE_FULLSCREEN);
        assertEquals(View.VISIBLE, landscape.getVisibility());
        assertEquals("卡农", ((TextView) item.findViewById(R.id.tv_landscape_title)).getText().toString());
        assertEquals("老师", ((TextView) item.findViewById(R.id.tv_landscape_author)).getText().toString());

        // the holder's play/pause toggle and its back, as PlayerUiCallbackAdapter names them
        item.findViewById(R.id.tv_landscape_play_pause).performClick();
        item.findViewById(R.id.tv_exit_fullscreen).performClick();
        // Only the last two calls are compared, so any calls made while binding or switching modes
        // do not matter. Their order follows the order of the clicks.
        assertEquals(List.of("onLockToggle", "onBackClick"), calls.subList(calls.size() - 2, calls.size()));
    }
}
