package com.zaltatro.publish.cover;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zaltatro.modulesv.crop.SvCropImage;

/**
 * The cover editor's page (the upload page and the video publish page open it with HANDLE_TYPE
 * NEXT or FINISH): it hosts UploadCoverEditFromVideoFragment, which reads this intent and writes the
 * chosen cover into the edit session; the editor sets this page's result when it closes it. The
 * editor starts the crop screen from this page, so the crop's result is handed on to the editor.
 */
public class UploadCoverEditUploadActivity extends FragmentActivity {
    private static final String TAG = "UploadCoverEditUploadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the editor itself, and adding another
        // here would stack a second one.
        if (savedInstanceState != null) {
            return;
        }
        UploadCoverEditFromVideoFragment editor = new UploadCoverEditFromVideoFragment();
        editor.setLaunchIntent(getIntent());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor, TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment editor = getSupportFragmentManager().findFragmentByTag(TAG);
        // Only the crop's result is handed on. The crop was started from this activity, so its
        // result arrives here and not at the editor.
        if (requestCode == SvCropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && editor != null) {
            editor.onActivityResult(requestCode, resultCode, data);
        }
    }
}
