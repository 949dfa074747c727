package com.zaltatro.modulesv.api.garnero;

import android.app.Activity;

import androidx.fragment.app.Fragment;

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
    /** A fragment that started the picker gets its result. */
    private final Fragment fragment;

    private KGMaterialPicker(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static KGMaterialPicker from(Activity activity) {
        return new KGMaterialPicker(activity, null);
    }

    public static KGMaterialPicker from(Fragment fragment) {
        // getActivity() is null for a fragment that is not attached, so call this from an attached
        // fragment.
        return new KGMaterialPicker(fragment.getActivity(), fragment);
    }

    /** Picks among the given types. */
    public PickerBuilder choose(Collection<MimeType> types) {
        return new PickerBuilder(activity, fragment, types);
    }

    /** Picks again from an editor with the options of the picker that opened it. */
    public PickerBuilder chooseFromEdit() {
        // No types are given here.
        return new PickerBuilder(activity, fragment);
    }

    /**
     * Picks by PickerOptions' selection mode (1 images, 2 videos, else both) with a first filter.
     */
    public PickerBuilder choose(int selectionMode, MaterialFilter filter) {
        // Mode 2 picks videos and mode 1 images. Any other value (0, 3 ...) picks all types.
        Collection<MimeType> types = selectionMode == 2 ? MimeType.videoTypes()
                : selectionMode == 1 ? MimeType.imageTypes() : EnumSet.allOf(MimeType.class);
        // The builder also gets the mode, and filter becomes its first filter.
        return new PickerBuilder(activity, fragment, types).setSelectionMode(selectionMode).addFilter(filter);
    }
}
