package com.zaltatro.uilib.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The UI library's image view. */
public class KGUIImageView extends ImageView {

    public KGUIImageView(Context context) {
        super(context);
    }

    public KGUIImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUIImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
