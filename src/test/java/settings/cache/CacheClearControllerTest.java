package settings.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zaltatro.android.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.pulu.setting.SettingMainFragment;

import app.AppState;
import app.dialog2.MessageDialog;
import app.throttle2.Throttle;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * The settings page's clear-cache row (the CacheClearController that SettingMainFragment makes on
 * its view): it shows what the caches hold, and its confirm dialog
 * empties them, or only says so when there is nothing to clear.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheClearControllerTest {

    /** A page host as the app's are: the settings page opens on its stack. */
    public static class Host extends DelegateActivity {
    }

    private Host activity;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SkinManager.getInstance().init();
        // The tap throttle is app-wide; a tap of an earlier test at the same clock would drop this one.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        // The activity is built after the throttle reset and skin init above.
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    private View openSettings() {
        activity.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        // Runs the pending fragment transaction so the settings page is on top.
        ShadowLooper.idleMainLooper();
        Fragment page = activity.getTopPage();
        assertTrue(page instanceof SettingMainFragment);
        return page.getView();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to about 5 s while idling the main looper, then fails if the condition
        // still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void confirm(View row) {
        row.performClick();
        ((MessageDialog) ShadowDialog.getLatestDialog()).getPositiveBtn().performClick();
    }

    @Test
    public void settingsPageShowsTheCacheSizeAndClearsItOnConfirm() throws Exception {
        File cached = new File(activity.getCacheDir(), "song.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 × 1024 × 1024 zero bytes, shown as "3.00 MB".
            out.write(new byte[3 * 1024 * 1024]);
        }
        View page = openSettings();
        TextView size = page.findViewById(R.id.tv_cache_size);
        await(() -> "3.00 MB".equals(size.getText().toString()));

        confirm(page.findViewById(R.id.ll_clear_cache));
        // After clearing, the row shows "0 MB".
        await(() -> "0 MB".equals(size.getText().toString()));
        assertFalse(cached.exists());
        assertEquals("已清理缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCacheIsNotClearedButReported() throws Exception {
        File empty = new File(activity.getCacheDir(), "empty");
        // A directory with no bytes leaves the cache size at zero, so confirming must report
        // rather than delete.
        assertTrue(empty.mkdirs());
        View page = openSettings();
        // No text change marks the end of the size scan, so a fixed wait lets it finish.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        confirm(page.findViewById(R.id.ll_clear_cache));
        ShadowLooper.idleMainLooper();
        assertTrue(empty.exists());
        // The toast that says there is nothing to clear.
        assertEquals("暂时无缓存可清理", ShadowToast.getTextOfLatestToast());
    }
}
