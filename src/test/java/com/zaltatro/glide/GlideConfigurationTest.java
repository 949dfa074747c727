/*
 * Checks that Glide takes its setup from the app's manifest module. The setup method first gives
 * the app state and privacy context that this configuration reads. The test then asks Glide for
 * its URL stream loader and runs one load into a plain image view, so both the loader and the view
 * tag come from that module.
 */
package com.zaltatro.glide;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.volley.VolleyUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.zaltatro.common.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * Glide reads the app's module from the manifest when it is first set up: web images then load
 * through the Volley loader, and an image view keeps its request under the module's tag id.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideConfigurationTest {

    /** The app and privacy contexts that the start gives: Glide's configuration reads the config and the privacy choice. */
    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theManifestModuleSetsTheUrlLoaderAndTheViewTag() {
        Application app = RuntimeEnvironment.getApplication();

        // Asking for the loader goes through Glide's set-up, so the manifest module has been
        // applied before the instanceof check runs.
        assertTrue(Glide.buildStreamModelLoader(GlideUrl.class, app) instanceof VolleyUrlLoader);
        ImageView view = new ImageView(app);
        Glide.with(app).load("http://localhost:1/cover.png").into(view);
        // The load need not succeed: the tag is set when the request is attached to the view
        // inside into().
        assertNotNull(view.getTag(R.id.glide_tag_id));
    }
}
