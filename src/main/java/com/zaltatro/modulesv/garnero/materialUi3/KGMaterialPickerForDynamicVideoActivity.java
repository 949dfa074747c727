package com.zaltatro.modulesv.garnero.materialUi3;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialuibase.KGMaterialPickerActivity;
import com.zaltatro.modulesv.syvenor.KGSyveNorForMvUploadActivity;

import java.util.List;

/**
 * The dynamic-video flow's material picker (UgcPageLauncher.openMaterialPicker): the picker over
 * the device's videos, with the flow's filters checked as a video is picked; the chosen video goes
 * back to the caller in the "ext" bundle's "mediaList". Opened by UgcPageLauncher (request 1), it
 * also hands the pick on to the upload editor, which leaves the edited video and its cover in the
 * session for UgcPageLauncher.publishPendingVideo; the editor's own replace (request 2) only gets
 * the pick back.
 */
public class KGMaterialPickerForDynamicVideoActivity extends KGMaterialPickerActivity {
    /** The material type the flow picks: 2, videos (PickerOptions' selection mode). */
    public static final int DEFAULT_TYPE = 2;

    @Override
    protected void finishWithSelection(List<MaterialItem> items) {
        // The base class returns without finishing when the selection listener refuses the pick.
        // isFinishing therefore tells whether a result was set. Only then, and only for
        // request_code 1, is the pick forwarded. A missing request_code reads as 0 and forwards
        // nothing.
        super.finishWithSelection(items);
        if (isFinishing() && getIntent().getIntExtra("request_code", 0) == 1) {
            // The result intent is built again, so the upload editor gets the same "ext" bundle
            // plus the caller's business_type.
            startActivity(resultIntent(items).setClass(this, KGSyveNorForMvUploadActivity.class)
                    .putExtra("business_type", getIntent().getStringExtra("business_type")));
        }
    }
}
