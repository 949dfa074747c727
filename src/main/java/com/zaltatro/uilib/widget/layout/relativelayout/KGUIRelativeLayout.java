package com.zaltatro.uilib.widget.layout.relativelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The UI library's relative layout. */
public class KGUIRelativeLayout extends RelativeLayout {

    public KGUIRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGUIRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
