package com.zaltatro.uilib.widget.recyclerview.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame pinned over the top of a sticky list: it shows the header of the section being read,
 * asks its DataCallback to bind it when the section changes, and moves up as the next header
 * pushes it out.
 */
public class StickyHeadContainer extends FrameLayout {

    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    /**
     * -1 means no section is bound, so the first notifyDataChange with a callback set binds any
     * real position.
     */
    private int dataPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** Binds the header of the given section, once per change of section. */
    public void notifyDataChange(int position) {
        // Without a callback the position is not recorded, so a callback set later still binds
        // that section.
        if (position != dataPosition && dataCallback != null) {
            dataPosition = position;
            dataCallback.onDataChange(position);
        }
    }

    public void setOffset(int offset) {
        // A negative offset slides the header up as the next one pushes it. Layout is not redone.
        setTranslationY(offset);
    }

    /** Forgets the bound section and puts the header back at the top. */
    public void reset() {
        dataPosition = -1;
        setTranslationY(0);
    }
}
