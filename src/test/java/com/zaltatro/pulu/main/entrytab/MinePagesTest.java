package com.zaltatro.pulu.main.entrytab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.pulu.main.usercard.ShareCardFragment;
import user.EnvManager;

import app.AppState;
import app.framework.FrameworkConfig;
import com.zaltatro.page.FrameworkCallbacks;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Mine tab's recent and downloaded lists open through their launchers and show their states.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePagesTest {

    public static class Host extends DelegateActivity {
    }

    private Host activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    /** The page a launcher opened in the host's page stack. */
    private View opened(Class<?> expected) {
        ShadowLooper.idleMainLooper();
        assertEquals(expected, activity.getTopPage().getClass());
        return activity.getTopPage().getView();
    }

    @Test
    public void mineTabsOverviewCardsOpenRecentAndDownloadedWhichShowTheSignedOutStates() {
        activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        View mine = activity.getTopPage().getView();
        // Signed out, the header offers the login and the collections show their login prompt.
        assertTrue(mine.findViewById(R.id.tv_login).isShown());
        assertTrue(mine.findViewById(R.id.fl_collect_content).isShown());

        mine.findViewById(R.id.card_recent).performClick();
        View recent = opened(MineRecentFragment.class);
        assertTrue(recent.findViewById(R.id.tab_view).isShown());
        assertTrue(recent.findViewById(R.id.swipe_viewpage).isShown());
        recent.findViewById(R.id.btn_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getTopPage() instanceof MineTabFragment);

        mine.findViewById(R.id.card_download).performClick();
        View downloaded = opened(MineDownloadFragment.class);
        // Signed out, the downloaded list is empty: its empty state shows, not the list or loading.
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.fl_empty).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.fl_sucs).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.loading_bar).getVisibility());
    }

    @Test
    public void theSignedInHeadersQrCodeOpensTheUsersShareCard() {
        EnvManager.setCachedUserId(7L);
        CommonSettingPrefs.getInstance().setLoveAutoLogin(true);
        try {
            activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
            ShadowLooper.idleMainLooper();
            View qr = activity.getTopPage().getView().findViewById(R.id.iv_qrcode);
            assertTrue(qr.isShown());
            qr.performClick();
            opened(ShareCardFragment.class);
            assertEquals(7L, activity.getTopPage().getArguments().getLong("share_card_user_id"));
        } finally {
            EnvManager.setCachedUserId(0L);
            CommonSettingPrefs.getInstance().setLoveAutoLogin(false);
        }
    }
}
