package com.zaltatro.common.useraccount.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.swipeback.SwipeBackLayout;

import com.zaltatro.boot.process.ProcessIdentity;

import app.AppState;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The user agreement that the register page opens: a module swipe-back activity that shows the
 * agreement under its title and slides out when its title bar's back is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class RegUserAgreementFragmentTest {

    @Before
    public void attachApp() {
        // as the process entry does when the app is attached, and the skin ahead of the first screen
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        SkinManager.getInstance().init();
    }

    /**
     * The title bar shows the "title" extra, and the page loads the "url" extra.
     */
    private static RegUserAgreementFragment open() {
        // as the register page's agreement link opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegUserAgreementFragment.class)
                .putExtra("url", "http://m.portal.example/html/agreement.html")
                .putExtra("title", "用户协议");
        return Robolectric.buildActivity(RegUserAgreementFragment.class, intent).setup().get();
    }

    @Test
    public void agreementOpensUnderItsTitleAndLoads() {
        RegUserAgreementFragment page = open();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.common_title_bar_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_bar).getVisibility());
        // INVISIBLE, not GONE: the refresh bar keeps its space while the page loads.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.refresh_bar).getVisibility());
        // The volume keys of this page set the media stream.
        assertEquals(AudioManager.STREAM_MUSIC, page.getVolumeControlStream());
        assertTrue(page.getSwipeBackLayout().canSwipe());
    }

    @Test
    public void backInTheTitleBarSlidesThePageOutAndFinishesIt() {
        RegUserAgreementFragment page = open();
        SwipeBackLayout layout = page.getSwipeBackLayout();
        page.findViewById(R.id.common_title_bar_btn_back).performClick();
        // Back starts the slide and does not finish the page at once.
        assertFalse(page.isFinishing());

        // Drives the slide for at most 40 rounds of 50 ms, which is 2 s of looper time.
        // computeScroll is called by hand because no frame is drawn here to call it. The loop
        // stops as soon as the page finishes.
        for (int i = 0; i < 40 && !page.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertTrue(page.isFinishing());
    }
}
