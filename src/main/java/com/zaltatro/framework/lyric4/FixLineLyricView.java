/*
 * Shows a fixed window of one or two lyric lines taken from a CellAdapter, rather than a scrolling
 * list. Whenever layoutReady is false, onDraw calls rebuildLayout, which swaps in a fresh
 * LyricGroup holding the cell for currentIndex and, in two-line mode, the next line or a blank
 * cell; setAdapter, setSingleLine, onCurrentLineChanged and release all clear that flag.
 * onTouchEvent feeds a chain of delayed runnables that tell a tap, a long press and a plain lyric
 * click apart. lineIndexForSlot turns the touched slot back into an adapter line number for the
 * listeners.
 */
package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import adapter.LyricCellAdapter;
import app.lyric.cell.BlankLineCell;
import app.lyric.cell.HighlightLyricCell;
import app.lyric.parsers.LyricLanguage;
import app.lyric.view.LyricCell;
import app.lyric.view.LyricGroup;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.adapter.CellAdapter;

public class FixLineLyricView extends BaseLyricView {

    /**
     * Rebuilt from scratch by each rebuildLayout; null until the first draw and again after
     * release, so every use checks for null.
     */
    private LyricGroup cellLayout;

    private CellAdapter adapter;

    /**
     * Adapter line shown in the top or only slot; -1 means no line yet, and rebuildLayout then
     * adds no cells, so onDraw shows the default message.
     */
    private int currentIndex = -1;

    /**
     * Pending delayed tap callback; kept so a second tap can remove the first before posting its
     * own.
     */
    private Runnable clickRunnable;
    private PressCheckRunnable pressCheckRunnable;
    private LongClickRunnable longClickRunnable;

    /**
     * Index into cellLayout, not into the adapter. Listeners get lineIndexForSlot(pressedIndex).
     */
    private int pressedIndex = -1;

    /**
     * Platform touch slop in pixels; a move larger than this between two move events cancels a
     * pending press.
     */
    private int touchSlop;
    private float lastTouchY;
    private float lastTouchX;

    /**
     * Set only through setSingleLine; unlike translationMode it also shrinks the empty-state
     * height in onMeasure to one line.
     */
    private boolean singleLine = false;

    /**
     * Set by setLanguage for translated, transliterated or Chinese text; like singleLine, it
     * forces the one-cell layout through isSingleLineMode.
     */
    private boolean translationMode = false;

    /**
     * Set when a long press fires so the following ACTION_UP returns early instead of also
     * reporting a tap.
     */
    private boolean longClickTriggered;

    public FixLineLyricView(Context context) {
        this(context, null);
    }

    public FixLineLyricView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixLineLyricView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    /**
     * Hands the down event to the cell under the point and returns its answer; false if no
     * non-blank cell spans that y.
     */
    @Override
    protected boolean hitTestCell(float x, float y) {
        int index = findCellIndex(x, y);
        if (index != -1 && cellLayout != null) {
            LyricCell cell = cellLayout.getChild(index);
            if (cell != null) {
                return cell.onTouchDown(x, y);
            }
        }
        return false;
    }

    /**
     * Matches on y alone, ignoring x, and returns the first slot whose content rect spans y, or
     * -1; blank filler cells are skipped so they can never be pressed.
     */
    private int findCellIndex(float x, float y) {
        if (cellLayout == null) {
            return -1;
        }
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            LyricCell cell = cellLayout.getChild(i);
            if (cell.getContentRect().top <= y && cell.getContentRect().bottom >= y) {
                if (cell instanceof BlankLineCell) {
                    continue;
                }
                return i;
            }
        }
        return -1;
    }


    private int lineIndexForSlot(int slot) {
        if (cellLayout != null && cellLayout.getChildCount() == 2 && currentIndex % 2 != 0) {
            return currentIndex + 1 - slot;
        }
        return currentIndex + slot;
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * Called on ACTION_CANCEL: drops both pending press callbacks and hides every cell's pressed
     * background, not only the pressed one.
     */
    private void cancelPress() {
        removeCallbacks(pressCheckRunnable);
        removeCallbacks(longClickRunnable);
        if (cellLayout != null) {
            for (int i = 0; i < cellLayout.getChildCount(); i++) {
                cellLayout.getChild(i)
                        .setBackgroundVisible(false);
            }
        }
        invalidate();
    }

    /**
     * Records the start point for slop checks and, if either click kind is enabled, schedules the
     * press check 500 ms later; it fires the long-press check, which adds 300 ms, so a long click
     * is reported about 800 ms after the finger goes down.
     */
    private void onPressDown(MotionEvent event) {
        lastTouchY = event.getY();
        lastTouchX = event.getX();
        if (cellClickEnabled || cellLongClickEnabled) {
            longClickTriggered = false;
            if (pressCheckRunnable == null)
                pressCheckRunnable = new PressCheckRunnable();
            pressCheckRunnable.touchX = event.getX();
            pressCheckRunnable.touchY = event.getY();
            postDelayed(pressCheckRunnable, 500);
        }
    }

    private void onPressMove(MotionEvent event) {
        final float y = event.getY();
        final float x = event.getX();
        // Deltas are taken from the previous move sample, not from the down point, and truncated
        // to int before comparing with touchSlop.
        int dy = (int) (lastTouchY - y);
        int dx = (int) (lastTouchX - x);
        lastTouchY = y;
        lastTouchX = x;
        if (Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop) {
            if (pressedIndex != -1 && cellLayout != null) {
                // Hides the highlight that PressCheckRunnable may already have shown before
                // cancelling the pending callbacks.
                LyricGroup.setVisibleAndInvalidate(cellLayout.getChild(pressedIndex), false, this);
            }
            removeCallbacks(pressCheckRunnable);
            removeCallbacks(longClickRunnable);
        }

    }

    /**
     * Removes both pending callbacks first so a long press cannot fire after the finger lifts.
     */
    private void onPressUp(MotionEvent event) {
        removeCallbacks(pressCheckRunnable);
        removeCallbacks(longClickRunnable);
        if (longClickTriggered) {
            return;
        }
        if (cellClickEnabled) {
            // The slot is looked up again at the up position, so a tap counts for whichever cell
            // is under the finger on release.
            pressedIndex = findCellIndex(event.getX(), event.getY());
            if (pressedIndex != -1 && cellLayout != null) {
                LyricCell cell = cellLayout.getChild(pressedIndex);
                // A tap on a cell shows its pressed background and reports the click after the
                // platform's pressed-state duration; a miss inside the cell's hit test, or an
                // intercepted click, falls back to performLyricClick. If no cell spans the up
                // point, nothing is reported.
                if (cell != null && cell.hitTestY(event.getX(), event.getY()) && !isClickIntercepted()) {
                    LyricGroup.setVisibleAndInvalidate(cell, true, this);
                    if (clickRunnable != null) {
                        removeCallbacks(clickRunnable);
                    }
                    // The runnable captures this cell, so the click is reported for the cell
                    // pressed even if the layout is rebuilt meanwhile; pressedIndex is read when
                    // it runs.
                    clickRunnable = new Runnable() {

                        @Override
                        public void run() {
                            clickRunnable = null;
                            if (cellLayout != null) {
                                LyricGroup.setVisibleAndInvalidate(cell, false, FixLineLyricView.this);
                            }
                            if (onCellClickListener != null) {
                                onCellClickListener.onCellClick(cell, lineIndexForSlot(pressedIndex));
                            }
                            pressedIndex = -1;
                        }
                    };

                    postDelayed(clickRunnable, ViewConfiguration.getPressedStateDuration());
                } else {
                    performLyricClick(event);
                }
            }
        } else {
            // With cell clicks off (only long clicks enabled), every release that did not end a
            // long press goes to the whole-view click.
            performLyricClick(event);
        }
    }

    /**
     * Second stage of a long press, posted by PressCheckRunnable with the touch point; it runs on
     * the UI thread through postDelayed.
     */
    private class LongClickRunnable implements Runnable {

        float touchX;
        float touchY;

        @Override
        public void run() {
            // Set before any checks so the next ACTION_UP is swallowed even when no listener is
            // called.
            longClickTriggered = true;
            if (pressedIndex != -1 && cellLayout != null) {
                LyricCell cell = cellLayout.getChild(pressedIndex);
                if (cell != null && !isClickIntercepted()) {
                    if (cellLongClickEnabled) {
                        LyricGroup.setVisibleAndInvalidate(cell, false, FixLineLyricView.this);
                        if (onCellLongClickListener != null) {
                            // The listener gets the adapter line, not the slot, plus the original
                            // down y.
                            onCellLongClickListener.onCellLongClick(cell, lineIndexForSlot(pressedIndex), touchY);
                        }
                    }
                }
            }
            // Reset on every path so a later press starts from no pressed cell.
            pressedIndex = -1;
        }
    }

    /**
     * First stage of a long press, run 500 ms after ACTION_DOWN at the down point; it finds the
     * pressed slot, shows its background only when long clicks are enabled, and posts
     * LongClickRunnable 300 ms later.
     */
    private final class PressCheckRunnable implements Runnable {

        float touchX;
        float touchY;

        @Override
        public void run() {
            // Stores the slot in pressedIndex, which LongClickRunnable and the tap callback read
            // later.
            pressedIndex = findCellIndex(touchX, touchY);
            if (pressedIndex != -1 && cellLayout != null) {
                LyricCell cell = cellLayout.getChild(pressedIndex);
                if (cell != null && cell.hitTestY(touchX, touchY) && !isClickIntercepted()) {
                    if (cellLongClickEnabled) {
                        LyricGroup.setVisibleAndInvalidate(cell, true, FixLineLyricView.this);
                    }
                    if (longClickRunnable == null) {
                        longClickRunnable = new LongClickRunnable();
                    }
                    longClickRunnable.touchX = touchX;
                    longClickRunnable.touchY = touchY;
                    postDelayed(longClickRunnable, 300);
                }
            }
        }
    }

    /**
     * Reports through lyricWidthListener whether the matching highlight cell is wider than the
     * group's content width; a zero content width, no matching cell or a zero lyric width all
     * count as fitting. Example: lyric width 900 against content width 720 gives onLyricOverflow;
     * 600 gives onLyricFit.
     */
    private void notifyPositionChanged() {
        if (cellLayout == null) {
            return;
        }
        if (lyricWidthListener != null) {
            int innerWidth = cellLayout.getContentWidth();
            if (innerWidth == 0) {
                lyricWidthListener.onLyricFit();
                return;
            }
            HighlightLyricCell cell = cellLayout.findMatchingChild();
            if (cell == null || cell.getLyricWidth() == 0) {
                lyricWidthListener.onLyricFit();
                return;
            }
            if (cell.getLyricWidth() > innerWidth) {
                lyricWidthListener.onLyricOverflow();
            } else {
                lyricWidthListener.onLyricFit();
            }
        }
    }

    /**
     * Reads the new line from the attach info's getMarginLeft value; only a real change clears
     * layoutReady, but the view is invalidated either way.
     */
    @Override
    public void onCurrentLineChanged() {
        int newCurrentIndex = getAttachInfo().getMarginLeft();
        if (currentIndex != newCurrentIndex) {
            currentIndex = newCurrentIndex;
            // Clamped to the last line only when the adapter has more than one line; with 12
            // lines, index 15 becomes 11. rebuildLayout clamps again, which covers the one-line
            // case.
            if (adapter != null && adapter.getCount() > 1) {
                if (isSingleLineMode()) {//如果是单行模式
                    if (currentIndex > adapter.getCount() - 1) {
                        currentIndex = adapter.getCount() - 1;
                    }
                } else {
                    if (currentIndex > adapter.getCount() - 1) {
                        currentIndex = adapter.getCount() - 1;
                    }
                }
            }
            layoutReady = false;
        }
        invalidate();
    }

    /**
     * Lyric type 3 always intercepts cell clicks; otherwise the optional intercept listener
     * decides.
     */
    private boolean isClickIntercepted() {
        if (getLyricData() != null && getLyricData().getLyricType() == 3) {
            return true;
        }
        return onClickInterceptListener != null && onClickInterceptListener.shouldIntercept();
    }

    /**
     * Either flag selects the one-cell layout in rebuildLayout.
     */
    private boolean isSingleLineMode() {
        return translationMode || singleLine;
    }

    /**
     * Runs from onDraw whenever layoutReady is false, so adapter cells are measured and laid out
     * at draw time. Lyric type 3 shows only adapter cell 0 regardless of currentIndex; other data
     * shows one cell or two. layoutReady becomes true only when cells were added, so an empty
     * adapter or a currentIndex of -1 makes every draw try again.
     */
    private void rebuildLayout() {
        cellLayout = new LyricGroup(getContext());
        // Creates the adapter lazily from the current lyric data when none was set, so data loaded
        // before the first draw still gets cells.
        if (adapter == null && getLyricData() != null) {
            setAdapter(new LyricCellAdapter(getContext(), getLyricData(), getAttachInfo()));
        }
        if (getLyricData() != null && cellLayout != null && getLyricData().getLyricType() == 3 && adapter != null
                && adapter.getCount() != 0) {
            LyricCell cell = adapter.getCell(0);
            cellLayout.addChild(cell);
            cellLayout.measure(getMeasuredWidth(), getMeasuredHeight());
            cellLayout.layout(0, 0, cellLayout.getContentWidth(), cellLayout.getContentHeight());
            layoutReady = true;
            // The group's height can differ from the measured view height, so a new layout pass
            // lets onMeasure adopt the content height.
            if (getHeight() != cellLayout.getContentHeight()) {
                requestLayout();
            }
        } else if (adapter != null && cellLayout != null && adapter.getCount() != 0 && currentIndex != -1) {
            // A one-line adapter also uses the single-cell branch, since there is no second line
            // to pair with.
            if (isSingleLineMode() || adapter.getCount() == 1) {
                if (currentIndex > adapter.getCount() - 1) {
                    currentIndex = adapter.getCount() - 1;
                }
                LyricCell cell = adapter.getCell(currentIndex);
                cellLayout.addChild(cell);
                cellLayout.measure(getMeasuredWidth(), getMeasuredHeight());
                cellLayout.layout(0, 0, cellLayout.getContentWidth(), cellLayout.getContentHeight());
            } else {
                if (currentIndex > adapter.getCount() - 1) {
                    currentIndex = adapter.getCount() - 1;
                }
                LyricCell cell1 = adapter.getCell(currentIndex);
                LyricCell cell2;
                if (currentIndex + 1 < adapter.getCount()) {
                    cell2 = adapter.getCell(currentIndex + 1);
                } else {
                    // After the last line the second slot gets a blank cell, keeping the view at
                    // two rows; half the attach padding above and half below gives it one padding
                    // in total.
                    cell2 = new BlankLineCell(getContext(), getAttachInfo());
                    cell2.setPaddingTop(getAttachInfo().getPadding() / 2);
                    cell2.setPaddingBottom(getAttachInfo().getPadding() / 2);
                }
                // Even lines go in the top slot, odd lines in the bottom slot
                if (currentIndex % 2 == 0) {
                    // Keeping each line in a fixed slot by parity means consecutive lines
                    // alternate slots; lineIndexForSlot mirrors this order.
                    cellLayout.addChild(cell1);
                    cellLayout.addChild(cell2);
                } else {
                    cellLayout.addChild(cell2);
                    cellLayout.addChild(cell1);
                }
                cellLayout.measure(getMeasuredWidth(), getMeasuredHeight());
                cellLayout.layout(0, 0, cellLayout.getContentWidth(), cellLayout.getContentHeight());
            }
            layoutReady = true;
            if (getHeight() != cellLayout.getContentHeight()) {
                requestLayout();
            }
        }
        // Sets the accessibility text to the slot of the current line; the try block keeps a
        // failed text lookup from breaking drawing.
        try {
            if (cellLayout != null) {
                setContentDescription(cellLayout.getTextAt(currentIndex % 2 == 0 ? 0 : 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayoutChanged(int changed, int changed2) {
    }

    public String getNewDefaultMsg() {
        return defaultMsg;
    }

    @Override
    protected boolean canScroll(int direction, int x) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilding inside onDraw means every state change only needs to clear layoutReady and
        // invalidate.
        if (!layoutReady) {
            rebuildLayout();
        }
        if (cellLayout != null && !cellLayout.isEmpty()) {
            cellLayout.draw(canvas);
            // Checked on every frame that has cells, so width listeners may be called repeatedly
            // with the same result.
            notifyPositionChanged();
        } else {
            drawDefaultMsg(canvas);
        }
    }

    /**
     * Height comes from the cells once they exist; before that it is estimated from the text
     * paint. Example: font height 40 plus attach padding 10 gives 50 per line, 100 for two lines,
     * plus the view's top and bottom padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cellLayout == null || cellLayout.isEmpty()) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float height = fm.bottom - fm.top + getAttachInfo().getPadding();
            int targetHeight;
            if (singleLine) {
                targetHeight = (int) (height + getPaddingTop() + getPaddingBottom());
            } else {
                targetHeight = (int) (height * 2 + getPaddingTop() + getPaddingBottom());
            }
            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
        } else {

            setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(cellLayout.getContentHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (useDefaultTouch) {
            return super.onTouchEvent(event);
        }
        // The custom press logic runs only when a click kind is enabled and cells are shown; it
        // consumes every event.
        if ((cellClickEnabled || cellLongClickEnabled) && cellLayout != null && !cellLayout.isEmpty()) {
            // Masking with 0xFF strips the pointer index bits so multi-touch actions still match
            // the plain action constants.
            switch (event.getAction() & 0xFF) {
                case MotionEvent.ACTION_DOWN:
                    onPressDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    onPressMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                    onPressUp(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelPress();
                    break;
            }

            return true;
        }
        // Returning true on down is required to keep receiving the up event that triggers
        // performLyricClick.
        if ((event.getAction() & 0xff) == MotionEvent.ACTION_DOWN) {
            return true;
        } else if ((event.getAction() & 0xff) == MotionEvent.ACTION_UP) {
            performLyricClick(event);
        }
        return true;
    }

    /**
     * The reset is posted to uiHandler so the fields are cleared and the view redrawn on that
     * handler's thread, after super.release returns.
     */
    @Override
    public void release() {
        super.release();
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                cellLayout = null;
                adapter = null;
                layoutReady = false;
                currentIndex = -1;
                pressedIndex = -1;
                // Language goes back to the original text, so a reused view starts without
                // translation settings.
                getAttachInfo().setLanguage(LyricLanguage.Origin);
                invalidate();
            }
        });
    }

    /**
     * Replacing the adapter only marks the layout stale; the cells are built on the next draw.
     */
    public void setAdapter(CellAdapter ad) {
        adapter = ad;
        layoutReady = false;
        invalidate();
    }

    /**
     * Translation, transliteration and Chinese switch to the one-cell layout; every other language
     * returns to two lines unless singleLine is set.
     */
    @Override
    public void setLanguage(LyricLanguage language) {
        if (language == LyricLanguage.Translation || language == LyricLanguage.Transliteration || language == LyricLanguage.Chinese) {
            translationMode = true;
        } else {
            translationMode = false;
        }
        super.setLanguage(language);
    }

    /**
     * Affects both the cell count in rebuildLayout and the empty-state height in onMeasure.
     */
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
        layoutReady = false;
        invalidate();
    }

    /**
     * Each new LyricData gets a fresh LyricCellAdapter, and through setAdapter a rebuild on the
     * next draw.
     */
    @Override
    public void onLyricDataChanged(final LyricData lyricData) {
        setAdapter(new LyricCellAdapter(getContext(), lyricData, getAttachInfo()));
    }
}
