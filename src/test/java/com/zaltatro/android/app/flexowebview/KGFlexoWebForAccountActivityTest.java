package com.zaltatro.android.app.flexowebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Nothing in the app starts the account web page, so it is started as the system would start it. */
@RunWith(RobolectricTestRunner.class)
public class KGFlexoWebForAccountActivityTest {

    @Test
    public void accountPageKeepsItsTitleAndClosesOnceTheUserInfoIsModified() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KGFlexoWebForAccountActivity.class)
                .putExtra("web_url", "https://account.musicapp.example/edit.html")
                .putExtra("web_title", "Account");
        ActivityController<KGFlexoWebForAccountActivity> controller =
                Robolectric.buildActivity(KGFlexoWebForAccountActivity.class, intent).setup();
        KGFlexoWebForAccountActivity page = controller.get();

        assertTrue(page.webFragment.getTitleDelegate() instanceof KGFlexoWebForAccountActivity.ExtraTitleDelegate);
        // Offline, as here, the page keeps its url in its config and requests no remote page.
        assertEquals("https://account.musicapp.example/edit.html", page.webFragment.barController.getWebUrl());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zaltatro.android.action.ACTION_USERINFO_MODIFY_SUCCESS"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
