package com.zaltatro.android.gallery.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.zaltatro.common.R;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.widget.button.KGCommonButton;
import com.zaltatro.skinlib.KGSkinEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.AppState;
import app.boot.task.UIFrameworkInitTask;
import app.picker.MediaType;
import app.picker.OptionsCreatorFactory;
import process.ProcessDescriptor;

/** The image picker opens from the app's picker options; its confirm button stays disabled until a photo is picked. */
@RunWith(RobolectricTestRunner.class)
public class KGImagePickerAlbumActivityTest {

    @Test
    public void pickerOpensWithItsConfirmButtonDisabledUntilAPhotoIsPicked() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.init(host.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        KGSkinEnv.getInstance().init().setAppContext(host.getApplication());
        // the boot task that gives the pages their framework callbacks
        new UIFrameworkInitTask().execute("test");
        // as the web page's image chooser opens it: images only, at most three
        OptionsCreatorFactory.forActivity(host).withSelection(MediaType.ofImage()).withMaxCount(3).startForResult(104);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(104, started.requestCode);
        Intent intent = started.intent;
        assertEquals(KGImagePickerAlbumActivity.class.getName(), intent.getComponent().getClassName());

        KGImagePickerAlbumActivity picker = Robolectric.buildActivity(KGImagePickerAlbumActivity.class, intent).setup().get();
        KGCommonButton ok = picker.findViewById(R.id.btn_select_ok);
        assertFalse(ok.isEnabled());
        int[] disabled = {-android.R.attr.state_enabled};
        assertTrue(Color.alpha(ok.getTextColors().getColorForState(disabled, 0)) < 255);
        picker.updateSelectedCount(1);
        assertTrue(ok.isEnabled());
        assertEquals(Color.WHITE, ok.getCurrentTextColor());
        assertTrue(ok.getText().toString().endsWith("(1/3)"));
    }
}
