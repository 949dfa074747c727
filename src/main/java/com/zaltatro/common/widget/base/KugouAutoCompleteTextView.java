package com.zaltatro.common.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The app's auto-complete text field, the base of its search and input boxes with suggestions.
 */
public class KugouAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Only the constructors taking attributes exist, so the field is created with an AttributeSet,
     * as from a layout.
     */
    public KugouAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KugouAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
