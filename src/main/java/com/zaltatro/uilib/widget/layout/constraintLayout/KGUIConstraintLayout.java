package com.zaltatro.uilib.widget.layout.constraintLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The UI library's constraint layout. */
public class KGUIConstraintLayout extends ConstraintLayout {

    public KGUIConstraintLayout(Context context) {
        super(context);
    }

    public KGUIConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr is passed through unchanged, so themed styles apply as they do for
     * ConstraintLayout.
     */
    public KGUIConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
