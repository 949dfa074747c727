package com.zaltatro.modulesv.garnero.materialUi3;

/**
 * The MV upload editor's material picker (its replace button, for businesses other than the
 * dynamic video): the device's videos under the picker's title and filters, as the dynamic-video
 * picker shows them.
 */
public class KGMaterialPickerForMvUploadActivity extends KGMaterialPickerForDynamicVideoActivity {
}
