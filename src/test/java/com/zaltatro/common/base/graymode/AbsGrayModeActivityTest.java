package com.zaltatro.common.base.graymode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsPromptActivity;
import com.zaltatro.common.config.ConfigMiniManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.grayscale.GrayModeManager;
import process.ProcessDescriptor;

/**
 * The app's activities (AbsPromptActivity and below) gray their window while the gray-mode
 * config is on, from the moment their content is set; with the config off they keep their colours.
 */
@RunWith(RobolectricTestRunner.class)
public class AbsGrayModeActivityTest {

    public static class PromptActivity extends AbsPromptActivity {
    }

    private View contentOfNewActivity() {
        // The activity is only created here; graying starts once the caller sets its content.
        PromptActivity activity = Robolectric.buildActivity(PromptActivity.class).create().get();
        activity.setContentView(new View(activity));
        return activity.getWindow().getDecorView();
    }

    private static void setGrayConfig(String info) throws Exception {
        // Reset first, so no config from an earlier test carries over.
        ConfigMiniManager.getInstance().reset(); // the store of this test's app
        ConfigMiniManager.getInstance().saveConfig(
                new JSONObject().put("listen.switchparam.ui_gray_mode_info", info));
        // Save, then reload the cache, then load the manager, in this order, so GrayModeManager
        // sees the new value.
        ConfigMiniManager.getInstance().reloadCache();
        GrayModeManager.loadConfig();
    }

    /**
     * Clears the config and reloads it, so later tests start without gray mode.
     */
    @After
    public void dropConfig() {
        ConfigMiniManager.getInstance().reset();
        GrayModeManager.loadConfig();
        GrayModeManager.onStateChanged(null);
    }

    @Test
    public void grayConfigGraysTheWindowAndNoConfigLeavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        setGrayConfig("");
        // Empty info: the window gets no saturation tag.
        assertNull(contentOfNewActivity().getTag(R.id.gray_saturation));

        long now = System.currentTimeMillis() / 1000;
        // Times are in seconds; the window runs from a minute ago to an hour ahead, so now falls
        // inside it.
        setGrayConfig("{\"ratio\":100,\"type\":1,\"startTime\":" + (now - 60) + ",\"endTime\":" + (now + 3600) + "}");
        View decor = contentOfNewActivity();
        // Gray means saturation 0, drawn on a hardware layer.
        assertEquals(0f, decor.getTag(R.id.gray_saturation));
        assertEquals(View.LAYER_TYPE_HARDWARE, decor.getLayerType());
    }
}
