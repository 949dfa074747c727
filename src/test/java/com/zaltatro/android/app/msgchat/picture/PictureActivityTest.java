package com.zaltatro.android.app.msgchat.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zaltatro.common.R;
import com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import app.AppState;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.skinlib.KGSkinEnv;
import process.ProcessDescriptor;
import java.io.FileOutputStream;

/** The chat's picture picker: the gallery's pick goes through the preview, whose "发送" hands the path back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pickedImageIsPreviewedAndSentBackWithItsPath() throws Exception {
        // Granted before the activity is built, because the album is opened during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class).putExtra("mode", 0);
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, open).setup().get();

        // mode 0: the album picker opens, with the camera tile
        ShadowActivity.IntentForResult album = shadowOf(picture).getNextStartedActivityForResult();
        // The album pick is matched by request code 11 and the preview by 13.
        assertEquals(11, album.requestCode);
        assertEquals(KGImagePickerAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The picker options are finished by the time the album intent has been started.
        assertTrue(app.picker.PickerOptions.getInstance().isFinished());

        File file = folder.newFile("picked.jpg");
        // A real 40×20 JPEG on disk, so the preview has a bitmap to decode.
        Bitmap image = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri uri = Uri.fromFile(file);
        // Delivers the album's result as if the user picked this file's URI.
        shadowOf(picture).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));

        ShadowActivity.IntentForResult preview = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(13, preview.requestCode);
        // The preview is started with the picked URI as its data, unchanged.
        assertEquals(uri, preview.intent.getData());

        ActivityController<PreViewActivity> controller =
                Robolectric.buildActivity(PreViewActivity.class, preview.intent).create().start().resume();
        PreViewActivity previewActivity = controller.get();
        ImageView shown = previewActivity.findViewById(R.id.capture_preview);
        assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
        // The title's custom text view is the "发送" button.
        previewActivity.getTitleDelegate().getCustomTextView().performClick();
        assertTrue(previewActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(previewActivity).getResultCode());
        Intent sent = shadowOf(previewActivity).getResultIntent();
        assertEquals(file.getAbsolutePath(), sent.getStringExtra("path"));

        // The preview's result intent is handed back as is.
        shadowOf(picture).receiveResult(preview.intent, Activity.RESULT_OK, sent);
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picture).getResultCode());
        assertEquals(file.getAbsolutePath(), shadowOf(picture).getResultIntent().getStringExtra("path"));
        // The caller gets both the path extra and the original URI as data.
        assertEquals(uri, shadowOf(picture).getResultIntent().getData());
    }

    @Test
    public void withoutAModeItClosesAndACancelledPickClosesToo() {
        PictureActivity none = Robolectric.buildActivity(PictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)).setup().get();
        // With no "mode" extra, the activity finishes during setup.
        assertTrue(none.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class).putExtra("mode", 0)).setup().get();
        ShadowActivity.IntentForResult album = shadowOf(picture).getNextStartedActivityForResult();
        // A cancelled album pick finishes the activity with RESULT_CANCELED and no preview.
        shadowOf(picture).receiveResult(album.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(picture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picture).getResultCode());
    }
}
