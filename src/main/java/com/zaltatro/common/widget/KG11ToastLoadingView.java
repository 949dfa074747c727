package com.zaltatro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The loading toast of the progress dialog: the loading indicator over its message. With a delay
 * message set, the message turns to it once loading lasts past the indicator's delay monitor.
 */
public class KG11ToastLoadingView extends LinearLayout {

    public static final String DEFAULT_TEXT = "加载中...";

    private final XCommonLoadingView loading;
    private final TextView message;
    private String delayMessage;

    public KG11ToastLoadingView(@NonNull Context context) {
        this(context, null);
    }

    public KG11ToastLoadingView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 40 dp in pixels, for example 120 px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        loading = new XCommonLoadingView(context);
        addView(loading, new LayoutParams(size, size));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        // The default message shows until setLoading replaces it.
        message.setText(DEFAULT_TEXT);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // This fires only when the indicator has a delay monitor above 0.
        loading.setOnDelayListener(new KG11CommLoadingView.OnDelayListener() {
            @Override
            public void onDelay() {
                // With no delay message set, the current message stays when loading turns slow.
                if (!TextUtils.isEmpty(delayMessage)) {
                    message.setText(delayMessage);
                }
            }
        });
    }

    public void setLoading(String msg) {
        message.setText(msg);
    }

    public void setDefDelayMessage(String delayMessage) {
        // Takes effect at the next delay. A message already switched is not changed.
        this.delayMessage = delayMessage;
    }

    public XCommonLoadingView getLoading() {
        return loading;
    }
}
