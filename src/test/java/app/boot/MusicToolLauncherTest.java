/*
 * Robolectric tests that set up the app state, privacy and skin before each test. Each test then
 * hosts the settings main page in a DelegateActivity and opens the tuner or the metronome through
 * MusicToolLauncher from that top page. Every click or page start is followed by idling the main
 * looper. Page changes are posted there, and the asserts read activity.getTopPage() only
 * afterwards.
 */
package app.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.musicscore.metronome.MetronomeFragment;
import com.zaltatro.android.musicscore.tuner.TunerFragment;
import com.zaltatro.android.musicscore.tuner.TunerInstrumentFragment;
import com.zaltatro.android.musicscore.tuner.TunerSettingFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.setting.SettingMainFragment;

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
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The discovery page's quick-access icons open the tuner and the metronome through
 * MusicToolLauncher; the tuner leads on to its settings and instrument pages, and the metronome's
 * plus button raises the tempo.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicToolLauncherTest {

    /**
     * An empty DelegateActivity subclass, so Robolectric can build the activity that hosts the
     * pages.
     */
    public static class Host extends DelegateActivity {
    }

    private Host activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // AppState is set up before the activity is built, since the app code reads its context
        // through AppState.
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        activity = Robolectric.buildActivity(Host.class).setup().get();
        // SettingMainFragment becomes the top page that MusicToolLauncher is called from.
        activity.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        // Lets the posted page start run, so getTopPage returns the new fragment.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tunerOpensWithItsSettingsAndInstrumentPages() {
        // the tuner's bell sound, as the player would read it from the raw resource
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MusicToolLauncher.openTuner((DelegateFragment) activity.getTopPage());
        ShadowLooper.idleMainLooper();
        TunerFragment tuner = (TunerFragment) activity.getTopPage();

        // Both clicks go to the tuner's own view, which is still held after the settings page
        // opens on top of it.
        tuner.getView().findViewById(R.id.iv_setting).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getTopPage() instanceof TunerSettingFragment);

        tuner.getView().findViewById(R.id.ll_instrument).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getTopPage() instanceof TunerInstrumentFragment);
    }

    @Test
    public void metronomeOpensAndItsPlusButtonRaisesTheTempo() {
        MusicToolLauncher.openMetronome((DelegateFragment) activity.getTopPage());
        ShadowLooper.idleMainLooper();
        MetronomeFragment metronome = (MetronomeFragment) activity.getTopPage();
        TextView bpm = metronome.getView().findViewById(R.id.tv_metronome_bpm);
        // Reads the tempo shown when the page opens rather than assuming a default, so the test
        // checks only a step of one.
        int before = Integer.parseInt(bpm.getText().toString());

        metronome.getView().findViewById(R.id.btn_metronome_bpm_plus).performClick();
        ShadowLooper.idleMainLooper();
        // The plus button must raise the shown value by exactly 1, e.g. from 120 to 121.
        assertEquals(before + 1, Integer.parseInt(bpm.getText().toString()));
    }

    @Test
    public void metronomeOpensShowingItsTone() {
        MusicToolLauncher.openMetronome((DelegateFragment) activity.getTopPage());
        ShadowLooper.idleMainLooper();
        MetronomeFragment metronome = (MetronomeFragment) activity.getTopPage();
        TextView tone = metronome.getView().findViewById(R.id.btn_metronome_tone);
        // Checks the tone button's label as it is shown when the page opens.
        assertEquals("电子节拍器", tone.getText().toString());
    }
}
