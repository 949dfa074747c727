/*
 * Puts a single animated SingleLyricCell over the highlighted part of a KtvBaseLyricView, and
 * passes most lyric, colour and input settings straight to that base view. The main work happens
 * in onCellGroupUpdated, which also runs again whenever particle or animation images change. It
 * reads the current line, word and word-progress percentage from the base view and finds which
 * word group in that line holds the highlighted word. When that line/group pair changes, or when
 * layout has not been primed yet, it prepares the cell's text. It then updates the word progress
 * and moves the cell vertically onto the row. Setters that change text layout clear layoutPrimed
 * so the next update prepares the text again, and release resets all tracking fields.
 */
package com.zaltatro.framework.lyric3;

import app.model.LyricLine;
import app.model.TextValues;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lyric.parsers.LyricLanguage;
import app.widget.SlotPosition;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric2.ISurLyricSync;
import com.zaltatro.framework.lyric4.MultipleLineLyricView;
import com.zaltatro.framework.lyricanim.SingleLyricCell;

import java.util.List;

import lyric.layout.LyricUtils;

public class KtvMultiLineLyricView extends FrameLayout implements ILyricView, ISurLyricSync, MultipleLineLyricView.CellGroupListener {
    private boolean bounceAnimEnabled;

    /**
     * Line index and word-group index used by the last prepareText call; -1 means none, so the
     * first update always counts as a change.
     */
    private int lastCellIndex = -1;
    private int lastLineIndex = -1;
    /**
     * While false, the next update measures the text and prepares it even if the line/group pair
     * is unchanged; layout-affecting setters set it back to false.
     */
    private boolean layoutPrimed = false;
    /**
     * Height of one unzoomed row, taken from the highlighted line's text height; -1 means not
     * measured yet. The cell's render height is four times this value.
     */
    private float baseTextSize = -1;
    /**
     * Highlighted word position across the whole line and its progress percentage, both copied
     * from the base view on each update.
     */
    private int highLightWordIndex = 0;
    private int wordPercentage = 0;


    private SingleLyricCell.TextRenderListener textRenderListener = new SingleLyricCell.TextRenderListener() {
    };
    private KtvBaseLyricView lyricBaseView;
    private SingleLyricCell cell;

    public KtvMultiLineLyricView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtvMultiLineLyricView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lyricBaseView = new KtvBaseLyricView(context);
        cell = new SingleLyricCell(getContext());

    }

    public KtvBaseLyricView getBaseLyricView() {
        return lyricBaseView;
    }

    public void changeTextSize(float textSize, boolean needReset) {
        lyricBaseView.updateTextSize(textSize, needReset);
    }

    /**
     * boolean val 字体是否有特殊处理
     *
     * @param val
     */
    public void applyTypeface(Typeface typeface, boolean val) {
        // Clearing layoutPrimed makes the next update prepare the text again with the new typeface
        // flag; the typeface argument itself is not used here.
        layoutPrimed = false;
        cell.setAdjustSpecialTypeface(val);
    }


    @Override
    public boolean isTouchActive() {
        return lyricBaseView.isTouchActive();
    }

    @Override
    public void syncLyric(long time) {
        lyricBaseView.syncLyric(time);
    }

    @Override
    public void resetLyric() {
        lyricBaseView.resetLyric();
    }


    /**
     * Acts only on a prepared cell that is currently visible, so onCellHidden is reported once per
     * hide and not on every call.
     */
    private void hideCell() {
        if (cell.isPrepared() && ((View) cell).getVisibility() == View.VISIBLE) {
            ((View) cell).setVisibility(View.INVISIBLE);
            lyricBaseView.onCellHidden();
        }
    }

    @Override
    public void onCellGroupUpdated(float zoomRate, boolean cellAnimating) {
        // With no cells in the group there is nothing to follow, so the cell is hidden (see the
        // else branch).
        if (lyricBaseView.getCellViewCount() > 0) {
            int highLightLine = lyricBaseView.getCurrentIndex();
            highLightWordIndex = lyricBaseView.getCurrentHighLightWord();
            wordPercentage = lyricBaseView.getCurWordsBeginTimePercentage();

            // Without the notify flag the cell is left untouched. The method also returns early,
            // before hiding anything, when there is no lyric data or the lyric type is 2 or 3.
            if (lyricBaseView.getGlRenderNotifyFlag()) {
                if (lyricBaseView.getLyricData() == null ||
                        lyricBaseView.getLyricData().getLyricType() == 2 ||
                        lyricBaseView.getLyricData().getLyricType() == 3) {
                    return;
                }
                // An animating cell stays visible; otherwise it is hidden before being
                // repositioned and updated.
                if (!cellAnimating) {
                    hideCell();
                }
                // The highlighted line index selects the line object directly from the base view's
                // cell list.
                LyricLine lyricLine = (LyricLine) lyricBaseView.getAllCellView().get(highLightLine);

                if (lyricLine != null) {
                    Log.d("Ktv", "onCellGroupUpdated: index->" + highLightWordIndex + " percentage-> " + wordPercentage + " highLightLine: " + highLightLine);
                    List<TextValues> textValuesList = lyricLine.getSentences();
                    // Only the first sentence of the line is searched; each entry of getValues()
                    // is one word group.
                    TextValues textValues = textValuesList.get(0);
                    int endIndex = 0;
                    String[] charsArr = null;
//                    对应textValues.getValues() 的index
                    int wordIndex = 0;
                    int realHighLightWordPercentage = 0;
                    // find the word group that holds the highlighted word
                    for (int j = 0; j < textValues.getValues().length; j++) {
                        if (highLightWordIndex <= textValues.getValues()[j].length + endIndex - 1) {
                            realHighLightWordPercentage = highLightWordIndex - endIndex;
                            charsArr = textValues.getValues()[j];
                            wordIndex = j;
                            break;
                        } else {
                            realHighLightWordPercentage = highLightWordIndex - endIndex;
                            charsArr = textValues.getValues()[j];
                            endIndex += textValues.getValues()[j].length;
                            wordIndex = j;
                        }
                    }
                    // The line's own Paint is given the base view's cell text colour before it is
                    // handed to prepareText.
                    Paint paint = lyricLine.getPaint();
                    paint.setColor(lyricBaseView.cellTextColor);

                    // A new line or word group means new text: the tracked pair is recorded and a
                    // prepared cell is hidden before the new text is prepared.
                    if (isPositionChanged(highLightLine, wordIndex)) {

                        lastCellIndex = highLightLine;
                        lastLineIndex = wordIndex;
                        if (cell.isPrepared()) {
                            ((View) cell).setVisibility(View.INVISIBLE);
                        }

                        // The base height is measured only the first time on this path; after that
                        // it changes only through the layoutPrimed branch below.
                        if (baseTextSize == -1) {
                            baseTextSize = lyricLine.getTextHeight();
                            cell.setRenderHeight((int) baseTextSize * 4);
                        }
                        cell.prepareText(charsArr, paint, realHighLightWordPercentage, wordPercentage);
                    } else {
                        // Same position as before, but a setter reset the layout: the height is
                        // measured again and the text prepared once, then layoutPrimed stops this
                        // branch from repeating.
                        if (!layoutPrimed) {
                            layoutPrimed = true;
                            lastCellIndex = highLightLine;
                            lastLineIndex = wordIndex;
                            baseTextSize = lyricLine.getTextHeight();
                            cell.setRenderHeight((int) baseTextSize * 4);
                            cell.prepareText(charsArr, paint, realHighLightWordPercentage, wordPercentage);
                        }
                    }
                    // Text size and progress are updated on every call, not only when the position
                    // changes.
                    cell.setTextSize((int) lyricLine.getTextHeight());
                    // A negative percentage means there is no per-word progress, so only the text
                    // and zoom are refreshed.
                    if (wordPercentage >= 0) {
                        cell.updateWordProgress(charsArr, realHighLightWordPercentage, wordPercentage, zoomRate);
                    } else {
                        cell.updateText(charsArr, zoomRate);
                    }
                    // align the cell with the highlighted row
                    float top = lyricLine.getIndexOffset() + lyricLine.getLineBottomOffset()
                            + lyricLine.getPaddingTop() - 7 + wordIndex * (baseTextSize + lyricLine.getLineSpacing())
                            + baseTextSize * (lyricBaseView.getHighLightTextZoomRate() - 1) * (wordIndex + 1) - baseTextSize * 3 - lyricBaseView.getScrollY();

                    ((View) cell).setTranslationY(top);
                }

            }
        } else {
            hideCell();
        }
    }

    @Override
    public void onCellGroupHidden() {
        hideCell();
    }

    public float getCellMargin() {
        return lyricBaseView.getCellMargin();
    }

    @Override
    public float getContentWidth() {
        return lyricBaseView.getContentWidth();
    }

    public String getCurrentLyrics() {
        return lyricBaseView.getCurrentLyrics();
    }

    public float getFontScale() {
        return lyricBaseView.getFontScale();
    }

    public float getLineHeight() {
        return lyricBaseView.getLineHeight();
    }

    @Override
    public LyricData getLyricData() {
        return lyricBaseView.getLyricData();
    }

    @Override
    public Paint getPen() {
        return lyricBaseView.getPen();
    }

    @Override
    public float getRowHeight() {
        return lyricBaseView.getRowHeight();
    }

    @Override
    public float getTextSize() {
        return lyricBaseView.getTextSize();
    }

    public void setStartOffsetMode(SlotPosition startOffsetMode) {
        lyricBaseView.setStartOffsetMode(startOffsetMode);
    }

    public void setTextHighLightZoom(float highLightZoom) {

    }

    public List<LyricLanguage> getCanUseType() {
        return lyricBaseView.getCanUseType();
    }

    public void setNotPlayColor(int color) {
        layoutPrimed = false;
        lyricBaseView.setNotPlayColor(color);
    }

    public void setPlayedColor(int color) {
        lyricBaseView.setPlayedColor(color);
    }

    public void setShowPlayedColor(boolean showEnable) {
        lyricBaseView.setShowPlayedColor(showEnable);
    }

    public void setShowHighLightPlayColor(boolean showEnable) {
        lyricBaseView.setShowHighLightPlayColor(showEnable);
    }

    public void setHighLightPlayColor(int color) {
        lyricBaseView.setHighLightPlayColor(color);
    }

    public void setPlayFrontColor(int color) {
        lyricBaseView.setPlayFrontColor(color);
    }

    public void setCellMargin(float cellMargin) {
        lyricBaseView.setCellMargin(cellMargin);
    }

    /**
     * ktv lyric group cell distance
     */
    public void setCellRowMargin(int groupCellMargin) {
        lyricBaseView.setCellRowMargin(groupCellMargin);
    }

    public void setTypeface(Typeface typeface) {
        applyTypeface(typeface, false);
    }

    public void setMaxRows(int rows) {
        layoutPrimed = false;
        lyricBaseView.setMaxRow(rows);
    }

    public void setFadeMode(boolean fade) {
        lyricBaseView.setFadeMode(fade);
    }

    public void setLanguage(LyricLanguage language) {
        layoutPrimed = false;
        lyricBaseView.setLanguage(language);
    }

    public void setNeedRender(boolean render) {
        lyricBaseView.setNeedRender(render);
    }

    public void setPressColor(int color) {

    }

    public void setPlayCellBig(boolean enable) {
        lyricBaseView.setPlayCellBig(enable);
    }

    /**
     * Clears the tracked position and the notify flag so that, after release, the first update
     * prepares the cell from scratch.
     */
    @Override
    public void release() {
        layoutPrimed = false;
        lastCellIndex = -1;
        lastLineIndex = -1;
        highLightWordIndex = 0;
        wordPercentage = 0;
        lyricBaseView.setGlRenderNotifyFlag(false);
        cell.releaseCell();
        lyricBaseView.release();
    }

    public void setOnLyricViewClickListener(com.zaltatro.framework.lyric4.BaseLyricView.OnLyricViewClickListener listener) {

    }

    public void setOnCellClickListener(com.zaltatro.framework.lyric4.BaseLyricView.OnCellClickListener listener) {

    }

    public void setOnLyricViewBlankAreaClickListener(com.zaltatro.framework.lyric4.BaseLyricView.OnLyricViewBlankAreaClickListener listener) {

    }

    public void setTxtLyricNotAutoScroll(boolean value) {

    }

    public void setCellClickEnable(boolean enable) {

    }

    public void setIsShowDynamicLyricFirstRow(boolean value) {
        lyricBaseView.setIsShowDynamicLyricFirstRow(value);
    }

    public void setIsShowDynamicLyricSecondRow(boolean value) {
        lyricBaseView.setIsShowDynamicLyricSecondRow(true);
    }

    public void setDefaultMsg(String msg) {
        lyricBaseView.setDefaultMsg(msg);
    }

    public void setIsBoldText(boolean isBold) {

    }

    public void setCanFling(boolean fling) {
        lyricBaseView.setCanFling(fling);
    }

    public void setCanSlide(boolean slide) {
        lyricBaseView.setCanSlide(slide);
    }

    public void setCustomStartOffset(float customStartOffset) {
        lyricBaseView.setCustomStartOffset(customStartOffset);
    }

    public void setCanTouch(boolean touch) {
        lyricBaseView.setCanTouch(touch);
    }

    public void setNeedRenderInTouch(boolean render) {
        lyricBaseView.setNeedRenderInTouch(render);
    }

    public void setOnLyricSlideListener(EventLyricView.OnKtvLyricSlidingListener listener) {
        lyricBaseView.setOnKtvLyricSlidingListener(listener);
    }

    public void setOnKtvLyricClickListener(EventLyricView.OnKtvLyricClickListener listener) {
        lyricBaseView.setOnKtvLyricClickListener(listener);
    }

    public void setParticleBitmaps(int[] bitmaps) {
        cell.setParticleBitmaps(bitmaps);
        // Runs the cell update at once with the current zoom rate and animation state so the new
        // images apply without waiting for the next group update.
        onCellGroupUpdated(lyricBaseView.getHighLightTextZoomRate(), lyricBaseView.isCellAnimating(lyricBaseView.getCurrentIndex()));
    }

    public void setAnimationImageArray(int[] imageRes) {
        cell.setAnimationImageArray(imageRes);
        onCellGroupUpdated(lyricBaseView.getHighLightTextZoomRate(), lyricBaseView.isCellAnimating(lyricBaseView.getCurrentIndex()));
    }

    /**
     * In the mode without bounce, the base view draws the highlight itself with GL rendering off.
     * The cell is hidden and switched to animation type 1.
     */
    public void setLineZoomWithoutBounceAnim(float lineZoomWithoutBounceAnim) {
        layoutPrimed = false;
        lyricBaseView.setShowHighLight(true);
        lyricBaseView.setGLRenderEnable(false);
        if (cell.isPrepared()) {
            ((View) cell).setVisibility(View.INVISIBLE);
        }
        // highlight height zoom rate
        lyricBaseView.setHighLightTextZoomRate(lineZoomWithoutBounceAnim);

        cell.setTextAnimType(1);
        bounceAnimEnabled = false;
    }

    /**
     * In bounce mode, the base view stops drawing the highlight and enables GL rendering, and the
     * visible cell animates with type 0.
     */
    public void setLineZoomWithBounceAnim(float lineZoomWithBounceAnim) {
        layoutPrimed = false;
        lyricBaseView.setShowHighLight(false);
        lyricBaseView.setHighLightTextZoomRate(lineZoomWithBounceAnim);
        ((View) cell).setVisibility(View.VISIBLE);
        cell.setTextAnimType(0);
        bounceAnimEnabled = true;
        lyricBaseView.setGLRenderEnable(true);
    }

    public void setAnimationType(int animationType) {
    }

    public void setTextHighLightColor(int textHighLightColor) {
        layoutPrimed = false;
        cell.setHighLightTextColor(textHighLightColor);
    }

    public void setTextSize(int textSize) {
        layoutPrimed = false;
        changeTextSize(textSize, true);
    }

    public void setEnableFadingEdge(boolean fadingEdgeEnable) {
        if (fadingEdgeEnable) {
            lyricBaseView.setVerticalFadingEdgeEnabled(true);
            // The fading edge is 80dp, converted to pixels for the current display.
            lyricBaseView.setFadingEdgeLength(LyricUtils.dpToPx(getContext(), 80));
        } else {
            lyricBaseView.setVerticalFadingEdgeEnabled(false);
        }
    }

    @Override
    public void refresh() {
        lyricBaseView.refresh();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        layoutPrimed = false;
        lyricBaseView.setVisibility(visibility);
    }

    @Override
    public void setLyricData(LyricData mLyricData) {
        // Clearing the notify flag before new data arrives stops onCellGroupUpdated from touching
        // the cell until the flag is set again.
        lyricBaseView.setGlRenderNotifyFlag(false);
        lyricBaseView.setLyricData(mLyricData);

    }

    /**
     * True when either the line index or the word-group index differs from the last prepared pair.
     */
    private boolean isPositionChanged(int line, int word) {
        if (lastCellIndex != line || lastLineIndex != word) {
            return true;
        }
        return false;
    }
}
