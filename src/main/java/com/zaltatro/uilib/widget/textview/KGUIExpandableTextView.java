/*
 * Shows a possibly long text cut to a set number of lines, followed by an ellipsis and a clickable
 * expand label, or shows it in full with a clickable collapse label. setText keeps the caller's
 * text in fullText, and every rebuild starts from that copy rather than from what is on screen.
 * getNewTextByConfig lays fullText out at the view's content width and builds the shown text for
 * the current state. applyText hands that result to the parent's setText. Clicking the shared span
 * calls toggle, which flips the state and rebuilds the text.
 */
package com.zaltatro.uilib.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import clickspan.ClickSpan;

import app.resources.StringRes2;
import app.resources.ResourceIds;

public class KGUIExpandableTextView extends KGUISpanTextView {

    /**
     * 展开/收起文字的点击span
     */
    private ClickSpan clickSpan;

    /**
     * 缩略后显示的文字
     */
    private String ellipsisText;
    /**
     * 扩展显示的文字
     */
    private String expandText;
    /**
     * 收起显示文字
     */
    private String collapseText;
    /**
     * 扩展和收起前文字前面的空格
     */
    private String spaceBeforeExpand = " ";
    private String spaceBeforeCollapse = " ";
    /**
     * 是否显示扩展和收起文字
     */
    private boolean showExpandText = true;
    /**
     * 展开后是否显示收起文字
     */
    private boolean suffixEnabled = true;
    /**
     * 最多显示的行数
     */
    private int maxLines = 3;

    private boolean toggleOnClick = true;

    /**
     * Only 0 (shrink) and 1 (expanded) have a branch; any other value set through the attribute or
     * setComingTextState shows fullText unchanged.
     */
    private int expandState = TXT_SHRINK;

    private static final int TXT_SHRINK = 0;
    private static final int TXT_EXPANDED = 1;

    /**
     * 原文本
     */
    private CharSequence fullText;
    /**
     * span点击时传入的类型
     */
    private TextView.BufferType bufferType = TextView.BufferType.NORMAL;

    private TextPaint textPaint;

    private Layout layout;

    /**
     * Reset to -1 before each rebuild and then set to the line count of the fresh layout.
     */
    private int lineCount = -1;

    public KGUIExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KGUIExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initDefaults();
    }

    /**
     * Kept between calls, so a width found once is reused when getLayout returns null later.
     */
    private int layoutWidth = 0;

    //根据展开状态构造新的文本
    private CharSequence getNewTextByConfig() {
        // When the switch table exists and the proxy reports support, its result replaces the
        // normal computation.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult res = SwordProxy.proxy0Arg(this, 274225072928799L);
            if (res.isSupported) {
                return (CharSequence) res.result;
            }
        }
        if (TextUtils.isEmpty(fullText)) {
            return fullText;
        }
        layout = getLayout();
        if (layout != null) {
            layoutWidth = layout.getWidth();
        }

        // Before the first layout pass both widths are 0, so no label can be fitted and the
        // untruncated text is returned; setText's posted rerun tries again once the view has a
        // width.
        if (layoutWidth <= 0) {
            if (getWidth() == 0) { //如果宽度未初始化，不能显示展开/收起等内容
                return fullText;
            }
            layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        textPaint = getPaint();
        lineCount = -1;
        switch (expandState) {
            case TXT_SHRINK:
                // A fresh layout of the full text is needed because the view's own layout holds
                // the already shortened text.
                layout = new DynamicLayout(fullText, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                lineCount = layout.getLineCount();
                if (lineCount <= maxLines) {
                    return fullText;
                }
                int endPos;
                int startPos;
                if (showExpandText) {
                    // The cut point starts as the end of the last allowed line, pulled back by the
                    // character counts of the ellipsis, the expand label and its space; startPos
                    // is where that line begins.
                    endPos = getValidLayout().getLineEnd(maxLines - 1) - safeLength(ellipsisText) - safeLength(expandText) - safeLength(spaceBeforeExpand);
                    startPos = getValidLayout().getLineStart(maxLines - 1);
                } else {
                    endPos = getValidLayout().getLineEnd(maxLines - 1) - safeLength(ellipsisText);
                    startPos = getValidLayout().getLineStart(maxLines - 1);
                }
                // If the labels are longer than the kept part of the last line, the cut falls back
                // to the full line end and the measuring loops below adjust it.
                if (endPos <= startPos) {
                    endPos = getValidLayout().getLineEnd(maxLines - 1);
                }

                CharSequence txt = fullText.subSequence(startPos, endPos);
                int maxLineSpace = (int) (textPaint.measureText(txt.toString()) + 0.5);
                // leftSpace is the free pixel width on the last line after the kept characters,
                // and plusEllipsis is the width the appended suffix needs.
                int leftSpace = getValidLayout().getWidth() - maxLineSpace;
                float plusEllipsis = textPaint.measureText(nullToEmpty(ellipsisText) + (showExpandText ? nullToEmpty(expandText) + nullToEmpty(spaceBeforeExpand) : ""));

                int offset = 0;
                // Worked case at 10 px per character with leftSpace 100 and plusEllipsis 40: the
                // loop adds one character at a time, stops once 60 px are added (100 <= 60 + 40),
                // and offset 6 becomes 4 after the step back by two.
                if (leftSpace > plusEllipsis) {
                    for (int i = 0, j = 0, twidth = 0; ; i++) {
                        if (leftSpace <= twidth + plusEllipsis) {
                            break;
                        }
                        offset++;
                        j = endPos + offset;
                        // Stops at the end of the text so that subSequence never runs past
                        // fullText.
                        if (j > fullText.length()) {
                            break;
                        }
                        twidth = (int) (textPaint.measureText(fullText.subSequence(endPos, j).toString()) + 0.5);
                    }

                    offset = offset - 2;
                } else {
                    // The suffix does not fit here, so characters are dropped from the cut point
                    // backwards until the width they free plus leftSpace covers the suffix,
                    // without passing the start of the last line.
                    for (int i = 0, j = 0, twidth = 0; ; i++) {
                        if (twidth + leftSpace >= plusEllipsis) {
                            break;
                        }
                        offset--;
                        j = endPos + offset;
                        if (j <= startPos) {
                            break;
                        }
                        twidth = (int) (textPaint.measureText(fullText.subSequence(j, endPos).toString()) + 0.5);
                    }
                }

                // Trailing newlines are removed so that the ellipsis stays on the same line as the
                // last kept character instead of starting a new one.
                SpannableStringBuilder ssb = new SpannableStringBuilder(trimTrailingNewlines(fullText.subSequence(0, offset + endPos)));
                ssb.append(ellipsisText);
                if (showExpandText) {
                    ssb.append(nullToEmpty(spaceBeforeExpand) + nullToEmpty(expandText));
                    // The span covers only the expand label at the very end, so a tap on the text
                    // itself does not toggle.
                    ssb.setSpan(clickSpan, ssb.length() - safeLength(expandText), ssb.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return ssb;
            case TXT_EXPANDED:
                // With the collapse label turned off, the expanded state is simply the full text.
                if (!suffixEnabled) {
                    return fullText;
                }
                layout = new DynamicLayout(fullText, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                lineCount = layout.getLineCount();
                // Text that fits within maxLines gets no collapse label, since there would be
                // nothing to collapse.
                if (lineCount <= maxLines) {
                    return fullText;
                }
                SpannableStringBuilder ssb2 = new SpannableStringBuilder(fullText).append(spaceBeforeCollapse)
                        .append(collapseText);
                ssb2.setSpan(clickSpan, ssb2.length() - safeLength(collapseText), ssb2.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return ssb2;
            default:
                return fullText;
        }
    }

    private Layout getValidLayout() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult res = SwordProxy.proxy0Arg(this, 274233662863897L);
            if (res.isSupported) {
                return (Layout) res.result;
            }
        }
        // Prefers the layout built during the current rebuild, so line positions refer to fullText
        // and not to the shortened text on screen.
        return layout != null ? layout : getLayout();
    }

    private String nullToEmpty(String text) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(text, this, 274255137700382L);
            if (res.isSupported) {
                return (String) res.result;
            }
        }
        // Lets label strings that were never set be joined and measured as empty.
        return text == null ? "" : text;
    }

    private int safeLength(String text) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(text, this, 274250842733085L);
            if (res.isSupported) {
                return (Integer) res.result;
            }
        }
        return text == null ? 0 : text.length();
    }

    private void initDefaults() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 274216482994205L).isSupported) {
            return;
        }
        //默认点击事件
        clickSpan = new ClickSpan(linkColor, linkPressedColor, linkBackgroundColor, linkPressedBackgroundColor) {
            @Override
            public void onSpanClick(View widget) {
                if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(widget, this, 274207893059611L).isSupported) {
                    return;
                }
                if (toggleOnClick) {
                    KGUIExpandableTextView.this.toggle();
                }
            }
        };
        setSpanMovementMethod();
        // Attribute values win, and only labels that are missing or empty fall back to the string
        // resources.
        if (TextUtils.isEmpty(ellipsisText)) {
            ellipsisText = getResources().getString(StringRes2.expandable_text_ellipsis);
        }
        if (TextUtils.isEmpty(expandText)) {
            expandText = getResources().getString(StringRes2.expandable_text_expand);
        }
        if (TextUtils.isEmpty(collapseText)) {
            collapseText = getResources().getString(StringRes2.expandable_text_collapse);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(context, attrs, this, 274212188026908L).isSupported) {
            return;
        }

        // Without attributes every field keeps its initialiser, and initDefaults then fills in the
        // labels.
        if (null == attrs) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.KGUIExpandableTextView);

        if (null == a) {
            return;
        }

        int n = a.getIndexCount();

        // Only the attributes actually present are visited, so an absent one leaves its field
        // default in place.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == ResourceIds.KGUIExpandableTextView_maxLines) {
                maxLines = a.getInteger(attr, 3);
            } else if (attr == ResourceIds.KGUIExpandableTextView_ellipsisText) {
                ellipsisText = a.getString(attr);
            } else if (attr == ResourceIds.KGUIExpandableTextView_expandText) {
                expandText = a.getString(attr);
            } else if (attr == ResourceIds.KGUIExpandableTextView_collapseText) {
                collapseText = a.getString(attr);
            } else if (attr == ResourceIds.KGUIExpandableTextView_showExpandText) {
                showExpandText = a.getBoolean(attr, true);
            } else if (attr == ResourceIds.KGUIExpandableTextView_showCollapseText) {
                suffixEnabled = a.getBoolean(attr, true);
            } else if (attr == ResourceIds.KGUIExpandableTextView_toggleOnClick) {
                toggleOnClick = a.getBoolean(attr, true);
            } else if (attr == ResourceIds.KGUIExpandableTextView_textState) {
                expandState = a.getInteger(attr, 0);

            } else if (attr == ResourceIds.KGUIExpandableTextView_spaceBeforeExpand) {
                spaceBeforeExpand = a.getString(attr);
            } else if (attr == ResourceIds.KGUIExpandableTextView_spaceBeforeCollapse) {
                spaceBeforeCollapse = a.getString(attr);
            }
        }
        a.recycle();
    }

    //去掉末尾的换行符
    private CharSequence trimTrailingNewlines(CharSequence text) {

        if (SwordSwitches.switches3 != null) {
            SwordProxyResult res = SwordProxy.proxy1Arg(text, this, 274229367896600L);
            if (res.isSupported) {
                return (CharSequence) res.result;
            }
        }

        // Drops one newline at a time until none is left at the end; empty text passes through
        // unchanged.
        for (; text.toString().endsWith("\n"); ) {
            text = text.subSequence(0, text.length() - 1);
        }
        return text;
    }

    public void toggle() {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 274237957831194L).isSupported) {
            return;
        }

        switch (expandState) {
            case TXT_SHRINK:
                expandState = TXT_EXPANDED;
                break;
            case TXT_EXPANDED:
                expandState = TXT_SHRINK;
                break;
            default:
                break;
        }
        // The text is rebuilt from fullText with the buffer type saved by the last setText.
        applyText(getNewTextByConfig(), bufferType);

    }

    private void applyText(CharSequence newText, TextView.BufferType type) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(newText, type, this, 274246547765788L).isSupported) {
            return;
        }

        // Calls the parent directly, because this class's setText would overwrite fullText with
        // the shortened text and queue another rebuild.
        super.setText(newText, type);

    }

    public void setComingTextState(int state) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(state, this, 274220777961502L).isSupported) {
            return;
        }

        // Only stores the state; nothing is redrawn until the next setText or toggle.
        expandState = state;
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {

        if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(text, type, this, 274242252798491L).isSupported) {
            return;
        }

        // The caller's text is kept untouched as the source for every later rebuild.
        fullText = text;
        bufferType = type;

        // The text is applied now and again after the posted run, because the first call may come
        // before the view has a width and then shows fullText untruncated.
        post(new Runnable() {
            @Override
            public void run() {
                applyText(getNewTextByConfig(), type);
            }
        });

        applyText(getNewTextByConfig(), type);
    }
}
