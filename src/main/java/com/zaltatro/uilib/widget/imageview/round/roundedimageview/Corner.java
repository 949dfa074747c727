package com.zaltatro.uilib.widget.imageview.round.roundedimageview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The corners a radius can be given to: one corner by its index, both top or both bottom corners,
 * or all of them.
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({Corner.TOP_LEFT, Corner.TOP_RIGHT, Corner.BOTTOM_RIGHT, Corner.BOTTOM_LEFT, Corner.TOP, Corner.BOTTOM, Corner.ALL})
public @interface Corner {
    // Single corners run clockwise from the top left, 0 to 3.
    int TOP_LEFT = 0;
    int TOP_RIGHT = 1;
    int BOTTOM_RIGHT = 2;
    int BOTTOM_LEFT = 3;
    // Groups come after the single corners, so a value above 3 means more than one corner.
    int TOP = 4;
    int BOTTOM = 5;
    int ALL = 6;
}
