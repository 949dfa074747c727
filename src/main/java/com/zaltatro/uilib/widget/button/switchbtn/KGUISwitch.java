package com.zaltatro.uilib.widget.button.switchbtn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The UI library's on/off switch.
 */
public class KGUISwitch extends Switch {
    public KGUISwitch(Context context) {
        super(context);
    }

    /**
     * This is the XML inflation constructor. There is no constructor that takes defStyleAttr.
     */
    public KGUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
