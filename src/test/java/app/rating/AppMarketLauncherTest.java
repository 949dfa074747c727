package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.setting.SettingMainFragment;

import app.AppState;
import app.throttle2.Throttle;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The settings page's "rate in the store" row opens the app's page in the installed app market. */
@RunWith(RobolectricTestRunner.class)
public class AppMarketLauncherTest {

    /** A page host as the app's are: the settings page opens on its stack. */
    public static class Host extends DelegateActivity {
    }

    @Test
    public void theSettingsRateRowOpensTheMarketPageAndStopsTheRatingDialog() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
        // The tap time is static. It is zeroed so a tap recorded earlier in the same JVM has no
        // bearing on this test's click.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // The same Uri is registered as resolvable and asserted on the started intent, so both
        // must stay identical.
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "com.example.market.Details";
        // Without a registered handler, Robolectric's package manager resolves the market intent
        // to nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), market);

        activity.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        // Lets the fragment transaction commit, so getTopPage returns the settings page.
        ShadowLooper.idleMainLooper();
        Fragment settings = activity.getTopPage();
        assertTrue(settings instanceof SettingMainFragment);
        settings.getView().findViewById(R.id.ll_market_score).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
        // The flag is read with a default of true, so false here proves the click wrote it.
        assertFalse(SettingPrefs.getInstance().readBoolean("marketScoreDialogShow", true));
    }
}
