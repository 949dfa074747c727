package com.zaltatro.modulesv.syvenor;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltatro.modulesv.svcommon.SVStateFragmentActivity;

/**
 * The MV upload editor's page: it hosts KGSyveNorForMvUploadFragment, which reads this intent
 * (the picked materials in the "ext" bundle, or a draft, or the recording) and sets this page's
 * result when it closes it. The editor's replace button starts the picker from this page, so the
 * picker's answer (request 2) is handed on to the editor.
 */
public class KGSyveNorForMvUploadActivity extends SVStateFragmentActivity {
    private static final String TAG = "KGSyveNorForMvUploadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the editor under TAG; adding one again would
        // stack two editors.
        if (savedInstanceState != null) {
            return;
        }
        KGSyveNorForMvUploadFragment editor = new KGSyveNorForMvUploadFragment();
        editor.setLaunchIntent(getIntent());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor, TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment editor = getSupportFragmentManager().findFragmentByTag(TAG);
        // Only the picker's answer (request 2) goes on; a recreated editor is still found by its
        // tag.
        if (requestCode == 2 && editor != null) {
            editor.onActivityResult(requestCode, resultCode, data);
        }
    }
}
