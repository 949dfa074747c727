package com.zalnelor.common.useraccount.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.imagecrop.CropImage;
import com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity;
import com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivityTest;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.setting.SettingMainFragment;
import com.zaltatro.skinlib.KGSkinEnv;

import app.AppState;
import app.framework.FrameworkConfig;
import com.zaltatro.page.FrameworkCallbacks;
import process.ProcessDescriptor;
import skin.SkinManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/**
 * The settings page's profile row opens UserProfileEditActivity, which hosts UserProfileEditFragment
 * on the account base; an empty nickname is refused before anything is sent, and a name with a
 * character outside the rule gets the tip that says which characters are allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileEditActivityTest {

    /**
     * A bare page-stack host, so the settings page and UserProfileEditActivity.start have an
     * activity to run from.
     */
    public static class Host extends DelegateActivity {
    }

    /**
     * Kept for reading the recorded activity starts and popup windows.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // online (direct) mode, which the commit needs; the mode is app-wide and other tests turn it off
        NetModeControler.getInstance().setOfflineFlag(false);
    }

    @Test
    public void settingsProfileRowOpensTheEditorWhichRefusesAnEmptyNickname() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The settings page is opened as a page in the host's stack; the profile row lives in its
        // view.
        host.startFragment(null, SettingMainFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        // This row id comes from the app module's R, not the common one.
        host.getTopPage().getView().findViewById(com.zaltatro.android.R.id.ll_edit_profile).performClick();
        // The app's tap guard is static: let its interval pass so other tests' taps count.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Robolectric records the start instead of running it; the editor is built from this
        // intent below.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileEditActivity.class.getName(), started.getComponent().getClassName());
        // The default is true, so false here means the extra was set to false, not just left out.
        assertFalse(started.getBooleanExtra("is_from_register", true));

        // Built by hand from the recorded intent, as the system would start it.
        UserProfileEditActivity page = Robolectric.buildActivity(UserProfileEditActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue("not from registration, the page may be swiped back", page.canSwipeBack());
        View root = page.findViewById(R.id.btn_commit).getRootView();
        // edited from the settings, the title shows and there is no skip
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_title).getVisibility());
        // Not VISIBLE covers both GONE and INVISIBLE.
        assertTrue(root.findViewById(R.id.tv_skip).getVisibility() != View.VISIBLE);

        KGInputEditText nickname = root.findViewById(R.id.edit_nickname);
        // Spaces only: a blank name counts as empty and is refused before anything is sent.
        nickname.getEditText().setText("   ");
        root.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue("a blank nickname is marked", nickname.isShowTipIcon());
        // a name with a space fails the character rule: its tip names the allowed characters, not a length
        nickname.getEditText().setText("Listener Neo");
        root.findViewById(R.id.btn_commit).performClick();
        ShadowLooper.idleMainLooper();
        // The tip shows in a popup window, not in the page's own view tree.
        String tip = ((TextView) shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.kg_input_error_text)).getText().toString();
        // Checked by words in the tip: the allowed-characters text, not the over-length one.
        assertTrue(tip, tip.contains("字母") && !tip.contains("超过"));

        root.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void fromRegistrationTheEditorOffersSkipAndCannotBeSwipedBack() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // as the login flow calls it after a new account
        UserProfileEditActivity.start(host, true);
        // Started from the host, so the intent is read from the host's record.
        Intent started = shadowOf(host).getNextStartedActivity();
        UserProfileEditActivity page = Robolectric.buildActivity(UserProfileEditActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.canSwipeBack());
        View skip = page.findViewById(R.id.tv_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Skip closes the page.
        skip.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Holds the photo file; removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theAvatarsAlbumPickHandsThePickedPhotoToTheCrop() throws Exception {
        // Registered under the "media" authority so the picker's MediaStore queries reach the test
        // provider.
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        KGImagePickerAlbumActivityTest.MediaStoreFiles media =
                Robolectric.buildContentProvider(KGImagePickerAlbumActivityTest.MediaStoreFiles.class).create(info).get();
        String photo = folder.newFile("me.jpg").getAbsolutePath();
        media.photo(1, "Camera", photo, 2048, 100);
        KGSkinEnv.getInstance().init().setAppContext(app);
        // The picker reads the media store only with storage permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        UserProfileEditActivity.start(host, false);
        UserProfileEditActivity page = Robolectric.buildActivity(UserProfileEditActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();

        // 更换头像, then 相册 in the dialog
        page.findViewById(R.id.tv_change_photo).performClick();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 1 is the album entry; the row comes from the adapter so the click handler gets
        // a real view.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The editor's request code for the album pick.
        assertEquals(11, pick.requestCode);
        KGImagePickerAlbumActivity picker = Robolectric.buildActivity(KGImagePickerAlbumActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.images_gridView);
        // The album loads off the main thread: up to 200 tries of 20 ms, about 4 s, until the
        // first item is this photo.
        for (int i = 0; i < 200 && !(grid.getAdapter().getCount() > 0 && photo.equals(((MediaItem) grid.getAdapter().getItem(0)).getPath())); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.image_item_select_container).performClick();
        picker.findViewById(R.id.btn_select_ok).performClick();

        // Hands the picker's result back to the editor as the system does on return.
        shadowOf(page).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        // The crop's request code; the crop gets the picked photo as a file Uri.
        assertEquals(13, crop.requestCode);
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(photo)), crop.intent.getData());
    }

    /**
     * Depth-first search for the first ListView under the view; null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
