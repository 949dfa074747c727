/*
 * A small badge TextView with fixed styling: 8sp white text, centered on one line, without font
 * padding. resolveText creates a RedTextViewHelper on first use and hands it this view, the red
 * flag and the text, returning whatever int the helper computes.
 */
package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class RedTextView extends TextView {

    private RedTextViewHelper helper;

    public RedTextView(Context context) {
        super(context);
        initStyle();
    }

    public RedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public RedTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    private void initStyle() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 85293756802058L).isSupported) {
            return;
        }

        // Dropping the font padding keeps the badge height close to the glyphs at this small size.
        setIncludeFontPadding(false);
        setTextSize(8f);
        setTextColor(Color.WHITE);
        setMaxLines(1);
        setGravity(Gravity.CENTER);
    }

    public int resolveText(boolean isRed, String text) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(isRed, text, this, 85298051769355L);
            if (proxyResult.isSupported) {
                return (int)proxyResult.result;
            }
        }

        // The helper is created on first use and reused for later calls.
        if (helper == null) {
            helper = new RedTextViewHelper();
        }
        return helper.bindRedLabel(this, isRed, text);
    }

}
