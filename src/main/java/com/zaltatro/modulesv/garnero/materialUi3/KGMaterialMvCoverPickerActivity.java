package com.zaltatro.modulesv.garnero.materialUi3;

import android.content.Intent;
import android.net.Uri;

import com.zaltatro.modulesv.garnero.data.MaterialItem;
import com.zaltatro.modulesv.garnero.materialuibase.KGMaterialPickerActivity;

import java.io.File;
import java.util.List;

/**
 * The cover editor's photo picker (UploadCoverEditFromVideoFragment): the picker over the device's
 * pictures. The chosen picture goes back as the result's data, a file Uri, which the cover editor
 * sends on to the crop screen.
 */
public class KGMaterialMvCoverPickerActivity extends KGMaterialPickerActivity {
    @Override
    protected Intent resultIntent(List<MaterialItem> items) {
        // Expects at least one item, and only the first becomes the data Uri. The "ext" bundle
        // built by the base class stays on the intent.
        return super.resultIntent(items).setData(Uri.fromFile(new File(items.get(0).getPath())));
    }
}
