/*
 * Drives the image picker from request to result in one pass. A plain host activity prepares the
 * app state, privacy context, skin and UI framework, then asks for at most three images, and the
 * picker is built from the intent that request started. One photo is handed to the picker and
 * tapped, which opens the preview, and the preview is built from that second intent. In the
 * preview the photo is checked and sent, and the OK result is passed back to the picker by hand
 * through onActivityResult, since nothing delivers it between built activities. The setup calls
 * come first because the pages read that state when they are created.
 */
package com.zaltatro.android.gallery.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity;
import com.zaltatro.android.gallery.data.MediaItem;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.R;
import com.zaltatro.common.widget.button.KGCommonButton;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import app.AppState;
import app.boot.task.UIFrameworkInitTask;
import app.picker.MediaType;
import app.picker.OptionsCreatorFactory;
import process.ProcessDescriptor;

/**
 * The image preview as the picker opens it on a tapped photo: a swipe-back page (KGSwipeBackActivity)
 * whose check mark picks the photo, and whose send hands the pick back to the picker's count.
 */
@RunWith(RobolectricTestRunner.class)
public class KGImagePickerPreviewActivityTest {

    @Test
    public void aPhotoPickedInThePreviewCountsInThePicker() {
        // A bare Activity makes the request so that its shadow records the intent the factory
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the start does before any page reads the privacy state (the preview's Glide setup does)
        com.zaltatro.common.privacy.PrivacyManager.setAppContext(host.getApplication());
        // The context, number and process descriptor are passed as given; this runs before either
        // page is built.
        AppState.init(host.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(host.getApplication());
        new UIFrameworkInitTask().execute("test");
        // The max count of 3 is the "/3" that the send and OK labels show later, and 104 is the
        // request code the intent below was started with.
        OptionsCreatorFactory.forActivity(host).withSelection(MediaType.ofImage()).withMaxCount(3).startForResult(104);
        // Popping the started intent gives the picker the same extras, image type and max count,
        // that the request put in.
        KGImagePickerAlbumActivity picker = Robolectric.buildActivity(KGImagePickerAlbumActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();

        MediaItem photo = new MediaItem(Uri.parse("content://media/external/images/media/7"), "/sdcard/DCIM/a.jpg",
                "image/jpeg", 1024L, 640, 480, 0L);
        // The list is handed in directly, so no media query is needed to fill the picker.
        picker.showMediaItems(Collections.singletonList(photo));
        picker.onItemClick(0, photo);
        // The request code kept here is the one the preview's result is returned under further
        // down.
        ShadowActivity.IntentForResult opened = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(KGImagePickerPreviewActivity.class.getName(), opened.intent.getComponent().getClassName());

        KGImagePickerPreviewActivity preview = Robolectric.buildActivity(KGImagePickerPreviewActivity.class, opened.intent)
                .setup().get();
        // The preview is a swipe-back page and swiping is enabled for it.
        assertTrue(preview.getSwipeBackLayout().canSwipe());
        // a photo has no play button
        assertEquals(View.GONE, preview.findViewById(R.id.album_square_preview_play).getVisibility());
        TextView send = preview.findViewById(R.id.images_send_textview);
        // Send starts disabled while nothing is picked.
        assertFalse(send.isEnabled());
        preview.findViewById(R.id.common_title_bar_checkbox2).performClick();
        assertTrue(send.isEnabled());
        // One photo picked out of the maximum of 3 shows as "(1/3)".
        assertTrue(send.getText().toString().endsWith("(1/3)"));
        send.performClick();
        assertTrue(preview.isFinishing());
        // Send finishes the preview with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // The result intent is empty, so the count the picker shows afterwards does not come from
        // this intent's extras.
        picker.onActivityResult(opened.requestCode, Activity.RESULT_OK, new Intent());
        KGCommonButton ok = picker.findViewById(R.id.btn_select_ok);
        assertTrue(ok.isEnabled());
        // The picker shows the same "(1/3)" that the preview showed.
        assertTrue(ok.getText().toString().endsWith("(1/3)"));
    }
}
