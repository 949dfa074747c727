package com.zaltatro.modulesv.garnero.materialUi3;

import com.zaltatro.modulesv.garnero.materialuibase.KGMaterialPickerActivity;

/**
 * The MV upload editor's material picker (its replace button, for businesses other than the
 * dynamic video): the picker over the device's videos with the editor's filters; the chosen video
 * goes back to the editor in the "ext" bundle's "mediaList".
 */
public class KGMaterialPickerForMvUploadActivity extends KGMaterialPickerActivity {
}
