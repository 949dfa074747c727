package com.zaltatro.skinlib.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.utils.StarlinkConfigurer;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.skinlib.KGSkinEnv;
import com.zaltatro.skinlib.impl.KGSkinResourceDefaultImpl;
import com.zaltatro.skinlib.manager.KGSkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import app.framework.FrameworkConfig;
import process.ProcessDescriptor;
import skin.SkinManager;

/** A skin package switch recolours the main screen's widgets already on screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSkinTest {

    private static final int GREEN = 0xFF2E7D32;

    private ActivityController<MediaActivity> controller;

    /** A skin package whose every colour is green. */
    private static Resources greenSkin(Application app) {
        Resources own = app.getResources();
        return new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "color".equals(defType) ? android.R.color.black : 0;
            }

            @Override
            public int getColor(int id, Theme theme) {
                return GREEN;
            }
        };
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        try {
            // the data collection that the main screen reports to (its keys are not in the tree)
            StarlinkConfigurer.init(app);
        } catch (RuntimeException ignored) {
        }
        controller = Robolectric.buildActivity(MediaActivity.class).setup();
        // the boot's first frame task (MA-LoadAdditionalContent) lays the bottom tabs
        controller.get().getMainController().loadAdditionalContent();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        KGSkinResourceDefaultImpl.getInstance().setSkinResources(null);
        controller.pause().stop().destroy();
        ReflectionHelpers.setStaticField(MediaActivity.class, "mediaActivityWeakReference", null);
    }

    @Test
    public void aSkinPackageSwitchRecoloursTheBottomTabsOnScreen() {
        View tabs = controller.get().findViewById(com.zaltatro.common.R.id.bottom_tab_layout);
        TextView mine = firstText(tabs.findViewWithTag("mine"));
        assertEquals("我的", mine.getText().toString());
        assertNotEquals(GREEN, mine.getCurrentTextColor());

        // the skin loader tells the skin manager, which KGSkinEnv hands out, of the loaded package
        KGSkinManager manager = (KGSkinManager) KGSkinEnv.getInstance().getKGSkinManager();
        new KGSkinLoaderListener(new KGSkinLoader(manager.getLoaderListener()))
                .notifySucceed(greenSkin(RuntimeEnvironment.getApplication()));
        ShadowLooper.idleMainLooper();

        assertEquals(GREEN, mine.getCurrentTextColor());
        assertEquals(GREEN, firstText(tabs.findViewWithTag("ting")).getCurrentTextColor());
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
