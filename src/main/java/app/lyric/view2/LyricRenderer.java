/*
 * Draws a scrolling, time-synced lyric list onto a Canvas for a NewLyricView, using one shared
 * instance from getInstance. Each frame, draw copies the view, its paint, the play time and the
 * language into fields. It then walks the rows from the top and passes each on-screen row to
 * drawLyricLine. That method draws every wrapped text row either with drawKaraokeWord, a gradient
 * filled up to the playing position, or with drawPlainWord, a solid color. The walk also records
 * the row under the vertical center and exposes its index, start time and offsets through getters
 * the view reads after drawing.
 */
package app.lyric.view2;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.zaltatro.framework.lyric2.NewLyricView;

import java.util.List;

import app.lyric.parsers.LyricLanguage;
import app.stats4.Analytics;

import lyric2.LyricLine;
import lyric2.LyricUtils;
import lyric2.LyricWord;

/**
 * Per-frame state lives in fields, so the private helpers are only meaningful after draw has set
 * lyricView, paint, playingTime, language and centerY for the current frame.
 */
public class LyricRenderer {
    private static LyricRenderer instance;

    /**
     * Reset at the start of every draw and set only when lyricView.o0() holds and playback is
     * inside a row's own time span; once set, later rows in the same frame skip the karaoke path.
     */
    private boolean hasPlayingRow = false;
    /**
     * Once any visible row has been handled, the first following row that is off screen ends the
     * walk.
     */
    private boolean hasDrawnRow = false;
    /**
     * True while the row whose band covers centerY is being drawn; several color and alpha rules
     * depend on it.
     */
    private boolean isCurrentRow = false;
    private long lastPlayingTime = 0;
    private long playingTime;
    private long currentRowStart = 0;
    private Paint paint;
    private Paint borderPaint;
    private LyricLanguage language;
    private NewLyricView lyricView;
    private float currentLineHeight;
    /**
     * Distance from the current row's top to centerY, refreshed each time that row is drawn.
     */
    private float highlightOffset = 0;
    /**
     * Ends each frame as minus the summed height plus margin of all rows above the current row;
     * for example two 60 px rows with 10 px margins above it give -140.
     */
    private int accumulatedHeight = 0;
    private int activeRowIndex = 0;
    /**
     * Vertical reference line: half the surface height by default, replaced in the q0 and p0
     * modes.
     */
    private int centerY = 0;
    /**
     * Written by isTouchInLine as the distance of the probed y below the band top, even when the
     * probe lies past the band's bottom.
     */
    private float touchOffset = 0;
    private float lastDrawY = -1;
    private float lastScrollRowOffset = -1;
    /**
     * Reset and reused for every zoomed line instead of allocating a new Matrix per frame.
     */
    private Matrix zoomMatrix = new Matrix();

    /**
     * Private so the only instance comes from getInstance.
     */
    private LyricRenderer() {
    }

    /**
     * Draws one lyric line whose words may each wrap into several text rows; rows stack one line
     * height apart, counted across all kept words of the line. rowY is the row top on the surface
     * and contentY is the baseline of its first text row.
     */
    private void drawLyricLine(@NonNull LyricLine lyricLine,
                               @NonNull Canvas canvas,
                               int rowY,
                               float contentY,
                               long nextLineStartTime,
                               int rowIndex) {
        // The Analytics calls only record values; nothing in the drawing reads their results.
        Analytics.trackObject(lyricLine);
        Analytics.trackBoolean(lyricLine.getWords().size() > 0);
        if (lyricLine.getWords().size() > 0) {
            Analytics.trackObject(lyricLine.getWords().get(0).timing);
        }
        List<LyricWord> words = lyricLine.getWords();
        // Also serves as the top cutoff below: text rows whose baseline falls inside the first
        // line height of the surface are not drawn.
        currentLineHeight = lyricLine.getLineHeight();
        if (isCurrentRow) {
            highlightOffset = centerY - rowY;
        }
        drawLineHighlight(lyricLine, canvas, rowIndex, contentY);
        long lineStartTime = LyricUtils.getLineStartTime(lyricLine);
        // getLineEndTime is added to the start, so it acts as a duration; a start of 12000 and
        // 3500 give an end of 15500.
        long lineEndTime = LyricUtils.getLineStartTime(lyricLine) + LyricUtils.getLineEndTime(lyricLine);
        // By default a line stays active from just after its start until the next line begins, so
        // gaps keep the previous line active and the last line, whose next start is
        // Long.MAX_VALUE, never ends; with o0() the line's own end bounds it instead.
        boolean isInLine = (playingTime > lineStartTime && playingTime < nextLineStartTime);
        if (lyricView.o0()) {
            isInLine = (playingTime > lineStartTime && playingTime < lineEndTime);
        }
        if (isInLine) {
            // Publishes the active band to the view: its top is one line height above the baseline
            // and its bottom lies total height plus 10 below that top.
            lyricView.n = contentY - lyricLine.getLineHeight();
            lyricView.o = lyricView.n + lyricLine.getTotalHeight() + 10;
            if (lyricView.k0()) {
                // This recolors the same Paint object that draw stored in paint, so word drawing
                // must set its own color or shader afterwards.
                lyricView.getmPaint().setColor(lyricView.getPlayLyricHighlightBgColor());
                drawHighlightRect(canvas, centerY, lyricLine, contentY, lyricView.getCellMargin());
            }
            if (lyricView.n0()) {
                // The save here pairs with the restore at the end of this method; both use the
                // same isInLine and n0() test, and they must stay identical or the canvas save
                // stack becomes unbalanced.
                canvas.save();
                float left = lyricView.getWidth() / 2;
                // The pivot is the horizontal middle of the view and the vertical middle of the
                // highlight band, whose top is contentY minus three quarters of a line height
                // minus half the margin.
                float top = contentY - lyricLine.getLineHeight() / 4f * 3 - lyricView.getCellMargin() / 2f + lyricLine.getTotalHeight() / 2;
                zoomMatrix.reset();
                // Translating the pivot to the origin, scaling by e and translating back scales
                // the text around the pivot instead of around the canvas origin.
                zoomMatrix.preTranslate(-left, -top);
                zoomMatrix.postScale(lyricView.e, lyricView.e);
                zoomMatrix.postTranslate(left, top);
                canvas.concat(zoomMatrix);
            }
        }
        if (words.size() > 0 && words.get(0) != null) {
            if (words.get(0).timing != null && words.get(0).timing.getRowStartTimes() != null) {
                lyricView.t0(canvas, lineStartTime, lineEndTime, contentY, lyricLine.getLineHeight(), lyricLine.getTotalHeight(), words.get(0).timing.getRowStartTimes().length);
            }
        }
        // Counts text rows already placed for this line, so every word's rows start below the
        // previous word's rows.
        int count = 0;
        for (int i = 0, size = words.size(); i < size; i++) {
            LyricWord lyricWord = words.get(i);
            Analytics.trackObject(lyricWord);
            LyricLanguage wordLanguage = lyricWord.language;
            // Skipped words do not advance count, so they take no vertical space.
            if (wordLanguage != LyricLanguage.Origin && wordLanguage != language) {
                continue;
            }
            int j = 0;
            long[] starts = lyricWord.timing.getRowStartTimes();
            for (int length = starts.length; j < length; j++) {
                // For example contentY 300 and line height 40 put the third text row of the line
                // at 380.
                float new_Y = contentY + lyricLine.getLineHeight() * count;
                lastDrawY = new_Y;
                count += 1;
                // count has already advanced, so a skipped row still pushes the following rows
                // down.
                if (new_Y < currentLineHeight) {
                    continue;
                }
                boolean isFromM = false;
                // isFromM stays false unless i0() holds, which rules out the karaoke path.
                if (lyricView.i0()) {
                    isFromM = isMainLanguageWord(lyricWord);
                }
                // The karaoke fill needs lyric type 1, a main-language word, an active line, no
                // playing row earlier in this frame, and LyricUtils.isInWord placing playback
                // inside text row j.
                if (lyricView.getLyricType() == 1 && isFromM && isInLine && hasPlayingRow == false && LyricUtils.isInWord(starts, playingTime, nextLineStartTime, j, lineEndTime, lyricView.o0())) {
                    // A max of -1 draws every row; the q0 window reaches two rows above center and
                    // maxRows minus one below, the p0 window one row above and maxRows below.
                    if (-1 == lyricView.getMaxRows()) {
                        drawKaraokeWord(canvas, lyricWord, j, new_Y, nextLineStartTime, playingTime, lineStartTime, lineEndTime);
                    } else if (lyricView.q0()
                            && lyricView.getMaxRows() >= 2) {
                        int tmp_MaxRows = lyricView.getMaxRows();
                        float startLine = new_Y;
                        float endLine = new_Y;
                        if (startLine > (centerY - (lyricLine.getLineHeight() + lyricView.getCellRowMargin()) * 2)
                                && endLine < (centerY + (tmp_MaxRows - 1) * (lyricLine.getLineHeight() + lyricView.getCellMargin()))) {
                            drawKaraokeWord(canvas, lyricWord, j, new_Y, nextLineStartTime, playingTime, lineStartTime, lineEndTime);
                        }
                    } else if (lyricView.p0() && lyricView.getMaxRows() >= 1) {
                        int tmp_MaxRows = lyricView.getMaxRows();
                        float startLine = new_Y;
                        float endLine = new_Y;
                        if (startLine > (centerY - (lyricLine.getLineHeight() + lyricView.getCellRowMargin()))
                                && endLine < (centerY + (tmp_MaxRows) * (lyricLine.getLineHeight() + lyricView.getCellMargin()))) {
                            drawKaraokeWord(canvas, lyricWord, j, new_Y, nextLineStartTime, playingTime, lineStartTime, lineEndTime);
                        }
                    } else {
                        // The row count is an int, so this divides in whole numbers: a maxRows of
                        // 4 or 5 gives 2 or 3 line heights on each side of centerY.
                        float range = (lyricView.getMaxRows() + 1) / 2 * lyricLine.getLineHeight();
                        if (new_Y > centerY - range && new_Y < centerY + range) {
                            drawKaraokeWord(canvas, lyricWord, j, new_Y, nextLineStartTime, playingTime, lineStartTime, lineEndTime);
                        }
                    }
                } else {
                    // This flag becomes drawPlainWord's fifth parameter. For lyric type 1 on an
                    // active line it is true only once playback passes the line end; otherwise it
                    // just mirrors whether the line is active.
                    boolean wordIsPassedTime = false;
                    if (isInLine && lyricView.getLyricType() == 1) {
                        wordIsPassedTime = lineEndTime < playingTime;
                    } else {
                        wordIsPassedTime = isInLine;
                    }

                    // In the m0 or p0 modes with lyric type 1, a line counts as passed only by its
                    // end time, whether or not it is active.
                    if ((lyricView.m0() || lyricView.p0()) && lyricView.getLyricType() == 1) {
                        wordIsPassedTime = lineEndTime < playingTime;
                    }
                    if (-1 == lyricView.getMaxRows()) {
                        drawPlainWord(canvas, lyricWord, j, new_Y, wordIsPassedTime, lineStartTime, lineEndTime);
                    } else if (lyricView.q0()
                            && lyricView.getMaxRows() >= 2) {
                        int tmp_MaxRows = lyricView.getMaxRows();
                        float startLine = new_Y;
                        float endLine = new_Y;
                        if (startLine > (centerY - (lyricLine.getLineHeight() + lyricView.getCellRowMargin()) * 2)
                                && endLine < (centerY + (tmp_MaxRows - 1) * (lyricLine.getLineHeight() + lyricView.getCellMargin()))) {
                            drawPlainWord(canvas, lyricWord, j, new_Y, wordIsPassedTime, lineStartTime, lineEndTime);
                        }
                    } else if (lyricView.p0() && lyricView.getMaxRows() >= 1) {
                        int tmp_MaxRows = lyricView.getMaxRows();
                        float startLine = new_Y;
                        float endLine = new_Y;
                        if (startLine > (centerY - (lyricLine.getLineHeight() + lyricView.getCellRowMargin()))
                                && endLine < (centerY + (tmp_MaxRows) * (lyricLine.getLineHeight() + lyricView.getCellMargin()))) {
                            drawPlainWord(canvas, lyricWord, j, new_Y, wordIsPassedTime, lineStartTime, lineEndTime);
                        }
                    } else {
                        float range = (lyricView.getMaxRows() + 1) / 2 * lyricLine.getLineHeight();
                        if (new_Y > centerY - range && new_Y < centerY + range) {
                            drawPlainWord(canvas, lyricWord, j, new_Y, wordIsPassedTime, lineStartTime, lineEndTime);
                        }
                    }
                }
            }
        }
        if (isInLine && lyricView.n0()) {
            // 撤消缩放
            canvas.restore();
        }

    }

    /**
     * Draws text row i of a word with a LinearGradient whose two stops sit at the same point,
     * giving a hard edge between beginColor on the sung part and endColor on the rest.
     */
    private void drawKaraokeWord(@NonNull Canvas canvas,
                                 @NonNull LyricWord lyricWord,
                                 int i,
                                 float y,
                                 long nextLineStartTime,
                                 long playingTime,
                                 long lineStartTime,
                                 long lineEndTime) {
        int sur_width = lyricView.getSurWidth();
        float mTextSize = paint.getTextSize();
        float fillWordWidth = 0;
        float wordWidth;
        float[] wordWidthList;
        // Here part widths are measured at 1.1 times the text size rather than taken from the
        // timing data; the end of the method restores the size whenever c0() holds, which covers
        // this branch.
        if (lyricView.c0() && !lyricView.Q()) {
            paint.setTextSize(mTextSize * 1.1f);
            String[] words = lyricWord.getRowParts()[i];
            wordWidthList = new float[words.length];
            wordWidth = 0;
            int m = 0;
            for (int n = words.length; m < n; m++) {
                float currentTextWidth = paint.measureText(words[m]);
                wordWidthList[m] = currentTextWidth;
                wordWidth += currentTextWidth;
            }
        } else {
            wordWidth = lyricWord.timing.getRowWidths()[i];
            wordWidthList = lyricWord.timing.getPartWidths()[i];
        }
        String word = lyricWord.getRowTexts()[i];
        int surWidth = sur_width;
        Analytics.trackBoolean(surWidth >= wordWidth);
        int wordsCount = lyricWord.getRowTexts().length;
        Analytics.trackBoolean(wordsCount > i);
        // Part start times are compared with this row-relative time, so they are offsets from the
        // row's start.
        long wordPlayedTime = playingTime - lyricWord.timing.getRowStartTimes()[i];
        long[] wordTimeArr = lyricWord.timing.getPartStartTimes()[i];
        long[] durations = lyricWord.timing.getPartDurations()[i];
        int l = 0;
        long wordLength = wordTimeArr.length;
        int k = 0;
        float currentPartialWidth = 0;
        // Finds the first part whose start-to-end span contains the row-relative time and fills it
        // in proportion; a part 30 px wide lasting 400 ms, 100 ms in, gets 7.5 px. An empty part
        // list leaves k at 0 and the row unfilled.
        while (l < wordLength) {
            long startTime = wordTimeArr[l];
            long endTime = getWordEndTime(i, lyricWord, wordTimeArr.length, l, nextLineStartTime);
            if (wordPlayedTime >= startTime && wordPlayedTime < endTime) {
                float partialWidth;
                float currentWordWidth = wordWidthList[l];
                long passedPlayTime;
                long currentWordDurationMS;
                // Capping at the part's duration keeps the fill within that part when the next
                // part starts after this one ends.
                if (wordPlayedTime - startTime > durations[l]) {
                    passedPlayTime = durations[l];
                } else {
                    passedPlayTime = wordPlayedTime - startTime;

                }
                currentWordDurationMS = durations[l];
                float currentRatio = passedPlayTime / (currentWordDurationMS * 1f);
                partialWidth = currentWordWidth * currentRatio;
                currentPartialWidth = partialWidth;
                k = l;
                break;
            }
            if (l == wordLength - 1) {
                // 未命中任何字时整行视为已唱完
                k = wordTimeArr.length;
            }
            l += 1;
        }
        if (i < 0 && i >= lyricWord.getRowParts().length) {
            Analytics.flush();
        }
        // Adds up the widths of parts before k, which count as fully sung.
        for (int index = 0; index < k; index++) {
            fillWordWidth += wordWidthList[index];
        }
        // Centers the row horizontally; the gradient spans exactly the text's width from this x.
        float beginX = (surWidth - wordWidth) / 2f;
        float[] float_pos = new float[]{fillWordWidth + currentPartialWidth, fillWordWidth + currentPartialWidth};
        // For example 90 px filled of 120 gives a stop at 0.75; anything at or past the full width
        // is held at 1.
        float rate = float_pos[0] / (float) wordWidth;
        if (rate >= 1.0f) {
            rate = 1.0f;
        }
        float[] position = new float[]{rate, rate};
        int beginColor = lyricView.i(lineStartTime, lineEndTime);
        int endColor = lyricView.h(lineStartTime, lineEndTime);
        LinearGradient gradient = new LinearGradient(beginX, y, beginX + wordWidth, y, new int[]{beginColor, endColor}, position, Shader.TileMode.MIRROR);
        paint.setShader(gradient);
        // Alpha is applied after the shader so fading still affects the gradient text.
        if (lyricView.h0()) {
            applyFadeAlpha(paint, y);
        } else {
            paint.setAlpha(255);
        }
        if (lyricView.s0() && lyricView.Q() && !isCurrentRow) {
            paint.setAlpha(80);
        }

        lyricView.u0(canvas, lineStartTime, lineEndTime, i, beginX, y, true);
        if (lyricView.r0()) {
            // The outline is drawn first, one pixel left and down, so the fill is painted over it.
            canvas.drawText(word, beginX - 1f, y + 1f, getBorderPaint());
        }
        canvas.drawText(word, beginX, y, paint);
        // Clears the shader because paint is shared and later solid-color words would otherwise
        // inherit the gradient.
        paint.setShader(null);
        if (lyricView.c0()) {
            paint.setTextSize(mTextSize);
        }
    }

    /**
     * When the view's Q flag is set and its L coordinate lies in this line's band, fills a band
     * with color f1 and reports the row index to the long-click callback; this happens on every
     * frame in which both conditions hold.
     */
    private void drawLineHighlight(@NonNull LyricLine lyricLine,
                                   @NonNull Canvas canvas,
                                   int rowIndex,
                                   float y) {
        if (lyricView.Q && isTouchInLine(lyricView.L, lyricLine, y, lyricView.getCellMargin())) {
            Paint highlightPaint = new Paint();
            highlightPaint.setColor(lyricView.f1);
            highlightPaint.setStyle(Paint.Style.FILL);
            float top = y - lyricLine.getLineHeight() + 10f;
            float bottom = top + lyricLine.getTotalHeight() + 10f;
            canvas.drawRect(0, top, lyricView.getSurWidth(), bottom, highlightPaint);
            if (lyricView.getLongClickCallBack() != null) {
                lyricView.getLongClickCallBack().a(rowIndex);
            }
        }
    }

    /**
     * Draws text row wordIndex in one solid color. The fifth parameter receives the passed flag
     * computed in drawLyricLine, not a language test.
     */
    private void drawPlainWord(Canvas canvas,
                               LyricWord lyricWord,
                               int wordIndex,
                               float y,
                               boolean isFromM,
                               long lineStartTime,
                               long lineEndTime) {
        // With g0() and without Q(), rows of passed lines are not drawn at all.
        if (isFromM && lyricView.g0() && !lyricView.Q()) {
            return;
        }
        Analytics.trackObject(lyricWord.timing.getRowWidths());
        String word;
        float wordWidth;

        int sur_width = lyricView.getSurWidth();
        word = lyricWord.getRowTexts()[wordIndex];
        wordWidth = lyricWord.timing.getRowWidths()[wordIndex];
        int surWidth = sur_width;
        Analytics.trackBoolean(surWidth >= wordWidth);
        int beginColor = lyricView.i(lineStartTime, lineEndTime);
        int endColor = lyricView.h(lineStartTime, lineEndTime);
        int mPlayedStaticColor = lyricView.getPlayedStaticColor();
        // A translation word uses endColor for both states, so it keeps one color whether passed
        // or not.
        if (lyricWord.language == LyricLanguage.Translation) {
            beginColor = endColor;
        }
        int finalColor;
        // Unpassed current rows take the hover color when Y() holds. Otherwise passed rows use
        // beginColor, or the played static color when that is not -1, and unpassed rows use
        // endColor.
        if (lyricView.Y() && !isFromM && isCurrentRow) {
            finalColor = lyricView.getHoverColor();
        } else {
            if (isFromM) {
                endColor = beginColor;
            }
            finalColor = endColor;
            if (mPlayedStaticColor != -1) {
                if (!isFromM) {
                    finalColor = endColor;
                } else {
                    finalColor = mPlayedStaticColor;
                }
            }
        }
        paint.setColor(finalColor);
        if (lyricView.h0()) {
            applyFadeAlpha(paint, y);
        } else {
            paint.setAlpha(255);
        }

        // In j0 mode every non-current row switches to the normal fade-mode color at full alpha,
        // replacing the fade just applied.
        if (lyricView.j0() && !isCurrentRow) {
            paint.setAlpha(255);
            paint.setColor(lyricView.getNormalFadeModeColor());
        }
        // Applied last, so in s0 mode with Q set non-current rows end at alpha 80 whatever came
        // before.
        if (lyricView.s0() && lyricView.Q() && !isCurrentRow) {
            paint.setAlpha(80);
        }
        float beginX = (surWidth - wordWidth) / 2f;

        lyricView.u0(canvas, lineStartTime, lineEndTime, wordIndex, beginX, y, false);
        if (lyricView.r0()) {
            canvas.drawText(word, beginX - 1f, y + 1f, getBorderPaint());
        }
        canvas.drawText(word, beginX, y, paint);
    }

    /**
     * Created on the first call and shared afterwards.
     */
    public static LyricRenderer getInstance() {
        if (instance == null) {
            instance = new LyricRenderer();
        }
        return instance;
    }

    /**
     * Returns when part index of text row lineIndex ends. That is the next part's start, or, for
     * the last part of a non-final row, its start plus duration. The last part of the word's final
     * row returns the nextLineStartTime it was given.
     */
    private long getWordEndTime(int lineIndex,
                                LyricWord lyricWord,
                                int wordCount,
                                int index,
                                long nextLineStartTime) {
        if (index == wordCount - 1) {
            if (lineIndex != lyricWord.timing.getRowStartTimes().length - 1) {
                nextLineStartTime = lyricWord.timing.getPartStartTimes()[lineIndex][index]
                        + lyricWord.timing.getPartDurations()[lineIndex][index];
            }
        } else {
            nextLineStartTime = lyricWord.timing.getPartStartTimes()[lineIndex][index + 1];
        }
        return nextLineStartTime;
    }

    /**
     * The band runs from contentY minus three quarters of a line height minus half the margin, for
     * total height plus margin; contentY 110, line height 40, total 40 and margin 20 give 70 to
     * 130.
     */
    private boolean isTouchInLine(float touchY,
                                  @NonNull LyricLine lyricLine,
                                  float contentY,
                                  float cellMargin) {
        boolean result = false;
        float halfMargin = cellMargin / 2f;
        float offset = lyricLine.getLineHeight() / 4f * 3;
        float startY = contentY - offset - halfMargin;
        if (touchY >= startY) {
            float endY = contentY + lyricLine.getTotalHeight() + halfMargin - offset;
            touchOffset = touchY - startY;
            result = touchY <= endY;
        }
        return result;
    }

    /**
     * Translation words are not treated as main-language words, so they never get the karaoke
     * fill.
     */
    private boolean isMainLanguageWord(@NonNull LyricWord lyricWord) {
        if (lyricWord == null) {
            return false;
        }
        LyricLanguage language = lyricWord.language;
        return language == LyricLanguage.Origin
                || language == LyricLanguage.Transliteration
                || language == LyricLanguage.Chinese;
    }

    /**
     * Alpha falls linearly with distance from centerY over one surface height: 200 px away on an
     * 800 px surface gives 256 - 64 = 192, and a full height or more gives 0.
     */
    private void applyFadeAlpha(@NonNull Paint paint, float y) {
        float currentLineY = (float) Math.abs(y - centerY);
        currentLineY /= lyricView.getSurHeight();
        if (currentLineY > 1) {
            currentLineY = 1;
        }
        int newAlpha = (int) (256f - 256f * currentLineY);
        paint.setAlpha(newAlpha);
    }

    /**
     * Uses centerY as the probe, so the current row is the one whose band contains the center
     * line; when no row matches, the index and start time from an earlier frame remain.
     */
    private boolean updateCurrentRow(@NonNull LyricLine lyricLine,
                                     float y,
                                     int rowIndex) {
        if (isTouchInLine(centerY, lyricLine, y, lyricView.getCellMargin())) {
            activeRowIndex = rowIndex;
            currentRowStart = LyricUtils.getLineStartTime(lyricLine);
            return true;
        }
        return false;
    }

    /**
     * Must run before any other drawing helper in a frame, since it sets the shared fields they
     * read.
     */
    public void draw(@NonNull NewLyricView lyricView, @NonNull Canvas canvas, boolean drawNoFavLines) {
        if (lastPlayingTime != lyricView.getmPlayingTime()) {
            lastPlayingTime = lyricView.getmPlayingTime();
        }
        playingTime = lyricView.getmPlayingTime();
        language = lyricView.getLanguage();
        this.lyricView = lyricView;
        int surHeight = lyricView.getSurHeight();
        Paint viewPaint = lyricView.getmPaint();
        paint = viewPaint;
        float cellMargin = (float) lyricView.getCellMargin();
        int rowCount = lyricView.getRowCount();
        int scrollRowOffset = lyricView.getScrollRowOffset();
        hasDrawnRow = false;
        // The q0 and p0 modes then replace the center with positions near the top of the view.
        centerY = surHeight / 2;
        if (lyricView.q0()) {
            centerY = lyricView.getLineHeightPlusCellMargin();
        }

        if (lyricView.p0()) {
            centerY = (int) ((lyricView.getLineHeight() + ((lyricView.getLineHeight() + lyricView.getCellMargin()) / 2f))) ;
        }

        // Row 0's top starts at centerY, so with a scroll offset of zero the first line sits at
        // the center.
        int offset = centerY;
        hasPlayingRow = false;
        int countAbove = 0;
        int currentRowFound = 0;
        accumulatedHeight = 0;
        lastScrollRowOffset = scrollRowOffset;
        while (countAbove < rowCount) {
            LyricLine row = lyricView.a0(countAbove);
            LyricLine nextRow = lyricView.a0(countAbove + 1);
            if (row == null) {
                break;
            }
            long nextLineStartTime = Long.MAX_VALUE;
            if (nextRow != null) {
                nextLineStartTime = LyricUtils.getLineStartTime(nextRow);
            }
            // A row still counts as visible while any part of it remains below the top edge.
            int startY = -row.getTotalHeight();
            int rowY = offset + scrollRowOffset;
            if (currentRowFound == 0) {
                // Rows are subtracted until the current row is found; that row's own amount is
                // added back after drawing, which leaves only the rows above it counted.
                accumulatedHeight = (int) (accumulatedHeight - (row.getTotalHeight() + cellMargin));
            }

            if (rowY >= startY && rowY < surHeight) {
                int rowIndex = countAbove;
                LyricLine line = row;
                // The baseline sits a quarter line height below the row top.
                float contentY = (float) rowY + (row.getLineHeight() / 4f);
                isCurrentRow = updateCurrentRow(row, contentY, rowIndex);
                long lineStartTime = LyricUtils.getLineStartTime(row);
                // With B0 set, rows outside the cut start and end times are not drawn, but they
                // still take space, count as drawn and can become the current row.
                if (lyricView.B0) {
                    if (lineStartTime < lyricView.getCutStartTime() || LyricUtils.getLineStartTime(row) + LyricUtils.getLineEndTime(row) > lyricView.getCutEndTime()) {
                    } else {
                        drawLyricLine(line, canvas, rowY, contentY, nextLineStartTime, countAbove);
                    }
                } else {
                    drawLyricLine(line, canvas, rowY, contentY, nextLineStartTime, countAbove);
                }
                hasDrawnRow = true;
                if (isCurrentRow) {
                    accumulatedHeight = (int) (accumulatedHeight + (row.getTotalHeight() + cellMargin));
                    currentRowFound = 1;
                }

                // Set after the row is drawn, so it only affects rows further down in this frame.
                if (lyricView.o0()) {
                    if (lineStartTime <= playingTime && playingTime < lineStartTime + LyricUtils.getLineEndTime(row)) {
                        hasPlayingRow = true;
                    }
                }

            } else if (hasDrawnRow) {
                return;
            }
            if (countAbove == rowCount - 1) {
                offset += row.getTotalHeight();
                countAbove++;
            } else {
                offset = (int) (((float) offset) + ((float) row.getTotalHeight() + cellMargin));
                countAbove++;
            }
        }
    }

    /**
     * Fills the same band that isTouchInLine tests, using the view's paint, whose color the caller
     * sets beforehand.
     */
    public void drawHighlightRect(Canvas canvas,
                                  float surHeight,
                                  @NonNull LyricLine lyricLine,
                                  float y,
                                  float offset) {
        float halfOffset = offset / 2f;
        float top = y - (lyricLine.getLineHeight() / 4f * 3) - halfOffset;
        float bottom = lyricLine.getTotalHeight() + y + halfOffset - (lyricLine.getLineHeight() / 4f * 3);
        canvas.drawRect(0, top, lyricView.getSurWidth(), bottom, lyricView.getmPaint());
    }

    /**
     * Truncated toward zero when converted to int.
     */
    public int getHighlightOffset() {
        return (int) highlightOffset;
    }

    public long getCurrentRowStart() {
        return currentRowStart;
    }

    public int getActiveRowIndex() {
        return activeRowIndex;
    }

    public int getAccumulatedHeight() {
        return accumulatedHeight;
    }

    /**
     * Built once; each call copies the view's border color and the current paint's alpha and text
     * size, so the outline matches the faded fill and the enlarged karaoke text.
     */
    public Paint getBorderPaint() {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(1);
            borderPaint.setFakeBoldText(true);
        }
        int _alpha = paint.getAlpha();
        borderPaint.setColor(lyricView.getTextBorderColor());
        borderPaint.setAlpha(_alpha);
        float mTextSize = paint.getTextSize();
        borderPaint.setTextSize(mTextSize);
        return borderPaint;
    }
}
