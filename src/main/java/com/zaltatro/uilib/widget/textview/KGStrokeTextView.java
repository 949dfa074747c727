/*
 * Outlines text by drawing it twice in each frame. The first pass uses the paint's stroke style
 * with the outline colour and width, and the second pass fills the text in its original colours on
 * top. A flag set during the outline pass stops the temporary colour changes from scheduling
 * another frame.
 */
package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.resources.ResourceIds;

import app.util14.UiLog;

public class KGStrokeTextView extends KGUITextView {

    /**
     * True only while onDraw swaps colours for the outline pass; invalidate checks it so that
     * setTextColor there does not set off repeated redraws.
     */
    private boolean drawing;
    private boolean strokeEnabled = true;
    /**
     * With attributes present but unset, the colour falls back to 0 and the width to 1 px; with a
     * null AttributeSet both stay 0.
     */
    private int strokeWidth;
    private int strokeColor;
    private final int zero = 0;
    private final int one = 1;

    public KGStrokeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGStrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.KGStrokeTextView);
            try {
                strokeColor = ta.getColor(ResourceIds.KGStrokeTextView_strokeColor, zero);
                strokeWidth = ta.getDimensionPixelSize(ResourceIds.KGStrokeTextView_strokeWidth, one);
            } finally {
                ta.recycle();
            }
        }
    }

    @Override
    public void invalidate() {
        // When the switch table exists and the proxy reports the call as supported, the proxy
        // handles it and the normal body is skipped.
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 274139173581851L).isSupported) {
            return;
        }
        // 描边绘制期间修改文字颜色不触发重绘
        if (drawing) {
            return;
        }
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokeEnabled) {
            drawing = true;
            // The whole state list is kept, not just the current colour, so that every state's
            // colour comes back after the outline pass.
            ColorStateList textColor = getTextColors(); // 保存原始文字颜色
            Paint tp = getPaint();
            tp.setStyle(Paint.Style.STROKE);
            tp.setStrokeJoin(Paint.Join.ROUND);// 设置画笔转折点为圆角
            tp.setStrokeMiter(10);// 设置画笔miter的宽度
            setTextColor(strokeColor);// 设置描边颜色
            tp.setStrokeWidth(strokeWidth);// 设置描边宽度，写上这句代码之后就可以改变描边的大小了
            // This pass paints only glyph outlines, because the paint style is STROKE at this
            // point.
            super.onDraw(canvas);

            tp.setStyle(Paint.Style.FILL);// 设置文字填充色
            setTextColor(textColor);// 恢复原始字体的颜色
            if (UiLog.debugEnabled) {
                UiLog.debug("StrokeTextView1", "onDraw: ");
            }
            drawing = false;
        }
        // Fill pass drawn over the outline; when stroke is off, this is the only pass.
        super.onDraw(canvas);
    }
}
