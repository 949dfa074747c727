/*
 * Shows text either collapsed, with an ellipsis and a down-arrow icon right after the last kept
 * character, or in full with an up-arrow icon; tapping the view switches between the two. setText
 * only stores the full text and posts updateText. updateText measures line breaks with a
 * StaticLayout at the current content width and writes its result through super.setText, so the
 * stored text and state are not reset. A width change posts updateText again because the breaks
 * depend on width.
 */
package com.zaltatro.pulu.video.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
 * 展开按钮紧随文末排列的自定义TextView
 */
public class FollowEndExpandTextView extends TextView {
    //最大折叠行数
    private int maxLinesCollapsed = 2;
    //当前是否已经展开
    private boolean expanded = false;
    //文本全量
    private CharSequence fullText;

    public FollowEndExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FollowEndExpandTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(text, type, this, 26383984492046L).isSupported) {
            return;
        }
        // Every new text starts collapsed, and null is stored as empty.
        fullText = text == null ? "" : text;
        expanded = false;
        // Posted so that a layout pass, and with it a width, can happen first.
        post(this::updateText);
    }

    private void appendIconSpan(int iconResId, SpannableStringBuilder builder, String iconPlaceholder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(iconResId, builder, iconPlaceholder, this, 26396869394441L).isSupported) {
            return;
        }
        int start = builder.length();
        builder.append(iconPlaceholder);
        // The placeholder characters are drawn as the icon, aligned to the text baseline.
        ImageSpan span = new ImageSpan(getContext(), iconResId, DynamicDrawableSpan.ALIGN_BASELINE);
        builder.setSpan(span, start, start + iconPlaceholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 26379689524749L).isSupported) {
            return;
        }
        setMovementMethod(LinkMovementMethod.getInstance());
        setEllipsize(null); // 不使用系统省略，自己维护逻辑
    }

    private void updateText() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 26388279459343L).isSupported) {
            return;
        }
        if (fullText.length() == 0) {
            super.setText("", BufferType.NORMAL);
            return;
        }
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (availableWidth <= 0) {
            // Before layout the full text is shown plainly so the view can be measured; the
            // collapse is applied again once a width exists (see onSizeChanged).
            super.setText(fullText, BufferType.NORMAL);
            return; // 宽度尚不可用
        }

        TextPaint paint = getPaint();
        StaticLayout staticLayout = new StaticLayout(
                fullText, paint, availableWidth,
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false
        );

        // Text that fits needs no icon and is shown plainly.
        boolean needCollapse = staticLayout.getLineCount() > maxLinesCollapsed;
        if (!needCollapse) {
            super.setText(fullText, BufferType.NORMAL);
            return;
        }

        // 拼接内容
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (!expanded && needCollapse) {
            // "…#" 占位计算
            String expand = "#";
            String more = "…" + expand;
            // The width of the ellipsis plus one placeholder character stands for the room the
            // ending needs on the last kept line.
            float moreWidth = paint.measureText(more);

            // 第 maxLinesCollapsed 行文本
            int startOfLastLine = staticLayout.getLineStart(maxLinesCollapsed - 1);
            int endOfLastLine = staticLayout.getLineEnd(maxLinesCollapsed - 1);
            CharSequence lastLine = fullText.subSequence(startOfLastLine, endOfLastLine);
            float lastLineWidth = paint.measureText(lastLine.toString());

            // 若 last行文字 + "…#" 超宽，则截断
            int endIndex = endOfLastLine;
            if (lastLineWidth + moreWidth > availableWidth) {
                // 估算要去掉多少字符
                float charWidth = lastLineWidth / lastLine.length();
                // Estimates with the line's average character width and removes two more as
                // margin. For example, with available width 300, a 29-character line of width 290
                // (10 per character) and a marker width of 25, (290+25-300)/10 gives 1, so 3
                // characters are removed.
                int needRemove = (int) ((lastLineWidth + moreWidth - availableWidth) / charWidth) + 2;
                // Never cuts into the lines above the last kept one.
                endIndex = Math.max(startOfLastLine, endOfLastLine - needRemove);
            }
            // 构建折叠态文本
            ssb.append(fullText.subSequence(0, endIndex))
                    .append("…");

            // Each state installs the listener that switches to the other state and rebuilds the
            // text at once.
            setOnClickListener(v -> {
                expanded = true;
                updateText();
            });
            appendIconSpan(R.drawable.pulu_icon_text_arrow_down, ssb, expand);
            // Caps the shown lines in case the ending still wraps onto another line.
            setMaxLines(maxLinesCollapsed);
        } else {
            // The space separates the up-arrow icon from the end of the text.
            ssb.append(fullText)
                    .append(" ");
            setOnClickListener(v -> {
                expanded = false;
                updateText();
            });

            appendIconSpan(R.drawable.pulu_icon_text_arrow_up, ssb, "#");
            setMaxLines(Integer.MAX_VALUE);
        }

        super.setText(ssb, BufferType.SPANNABLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // fullText is null until setText has run.
        if (w != oldw && fullText != null) {
            post(this::updateText);
        }
    }

    public void setMaxLinesCollapse(int maxLinesCollapse) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(maxLinesCollapse, this, 26392574427144L).isSupported) {
            return;
        }
        this.maxLinesCollapsed = maxLinesCollapse;
        // Applies at once rather than posted, using the current width.
        updateText();
    }

}
