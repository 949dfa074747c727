/*
 * Drives the update check end to end under Robolectric. setUp resets the process-wide app,
 * scheduler, skin, dialog-queue and boot state, then registers the main screen's broadcast
 * receiver, which tearDown unregisters. answer plants a version answer in the startup cache,
 * broadcasts the check action and idles the main looper so the checker's work runs. The first test
 * checks that a forced answer shows the dialog with the answer's texts and that a non-forced one
 * waits for its page id. The second clicks the upgrade button and polls the download window until
 * it offers the download again.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.globalbusiness.MediaReceiver;
import com.zaltatro.android.app.boot.fast.BootMagicBoxImpl;
import com.zaltatro.android.app.boot.fast.IBootMagicBox;
import com.zaltatro.android.update.UpdateManager;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.startup.BaseStartUpBean;
import com.zaltatro.common.base.startup.CommonStartUpManager;
import com.zaltatro.common.dialog.control.DialogRegulatorManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import app.AppState;
import app.util6.AccountWebLauncher;
import app.boot.MediaActivityPresenter;
import process.ProcessDescriptor;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import skin.SkinManager;

/**
 * The main screen's update check (MediaReceiver hears ACTION_CHECK_KUGOU_UPDATE and runs an
 * ActivityUpdateChecker) shows a forced newer version at once in the update dialog, through the
 * page's dialog queue; a non-forced one with a target page waits until that page is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private Activity page;
    private MediaReceiver receiver;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616,
                new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Makes io-scheduled work run at once on the subscribing thread, so the checker's
        // background steps finish inside the broadcast and the looper idle.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        SkinManager.getInstance().init();
        // The dialog regulator is a process-wide singleton, so each test starts from a released
        // one.
        DialogRegulatorManager.getInstance().release();
        // a web page that another test left open holds update dialogs back
        AccountWebLauncher.setAccountFlag(false);
        ((BootMagicBoxImpl) IBootMagicBox.getInstance()).reset();
        ((BootMagicBoxImpl) IBootMagicBox.getInstance()).notifyBootComplete();
        // A plain shown activity that the first test later reports as the shown page with id 7.
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // as the main screen's setup registers it
        receiver = new MediaReceiver(new MediaActivityPresenter(Robolectric.buildActivity(MediaActivity.class).get(), null));
        // Registration must come before answer broadcasts, or the check action reaches no
        // receiver.
        receiver.registerActions();
    }

    @After
    public void tearDown() {
        // Undoing the registration keeps a later test's broadcast from also reaching this test's
        // receiver.
        receiver.unregisterActions();
        RxJavaHooks.reset();
    }

    /** The startup request's version answer, as the checker takes it before asking the network. */
    private void answer(boolean forced, int popPageId) {
        BaseStartUpBean bean = new BaseStartUpBean();
        // For example, answer(false, 7) writes isforce 0 and pop_page_id 7; the title and content
        // are read back from the dialog's views.
        bean.setBody("{\"status\":1,\"errcode\":0,\"error\":\"\",\"data\":{\"isforce\":" + (forced ? 1 : 0)
                + ",\"version\":99999999,\"content\":\"9.9.9\\r\\n修复了若干问题\",\"partner\":\"\",\"isgray\":0,"
                + "\"title\":\"发现新版本\",\"pop_page_id\":" + popPageId + "}}");
        // Stored under version_check, the key the checker reads the startup answer from.
        CommonStartUpManager.getInstance().getMaps().put("version_check", bean);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.zaltatro.android.action.ACTION_CHECK_KUGOU_UPDATE"));
        // Two seconds of looper time also run posts delayed by up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aForcedUpdateShowsTheDialogAndAnotherWaitsForItsPage() {
        answer(true, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_update_v2_title)).getText().toString());
        assertEquals("9.9.9\r\n修复了若干问题", ((TextView) dialog.findViewById(R.id.dialog_update_v2_content)).getText().toString());
        dialog.dismiss();
        // Clears the shadow's dialog record, so the null check after the second answer sees only
        // dialogs shown since.
        ShadowDialog.reset();

        answer(false, 7);
        // Not forced and tied to page 7, so nothing shows until that page is reported.
        assertNull(ShadowDialog.getLatestDialog());
        UpdateManager.getInstance().onPageShown(page, 7);
        // Idling lets the dialog queued for page 7 be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void upgradingShowsTheDownloadWindowWhichFollowsTheDownload() throws InterruptedException {
        answer(true, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_v2_btn).performClick();
        // The float window and its view are private fields, reached by reflection.
        Object window = ReflectionHelpers.getField(UpdateAppNotiManager.getInstance(), "floatWindow");
        View floatView = ReflectionHelpers.getField(window, "mUpdateFloatView");
        assertNotNull(floatView.getParent());
        // The answer names no package url, so the download fails and the window offers it again.
        TextView text = floatView.findViewById(com.zaltatro.android.R.id.kg_update_progress_txt);
        // Gives the download up to about five seconds (100 rounds of 50 ms), idling the main
        // looper each round so updates posted to the view run.
        for (int i = 0; i < 100 && !"重新下载\n安装包".contentEquals(text.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("重新下载\n安装包", text.getText().toString());
        ((com.zaltatro.android.update.float_window.KgUpdateFloatWindowOperateInterface) window).closeFloatView();
    }
}
