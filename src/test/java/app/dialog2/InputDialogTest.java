package app.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.collect.bean.ICollectListPage;
import com.zaltatro.pulu.collect.fragment.CollectListFragment;
import com.zaltatro.pulu.collect.provider.ICollectListDataProvider;
import com.zaltatro.pulu.main.entrytab.MineTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.AppState;
import app.framework.FrameworkConfig;
import app.throttle2.Throttle;
import media.sort.CollectPage;
import process.ProcessDescriptor;
import rx.functions.Action1;
import skin.SkinManager;

/**
 * The collect list's edit button opens the rename dialog (InputDialog) with the list's name; its
 * confirm hands the typed name to the list's rename, which refuses an unchanged name.
 */
@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    public static class Host extends DelegateActivity {
    }

    /** A list of the user's own, named 我的收藏, with no songs. */
    static final class OneList implements ICollectListDataProvider {
        @Override
        public Object subscribeListChanges(Action1<Long> listener) {
            // No change stream: the list never changes during the test.
            return null;
        }

        @Override
        public void applyData(Object listChangesSub) {
        }

        @Override
        public ICollectListPage createPage(Context context, long listId, long listVersion, int startPage, int pageSize) {
            // Every page request gets the same list whatever start or size is asked, so the name
            // is always 我的收藏.
            return new CollectPage(listId, "", "我的收藏", 0, 0L, "", new ArrayList<>(), true, 0);
        }
    }

    @Test
    public void theEditButtonOpensTheRenameDialogWithTheListName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // FrameworkConfig is installed as the page callback before any page is built.
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // The tap throttle's last time is zeroed so the edit click is not dropped as coming too
        // soon after an earlier tap.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // MineTabFragment is the page the collect list is started from.
        activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();

        // OneList takes the place of the real data provider, so the page comes from it.
        CollectListFragment.startWithArgs((DelegateFragment) activity.getTopPage(), 7L, true, true, 5L, new OneList());
        ShadowLooper.idleMainLooper();
        CollectListFragment list = (CollectListFragment) activity.getTopPage();
        // the page loads on the io scheduler and is delivered on the main thread
        for (int i = 0; i < 100 && list.getCurrentPage() == null; i++) {
            // Polls for up to 100 × 20 ms = 2 s of real time; each idle delivers what the io
            // thread has posted.
            SystemClock.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("我的收藏", list.getCurrentPage().getName());

        list.getView().findViewById(R.id.iv_edit).performClick();
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("我的收藏", dialog.getEditText().getText().toString());

        // Confirming the unchanged name is refused with a toast instead of a rename.
        dialog.getPositiveBtn().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.pulu_edit_collect_list_name_not_changed), ShadowToast.getTextOfLatestToast());
    }
}
