package com.zaltatro.modulesv.garnero.materialUi3;

import com.zaltatro.modulesv.garnero.materialuibase.KGMaterialPickerActivity;

/**
 * The dynamic-video flow's material picker (UgcPageLauncher.openMaterialPicker): the picker over
 * the device's videos, with the flow's filters checked as a video is picked; the chosen video goes
 * back to the caller in the "ext" bundle's "mediaList".
 */
public class KGMaterialPickerForDynamicVideoActivity extends KGMaterialPickerActivity {
    /** The material type the flow picks: 2, videos (PickerOptions' selection mode). */
    public static final int DEFAULT_TYPE = 2;
}
