package com.zaltatro.publish.cover;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The cover editor's page (the upload page and the video publish page open it with HANDLE_TYPE
 * NEXT or FINISH): it hosts UploadCoverEditFromVideoFragment, which reads this intent and writes the
 * chosen cover into the edit session. The editor is hosted by its class name, as the fragment
 * manager restores fragments, because the short-video editor part is still out of the build
 * (README): while it is, no editor is found and the page closes with the cover unchanged.
 */
public class UploadCoverEditUploadActivity extends FragmentActivity {
    private static final String TAG = "UploadCoverEditUploadActivity";
    private static final String EDITOR = "com.zaltatro.publish.cover.UploadCoverEditFromVideoFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Fragment editor;
        try {
            editor = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), EDITOR);
        } catch (Fragment.InstantiationException e) {
            Log.w(TAG, "no cover editor: " + e.getMessage());
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor, TAG).commit();
    }
}
