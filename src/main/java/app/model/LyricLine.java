/*
 * Holds one timed lyric entry: the original text plus an optional translation, transliteration and
 * a fourth language. It splits each into rows that fit a width and draws them on a Canvas with
 * per-word highlighting that follows playback time. The constructor seeds one TextValues per
 * language through initSentences. setLayoutParams stores widths and spacing, then runs
 * updateLayout, which re-splits every language with splitSentence, measures it with measureWords
 * and derives the row heights. drawSentences, drawWithDrawer and drawClipped then read the split
 * rows, their start times, word begins, delays and measured widths, and show only Origin and the
 * language chosen by displayType. The shared Paint keeps the color and alpha the draw helpers set,
 * and drawClipped carries horizontal slide state (positionX, positionBase, maxOffset, scales) from
 * one draw to the next.
 */
package app.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import app.array.ArrayTrimmer;
import app.lyric.parsers.LyricLanguage;
import app.stats4.Analytics;
import app.widget.MarqueeMode;
import com.zaltatro.framework.lyric3.BaseLyricView;
import com.zaltatro.framework.lyric3.drawer.IDrawer;
import com.zaltatro.framework.lyric3.render.IRender;
import lyric2.LyricUtils;

import java.util.ArrayList;
import java.util.List;

public class LyricLine {
    /**
     * Measures text in splitSentence, measureWords and updateLayout, and also draws it.
     * drawNormalText and drawHighlightText leave their color and alpha set on it.
     */
    private Paint paint;
    /**
     * Height of all counted rows: textHeight per row plus lineSpacing between rows.
     */
    private float contentHeight;
    /**
     * contentHeight plus both paddings; setHeight replaces it directly.
     */
    private float lineHeight = 0;
    private float lineSpacing;
    /**
     * Font height plus leading, so each row advances by textHeight + lineSpacing.
     */
    private float textHeight = 0;
    private float lineBottomOffset = 0;
    private float paddingTop = 0;
    private float paddingBottom = 0;
    private float offsetX;
    private float offsetY;
    /**
     * Width splitSentence tries to fit rows into; while it is 0, splitting is skipped and the rows
     * stay as they are.
     */
    private float maxLineWidth;
    /**
     * Width used for gravity alignment, scroll speed and the horizontal slide of overlong rows.
     */
    private float layoutWidth;

    /**
     * One entry per language. initSentences puts Origin at index 0, which getXForTime and the
     * first-sentence scroll check rely on.
     */
    private List<TextValues> sentences = new ArrayList<>(3);
    private int indexOffset = 0;

    public int lineIndex;

    public boolean alignRight;

    /**
     * Applied to the paint only when the view is in fade mode.
     */
    public int alpha;
    public int strokeColor;
    public int shadowColor;
    public int normalColor;
    public int highlightColor;
    public int playedColor;

    public boolean drawShadow;
    public boolean multiLine;
    protected boolean drawEnabled = true;
    /**
     * Right edge of the clip rectangle in drawClipped.
     */
    private float rightBound;
    /**
     * Total row count over Origin and the language picked by displayType, not a word count; it
     * sets contentHeight.
     */
    private int wordCount;
    /**
     * While the first sentence's current row plays, lyricView is asked to enlarge the next line
     * during the last 100 ms before this time.
     */
    private long scrollTriggerTime;
    /**
     * How far past positionBase the current slide segment may travel; 0 means no segment is
     * running.
     */
    private float maxOffset;
    /**
     * positionX at the moment the current slide segment started.
     */
    private float positionBase;
    /**
     * Distance the row has slid left; drawClipped translates by its negative.
     */
    private float positionX;
    /**
     * Slide step per drawClipped pass. Slot 0 is for Origin and slot 1 for the displayed secondary
     * language.
     */
    private float[] scales;

    /**
     * Subtracted from a row's top y to get the y passed to drawText, so callers work with row
     * tops.
     */
    private float baselineOffset;

    /**
     * Draws the highlighted part in drawHighlightText, so it has to be assigned before any
     * highlighted row is drawn.
     */
    public IRender render;
    /**
     * Set to VISIBLE in the constructor; the draw helpers draw nothing while it has any other
     * value.
     */
    private int visibility;

    public MarqueeMode animType;
    private long startTime;
    private long endTime;
    private long duration;

    /**
     * Picks which single secondary language is counted, drawn and given scales slot 1 next to
     * Origin.
     */
    public LyricLanguage displayType;

    public boolean boldText;

    /**
     * Seeds the per-language rows and stores timing and drawing defaults. Rows are neither split
     * nor measured until setLayoutParams runs updateLayout.
     */
    public LyricLine(@NonNull String[] originText, String[] translation, String[] transliteration, String[] japanese, @NonNull long startTime, @NonNull long duration,
                     @NonNull long scrollTriggerTime, @NonNull long[] offsets, @NonNull long[] durations, Paint paint, LyricLanguage type) {
        this.displayType = type;
        this.paint = paint;

        // BaseLyricView passes the row's delay as startTime and its begin time as duration, so the
        // rows are seeded with duration.
        initSentences(originText, translation, transliteration, japanese, duration, offsets, durations);

        this.startTime = startTime;
        this.duration = duration;
        // endTime is the sum of the two stored values, e.g. 500 and 12000 give 12500.
        endTime = startTime + duration;
        this.scrollTriggerTime = scrollTriggerTime;
        visibility = View.VISIBLE;
        alpha = 255;
        scales = new float[2];
        animType = MarqueeMode.NORMAL;
        this.boldText = false;
    }

    /**
     * Rewrites the text into rows. If the whole text fits or multiLine is off, it stays as one
     * row. Otherwise rows close once their width passes an even share of the total, and a word
     * that pushes a row past maxLineWidth is cut by characters. Each row gets an absolute start
     * time in ids, and its word begins are rebased to that start. Example: words A, B, C with
     * begins 0, 300, 700, delays 300, 400, 300 and start 1000. If A and B form a row, the next row
     * starts at 1000 + 300 + 400 = 1700 and C's begin becomes 700 - 700 = 0.
     */
    private void splitSentence(@NonNull TextValues text, @NonNull Paint paint) {
        float availableWidth = maxLineWidth;
        // With no rows or no width limit, the text keeps its current rows and count.
        if (text.getValues().length == 0 || availableWidth == 0) {
            return;
        }
        // Rows from an earlier split are joined back into one row before splitting again.
        mergeRows(text);
        // After mergeRows there is at most one row, so only row 0 is read; its words are copied
        // before being reworked.
        String[] words = new String[text.getValues()[0].length];
        System.arraycopy(text.getValues()[0], 0, words, 0, words.length);
        // ids hold row start times, segments hold word begins relative to the row start, and
        // counts hold each word's delay.
        long beginDelay = text.data.getIds()[0];
        long[] begins = text.data.getSegments()[0];
        long[] delays = text.data.getCounts()[0];
        ArrayTrimmer t = new ArrayTrimmer(words, begins, delays);
        t.trimToShortest();
        words = t.getNames();
        delays = t.getIds();
        begins = t.getTimes();
        Analytics.trackEvent("wordsLength: " + words.length + "  delayLength: " + delays.length + "  beginLength: " + begins.length);
        // Null or empty words count as width 0 in the total.
        float[] wordWidth = new float[words.length];

        // 找到最合适的分割方案, 最对的行数
        float textWidth = 0;
        for (int i = 0; i < wordWidth.length; i++) {
            if (!TextUtils.isEmpty(words[i])) {
                wordWidth[i] = paint.measureText(words[i]);
                textWidth += wordWidth[i];
            }
        }

        // When multiLine is off, an overlong row is kept whole; drawClipped slides it instead.
        if (textWidth <= availableWidth || !multiLine) {
            text.getValues()[0] = words;
            text.data.getSegments()[0] = begins;
            text.data.getCounts()[0] = delays;
            text.count = 1;
            return;
        }

        // Estimated row count uses 90% of the limit. Example: total 1000 and limit 400 give
        // ceil(1000 / 360) = 3 rows, each aiming at about 333.3 wide.
        int sentencePartCount = (int) (Math.ceil(textWidth / (availableWidth * 0.9f)));

        float surtaWidth = textWidth / (float) sentencePartCount;
        String[][] sentenceParts = new String[sentencePartCount][];
        long[] sentenceStartTimes = new long[sentencePartCount];
        long[][] sentenceDelays = new long[sentencePartCount][];
        long[][] sentenceTimes = new long[sentencePartCount][];

        Analytics.trackEvent("need split to " + sentencePartCount + " line. better line surWidth: " + surtaWidth);

        // Absolute start time of the row being built; it moves forward each time a row closes.
        long currentTime = beginDelay;

        int partIndex = 0;
        float currentWidth = 0;
        // Index of the first word of the row being built.
        int lastEquMaxIndex = 0;
        for (int i = 0; i < words.length; i++) {
            currentWidth += paint.measureText(words[i]);
            // A row closes at the first word that takes its running width past the target share.
            if (currentWidth > surtaWidth) {
                boolean wordSplit = false;
                // A word is cut only when the row would also pass the hard limit; otherwise the
                // whole word stays in this row.
                if (currentWidth > availableWidth) {
                    String lastWord = words[i];

                    Analytics.trackScreen("expWord: " + lastWord);
                    char[] ca = lastWord.toCharArray();
                    int continueWCount = 0;
                    // Width of the row before word i.
                    float tempWidth = currentWidth - paint.measureText(words[i]);
                    float charsWidth = 0;
                    // Position of the last space seen so far; 0 means no space was found after the
                    // first character.
                    int lastWhiteSpace = 0;
                    for (int ci = 0; ci < ca.length; ci++) {
                        if (ca[ci] == ' ') {
                            lastWhiteSpace = ci;
                        }

                        charsWidth += paint.measureText(ca, ci, 1);
                        // the last character never starts a split
                        if (tempWidth + charsWidth >= surtaWidth && ci != ca.length - 1) {
                            // A cut prefers the last space, so the space goes with the remainder.
                            // Example: "hello world" reaching the target at char 8 cuts at 5,
                            // giving "hello" and " world".
                            if (lastWhiteSpace != 0) {
                                continueWCount = lastWhiteSpace;
                            } else {
                                continueWCount = ci;
                            }
                            wordSplit = true;
                            break;
                        }
                    }
                    if (wordSplit) {
                        long curDelay = delays[i];
                        // The delay is shared by character count, with one extra character on the
                        // first piece. Example: delay 1100, 11 chars, cut at 5 gives 1100 / 11 * 6
                        // = 600 and leaves 500.
                        long tmpDelay = (long) ((float) curDelay / ca.length * (float) (continueWCount + 1));
                        long freeDelayTime = curDelay - tmpDelay;
                        String tmpWord = new String(ca, 0, continueWCount);
                        String freeWord = new String(ca, continueWCount, ca.length - continueWCount);

                        Analytics.trackEvent("tmpWord: " + tmpWord + "  tmpDelay: " + tmpDelay + "  freeWord: " + freeWord + "  freeDelayTime: " + freeDelayTime);
                        // Words from the row start up to i stay in this row, and the first piece
                        // is appended as its last word.
                        int partLength = i - lastEquMaxIndex;
                        String[] rangeWords = new String[partLength + 1];
                        rangeWords[partLength] = tmpWord;
                        long[] rangeBegins = new long[partLength + 1];
                        long[] rangeDelays = new long[partLength + 1];
                        if (partLength > 0) {
                            System.arraycopy(words, lastEquMaxIndex, rangeWords, 0, partLength);
                            System.arraycopy(delays, lastEquMaxIndex, rangeDelays, 0, partLength);
                            System.arraycopy(begins, lastEquMaxIndex, rangeBegins, 0, partLength);
                        }

                        sentenceParts[partIndex] = rangeWords;
                        // The first piece starts at 0 when alone, or right where the previous word
                        // ends (its begin plus its delay).
                        if (partLength == 0) {
                            rangeBegins[partLength] = 0;
                        } else {
                            rangeBegins[partLength] = rangeBegins[partLength - 1] + rangeDelays[partLength - 1];
                        }
                        sentenceTimes[partIndex] = rangeBegins;
                        sentenceStartTimes[partIndex] = currentTime;
                        rangeDelays[partLength] = tmpDelay;
                        sentenceDelays[partIndex] = rangeDelays;


                        // The next row starts where this row's last word ends: its begin plus its
                        // delay, added to the row start.
                        currentTime += lastTime(sentenceTimes[partIndex]) + lastTime(sentenceDelays[partIndex]);

                        // The remainder takes word i's slot with begin 0 and the leftover delay,
                        // so it becomes the next row's first word.
                        words[i] = freeWord;
                        begins[i] = 0;
                        delays[i] = freeDelayTime;

                        long offset = currentTime - beginDelay;

                        // Later words are rebased onto the new row start by subtracting how far
                        // the start moved.
                        begins = shiftTimes(begins, offset, i + 1);

                        beginDelay = currentTime;
                        // The next row starts at the remainder's index.
                        lastEquMaxIndex = i;
                        // measure the current word again
                        i--;
                    }
                }
                if (!wordSplit) {
                    // The row fits the hard limit, or its overflowing word could not be split, so
                    // it takes every word up to and including i.
                    int partLength = i - lastEquMaxIndex + 1;
                    Analytics.trackEvent("copy length: " + partLength);
                    String[] rangeWords = new String[partLength];
                    long[] rangeTimes = new long[partLength];
                    long[] rangeDelays = new long[partLength];
                    System.arraycopy(words, lastEquMaxIndex, rangeWords, 0, rangeWords.length);
                    System.arraycopy(begins, lastEquMaxIndex, rangeTimes, 0, rangeTimes.length);
                    System.arraycopy(delays, lastEquMaxIndex, rangeDelays, 0, rangeDelays.length);

                    sentenceParts[partIndex] = rangeWords;
                    sentenceTimes[partIndex] = rangeTimes;
                    sentenceDelays[partIndex] = rangeDelays;
                    sentenceStartTimes[partIndex] = currentTime;

                    currentTime += lastTime(sentenceTimes[partIndex]) + lastTime(sentenceDelays[partIndex]);
                    // The next row starts after word i.
                    lastEquMaxIndex = i + 1;
                    long offset = currentTime - beginDelay;
                    begins = shiftTimes(begins, offset, lastEquMaxIndex);

                    beginDelay = currentTime;
                }

                // Width restarts for the next row.
                currentWidth = 0;
                partIndex++;

                // When partIndex reaches the array size, all four arrays grow by one slot so the
                // next row still has room.
                if (partIndex == sentencePartCount) {
                    sentencePartCount += 1;
                    String[][] sp = new String[sentencePartCount][];
                    long[] ss = new long[sentencePartCount];
                    long[][] sd = new long[sentencePartCount][];
                    long[][] st = new long[sentencePartCount][];
                    System.arraycopy(sentenceParts, 0, sp, 0, sentenceParts.length);
                    System.arraycopy(sentenceStartTimes, 0, ss, 0, sentenceStartTimes.length);
                    System.arraycopy(sentenceTimes, 0, st, 0, sentenceTimes.length);
                    System.arraycopy(sentenceDelays, 0, sd, 0, sentenceDelays.length);
                    sentenceParts = sp;
                    sentenceStartTimes = ss;
                    sentenceTimes = st;
                    sentenceDelays = sd;
                }

            }

            // At the last word, any words not yet placed form the final row. If the last word just
            // closed a row, nothing is added and that slot stays null.
            if (i == words.length - 1) {
                int partLength = words.length - lastEquMaxIndex;
                if (partLength > 0) {
                    if (partLength > 0) {
                        Analytics.trackEvent("copy length: " + partLength + " words length: " + words.length);
                        String[] rangeWords = new String[partLength];
                        sentenceStartTimes[partIndex] = currentTime;
                        long[] rangeTimes = new long[partLength];
                        long[] rangeDelays = new long[partLength];
                        sentenceParts[partIndex] = rangeWords;
                        sentenceTimes[partIndex] = rangeTimes;
                        sentenceDelays[partIndex] = rangeDelays;
                        System.arraycopy(words, lastEquMaxIndex, rangeWords, 0, rangeWords.length);
                        System.arraycopy(delays, lastEquMaxIndex, rangeDelays, 0, rangeDelays.length);
                        System.arraycopy(begins, lastEquMaxIndex, rangeTimes, 0, rangeTimes.length);
                    }
                }
            }
        }

        // Counts rows up to the first null slot.
        int eCount = 0;
        for (String[] sp : sentenceParts) {
            if (sp == null) {
                break;
            } else {
                eCount++;
            }
        }

        int lth = sentenceParts.length - eCount;
        sentenceParts = LyricUtils.trimStringArray(sentenceParts, lth);
        sentenceStartTimes = LyricUtils.trimLongArray(sentenceStartTimes, lth);
        sentenceTimes = LyricUtils.trimLongArray2D(sentenceTimes, lth);
        sentenceDelays = LyricUtils.trimLongArray2D(sentenceDelays, lth);

        // Rows, start times, begins and delays are written back together so that index r means the
        // same row in each.
        text.setValues(sentenceParts);
        text.data.setIds(sentenceStartTimes);
        text.data.setSegments(sentenceTimes);
        text.data.setCounts(sentenceDelays);
        text.count = sentenceParts.length;
    }

    /**
     * Stores each row's total width as a weight and each word's width in a matrix, with null or
     * empty words at 0. Alignment and the highlight sweep read these.
     */
    private void measureWords(TextValues text) {
        String[][] words = text.getValues();
        float[] tokenWeights = new float[words.length];
        float[][] swim = new float[words.length][];
        for (int i = 0; i < words.length; i++) {
            float[] wwim = new float[words[i].length];
            float currentWeights = 0;
            for (int wordIndex = 0; wordIndex < words[i].length; wordIndex++) {
                if (!TextUtils.isEmpty(words[i][wordIndex])) {
                    float weight = paint.measureText(words[i][wordIndex]);
                    currentWeights += weight;
                    wwim[wordIndex] = weight;
                }
            }
            tokenWeights[i] = currentWeights;
            swim[i] = wwim;
        }

        text.data.setWeights(tokenWeights);
        text.data.setMatrix(swim);
    }

    /**
     * Subtracts offset in place from times[begin] onward and returns the same array; a begin past
     * the end changes nothing.
     */
    private long[] shiftTimes(long[] times, long offset, int begin) {
        Analytics.trackObject(times);
        for (int i = begin; begin < times.length && i < times.length; i++) {
            times[i] -= offset;
        }
        return times;
    }

    /**
     * Expects a non-empty array, since an empty one makes the index -1 and throws.
     */
    private long lastTime(@NonNull long[] times) {
        Analytics.trackObject(times);
        return times[times.length - 1];
    }

    /**
     * Joins the rows of an earlier split back into one row, with word begins made relative to the
     * first row's start.
     */
    private void mergeRows(@NonNull TextValues text) {
        String[][] rows = text.getValues();
        if (rows.length < 2) {
            return;
        }
        long[] ids = text.data.getIds();
        long[][] segments = text.data.getSegments();
        long[][] counts = text.data.getCounts();
        int total = 0;
        for (String[] row : rows) {
            total += row.length;
        }
        String[] words = new String[total];
        long[] begins = new long[total];
        long[] delays = new long[total];
        int pos = 0;
        for (int r = 0; r < rows.length; r++) {
            int n = rows[r].length;
            System.arraycopy(rows[r], 0, words, pos, n);
            System.arraycopy(counts[r], 0, delays, pos, n);
            for (int k = 0; k < n; k++) {
                // Reverses splitSentence's rebasing. Example: row 0 starts at 1000 and row 1 at
                // 1700 with a begin of 0; that begin becomes 0 + 1700 - 1000 = 700.
                begins[pos + k] = segments[r][k] + ids[r] - ids[0];
            }
            pos += n;
        }
        text.setValues(new String[][]{words});
        text.data.setIds(new long[]{ids[0]});
        text.data.setSegments(new long[][]{begins});
        text.data.setCounts(new long[][]{delays});
        text.count = 1;
    }

    /**
     * Recomputes font metrics, re-splits and re-measures every language, sets scales from the
     * first row width of Origin and of the displayed language, and recounts rows into the heights.
     * Old splits are merged first, so running it again with a new width does not split
     * already-split rows.
     */
    public void updateLayout() {
        float textHeightF = LyricUtils.getFontHeight(paint);
        textHeight = textHeightF + LyricUtils.getFontLeading(paint);

        // Row height minus the gap between the font's bottom and descent.
        lineBottomOffset = textHeight - (LyricUtils.getFontBottom(paint) - LyricUtils.getFontDescent(paint));
        baselineOffset = LyricUtils.getFontTop(paint);


        wordCount = 0;
        for (int i = 0; i < sentences.size(); i++) {
            TextValues tv = sentences.get(i);
            splitSentence(tv, paint);
            measureWords(tv);

            if (tv.owner == LyricLanguage.Origin) {
                wordCount += tv.count;
                float zeroSpeed = computeScrollSpeed(tv.data.getWeights().length > 0 ? tv.data.getWeights()[0] : 0, layoutWidth, startTime);
                scales[0] = zeroSpeed;
            }
            if (displayType == LyricLanguage.Transliteration && tv.owner == LyricLanguage.Transliteration) {
                wordCount += tv.count;
                float firstSpeed = computeScrollSpeed(tv.data.getWeights().length > 0 ? tv.data.getWeights()[0] : 0, layoutWidth, startTime);
                scales[1] = firstSpeed;
            }
            if (displayType == LyricLanguage.Chinese && tv.owner == LyricLanguage.Chinese) {
                wordCount += tv.count;
                float firstSpeed = computeScrollSpeed(tv.data.getWeights().length > 0 ? tv.data.getWeights()[0] : 0, layoutWidth, startTime);
                scales[1] = firstSpeed;
            }
            if (displayType == LyricLanguage.Translation && tv.owner == LyricLanguage.Translation) {
                wordCount += tv.count;
                float firstSpeed = computeScrollSpeed(tv.data.getWeights().length > 0 ? tv.data.getWeights()[0] : 0, layoutWidth, startTime);
                scales[1] = firstSpeed;
            }
        }
        // Example: 2 rows, textHeight 40 and lineSpacing 10 give 40 * 2 + 10 * 1 = 90.
        contentHeight = textHeight * ((int) wordCount) + lineSpacing * ((int) wordCount - 1);
        lineHeight = contentHeight + paddingTop + paddingBottom;
    }

    /**
     * Returns 0 when the row fits. The duration argument is the row's delay, which the constructor
     * keeps as startTime. A value of 0 there divides by zero.
     */
    private float computeScrollSpeed(float lineWidth, float layoutWidth, float duration) {
        if (lineWidth < layoutWidth) {
            return 0;
        } else {
            float dur = duration;
            // Example: width 1400 and startTime 5000 give 1400 * 1000 / 14 / 5000 = 20 added to
            // positionX on each drawClipped pass.
            float s = lineWidth * 1000 / 14f / dur;
            return s;
        }
    }

    /**
     * Returns the row to its unslid position. drawClipped calls it for unselected lines, and
     * computeSlideOffset calls it when the highlight is near the start.
     */
    public void resetSlide() {
        positionX = 0;
        positionBase = 0;
        maxOffset = 0;
    }

    /**
     * Returns the x translation for a playing row in drawClipped; here textWidth is the highlight
     * end x that drawClipped passes in. While a slide segment is running it moves positionX by the
     * scale. Otherwise it may start a new segment, and it returns 0 for multi-line layouts or rows
     * that fit.
     */
    private float computeSlideOffset(float lineWidth, float textWidth, float scale, int sentenceIndex) {
        if (multiLine) {
            return 0;
        }

        float layout = layoutWidth;
        if (lineWidth < layout) {
            return 0;
        }

        // Room left between the highlight end, after the current slide, and the layout's right
        // edge.
        float unVisibleWidth = layout - (textWidth - positionX);
        if (positionX - positionBase < maxOffset) {
            // When less than a quarter of the layout is left ahead of the highlight, the speed
            // becomes twice the base speed, both for this frame and in the stored scales.
            if (unVisibleWidth < layout / 4f) {
                scales[sentenceIndex] = computeScrollSpeed(lineWidth, layout, startTime) * 2;
                scale = scales[sentenceIndex];
            }

            positionX += scale;
            return -positionX;
        }

        // When the highlight end is back within the first third of the layout, the slide starts
        // over from 0.
        if (textWidth < layout / 3f) {
            resetSlide();
        }

        // A new segment starts once the highlight reaches the right half. It moves at most half a
        // layout and stops where the row's end meets the right edge. Example: layout 1000, row
        // 2200, positionX 900: 500 + 900 >= 1200, so maxOffset becomes 300.
        if (unVisibleWidth <= layout / 2f) {
            maxOffset = layout / 2f;
            if (maxOffset + positionX >= lineWidth - layout) {
                maxOffset = lineWidth - layout - positionX;
            }

            positionBase = positionX;
        } else {
            maxOffset = 0;
        }

        return -positionX;
    }

    /**
     * Replaces all rows. Origin is added first, then only the non-null languages in a fixed order,
     * with the fourth array stored under owner Chinese. Every entry is built from the same
     * singleTime, offsets and durations.
     */
    public void initSentences(String[] originText, String[] translation, String[] transliteration, String[] japanese, long singleTime, long[] offsets, long[] durations) {
        sentences.clear();
        sentences.add(new TextValues(LyricLanguage.Origin, originText, new DataHolder2(singleTime, offsets, durations)));
        if (translation != null) {
            sentences.add(new TextValues(LyricLanguage.Translation, translation, new DataHolder2(singleTime, offsets, durations)));
        }
        if (transliteration != null) {
            sentences.add(new TextValues(LyricLanguage.Transliteration, transliteration, new DataHolder2(singleTime, offsets, durations)));
        }
        if (japanese != null) {
            sentences.add(new TextValues(LyricLanguage.Chinese, japanese, new DataHolder2(singleTime, offsets, durations)));
        }
    }

    public void setHeight(float height) {
        this.lineHeight = height;
        // Spreads the extra height evenly. Example: height 120 and content 90 give 15 above and 15
        // below. Later recounts keep these paddings.
        float padding = (height - contentHeight) / 2f;
        paddingBottom = paddingTop = padding;
    }

    /**
     * Needs to run before drawing, since it triggers updateLayout, which splits, measures and
     * sizes the rows. bound becomes the clip's right edge.
     */
    public void setLayoutParams(float paddingTop, float paddingBottom, float lineSpacing, float maxLineWidth, float layout, float bound) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;

        this.lineSpacing = lineSpacing;
        this.maxLineWidth = maxLineWidth;
        this.rightBound = bound;
        this.layoutWidth = layout;
        updateLayout();
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setIndexOffset(int offset) {
        indexOffset = offset;
    }

    public void setDrawEnabled(boolean enabled) {
        this.drawEnabled = enabled;
    }

    /**
     * Recounts rows and heights from the current counts the same way updateLayout does, but
     * without re-splitting, re-measuring or updating scales.
     */
    public void updateWordCount() {
        wordCount = 0;
        for (int i = 0; i < sentences.size(); i++) {
            TextValues tv = sentences.get(i);
            if (tv.owner == LyricLanguage.Origin) {
                wordCount += tv.count;
            }
            if (displayType == LyricLanguage.Transliteration && tv.owner == LyricLanguage.Transliteration) {
                wordCount += tv.count;
            }
            if (displayType == LyricLanguage.Chinese && tv.owner == LyricLanguage.Chinese) {
                wordCount += tv.count;
            }
            if (displayType == LyricLanguage.Translation && tv.owner == LyricLanguage.Translation) {
                wordCount += tv.count;
            }
        }
        contentHeight = textHeight * ((int) wordCount) + lineSpacing * ((int) wordCount - 1);
        lineHeight = contentHeight + paddingTop + paddingBottom;
    }

    /**
     * 根据当前时间绘制歌词
     */
    public void drawSentences(Canvas canvas, float startX, float startY, float toTop, long currentTime, BaseLyricView lyricView, boolean lineSelected) {
        // Rows of all shown languages stack downward from one running textTop, so the secondary
        // language's rows sit under Origin's rows.
        float textTop = toTop + paddingTop;
        final int mode = lyricView.getGravity();
        for (int sc = 0; sc < sentences.size(); sc++) {
            TextValues tv = sentences.get(sc);
            if (tv == null
                    || (tv.owner == LyricLanguage.Translation && displayType != LyricLanguage.Translation)
                    || (tv.owner == LyricLanguage.Transliteration && displayType != LyricLanguage.Transliteration)
                    || (tv.owner == LyricLanguage.Chinese && displayType != LyricLanguage.Chinese)) {
                continue;
            }

            // Rows are drawn only when the timing and width arrays cover count rows.
            if (tv.data != null && tv.data.getMatrix() != null
                    && tv.data.getMatrix().length >= tv.count
                    && tv.data.getSegments() != null && tv.data.getSegments().length >= tv.count
                    && tv.data.getCounts() != null && tv.data.getCounts().length >= tv.count) {
                // Stops early once lyricView reports that textTop is past where this line may
                // draw.
                for (int i = 0; i < tv.count && !lyricView.needBreakLine(textTop, this); i++, textTop = textTop + textHeight + lineSpacing) {
                    String word = tv.getTexts()[i];
                    float startPos = 0;

                    // Aligns each row by its measured width. Example: layout 1000 and row 600
                    // centered start 200 right of startX. Gravities other than CENTER, LEFT and
                    // RIGHT draw at x 0.
                    if (mode == Gravity.CENTER) {
                        float wordWeight = tv.data.getWeight(i);
                        float blank = (layoutWidth - wordWeight) / 2f;
                        startPos = startX + blank;
                    } else if (mode == Gravity.LEFT) {
                        startPos = startX;
                    } else if (mode == Gravity.RIGHT) {
                        float wordWeight = tv.data.getWeight(i);
                        float blank = layoutWidth - wordWeight;
                        startPos = startX + blank;
                    }

                    if (lineSelected) {
                        long[] singleTimes = tv.data.getSegments()[i];
                        long[] singleDelays = tv.data.getCounts()[i];
                        long beginTime = tv.data.getIds()[i];
                        long progress = currentTime - beginTime;
                        int length = singleTimes.length;
                        float[] martix = tv.data.getMatrix()[i];
                        int highlightSplit = -1;
                        float partialWidth = 0;

                        // Only Origin, transliteration and the fourth language get the word sweep;
                        // translation rows of a selected line are drawn whole in highlightColor.
                        boolean pureColor = (tv.owner == LyricLanguage.Origin || tv.owner == LyricLanguage.Transliteration || tv.owner == LyricLanguage.Chinese) && lyricView.isNeedRender();
                        boolean drawHighlight = pureColor && lyricView.isNotTouchRendering();
                        boolean w_highlight = false;
                        boolean w_passed = false;

                        // A row is current from its start until the next row's start; the last row
                        // is current once time is past its start. A row is passed once the next
                        // row has started.
                        if (i < tv.data.getSegments().length - 1) {
                            w_highlight = currentTime >= beginTime && currentTime < tv.data.getIds()[i + 1];
                            w_passed = currentTime >= tv.data.getIds()[i + 1];
                        } else {
                            w_highlight = currentTime > beginTime;
                        }

                        // Only the first sentence (Origin) can trigger the move to the next line.
                        if (sc == 0 && w_highlight) {
                            long offst = scrollTriggerTime;
                            if (offst - currentTime > 0 && offst - currentTime <= 100) {
                                if (!lyricView.isUserDragging() && lyricView.isPlayCellBig()) {
                                    lyricView.setBigCellIndex(lineIndex + 1, true, false, "scrollOffset");
                                }
                            }
                        }

                        // Finds the word whose begin-to-end span holds the progress and sweeps
                        // part of its width. Example: width 80, delay 400 and 100 ms in give 80 *
                        // 100 / 400 = 20. A delay of 0 or less sweeps the full width.
                        for (int highlight = 0; pureColor && w_highlight && highlight < length; highlight++) {
                            long start = singleTimes[highlight];
                            long end = getWordEndTime(i, tv, length, highlight);

                            if (progress < start || progress >= end) {
                                continue;
                            }
                            highlightSplit = highlight;
                            partialWidth = martix[highlightSplit];
                            float duration = singleDelays[highlightSplit];
                            float offset = progress - start;
                            if (duration > 0) {
                                if (offset > duration) {
                                    offset = duration;
                                }
                                partialWidth *= (float) offset / duration;
                            }
                            break;
                        }

                        if (i < 0 && i >= tv.getValues().length) {
                            Analytics.flush();
                        }
                        float wordExpStartX = 0;
                        // Adds the widths of words before the swept one. When no word matched, the
                        // sum is 0 and the highlight ends at startPos.
                        for (int sp = 0; sp < highlightSplit; sp++) {
                            wordExpStartX += martix[sp];
                        }

                        if (w_highlight) {
                            if (pureColor) {
                                if (drawEnabled) {
                                    if (drawHighlight) {
                                        drawHighlightText(canvas, word, startPos, textTop, wordExpStartX + partialWidth + startPos, lyricView.isFadeMode());
                                    } else {
                                        drawNormalText(canvas, word, startPos, textTop, pureColor ? normalColor : highlightColor, lyricView.isFadeMode());
                                    }
                                }
                            } else {
                                if (drawEnabled) {
                                    drawNormalText(canvas, word, startPos, textTop, pureColor ? normalColor : highlightColor, lyricView.isFadeMode());
                                }
                            }
                        } else if (w_passed && drawHighlight) {
                            // A passed row is drawn highlighted across its full width.
                            drawHighlightText(canvas, word, startPos, textTop, startPos + tv.data.getWeight(i), lyricView.isFadeMode());
                        } else {
                            drawNormalText(canvas, word, startPos, textTop, pureColor ? normalColor : highlightColor, lyricView.isFadeMode());
                        }
                    } else {
                        // Lines before lyricView's current index use playedColor when that option
                        // is on.
                        drawNormalText(canvas, word, startPos, textTop, lyricView.isShowPlayedColor() && lineIndex < lyricView.getCurrentIndex() ? playedColor : normalColor, lyricView.isFadeMode());
                    }
                    // The callback receives the baseline y, not the row top.
                    lyricView.onDrawWord(canvas, this, sc, i, startPos, textTop - baselineOffset);
                }
            }
        }
    }

    /**
     * Lays out rows the same way as drawSentences but hands each row to drawer for painting, then
     * reports it to lyricView.
     */
    public void drawWithDrawer(Canvas canvas, float startX, float startY, float textTop, long currentTime, BaseLyricView lyricView, boolean lineSelected, IDrawer drawer) {
        float top = textTop + paddingTop;
        final int mode = lyricView.getGravity();
        for (int sc = 0; sc < sentences.size(); sc++) {
            TextValues tv = sentences.get(sc);
            if ((tv.owner == LyricLanguage.Translation && displayType != LyricLanguage.Translation)
                    || (tv.owner == LyricLanguage.Transliteration && displayType != LyricLanguage.Transliteration)
                    || (tv.owner == LyricLanguage.Chinese && displayType != LyricLanguage.Chinese)) {
                continue;
            }
            for (int i = 0; i < tv.count && !lyricView.needBreakLine(top, this); i++, top = top + textHeight + lineSpacing) {

                float startPos = 0;
                if (mode == Gravity.CENTER) {
                    float wordWeight = tv.data.getWeight(i);
                    float blank = (layoutWidth - wordWeight) / 2f;
                    startPos = startX + blank;
                } else if (mode == Gravity.LEFT) {
                    startPos = startX;
                } else if (mode == Gravity.RIGHT) {
                    float wordWeight = tv.data.getWeight(i);
                    float blank = layoutWidth - wordWeight;
                    startPos = startX + blank;
                }
                drawer.draw(canvas, startPos, top, lineSelected, i, tv, paint, lyricView, this);
                lyricView.onDrawWord(canvas, this, sc, i, startPos, top - baselineOffset);
            }
        }
    }

    /**
     * Draws the whole text in normalColor, then has render paint up to highlightEndPos in
     * highlightColor. Fake bold is enabled only around that render call and turned off again.
     */
    public void drawHighlightText(Canvas canvas, String text, float x, float y, float highlightEndPos, boolean fadeOuted) {
        if (visibility != View.VISIBLE) {
            return;
        }

        paint.setColor(normalColor);
        if (fadeOuted) {
            paint.setAlpha(alpha);
        }
        canvas.drawText(text, x, y - baselineOffset, paint);

        if (boldText) {
            paint.setFakeBoldText(true);
            render.drawText(canvas, paint, text, baselineOffset, x, y, highlightEndPos, lineHeight, highlightColor);
            paint.setFakeBoldText(false);
        } else {
            render.drawText(canvas, paint, text, baselineOffset, x, y, highlightEndPos, lineHeight, highlightColor);
        }
    }

    /**
     * A word ends where the next word begins. The last word of a row ends at its begin plus its
     * delay, except in the last row, where it has no end (Integer.MAX_VALUE). Example: begins 0
     * and 300 give the first word an end of 300.
     */
    private long getWordEndTime(int wordIndex, TextValues tv, int wordsLength, int wordTimesIndex) {
        long wordEndSingle = Integer.MAX_VALUE;
        if (wordTimesIndex == wordsLength - 1) {
            if (wordIndex == tv.data.getIds().length - 1) {
                wordEndSingle = Integer.MAX_VALUE;
            } else {
                wordEndSingle = tv.data.getSegments()[wordIndex][wordTimesIndex] +
                        tv.data.getCounts()[wordIndex][wordTimesIndex];
            }
        } else {
            wordEndSingle = tv.data.getSegments()[wordIndex][wordTimesIndex + 1];
        }
        return wordEndSingle;
    }

    /**
     * Works like drawSentences, but draws inside a clip of this line's height and slides the
     * current row left when it is wider than the layout. Rows wider than the layout are aligned to
     * startX whatever the gravity.
     */
    public void drawClipped(Canvas canvas, float startX, float startY, float toTop, long currentTime, BaseLyricView lyricView, boolean lineSelected) {
        canvas.save();
        // Clip is restored at the end; the per-row save and restore below nest inside it.
        canvas.clipRect(startX, toTop, rightBound - startY, toTop + lineHeight);

        float textTop = toTop + paddingTop;
        final int mode = lyricView.getGravity();

        if (sentences != null) {
            for (int sc = 0; sc < sentences.size(); sc++) {
                TextValues tv = sentences.get(sc);
                if (tv == null
                        || (tv.owner == LyricLanguage.Translation && displayType != LyricLanguage.Translation)
                        || (tv.owner == LyricLanguage.Transliteration && displayType != LyricLanguage.Transliteration)
                        || (tv.owner == LyricLanguage.Chinese && displayType != LyricLanguage.Chinese)) {
                    continue;
                }

                for (int i = 0; i < tv.count && !lyricView.needBreakLine(textTop, this); i++, textTop = textTop + textHeight + lineSpacing) {
                    String word = tv.getTexts()[i];
                    float startPos = 0;

                    if (mode == Gravity.CENTER) {
                        float wordWeight = tv.data.getWeight(i);
                        if (wordWeight > layoutWidth) {
                            startPos = startX;
                        } else {
                            float blank = (layoutWidth - wordWeight) / 2f;
                            startPos = startX + blank;
                        }
                    } else if (mode == Gravity.LEFT) {
                        startPos = startX;
                    } else if (mode == Gravity.RIGHT) {
                        float wordWeight = tv.data.getWeight(i);
                        if (wordWeight > layoutWidth) {
                            startPos = startX;
                        } else {
                            float blank = layoutWidth - wordWeight;
                            startPos = startX + blank;
                        }
                    }

                    if (lineSelected) {
                        long[] singleTimes = tv.data.getSegments()[i];
                        long[] singleDelays = tv.data.getCounts()[i];
                        long beginTime = tv.data.getIds()[i];
                        long progress = currentTime - beginTime;
                        int length = singleTimes.length;
                        // A missing width matrix gives no widths, so no word is swept and the
                        // highlight ends at startPos.
                        float[] wordWeights = tv.data.getMatrix() == null ? new float[0] : tv.data.getMatrix()[i];

                        int highlightSplit = -1;
                        float partialWidth = 0;

                        boolean pureColor = (tv.owner == LyricLanguage.Origin || tv.owner == LyricLanguage.Transliteration || tv.owner == LyricLanguage.Chinese) && lyricView.isNeedRender();
                        boolean drawHighlight = pureColor && lyricView.isNotTouchRendering();
                        boolean w_highlight = false;
                        boolean w_passed = false;

                        if (i < tv.data.getSegments().length - 1) {
                            w_highlight = currentTime >= beginTime && currentTime < tv.data.getIds()[i + 1];
                            w_passed = currentTime >= tv.data.getIds()[i + 1];
                        } else {
                            w_highlight = currentTime > beginTime;
                        }

                        if (sc == 0 && w_highlight) {
                            long offst = scrollTriggerTime;

                            if (offst - currentTime > 0 && offst - currentTime <= 100) {
                                if (!lyricView.isUserDragging() && lyricView.isPlayCellBig()) {
                                    lyricView.setBigCellIndex(lineIndex + 1, true, false, "scrollOffset");
                                }
                            }
                        }

                        for (int highlight = 0; pureColor && w_highlight && highlight < length; highlight++) {
                            long start = singleTimes[highlight];
                            long end = getWordEndTime(i, tv, length, highlight);

                            if (progress < start || progress >= end || highlight >= wordWeights.length) {
                                continue;
                            }
                            highlightSplit = highlight;
                            partialWidth = wordWeights[highlightSplit];
                            float duration = singleDelays[highlightSplit];
                            float offset = progress - start;

                            if (duration > 0) {
                                if (offset > duration) {
                                    offset = duration;
                                }
                                partialWidth *= (float) offset / duration;
                            }
                            break;
                        }
                        if (i < 0 && i >= tv.getValues().length) {
                            Analytics.flush();
                        }

                        float wordExpStartX = 0;
                        for (int sp = 0; sp < highlightSplit; sp++) {
                            wordExpStartX += wordWeights[sp];
                        }

                        if (w_highlight) {
                            float x = wordExpStartX + partialWidth + startPos;
                            canvas.save();
                            // slide overlong rows horizontally while they play
                            int lan = tv.owner == LyricLanguage.Origin ? 0 : 1;
                            float translation = computeSlideOffset(tv.data.getWeight(i), x, scales[lan], lan);
                            // The translation is undone by the restore below, so it moves only
                            // this row's drawing.
                            canvas.translate(translation, 0);

                            if (drawHighlight) {
                                drawHighlightText(canvas, word, startPos, textTop, x, lyricView.isFadeMode());

                            } else {
                                drawNormalText(canvas, word, startPos, textTop, pureColor ? normalColor : highlightColor, lyricView.isFadeMode());
                            }
                            canvas.restore();
                        } else if (w_passed && drawHighlight) {
                            drawHighlightText(canvas, word, startPos, textTop, startPos + tv.data.getWeight(i), lyricView.isFadeMode());
                        } else {
                            drawNormalText(canvas, word, startPos, textTop, pureColor ? normalColor : highlightColor, lyricView.isFadeMode());
                        }
                    } else {
                        // Any unselected row resets the shared slide state.
                        resetSlide();
                        drawNormalText(canvas, word, startPos, textTop, lyricView.isShowPlayedColor() && lineIndex < lyricView.getCurrentIndex() ? playedColor : normalColor, lyricView.isFadeMode());
                    }
                    lyricView.onDrawWord(canvas, this, sc, i, startPos, textTop - baselineOffset);
                }
            }
        }

        canvas.restore();
    }

    /**
     * Skipped unless visible; alpha is applied only in fade mode, otherwise the paint keeps its
     * last alpha.
     */
    public void drawNormalText(Canvas canvas, String text, float x, float y, int color, boolean fadeOuted) {
        if (visibility != View.VISIBLE) {
            return;
        }

        paint.setColor(color);

        if (fadeOuted) {
            paint.setAlpha(alpha);
        }
        canvas.drawText(text, x, y - baselineOffset, paint);
    }

    public long getDuration() {
        return duration;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    /**
     * The sentences list itself is returned, so changes to it affect this line.
     */
    public List<TextValues> getSentences() {
        return sentences == null ? new ArrayList<>() : sentences;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getScrollTriggerTime() {
        return scrollTriggerTime;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /**
     * Returns offsetX + paddingTop + j * (textHeight + lineSpacing) - lineSpacing / 2, where j is
     * the Origin row playing at time. Example: paddingTop 10, row 2, textHeight 40 and spacing 10
     * give offsetX + 105.
     */
    public float getXForTime(long time) {
        // only the first sentence decides which row is playing
        float y = paddingTop;
        int j = 0;
        TextValues tv = sentences.get(0);
        for (j = 0; j < tv.count; j++) {
            {
                long[] singleTimes = tv.data.getSegments()[j];
                long beginTime = tv.data.getIds()[j];
                long progress = time;
                if (!(j < tv.data.getSegments().length - 1 ?
                        progress >= beginTime &&
                                progress < tv.data.getIds()[j + 1]
                        : progress > beginTime)) {
                    continue;
                }
                break;
            }
        }
        // no playing row: fall back to the first one
        if (j >= tv.count) {
            j = 0;
        }
        for (int i = 0; i < j; i++) {
            y += getTextHeight() + getLineSpacing();
        }

        return offsetX + y - getLineSpacing() / 2f;
    }

    public float getPaddingTop() {
        return paddingTop;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getTextHeight() {
        return textHeight;
    }

    public float getLineBottomOffset() {
        return lineBottomOffset;
    }

    public Paint getPaint() {
        return paint;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public int getIndexOffset() {
        return indexOffset;
    }
}
