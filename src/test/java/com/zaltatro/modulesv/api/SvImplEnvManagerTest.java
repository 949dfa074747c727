package com.zaltatro.modulesv.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.modulesv.SvEnvInnerManager;
import com.zaltatro.modulesv.svcommon.SVStateFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.AppState;
import app.video.publish.VideoPublishManager;
import process.ProcessDescriptor;

/**
 * The publish manager installs the short-video environment through the module's entry, and the
 * module's exit closes the editor screens that are still open.
 */
@RunWith(RobolectricTestRunner.class)
public class SvImplEnvManagerTest {

    @Test
    public void theModuleIsSetUpAndItsExitClosesTheOpenEditorScreens() {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Getting the publish manager is the only step before the check, so it alone must install
        // the module's environment.
        VideoPublishManager.getInstance();
        assertNotNull(SvEnvInnerManager.getInstance().getEnv());

        SVStateFragmentActivity open = Robolectric.buildActivity(SVStateFragmentActivity.class).setup().get();
        // The second screen is taken through destroy, so exitApp must finish only the screen still
        // open. A destroyed activity reports isFinishing as false.
        ActivityController<SVStateFragmentActivity> closed = Robolectric.buildActivity(SVStateFragmentActivity.class).setup();
        closed.pause().stop().destroy();
        SvImplEnvManager.exitApp();
        assertTrue(open.isFinishing());
        assertFalse(closed.get().isFinishing());
    }
}
