package com.zaltatro.modulesv.api.garnero;

import android.app.Activity;

import java.util.Collection;
import java.util.EnumSet;

import material.MimeType;
import material.PickerBuilder;
import media.filter.MaterialFilter;

/**
 * The material picker's entry: from(activity), then choose(...) gives the PickerBuilder that sets
 * the picker's options and starts its screen.
 */
public final class KGMaterialPicker {
    private final Activity activity;

    private KGMaterialPicker(Activity activity) {
        this.activity = activity;
    }

    public static KGMaterialPicker from(Activity activity) {
        return new KGMaterialPicker(activity);
    }

    /**
     * Picks by PickerOptions' selection mode (1 images, 2 videos, else both) with a first filter.
     */
    public PickerBuilder choose(int selectionMode, MaterialFilter filter) {
        Collection<MimeType> types = selectionMode == 2 ? MimeType.videoTypes()
                : selectionMode == 1 ? MimeType.imageTypes() : EnumSet.allOf(MimeType.class);
        return new PickerBuilder(activity, null, types).setSelectionMode(selectionMode).addFilter(filter);
    }
}
