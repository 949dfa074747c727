/*
 * Opens a DelegateFragment page on a DelegateActivity host after the app's setup steps. Each test
 * then calls ShareUserDialog.show and inspects the latest dialog Robolectric recorded. The first
 * test finds the share list by R.id.rv_share and lays it out so item views exist. It clicks the
 * third item, reads the clipboard and checks that the dialog closed. The second test passes an
 * avatar URI for a file that doesn't exist and polls until the dialog appears. The two calls
 * differ in their arguments and give 5 and 3 list items.
 */
package app.share2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.function.BooleanSupplier;

import app.AppState;
import app.boot.task.UIFrameworkInitTask;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The profile share sheet as a profile page opens it (UserInfoFragment's more button calls
 * ShareUserDialog.show): another user's sheet holds the three share targets and then report and
 * block, "复制链接" copies the profile message and closes it; with an avatar URL the sheet waits
 * for the image (AvatarTarget) and opens without it when the load fails.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUserDialogTest {

    /** A page host as the app's are. */
    public static class Host extends DelegateActivity {
    }

    /** A profile page stand-in: any page on the host's stack. */
    public static class Page extends DelegateFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout: the page only needs a view, not content.
            return new FrameLayout(inflater.getContext());
        }
    }

    /**
     * Setup runs in order: AppState, the privacy context, the skin manager, the UI framework task,
     * then the host activity. The main looper is idled after startFragment so the page is on the
     * stack before getTopPage reads it.
     */
    private DelegateFragment openPage() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        // the sheet's Glide.with starts Glide, whose first start reads the privacy choice
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init();
        new UIFrameworkInitTask().execute("test");
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.startFragment(null, Page.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        return (DelegateFragment) activity.getTopPage();
    }

    @Test
    public void anotherUsersSheetSharesAndCopiesTheProfile() {
        DelegateFragment page = openPage();
        // User id 4242, name "Ann", no avatar URL, and true as the last argument.
        ShareUserDialog.show(page, 4242L, "Ann", null, null, null, null, true);
        // Idling the main looper lets the dialog show before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareUserDialog);
        RecyclerView targets = dialog.findViewById(R.id.rv_share);
        assertEquals(5, targets.getAdapter().getItemCount());

        // The list is measured at exactly 2000 by 400 and laid out, because RecyclerView creates
        // no view holders before layout and findViewHolderForAdapterPosition would return null.
        targets.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        targets.layout(0, 0, 2000, 400);
        // Position 2 is the third item, the copy-link target in this sheet.
        targets.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The copied text must contain "@Ann" and the id 4242; on failure the assert message shows
        // the copied text.
        assertTrue(copied, copied.contains("@Ann") && copied.contains("4242"));
        // Copying the link also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedAvatarStillOpensTheSheet() throws InterruptedException {
        DelegateFragment page = openPage();
        // A file URI under the cache directory for a file that is never created, so the image load
        // fails.
        String missing = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png").toURI().toString();
        ShareUserDialog.show(page, 7L, "Bo", missing, null, null, null, false);
        BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() instanceof ShareUserDialog;
        // Up to 250 tries at 20 ms, about 5 s. The main looper is idled after each sleep so
        // results posted to it are delivered.
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(shown.getAsBoolean());
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        // This sheet has three items, against five in the first test.
        assertEquals(3, targets.getAdapter().getItemCount());
    }
}
