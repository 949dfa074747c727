package com.zaltatro.common.base;

/**
 * A page that follows the skin: its activity hands each skin change on to it.
 */
public abstract class AbsSkinFragment extends AbsFrameworkFragment {

    /** The skin's colours changed. */
    public void onSkinColorChanged() {
    }

    /** The whole skin changed: colours and images. */
    public void onSkinAllChanged() {
        // A subclass that overrides onSkinAllChanged loses this colour update unless it calls
        // super.
        onSkinColorChanged();
    }
}
