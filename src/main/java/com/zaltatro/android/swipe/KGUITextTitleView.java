/*
 * Tab container that wraps a KGUIScaleTransitionPagerTitleView and can size itself to its text.
 * When fixedWidth is set, onMeasure forces an exact width equal to the bold text width at the
 * selected text size plus padding on both sides, and stretches the title to fill it, aligned
 * bottom-center. setText updates the title at once and, in a posted task, writes the same width
 * into this view's layout params.
 */
package com.zaltatro.android.swipe;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.common.skinpro.widget.ISkinViewUpdate;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 带文字的tab
 * @see KGUIImageTitleView
 *
 */
public class KGUITextTitleView extends FrameLayout implements ISkinViewUpdate, IPagerTitleView {

    private KGUIScaleTransitionPagerTitleView titleView;
    private int padding;
    private boolean fixedWidth;

    /**
     * Measures in bold at the selected height plus 1 dp, then adds 1 dp. For example, 40 px bounds
     * with 1 dp equal to 3 px gives 43.
     */
    private int measureTextWidth(String text){
        Paint p = new Paint();
        Rect rect = new Rect();
        p.setTextSize(SystemUtils.dip2px(titleView.getSelectTextHeight() + 1));
        p.setTypeface(Typeface.DEFAULT_BOLD);
        // getTextBounds returns the tight bounds of the drawn glyphs, which can differ from the
        // text's advance width.
        p.getTextBounds(text, 0, text.length(), rect);
        DebugLog.logInfo("KGUITextTitleView getMaxWidth " + rect.width() + " text " + text);
        return rect.width() + SystemUtils.dip2px(1);
    }

    private void applyTextWidth(String text){
        // Throws NullPointerException if this view has no layout params yet.
        ViewGroup.LayoutParams lp = getLayoutParams();
        // For example, a measured width of 43 with padding 12 gives 67.
        lp.width = measureTextWidth(text) + padding * 2;
        requestLayout();
        DebugLog.logInfo("KGUITextTitleView setText post lp.width " + lp.width + " text " + text);
    }



    public KGUIScaleTransitionPagerTitleView getTitleView() {
        return titleView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(fixedWidth){
            String text = titleView.getText().toString();
            int titleViewWidth = measureTextWidth(text) + padding * 2;
            DebugLog.logInfo("KGUITextTitleView onMeasure titleView width " + titleViewWidth + " text " + text);
            // EXACTLY overrides whatever width the parent offered.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(titleViewWidth, MeasureSpec.EXACTLY);
            // The cast needs titleView to be a direct FrameLayout child of this view. Its params
            // are set before super.onMeasure so the child is measured with them.
            LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setFixTitleWidth(boolean isFix) {
        this.fixedWidth = isFix;
    }

    public void setText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
        if (titleView != null) {
            // post runs applyTextWidth later from the view's message queue, using the text passed
            // to this call even if setText runs again first.
            post(() -> applyTextWidth(text));
        }
    }

    @Override
    public void updateSkin() {

    }

    protected KGUITextTitleView() {
        super(null);
    }
}
