package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The empty state of a list: a message centred in the view.
 */
public class KGLoadEmptyCommonView1 extends FrameLayout {
    private final TextView messageView;

    public KGLoadEmptyCommonView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGLoadEmptyCommonView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        messageView = new TextView(context);
        // Centres each line of a multi-line message.
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.GRAY);
        // Wraps its text and sits centred in the frame, so the message is centred in the view.
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setText(String message) {
        messageView.setText(message);
    }
}
