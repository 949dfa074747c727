/*
 * Draws time-synced lyric lines on a canvas and scrolls them to follow playback. setLyricData
 * clears state and builds one LyricLine per lyric row in cellViews, keyed by row index. onLayout,
 * or buildCells once layout has happened, gives each line its layout width and its stacked
 * vertical offsets. syncLyric takes a playback time, finds the current line, updates the
 * highlighted word and its progress, asks for a redraw and scrolls toward the line, while
 * computeScroll advances the OverScroller each frame. onDraw works out the visible range from
 * lyricTop and scrollOffset and draws each line, animating a scale-up of the current one, and a
 * Handler clears the seeking and scroll-lock flags through delayed messages.
 */
package com.zaltatro.framework.lyric3;

import app.model.BarDrawable;
import cell.CellHeader;
import app.model.LyricLine;
import app.widget.MarqueeMode;
import app.widget.SlotPosition;
import app.lyric.parsers.LyricLanguage;
import app.lyric.render.FadeAlphaMode;
import app.lyric.render.LyricTextRender;
import lyric2.LyricUtils;
import util.ArrayUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;

import com.zaltatro.framework.lyric.ILyricView;
import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric.BaseDelegate;
import com.zaltatro.framework.lyric2.ISurLyricSync;
import com.zaltatro.framework.lyric3.drawer.IDrawer;
import com.zaltatro.framework.lyric3.render.IFadeMode;
import com.zaltatro.framework.lyric3.render.IRender;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The same object receives lyric data through ILyricView and playback time through ISurLyricSync,
 * so data and sync calls share all the fields below.
 */
public class BaseLyricView extends View implements ILyricView, ISurLyricSync {
    protected boolean showPlayedColor;
    protected Matrix textMatrix;
    protected boolean fadeMode;
    private Interpolator scrollInterpolator;
    /**
     * Keys run from 0 to the row count minus one; the loops that call get(i) for i below size()
     * rely on the keys being contiguous from 0.
     */
    protected SparseArray<LyricLine> cellViews;
    protected LyricData lyricData;
    protected OverScroller scroller;
    protected BarDrawable cellRect;
    protected IRender render;
    protected IDrawer drawer;
    protected OnKtvScrollListener scrollListener;
    private IFadeMode fadeStrategy;
    protected boolean showHighLightPlayColor;
    /**
     * Index of the word inside the current row that playback has reached, written by
     * updateHighLightWord.
     */
    private int highLightWordIndex;
    protected float textSize;
    /**
     * Progress of the highlight in the current row: -1 before its first word starts, otherwise 0
     * to 100, as computed in updateHighLightWord.
     */
    private int curWordsBeginTimePercentage;
    /**
     * Screen y of the first line's top when scrollOffset is 0; updateStartOffset derives it from
     * startOffsetMode.
     */
    protected float lyricTop;
    /**
     * How far content is shifted up; a line's screen top is lyricTop plus the heights of the lines
     * before it minus this value.
     */
    protected float scrollOffset;
    protected float fontHeight;
    protected float customStartOffset;
    protected long currentPlayTime;
    /**
     * Line being played; findCurrentCell also uses it as the place its search starts from.
     */
    protected int currentIndex;
    /**
     * Line found at lyricTop while the content is dragged, flung or scrolled, used in place of
     * currentIndex for the visible range.
     */
    protected int scrollIndex;
    protected int firstVisibleCell;
    protected int lastVisibleCell;
    protected int reservedCellIndex;
    protected int reservedCellCount;
    /**
     * Line drawn enlarged by applyCellScale, or -1 for none.
     */
    protected int scaleBigCellIndex;
    protected int prevCellIndex;
    /**
     * Optional limit on which lines are drawn; -1 in either bound turns the limit off in
     * clampVisibleRange.
     */
    protected int rangeStart;
    protected int rangeEnd;
    protected int lastCellIndex;
    protected int firstCellIndex;
    protected int screenWidth;
    protected int screenHeight;
    protected Paint rectPaint;
    protected TextPaint textPaint;
    /**
     * Cap on how many lines are drawn from firstVisibleCell; -1 means no cap.
     */
    private int maxRow;
    protected String defaultMsg;
    /**
     * Line count used by onMeasure to size the view under an AT_MOST height spec; 0 or less leaves
     * measuring to View.
     */
    private int maxCellLine;
    protected boolean hasLyricData;
    protected int playedColor;
    protected boolean scrolling;
    protected int playFrontColor;
    protected boolean needPostScroll;
    protected int notPlayColor;
    protected boolean userDragging;
    protected int highLightPlayColor;
    protected boolean flinging;
    protected int defaultMsgColor;
    protected boolean playCellBig;
    protected int gravity;
    protected boolean needRender;
    /**
     * Drawing time when the enlarge animation started; 0 makes the elapsed time large so the scale
     * jumps straight to full size.
     */
    private long bigCellStartTime;
    protected boolean needScrollAnimation;
    protected boolean fastScroll;
    protected boolean needRenderInTouch;
    /**
     * Together with lastEndTime, chooses the highlight range in buildCells; -1 means not set.
     */
    protected long lineStartTime;
    protected boolean seeking;
    protected long lastEndTime;
    protected boolean scrollLocked;
    protected SlotPosition startOffsetMode;
    /**
     * Message codes for msgHandler; only msgSeekEnd, msgStartFling, msgUnlockScroll and
     * msgRefreshLayout have a branch there.
     */
    public final int msgSeekEnd = 291;
    public final int msgStartFling = 292;
    public final int msgReserved = 293;
    public final int msgUnlockScroll = 294;
    public final int msgReservedF = 295;
    public final int msgRefreshLayout = 296;
    /**
     * Durations in milliseconds: the two scroll lengths go to OverScroller.startScroll,
     * highLightDuration is the length of the enlarge animation in drawCells.
     */
    public final int slowScrollDuration = 500;
    public final int fastScrollDuration = 60;
    public final int highLightDuration = 300;
    public final String defaultMessage = BaseDelegate.DEFAULT_MESSAGE;
    private boolean layoutDone = false;
    private boolean forceLayout = false;
    private boolean breakLine = true;
    private boolean scrollToCellLine = false;
    private boolean scrollToHead = false;
    private boolean highContrast = false;
    protected float rowMargin = 0f;
    protected float cellMargin = 50f;
    /**
     * Factor the current line is enlarged by; lines are laid out at width divided by this factor
     * so the enlarged line still fits.
     */
    private float fontScale = 1.16f;
    /**
     * Scale actually used on the current frame, reduced from fontScale when the content would
     * outgrow its line height.
     */
    private float zoomRate = 0f;
    protected LyricLanguage language = LyricLanguage.Origin;
    protected float highLightTextZoomRate = 1f;
    private boolean showHighLight = true;
    protected Handler msgHandler;
    protected PendingScrollTask pendingScrollTask;

    public BaseLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLyricView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A Handler built with no Looper argument binds to the looper of the constructing thread;
        // overriding dispatchMessage sends every message through this chain of what codes, and
        // other codes do nothing.
        msgHandler = new Handler() {
            @Override
            public void dispatchMessage(Message message) {
                int what = message.what;
                if (what == msgSeekEnd) {
                    seeking = false;
                } else if (what == msgStartFling) {
                    // The target line index travels in the message Bundle under the key cellIndex
                    // and is enlarged with animation.
                    int index = message.getData().getInt("cellIndex");
                    setBigCellIndex(index, true, false, "startFling");
                } else if (what == msgUnlockScroll) {
                    scrollLocked = false;
                } else if (what == msgRefreshLayout) {
                    onLayoutRefresh();
                }
            }
        };
        // Run by computeScroll once a scroll has finished while needPostScroll is set.
        pendingScrollTask = new PendingScrollTask();
        initViews();
    }

    private void initViews() {
        rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(Color.parseColor("#ff2312"));
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setColor(Color.WHITE);
        playFrontColor = Color.parseColor("#ff2312");
        notPlayColor = Color.parseColor("#23ddee");
        playedColor = Color.parseColor("#e3eedd");
        defaultMsgColor = Color.WHITE;
        scrolling = false;
        userDragging = false;
        hasLyricData = false;
        fastScroll = false;
        playCellBig = true;
        needRender = true;
        needRenderInTouch = false;
        showPlayedColor = false;
        seeking = false;
        needScrollAnimation = true;
        showHighLightPlayColor = false;
        needPostScroll = false;
        fadeMode = true;
        scrollLocked = false;
        textSize = 42f;
        defaultMsg = defaultMessage;
        prevCellIndex = -1;
        scaleBigCellIndex = 0;
        rangeStart = -1;
        rangeEnd = -1;
        maxRow = -1;
        maxCellLine = -1;
        firstCellIndex = -1;
        lastCellIndex = -1;
        lineStartTime = -1;
        lastEndTime = -1;
        gravity = Gravity.CENTER;
        // Matches the textSize field set above, so the equality check in setTextSizeInternal stays
        // consistent with the paint.
        textPaint.setTextSize(42f);
        // fontHeight feeds getNormalCellHeight and the MIDDLE start offset, so it must be
        // refreshed whenever the paint's text size changes.
        fontHeight = LyricUtils.getFontHeight(textPaint);
        cellViews = new SparseArray<LyricLine>();
        // One interpolator serves both the scroller and the enlarge animation in drawCells.
        scrollInterpolator = new DecelerateInterpolator();
        scroller = new OverScroller(getContext(), scrollInterpolator);
        render = new LyricTextRender();
        cellRect = new BarDrawable();
        textMatrix = new Matrix();
        startOffsetMode = SlotPosition.SECOND;
        // Read once here; a later change of the accessibility setting is not picked up by this
        // view.
        highContrast = detectHighContrast(getContext());
        fadeStrategy = new FadeAlphaMode();
        // Screen size is only a fallback width for layout before the view has its own width; on
        // failure the width becomes 480 and screenHeight stays 0.
        try {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
            screenHeight = point.y;
        } catch (Exception e) {
            screenWidth = 480;
        }
        // Hook for subclasses, called after every field above has its value.
        initScreenSize();
    }

    protected void initScreenSize() {
    }

    /**
     * Recreates every LyricLine from lyricData; the timing arrays must be at least as long as the
     * word rows, while the translation, transliteration and block rows may be null or shorter and
     * then give null for the missing rows.
     */
    private void buildCells() {
        cellViews.clear();
        if (lyricData == null) {
            return;
        }
        String[][] mLyricRows = lyricData.getWords();
        String[][] mLyricTranslateRows = lyricData.getTranslateWords();
        String[][] mLyricTransliterationRows = lyricData.getTransliterationWords();
        String[][] mLyricBlockRows = lyricData.getChineseWords();
        long[] rowDelays = lyricData.getRowDelayTime();
        long[] rowBegins = lyricData.getRowBeginTime();
        long[][] wordBegins = lyricData.getWordBeginTime();
        long[][] wordDelays = lyricData.getWordDelayTime();
        String[] strings;
        String[] transString;
        String[] transString2;
        String[] blockString;
        LyricLine line;
        // Before the first layout getWidth is 0, so the screen width stands in for the content
        // width.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = screenWidth;
        }
        float layoutWidth;
        // Laying out at a narrower width leaves room for the enlarged line, e.g. width 580 with
        // fontScale 1.16 gives a layout width of 500.
        if (playCellBig) {
            layoutWidth = width / fontScale;
        } else {
            layoutWidth = width;
        }
        long endTime;
        float xyOffset = 0;
        float lineWidth = 0;
        for (int i = 0; i < mLyricRows.length; ++i) {
            strings = mLyricRows[i];
            if (mLyricTranslateRows != null && i < mLyricTranslateRows.length) {
                transString = mLyricTranslateRows[i];
            } else {
                transString = null;
            }
            if (mLyricTransliterationRows != null && i < mLyricTransliterationRows.length) {
                transString2 = mLyricTransliterationRows[i];
            } else {
                transString2 = null;
            }
            if (mLyricBlockRows != null && i < mLyricBlockRows.length) {
                blockString = mLyricBlockRows[i];
            } else {
                blockString = null;
            }
            // A line ends where the next row begins; the last line gets Integer.MAX_VALUE so it
            // never ends.
            if (i < mLyricRows.length - 1) {
                endTime = rowBegins[i + 1];
            } else {
                endTime = Integer.MAX_VALUE;
            }
            line = new LyricLine(strings, transString, transString2, blockString, rowDelays[i], rowBegins[i], endTime, wordBegins[i], wordDelays[i], textPaint, language);
            line.lineIndex = i;
            line.render = render;
            line.multiLine = isMultiLine();
            cellViews.put(i, line);
            // Lines are only sized once layout has happened; before that onLayout does it. Tops
            // are stacked, e.g. heights 90 and 120 give offsets 0 to 90 and 90 to 210.
            if (layoutDone) {
                line.setLayoutParams(cellMargin / 2, cellMargin / 2, rowMargin, layoutWidth, width, getWidth());
                xyOffset += lineWidth;
                lineWidth = line.getLineHeight();
                line.setOffset(xyOffset, xyOffset + lineWidth);
            }
        }
        // Start 0 with end Integer.MAX_VALUE covers the whole song and clears the range;
        // otherwise, when both times are set, the range runs from the line starting exactly at
        // lineStartTime to the line holding lastEndTime.
        if (lastEndTime == Integer.MAX_VALUE && lineStartTime == 0) {
            setHighLightRange(-1, -1);
            return;
        } else {
            if (lastEndTime != -1 && lineStartTime != -1) {
                setHighLightRange(findExactCellByTime(lineStartTime), findCellByTime(lastEndTime));
            }
        }
    }

    /**
     * Must follow buildCells, because the colour setters only copy the stored colours into lines
     * that already exist.
     */
    private void applyColors() {
        setPlayFrontColor(playFrontColor);
        setPlayedColor(playedColor);
        setNotPlayColor(notPlayColor);
    }

    //辅助功能
    private boolean detectHighContrast(Context context) {
        // Reads isHighTextContrastEnabled by reflection; getDeclaredMethod throws
        // NoSuchMethodException when the method is absent, and that, like every other failure,
        // ends in false.
        AccessibilityManager manager = (AccessibilityManager) context
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            Method method = manager.getClass().getDeclaredMethod("isHighTextContrastEnabled");
            if (method != null) {
                method.setAccessible(true);
                Object high = method.invoke(manager);
                return high instanceof Boolean ? (Boolean) high : false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Without a range only maxRow caps the end, e.g. first 4 and maxRow 3 give last 6; with range
     * 2 to 5 the first line is raised to at least 2 and the last is lowered to at most 5.
     */
    private void clampVisibleRange() {
        if (rangeEnd == -1 || rangeStart == -1) {
            if (maxRow != -1) {
                // lastVisibleCell can pass the last real line; drawCells skips indexes with no
                // line.
                lastVisibleCell = firstVisibleCell + maxRow - 1;
            }
        } else {
            if (firstVisibleCell < rangeStart) {
                firstVisibleCell = rangeStart;
            }
            if (maxRow != -1) {
                lastVisibleCell = firstVisibleCell + maxRow - 1;
            }
            if (lastVisibleCell > rangeEnd) {
                lastVisibleCell = rangeEnd;
            }
        }
    }

    private void drawCells(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.LEFT);
        // Starts from the height above the first visible line as getCellGap gives it; when the
        // first visible line is 0 the end index is -1, there is no line, and the gap is 0.
        float xyOffset = getCellGap(0, firstVisibleCell - 1);
        drawTopOverlay(canvas, lyricTop + xyOffset - scrollOffset);
        // 画所有字幕
        float yTop;
        LyricLine line;
        for (int i = firstVisibleCell; i <= lastVisibleCell; i++) {
            canvas.save();
            line = cellViews.get(i);
            if (line == null) {
                continue;
            }
            boolean isCurrentCell = (i == currentIndex);
            // Animation progress is elapsed time over 300 ms clamped to 0..1, e.g. 150 ms gives
            // 0.5, which the decelerate curve maps to 0.75, so with zoomRate 1.16 the scale is
            // 1.12.
            if ((scaleBigCellIndex == i) && playCellBig) {
                float timerOffset = getDrawingTime() - bigCellStartTime;
                float showRate = (timerOffset) * 1f / highLightDuration;
                if (showRate >= 1) {
                    showRate = 1;
                }
                if (showRate <= 0) {
                    showRate = 0;
                }
                float point = scrollInterpolator.getInterpolation(showRate);
                // The scale pivot is the line's vertical centre and, horizontally, the centre,
                // left padding or right edge depending on gravity.
                if (gravity == Gravity.CENTER) {
                    applyCellScale(line, getWidth() / 2
                            , lyricTop + xyOffset - scrollOffset + line.getLineHeight()
                                    / 2, point);
                } else if (gravity == Gravity.LEFT) {
                    applyCellScale(line, getPaddingLeft()
                            , lyricTop + xyOffset - scrollOffset + line.getLineHeight()
                                    / 2, point);
                } else if (gravity == Gravity.RIGHT) {
                    applyCellScale(line, getWidth() - getPaddingRight()
                            , lyricTop + xyOffset - scrollOffset + line.getLineHeight()
                                    / 2, point);
                }
                canvas.concat(textMatrix);
            }
            // Screen top of this line, also handed to the line through setIndexOffset.
            yTop = lyricTop + xyOffset - scrollOffset;
            line.setIndexOffset((int) yTop);
            if (line.drawShadow) {
                drawFillRect(canvas, getPaddingLeft(), yTop, getWidth()
                        - getPaddingRight(), yTop + line.getLineHeight(), line.strokeColor);
            }
            // LyricLine objects persist between frames, so every colour and alpha changed here for
            // drawing is put back after drawCell; otherwise a line that stops being current would
            // keep them.
            if (isCurrentCell && showHighLightPlayColor) {
                line.normalColor = highLightPlayColor;
            }
            if (isCustomColorEnabled()) {
                line.playedColor = getCellPlayedColor(line);
                line.normalColor = getCellNotPlayColor(line);
                line.highlightColor = getCellFrontColor(line);
            }
            // High contrast forces played and normal text to white after any custom colours are
            // applied, so it wins over them.
            if (isHighContrast()) {
                line.playedColor = Color.WHITE;
                line.normalColor = Color.WHITE;
            }
            if (fadeMode) {
                // The fade input is the line's distance from lyricTop in screen space, so the line
                // at lyricTop gets the strongest alpha under the default formula.
                line.alpha = computeFadeAlpha(xyOffset - scrollOffset, line);
            }
            applyCellMode(line);
            drawCell(canvas, line, yTop, isCurrentCell);
            if (isCustomColorEnabled()) {
                line.playedColor = playedColor;
                line.normalColor = notPlayColor;
                line.highlightColor = playFrontColor;
            }
            if (fadeMode) {
                // The paint is shared by every line, so its alpha is reset to 255 along with the
                // line's.
                line.alpha = 255;
                getPen().setAlpha(line.alpha);
            }
            if (isCurrentCell && showHighLightPlayColor) {
                line.normalColor = notPlayColor;
            }
            // When alignRight is set a rectangle in shadowColor is painted across the line after
            // its text.
            if (line.alignRight) {
                drawFillRect(canvas, getPaddingLeft(), yTop, getWidth()
                        - getPaddingRight(), yTop + line.getLineHeight(), line.shadowColor);
            }
            canvas.restore();
            // Called after restore so the hook draws without the enlarge matrix.
            onCellDrawn(canvas, line, lyricTop + xyOffset - scrollOffset);
            xyOffset += line.getLineHeight();
        }
    }

    private void drawTopOverlay(Canvas canvas, float yTop) {
        if (isFlingDisabled()) {
            throw null;
        }
    }

    private void drawCellRect(Canvas canvas) {
        if (isCellRectVisible()) {
            // Uses the bar's getWidth value as a vertical offset from lyricTop, so the bar scrolls
            // with the content; getCellRectLocationInView reports the same y.
            float yTop = cellRect.getWidth() + lyricTop - scrollOffset;
            cellRect.drawBar(canvas, getPaddingLeft(), yTop, getWidth()
                    - getPaddingLeft() - getPaddingRight(), rectPaint);
        }
    }

    /**
     * Leaves rectPaint set to the given colour, so the next drawCellRect paints its bar in the
     * last fill colour used.
     */
    private void drawFillRect(Canvas canvas, float left, float top, float right, float bottom, int color) {
        rectPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, rectPaint);
    }

    /**
     * Feeds fresh text and timing into the existing lines instead of recreating them, so colours
     * and other state on the lines survive; rows without a line are skipped.
     */
    private void refreshCellText() {
        if ((lyricData == null)
                || (cellViews == null) || !hasLyricData || cellViews.size() <= 0) {
            return;
        }
        String[][] mLyricRows = lyricData.getWords();
        String[][] mLyricTranslateRows = lyricData.getTranslateWords();
        String[][] mLyricTransliterationRows = lyricData.getTransliterationWords();
        String[][] mLyricBlockRows = lyricData.getChineseWords();
        long[] rowBegins = lyricData.getRowBeginTime();
        long[][] wordBegins = lyricData.getWordBeginTime();
        long[][] wordDelays = lyricData.getWordDelayTime();
        for (int i = 0; i < mLyricRows.length; ++i) {
            LyricLine line = cellViews.get(i);
            if (line == null) {
                continue;
            }
            String[] strings = mLyricRows[i];
            String[] transString = (mLyricTranslateRows != null && i < mLyricTranslateRows.length)
                    ? mLyricTranslateRows[i] : null;
            String[] transString2 = (mLyricTransliterationRows != null && i < mLyricTransliterationRows.length)
                    ? mLyricTransliterationRows[i] : null;
            String[] blockString = (mLyricBlockRows != null && i < mLyricBlockRows.length)
                    ? mLyricBlockRows[i] : null;
            line.initSentences(strings, transString, transString2,
                    blockString, rowBegins[i], wordBegins[i], wordDelays[i]);
        }
    }

    /**
     * Clears playback, scroll and index state; cellViews is left alone, but with lyricData null
     * onDraw shows the default message until new data arrives.
     */
    private void resetState() {
        hasLyricData = false;
        lyricData = null;
        scrolling = false;
        needPostScroll = false;
        userDragging = false;
        flinging = false;
        seeking = false;
        scrollLocked = false;
        currentPlayTime = 0;
        currentIndex = 0;
        scrollIndex = 0;
        firstVisibleCell = 0;
        lastVisibleCell = 0;
        reservedCellIndex = 0;
        reservedCellCount = 0;
        // -1 makes scaleBigIfNeeded enlarge the current line afresh on the next draw.
        scaleBigCellIndex = -1;
        prevCellIndex = -1;
        showHighLight = true;
    }

    private void scaleBigIfNeeded() {
        // Runs each draw while not dragging, so the enlarged line follows currentIndex with a
        // fresh animation whenever the index changes.
        if (playCellBig && scaleBigCellIndex != currentIndex) {
            setBigCellIndex(currentIndex, true, false, "scaleBigIfNeed");
        }
    }

    /**
     * Order matters: lyricData must be set before buildCells reads it, and applyColors must follow
     * buildCells. With null data the cell list is empty, lastCellIndex becomes -1 and hasLyricData
     * is still true.
     */
    private void setInternalLyricData(LyricData data) {
        lyricData = data;
        hasLyricData = true;
        setShowHighLight(true);
        buildCells();
        applyColors();
        if (layoutDone) {
            onLyricDataChanged();
        }
        firstCellIndex = 0;
        lastCellIndex = cellViews.size() - 1;
    }

    /**
     * Builds a scale about point (x, y): move the pivot to the origin, scale, move back. timer 0
     * gives scale 1 and timer 1 gives zoomRate.
     */
    private void applyCellScale(LyricLine line, float x, float y,
                                float timer) {
        zoomRate = fontScale;
        if (line.getContentHeight() * zoomRate > line.getLineHeight()) {
            zoomRate = line.getLineHeight() / line.getContentHeight();
        }
        textMatrix.reset();
        textMatrix.preTranslate(-x, -y);
        textMatrix.postScale(1 + (zoomRate - 1) * timer, 1 + (zoomRate - 1)
                * timer);
        textMatrix.postTranslate(x, y);
    }

    /**
     * Modes other than these four leave lyricTop unchanged; SECOND leaves room for one normal line
     * above the first.
     */
    private void updateStartOffset() {
        if (startOffsetMode == SlotPosition.FIRST) {
            lyricTop = getLyricPaddingTop();
        } else if (startOffsetMode == SlotPosition.SECOND) {
            lyricTop = getNormalCellHeight()
                    + getLyricPaddingTop();
        } else if (startOffsetMode == SlotPosition.MIDDLE) {
            // Centres a one-row line, e.g. height 600, fontHeight 50 and cellMargin 50 give 300 -
            // 25 - 25 = 250; getHeight() / 2 is integer division.
            lyricTop = (getHeight() / 2 - fontHeight / 2 - cellMargin / 2 + getLyricPaddingTop());
        } else if (startOffsetMode == SlotPosition.CUSTOM) {
            lyricTop = customStartOffset;
        }
    }

    // 计算当前行的高亮字下标及其播放进度
    private void updateHighLightWord(int index, long timer, long[] rowBegins) {
        String[][] words = lyricData.getWords();
        int percentage = 100;
        if (index >= 0 && index < lyricData.getWordBeginTime().length) {
            long[] wordBegins = lyricData.getWordBeginTime()[index];
            // Word begin times are relative to the row begin, so offset is time elapsed inside the
            // row.
            long offset = timer - rowBegins[index];
            int wordIndex = 0;
            // Picks the last word whose begin is at or before offset, e.g. begins 0, 400, 900 and
            // offset 650 give word 1; an offset before word 0 still leaves word 0.
            for (int i = 0; i < wordBegins.length && offset >= wordBegins[i]; i++) {
                wordIndex = i;
            }
            // Reached when the word begin array has more rows than the word array; the highlight
            // then sits complete on the last word of the last row.
            if (index > lyricData.getWords().length - 1) {
                int lastRow = lyricData.getWords().length - 1;
                int lastWord = lyricData.getWords()[lastRow].length - 1;
                curWordsBeginTimePercentage = 100;
                highLightWordIndex = lastWord;
            } else {
                // Clamps the word index to a word that has both text and timing.
                int lastWordIndex = Math.min(lyricData.getWords()[index].length - 1, lyricData.getWordBeginTime()[index].length - 1);
                if (wordIndex > lastWordIndex) {
                    wordIndex = lastWordIndex;
                }
                long wordDelay = lyricData.getWordDelayTime()[index][wordIndex];
                int wordPercentage;
                // Progress through the word's own duration, e.g. (650 - 400) * 100 / 300 = 83; a
                // zero duration or a result above 100 counts as 100, and a negative one as 0.
                if (wordDelay != 0L && (wordPercentage = (int) ((offset - lyricData.getWordBeginTime()[index][wordIndex]) * 100L / wordDelay)) <= 100) {
                    if (wordPercentage < 0) {
                        wordPercentage = 0;
                    }
                } else {
                    wordPercentage = 100;
                }
                // Before the row's first word starts the progress is -1; after the last word ends
                // percentage keeps its initial 100.
                if (timer < rowBegins[index] + lyricData.getWordBeginTime()[index][0]) {
                    percentage = -1;
                } else if (timer <= rowBegins[index] + lyricData.getWordBeginTime()[index][lastWordIndex] + lyricData.getWordDelayTime()[index][lastWordIndex]) {
                    if (wordIndex == lastWordIndex) {
                        percentage = wordPercentage;
                    } else {
                        // Between words the progress measures the way to the next word's begin,
                        // e.g. (650 - 400) * 100 / (900 - 400) = 50; a gap of 0 or less gives -1,
                        // and a value above 100 leaves 100.
                        long gap = lyricData.getWordBeginTime()[index][wordIndex + 1] - lyricData.getWordBeginTime()[index][wordIndex];
                        int gapPercentage;
                        if (gap <= 0L) {
                            gapPercentage = -1;
                        } else {
                            gapPercentage = (int) ((offset - lyricData.getWordBeginTime()[index][wordIndex]) * 100L / gap);
                        }
                        if (gapPercentage <= 100) {
                            percentage = gapPercentage;
                        }
                    }
                }
                curWordsBeginTimePercentage = percentage;
                highLightWordIndex = wordIndex;
            }
        } else if (!ArrayUtil.isEmpty(words)) {
            int lastWord = words[words.length - 1].length - 1;
            curWordsBeginTimePercentage = 100;
            highLightWordIndex = lastWord;
        }
    }

    /**
     * The strategy object wins when set; the fallback fades linearly with distance, e.g. offset 0
     * gives 255 and half the view height gives 127.
     */
    private int computeFadeAlpha(float offset, LyricLine line) {
        IFadeMode mode = fadeStrategy;
        if (mode != null) {
            return mode.computeFadeAlpha(offset, this, line);
        }
        return (int) ((1.0F - Math.abs(offset) / getHeight()) * 255.0F);
    }

    private void scrollToCurrentCell() {
        if (!canAutoScroll()) {
            return;
        }
        int playIdx = currentIndex;
        if (playIdx < 0) {
            playIdx = 0;
        }
        LyricLine cell = cellViews.get(playIdx);
        if (cell == null) {
            return;
        }
        // The target is the line's getOffsetX value, or, with scrollToCellLine set, getXForTime at
        // the current play time.
        float scrollToX = scrollToCellLine ? cell.getXForTime(currentPlayTime) : cell.getOffsetX();
        float oldOffset = scrollOffset;
        setScrollOffset(scrollToX);
        notifyScrollListener(oldOffset - scrollOffset);
    }

    private boolean isFlingDisabled() {
        return false;
    }

    /**
     * Hook; returning true makes setScrollOffset ignore every change.
     */
    protected boolean isScrollDisabled() {
        return false;
    }

    protected boolean canAutoScroll() {
        return !scrolling && !flinging && !needPostScroll && !scrollLocked && !userDragging;
    }

    /**
     * Returns 0 when either line is missing, e.g. endIndex -1 when the first visible line is 0.
     */
    public float getCellGap(int startIndex, int endIndex) {
        if (endIndex == 0) {
            return cellViews.get(0).getOffsetY();
        }
        LyricLine line1 = cellViews.get(startIndex);
        LyricLine line2 = cellViews.get(endIndex);
        if ((line1 != null) && (line2 != null)) {
            return line2.getOffsetY() - line1.getOffsetX();
        }
        return 0;
    }

    /**
     * These three colour hooks are consulted only when isCustomColorEnabled returns true.
     */
    protected int getCellFrontColor(LyricLine line) {
        return playFrontColor;
    }

    protected int getCellPlayedColor(LyricLine line) {
        return playedColor;
    }

    protected int getCellNotPlayColor(LyricLine line) {
        return notPlayColor;
    }

    protected void onScrollOffsetChanged(float offset) {
    }

    /**
     * Called on every sync tick outside a scroll, so the scroll keeps tracking the current line's
     * position.
     */
    protected void onCurrentIndexChanged(int index) {
        scrollToCell(index);
    }

    public boolean isCellRectVisible() {
        return (cellRect != null) && (cellRect.getHeight() > 0) && cellRect.visible;
    }

    /**
     * invalidate may only be called on the UI thread, so other threads use postInvalidate.
     */
    public void requestRedraw() {
        if (isOnMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void requestRedrawRegion(int left, int top, int right, int bottom) {
        if (isOnMainThread()) {
            invalidate(left, top, right, bottom);
        } else {
            postInvalidate(left, top, right, bottom);
        }
    }

    public boolean isFlinging() {
        return flinging;
    }

    protected boolean isCustomColorEnabled() {
        return false;
    }

    public boolean isFadeMode() {
        return fadeMode;
    }

    public boolean isHighContrast() {
        return highContrast;
    }

    public boolean isPostScrollPending() {
        return needPostScroll;
    }

    public boolean isUserDragging() {
        return userDragging;
    }

    public boolean isNeedRender() {
        return needRender;
    }

    public boolean isNotTouchRendering() {
        return !isRenderingInTouch();
    }

    protected boolean isNeedScrollAnimation() {
        return needScrollAnimation;
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }

    /**
     * With needRenderInTouch set, dragging never counts as touch rendering.
     */
    public boolean isRenderingInTouch() {
        if (needRenderInTouch) {
            return false;
        } else {
            return userDragging;
        }

    }

    @Override
    public void syncLyric(long timer) {
        // Ticks are ignored while seeking, so the line chosen by seekTo holds until msgSeekEnd
        // clears the flag.
        if (hasLyricData && lyricData != null && !seeking && cellViews.size() > 0) {
            currentPlayTime = timer;
            int index = findCurrentCell(timer);
            // A malformed row must not stop syncing, so any failure in the word update is only
            // printed.
            try {
                updateHighLightWord(index, timer, lyricData.getRowBeginTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!scrolling && !userDragging && !flinging) {
                // currentIndex still holds the previous line here; when it is unchanged only that
                // line's band is redrawn, otherwise the whole view.
                if (currentIndex >= 0 && currentIndex == index) {
                    LyricLine line = cellViews.get(index);
                    if (line != null) {
                        int top = (int) (line.getOffsetX() + lyricTop - scrollOffset);
                        int bottom = (int) (top + line.getLineHeight());
                        requestRedrawRegion(0, top, getWidth(), bottom);
                    }
                } else {
                    requestRedraw();
                }
                onCurrentIndexChanged(index);
            }
            // Updated after the comparison above and after onCurrentIndexChanged, which therefore
            // still see the previous index in currentIndex.
            currentIndex = index;
        }
    }

    public boolean isCellBelowViewport(float offset, LyricLine line) {
        // The 2 pixel slack keeps a line whose bottom just touches the edge from counting as below
        // it.
        return offset + line.getLineBottomOffset() > getHeight() + 2;
    }

    @Override
    public void pauseSync() {

    }

    public boolean isPlayCellBig() {
        return playCellBig;
    }

    /**
     * Called by the framework while drawing; each call moves scrollOffset to the scroller's
     * current y and posts another frame until the scroller finishes.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scrolling) {
            scroller.computeScrollOffset();
            float oldOffset = scrollOffset;
            if (scroller.isFinished()) {
                scrolling = false;
                setScrollOffset(scroller.getCurrY());
            } else {
                scrolling = true;
                setScrollOffset(scroller.getCurrY());
            }
            notifyScrollListener(oldOffset - scrollOffset);
            ViewCompat.postInvalidateOnAnimation(this);
        }
        // The pending task runs once, on the first frame after a scroll has finished.
        if (needPostScroll && !this.scrolling) {
            needPostScroll = false;
            if (pendingScrollTask != null) {
                pendingScrollTask.run();
            }
        }
    }

    public boolean isBreakLine() {
        return breakLine;
    }

    /**
     * Delta is old offset minus new, e.g. moving from 300 to 200 reports 100.
     */
    public void notifyScrollListener(float deltaOffset) {
        if (scrollListener != null) {
            scrollListener.onScrolled(deltaOffset);
        }
        onScrollOffsetChanged(deltaOffset);
    }

    protected void onLineStarted(long timer, boolean loop) {
    }

    protected void onLayoutRefresh() {
    }

    public boolean isShowPlayedColor() {
        return showPlayedColor;
    }

    public SparseArray<LyricLine> getAllCellView() {
        return cellViews;
    }

    /**
     * Origin is always offered; each other language is added only when lyricData has rows for it.
     */
    public List<LyricLanguage> getCanUseType() {
        ArrayList<LyricLanguage> list = new ArrayList<>(3);
        list.add(LyricLanguage.Origin);
        if (lyricData != null) {
            if (lyricData.getTranslateWords() != null) {
                list.add(LyricLanguage.Translation);
            }
            if (lyricData.getTransliterationWords() != null) {
                list.add(LyricLanguage.Transliteration);
            }
            if (lyricData.getChineseWords() != null) {
                list.add(LyricLanguage.Chinese);
            }
        }
        return list;
    }

    public float getCellMargin() {
        return cellMargin;
    }

    public float getCellRectHeight() {
        return cellRect.getHeight();
    }

    /**
     * Same y as the bar drawn by drawCellRect, in view coordinates.
     */
    public float getCellRectLocationInView() {
        return cellRect.getWidth() + lyricTop - scrollOffset;
    }

    public int getCellViewCount() {
        return cellViews.size();
    }

    @Override
    public float getContentWidth() {
        return 0;
    }

    public int getCurWordsBeginTimePercentage() {
        return curWordsBeginTimePercentage;
    }

    public int getCurrentHighLightWord() {
        return highLightWordIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getCurrentLyrics() {
        return null;
    }

    public float getFontScale() {
        return fontScale;
    }

    public int getGravity() {
        return gravity;
    }

    public float getHighLightTextZoomRate() {
        return highLightTextZoomRate;
    }

    @Override
    public LyricData getLyricData() {
        return lyricData;
    }

    public int getLyricPaddingTop() {
        return 0;
    }

    /**
     * Languages other than Origin show two rows per line, e.g. fontHeight 50, cellMargin 50 and
     * rowMargin 10 give 160, against 100 for Origin.
     */
    public float getNormalCellHeight() {
        if (language != LyricLanguage.Origin) {
            return fontHeight * 2 + cellMargin + rowMargin;
        }
        return fontHeight + cellMargin;
    }

    @Override
    public Paint getPen() {
        return textPaint;
    }

    @Override
    public float getRowHeight() {
        return 0;
    }

    public float getRowMargin() {
        return rowMargin;
    }

    public boolean getShowHighLightLine() {
        return showHighLight;
    }

    @Override
    public float getTextSize() {
        return textSize;
    }

    public boolean isOnMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Called on every line each frame and always sets NORMAL or MARQUEE, so the CUSTOM case in
     * drawCell is reached only if a subclass overrides this method.
     */
    protected void applyCellMode(LyricLine line) {
        if (isMultiLine()) {
            line.animType = MarqueeMode.NORMAL;
            line.setDrawEnabled(showHighLight);
        } else {
            line.animType = MarqueeMode.MARQUEE;
            line.setDrawEnabled(true);
        }
    }

    protected void onLyricDataChanged() {
    }

    public void onCellDrawn(Canvas canvas, LyricLine line, float yTop) {
    }

    /**
     * The CUSTOM case passes the drawer given to setDrawer.
     */
    protected void drawCell(Canvas canvas, LyricLine line, float yTop, boolean isCurrentCell) {
        switch (line.animType) {
            case NORMAL:
                line.drawSentences(canvas, getPaddingLeft(), getPaddingRight(), yTop, currentPlayTime, this, isCurrentCell);
                break;
            case MARQUEE:
                line.drawClipped(canvas, getPaddingLeft(), getPaddingRight(), yTop, currentPlayTime, this, isCurrentCell);
                break;
            case CUSTOM:
                line.drawWithDrawer(canvas, getPaddingLeft(), getPaddingRight(), yTop, currentPlayTime, this, isCurrentCell, drawer);
                break;
            default:
                line.drawSentences(canvas, getPaddingLeft(), getPaddingRight(), yTop, currentPlayTime, this, isCurrentCell);
                break;
        }
    }

    public void onDrawWord(Canvas canvas, LyricLine line, int startIndex, int endIndex, float x, float y) {
    }

    protected void onLineTimeChanged(long timer) {
    }

    /**
     * Only CENTER and LEFT gravity draw anything; the paint colour and alignment stay changed, and
     * drawCells sets the alignment back to LEFT.
     */
    protected void drawDefaultMessage(Canvas canvas) {
        if (isHighContrast()) {
            defaultMsgColor = Color.WHITE;
        }
        textPaint.setColor(defaultMsgColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        if (gravity == Gravity.CENTER) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            if (metrics != null) {
                // Puts the text's vertical middle on the view centre, e.g. ascent -40 and descent
                // 10 give a baseline 15 pixels below centre.
                canvas.drawText(defaultMsg, getWidth() / 2, getHeight() / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
        } else if (gravity == Gravity.LEFT) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            if (metrics != null) {
                canvas.drawText(defaultMsg, getPaddingLeft(), getHeight() / 2 - (metrics.ascent + metrics.descent) / 2, textPaint);
            }
        }
    }

    /**
     * forceRepeat restarts the animation even for the same line; with playCellBig off no line is
     * enlarged.
     */
    public void setBigCellIndex(int index, boolean animation, boolean forceRepeat, String reason) {
        if (!playCellBig) {
            scaleBigCellIndex = -1;
            return;
        }
        if (forceRepeat || (scaleBigCellIndex != index)) {
            scaleBigCellIndex = index;
            if (animation) {
                bigCellStartTime = getDrawingTime();
            } else {
                bigCellStartTime = 0;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data or no lines the default message replaces the lyrics.
        if (lyricData == null || cellViews.size() <= 0) {
            drawDefaultMessage(canvas);
        } else {
            drawLyric(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lines are laid out only on the first layout or when forceLayout is set, and only with
        // data present; layoutDone is set regardless, so later data is laid out inside buildCells
        // instead.
        if ((!layoutDone || forceLayout) && hasLyricData && (cellViews.size() > 0)) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float xy = 0;
            if (width <= 0) {
                width = screenWidth;
            }
            float layoutWidth;
            if (playCellBig) {
                layoutWidth = width / fontScale;
            } else {
                layoutWidth = width;
            }
            try {
                refreshCellText();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LyricLine line;
            // Stacks the lines top to bottom, e.g. heights 90 and 120 give 0 to 90 and 90 to 210.
            for (int i = 0; i < cellViews.size(); ++i) {
                line = cellViews.get(i);
                line.setLayoutParams(cellMargin / 2, cellMargin / 2, rowMargin, layoutWidth, width, getWidth());
                float lineBottom = line.getLineHeight() + xy;
                line.setOffset(xy, lineBottom);
                xy = lineBottom;
            }
            onLyricDataChanged();
        }
        layoutDone = true;
        forceLayout = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int specMode = MeasureSpec.getMode(heightMeasureSpec);
        final int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // With a cap of maxCellLine lines the height target is that many normal lines, the
        // enlarged one counted at fontScale, e.g. 100, 3 lines and 1.16 give 200 + 116 = 316,
        // never more than specSize.
        if (specMode == MeasureSpec.AT_MOST && maxCellLine > 0) {
            int height = (int) (getNormalCellHeight() * maxCellLine);
            if (isPlayCellBig()) {
                height = (int) (getNormalCellHeight()
                        * (maxCellLine - 1) + getNormalCellHeight() * fontScale);
            }
            int heightMeasureSpecFinal = MeasureSpec.makeMeasureSpec(
                    Math.min(height, specSize), MeasureSpec.EXACTLY);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpecFinal);
        }
    }

    protected void drawLyric(Canvas canvas) {
        // While idle the start offset and visible range are computed around the current line.
        if (!scrolling && !flinging && !needPostScroll) {
            updateStartOffset();
            firstVisibleCell = findFirstVisibleCell(currentIndex);
            lastVisibleCell = findLastVisibleCell(currentIndex);
        }
        scrollToCurrentCell();
        if (!userDragging && !needPostScroll) {
            scaleBigIfNeeded();
        }
        // During any motion the range follows the line at lyricTop instead, so the user sees what
        // they scrolled to rather than the playing line.
        if (userDragging || flinging || scrolling
                || needPostScroll || scrollLocked) {
            scrollIndex = findCellIndexAtPosition(0, lyricTop);
            firstVisibleCell = findFirstVisibleCell(scrollIndex);
            lastVisibleCell = findLastVisibleCell(scrollIndex);
        }
        clampVisibleRange();
        // The bar is drawn before the lines so text lies on top of it.
        drawCellRect(canvas);
        drawCells(canvas);
    }

    public boolean needBreakLine(float offset, LyricLine line) {
        return isBreakLine() && !isFlinging() && isCellBelowViewport(offset, line);
    }

    @Override
    public void refresh() {
        if (isOnMainThread()) {
            requestRedraw();
        } else {
            postInvalidate();
        }
    }

    @Override
    public void release() {
        // The redraw after clearing shows the default message because lyricData is now null.
        resetState();
        requestRedraw();
    }

    public void smoothScrollTo(float offset, boolean animate) {
        if (scrollLocked) {
            return;
        }
        // Without animation the value becomes the new scrollOffset directly; with animation it is
        // a distance added to the current offset.
        if (!animate) {
            float oldOffset = scrollOffset;
            setScrollOffset(offset);
            notifyScrollListener(oldOffset - scrollOffset);
            requestRedraw();
            return;
        }
        // A distance of 0 starts nothing; a new animated scroll replaces a running one only in
        // fast mode, and the int casts truncate, e.g. 12.7 becomes 12.
        if (offset != 0 && (!scrolling || fastScroll)) {
            if (!scroller.isFinished()) {
                scrolling = false;
                lyricTop = scroller.getFinalY();
                scroller.abortAnimation();
            }
            scrolling = true;
            scroller.startScroll(0, (int) scrollOffset, 0, (int) offset, fastScroll ? fastScrollDuration : slowScrollDuration);
            requestRedraw();
        }
    }

    public void setBreakLine(boolean breakLine) {
        this.breakLine = breakLine;
    }

    public void setCellHeader(CellHeader header) {
    }

    protected void setCellHeight(float height) {
        if ((!hasLyricData) || (cellViews == null) || (cellViews.size() <= 0)) {
            return;
        }

        // offset is an int, so each += truncates the running total, e.g. heights of 90.5 give tops
        // 0, 90 and 180.
        int offset = 0;
        LyricLine line;
        for (int idx = 0; idx < cellViews.size(); ++idx) {
            line = cellViews.get(idx);
            if (line == null) {
                continue;
            }
            line.setHeight(height);
            line.setOffset(offset, offset + height);
            offset += line.getLineHeight();
        }
    }

    public void setCellMargin(float margin) {
        this.cellMargin = margin;
    }

    public void setCustomStartOffset(float offset) {
        customStartOffset = offset;
    }

    public void setDefaultMsg(String defaultMsg) {
        this.defaultMsg = defaultMsg;
    }

    public void setDefaultMsgColor(int defaultMsgColor) {
        this.defaultMsgColor = defaultMsgColor;
    }

    public void setDrawer(IDrawer drawer) {
        this.drawer = drawer;
    }

    public void setFadeMode(boolean fadeMode) {
        this.fadeMode = fadeMode;
    }

    public void setFadeModeImpl(IFadeMode mode) {
        fadeStrategy = mode;
    }

    public void setFastScroll(boolean fastScroll) {
        this.fastScroll = fastScroll;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setHighLightPlayColor(int highLightPlayColor) {
        this.highLightPlayColor = highLightPlayColor;
    }

    public void setHighLightTextZoomRate(float rate) {
        highLightTextZoomRate = rate;
    }

    public void setLanguage(LyricLanguage language) {
        if (this.language == language) {
            return;
        }
        this.language = language;
        // lyricTop is recomputed first because getNormalCellHeight depends on the language.
        updateStartOffset();
        if ((!hasLyricData) || (cellViews == null) || (cellViews.size() <= 0)) {
            return;
        }
        float offset = 0;
        LyricLine line;
        // Each line relays out for the new language and the tops are stacked again, since line
        // heights change with the row count.
        for (int idx = 0; idx < cellViews.size(); ++idx) {
            line = cellViews.get(idx);
            if (line == null) {
                continue;
            }
            line.displayType = language;
            line.updateLayout();
            float lineBottom = line.getLineHeight() + offset;
            line.setOffset(offset, lineBottom);
            offset = lineBottom;
        }
        // Moves to the current line at once so it stays in place after the heights changed.
        scrollToCurrentCell();
        onLyricDataChanged();
    }

    @Override
    public void setLyricData(LyricData data) {
        // Clears state before the new data so no index from the old lyrics is reused.
        resetState();
        setInternalLyricData(data);
    }

    public void setMaxCellLine(int lines) {
        maxCellLine = lines;
    }

    public void setMaxRow(int maxRow) {
        this.maxRow = maxRow;
    }

    public void setNeedRender(boolean needRender) {
        this.needRender = needRender;
    }

    public void setNeedRenderInTouch(boolean needRenderInTouch) {
        this.needRenderInTouch = needRenderInTouch;
    }

    public void setNeedScrollAnimation(boolean needScroll) {
        needScrollAnimation = needScroll;
    }

    /**
     * The colour setters store the value and copy it into existing lines; with no data it is only
     * stored, and applyColors copies it after the next build.
     */
    public void setNotPlayColor(int notPlayColor) {
        this.notPlayColor = notPlayColor;
        if ((!hasLyricData) || (cellViews == null) || (cellViews.size() <= 0)) {
            return;
        }
        LyricLine line;
        for (int idx = 0; idx < cellViews.size(); ++idx) {
            line = cellViews.get(idx);
            if (line == null) {
                continue;
            }
            line.normalColor = notPlayColor;
        }
    }

    public void setOnKtvScrollListener(OnKtvScrollListener listener) {
        scrollListener = listener;
    }

    public void setPlayCellBig(boolean playCellBig) {
        this.playCellBig = playCellBig;
    }

    public void setPlayFrontColor(int playFrontColor) {
        this.playFrontColor = playFrontColor;
        if ((!hasLyricData) || (cellViews == null) || (cellViews.size() <= 0)) {
            return;
        }
        LyricLine line;
        for (int idx = 0; idx < cellViews.size(); ++idx) {
            line = cellViews.get(idx);
            if (line == null) {
                continue;
            }
            line.highlightColor = playFrontColor;
        }
    }

    public void setPlayedColor(int playedColor) {
        this.playedColor = playedColor;
        if ((!hasLyricData) || (cellViews == null) || (cellViews.size() <= 0)) {
            return;
        }
        LyricLine line;
        for (int idx = 0; idx < cellViews.size(); ++idx) {
            line = cellViews.get(idx);
            if (line == null) {
                continue;
            }
            line.playedColor = playedColor;
        }
    }

    public void setRowMargin(float margin) {
        rowMargin = margin;
    }

    protected void setScrollOffset(float scroll) {
        if (isScrollDisabled()) {
            return;
        }
        if (scrollToHead && scroll <= 0 && isFlingDisabled()) {
            throw null;
        }
        scrollOffset = scroll;
    }

    public void setScrollToCellLine(boolean scrollToCellLine) {
        this.scrollToCellLine = scrollToCellLine;
    }

    public void setScrollToHead(boolean scrollToHead) {
        this.scrollToHead = scrollToHead;
    }

    public void setShowHighLight(boolean showHighLight) {
        this.showHighLight = showHighLight;
    }

    public void setShowHighLightPlayColor(boolean show) {
        showHighLightPlayColor = show;
    }

    public void setShowPlayedColor(boolean showPlayedColor) {
        this.showPlayedColor = showPlayedColor;
    }

    public void setStartOffsetMode(SlotPosition mode) {
        this.startOffsetMode = mode;
        updateStartOffset();
    }

    /**
     * 设置整体字号大小
     */
    public void setTextSize(float size) {
        // Passes true, so only the paint and fontHeight change; existing lines keep their layout
        // until rebuilt.
        setTextSizeInternal(size, true);
    }

    /**
     * Returns the first line whose getDuration value is below timer and whose trigger or end time
     * is at or after it; if none matches, the last line when timer is past its end, otherwise 0;
     * -1 with no lines.
     */
    public int findCellByTime(long timer) {
        if (cellViews.size() <= 0) {
            return -1;
        }
        int index = 0;
        LyricLine cell;
        boolean found = false;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell.getDuration() < timer
                    && (timer <= cell.getScrollTriggerTime() || timer <= cell.getEndTime())) {
                index = i;
                found = true;
                break;
            }
        }
        if (!found) {
            if (timer >= cellViews.get(cellViews.size() - 1).getEndTime()) {
                index = cellViews.size() - 1;
            }
        }
        return index;
    }

    /**
     * Only lines whose start time is above 500 ms scroll; the distance passed is the target
     * position minus the current offset.
     */
    protected void scrollToCell(int index) {
        LyricLine line = cellViews.get(index);
        if (line != null) {
            float position = scrollToCellLine ? line.getXForTime(currentPlayTime) : line.getOffsetX();
            onLineTimeChanged(line.getDuration());
            if (line.getStartTime() > 500L) {
                smoothScrollTo(position - scrollOffset, isNeedScrollAnimation());
            }
        }
    }

    /**
     * Like findCellByTime but needs an exact match of the line's getDuration value, with the same
     * fallback for times past the last line.
     */
    public int findExactCellByTime(long timer) {
        if (cellViews.size() <= 0) {
            return -1;
        }
        int index = 0;
        LyricLine cell;
        boolean found = false;
        for (int i = 0; i < cellViews.size(); i++) {
            cell = cellViews.get(i);
            if (cell.getDuration() == timer && (timer < cell.getEndTime())) {
                index = i;
                found = true;
                break;
            }
        }
        if (!found) {
            if (timer >= cellViews.get(cellViews.size() - 1).getEndTime()) {
                index = cellViews.size() - 1;
            }
        }
        return index;
    }

    /**
     * Negative times throw; the search starts from the old currentIndex. Removing the earlier
     * message extends the seek window, e.g. seeks at 0 and 200 ms with delay 500 resume sync at
     * 700 ms.
     */
    public void seekTo(long currentPlayTime, long delay) {
        if (currentPlayTime < 0) {
            throw new IllegalArgumentException("currentPlayTime can not be below 0");
        }
        this.currentPlayTime = currentPlayTime;
        currentIndex = findCurrentCell(currentPlayTime);
        seeking = true;
        msgHandler.removeMessages(msgSeekEnd);
        msgHandler.sendEmptyMessageDelayed(msgSeekEnd, delay);
    }

    /**
     * Walks down from line i adding heights from lyricTop and returns the first line whose top is
     * at or below the view bottom, e.g. lyricTop 100, height 400 and lines of 100 from i 3 give 6;
     * otherwise the last line.
     */
    protected int findLastVisibleCell(int i) {
        float offset;
        int index = cellViews.size() - 1;

        offset = lyricTop;

        for (int n = i < 0 ? 0 : i; n < cellViews.size(); ++n) {
            if (offset >= getHeight()) {
                index = n;
                break;
            }
            LyricLine cell = cellViews.get(n);
            if (cell != null) {
                offset += cell.getLineHeight();
            }
        }
        return index;
    }

    /**
     * Passing -1 in either bound turns the range off.
     */
    public void setHighLightRange(int rangeStart, int rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    protected int findCellAtY(float x, float y) {
        float xyOffset = 0;
        LyricLine line;
        for (int i = 0; i < cellViews.size(); ++i) {
            line = cellViews.get(i);
            if (line == null) {
                continue;
            }
            if ((lyricTop + xyOffset - scrollOffset <= y)
                    && y < line.getLineHeight() + xyOffset + lyricTop - scrollOffset) {
                return i;
            }
            xyOffset += line.getLineHeight();
        }
        return -1;
    }

    /**
     * Above the first line gives 0 and below every line gives the last; with no lines the result
     * is -1.
     */
    public int findCellIndexAtPosition(float x, float y) {
        int index = cellViews.size() - 1;
        if (y < lyricTop - scrollOffset) {
            index = 0;
        } else {
            int found = findCellAtY(x, y);
            if (found >= 0) {
                index = found;
            }
        }
        return index;
    }

    /**
     * Searches forward from currentIndex for a line whose getDuration value is at or before timer
     * and whose trigger time is after it, then checks the end of the last line, then searches
     * backward; -1 when timer falls in no line, and 0 with no lines.
     */
    public int findCurrentCell(long timer) {
        int index = currentIndex;
        if (index < 0) {
            index = 0;
        }
        if (index >= cellViews.size()) {
            index = cellViews.size() - 1;
        }
        if (cellViews.size() == 0) {
            return 0;
        }
        if (timer <= cellViews.get(0).getDuration()) {
            return 0;
        } else {
            LyricLine cell;
            for (int i = index; i < cellViews.size(); ++i) {
                cell = cellViews.get(i);
                if (cell == null) {
                    continue;
                }
                if (cell.getDuration() <= timer && timer < cell.getScrollTriggerTime()) {
                    return i;
                }
            }
            cell = cellViews.get(cellViews.size() - 1);
            if ((cell != null) && (timer >= cell.getEndTime())) {
                return cellViews.size() - 1;
            }
            for (int i = index; i >= 0; --i) {
                cell = cellViews.get(i);
                if (cell == null) {
                    continue;
                }
                if (cell.getDuration() <= timer && timer < cell.getScrollTriggerTime()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * An unchanged size does nothing; with skipRebuild false the lines are rebuilt from the new
     * font, recoloured and scrolled to at once.
     */
    public void setTextSizeInternal(float size, boolean skipRebuild) {
        if (textSize == size) {
            return;
        }
        textPaint.setTextSize(size);
        fontHeight = LyricUtils.getFontHeight(textPaint);
        textSize = size;
        if (!skipRebuild) {
            buildCells();
            applyColors();
            scrollToCurrentCell();
        }
    }

    /**
     * Walks up from line i subtracting heights from lyricTop until y reaches 0, e.g. lyricTop 150,
     * lines of 100 and i 5 give 3, whose top is above the view; 0 if the walk reaches the first
     * line.
     */
    protected int findFirstVisibleCell(int i) {
        float y = lyricTop;
        // y 是顶部显示的坐标
        if (y == 0) {
            return i < 0 ? 0 : i;
        }
        int index = 0;
        if (i < 0) {
            i = 0;
        }
        for (int idx = i; idx > 0; idx--) {
            if (y <= 0) {
                index = idx;
                break;
            }
            y -= cellViews.get(idx).getLineHeight();
        }
        return index;
    }

    /**
     * Reports the start of its line to onLineStarted with loop true; with no line set it does
     * nothing.
     */
    class PendingScrollTask implements Runnable {
        LyricLine mCell;

        @Override
        public void run() {
            if (mCell != null) {
                onLineStarted(mCell.getDuration(), true);
            }
        }
    }

    /**
     * Receives each scroll change as old offset minus new, so a positive delta means scrollOffset
     * went down.
     */
    public interface OnKtvScrollListener {
        void onScrolled(float delta);
    }

}
