package com.zaltatro.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.widget.KGLoadFailureCommonView1;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/** A page that failed to load offers its solution, which leads to the no-network help page. */
@RunWith(RobolectricTestRunner.class)
public class NoNetInfoFragmentTest {

    @Test
    public void loadFailureSolutionLeadsToTheNoNetworkPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(app);
        // All three are in place before the view below is built and clicked.
        PrivacyManager.setAppContext(app);
        // Built from code with no attribute set.
        KGLoadFailureCommonView1 failure = new KGLoadFailureCommonView1(app, null);

        failure.findViewById(R.id.load_failure_common_view_1_resolve).performClick();
        // The click starts the host activity from the application; the page itself is named in the
        // "fragment_class" extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NoNetInfoFragment.class.getName(), started.getStringExtra("fragment_class"));
    }
}
