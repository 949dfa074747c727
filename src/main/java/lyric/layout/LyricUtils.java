/*
 * Shared helpers: dp-to-pixel conversion, null-or-empty checks, and a transform that re-flows
 * word-timed lyrics so each row fits the view width. The transform breaks each source row with
 * WrapBreakStrategy. A row that fits on one line is copied as-is. A row that wraps becomes several
 * rows, whose begin times follow on from each other and whose per-segment timings are rebuilt from
 * the original word durations. Any exception during the transform is logged and the input object
 * is returned unchanged.
 */
package lyric.layout;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;

import app.layout.text.Span;

import com.zaltatro.framework.lyric.LyricData;
import com.zaltatro.framework.lyric4.cell.breakline.BreakLineStrategy;

import lyric.BreakWord;
import lyric.LyricLine;
import lyric.WrapBreakStrategy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class LyricUtils {
    private static final String TAG = "MultipleLineLyricView";

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values; e.g. density
        // 2.75 and 10 dp gives 27.5 + 0.5 = 28.0, so 28.
        return (int) ((context.getResources().getDisplayMetrics().density
                * dp) + 0.5f);
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.size() == 0;
    }

    public static boolean isEmptyArray(Object[] objs) {
        return objs == null || objs.length == 0;
    }

    /**
     * Only lyric type 1 is rewritten; other types come back as the same object. The row time
     * arrays and the word time arrays are indexed in parallel with getWords(), so each must have
     * at least as many entries as there are rows.
     */
    public static LyricData transformLyricDataToSingleLine(int viewWidth, Paint textPaint, Map<Integer, Span> spans, float maxWidth, LyricData lyricData) {
        LyricData resultData = lyricData;
        try {
            if (lyricData.getLyricType() != 1) {
                return resultData;
            }
            BreakLineStrategy breakLineStrategy = new WrapBreakStrategy();
            List<String[]> words = new ArrayList();
            List<Long> rowBeginTime = new ArrayList();
            List<Long> rowDelayTime = new ArrayList();
            List<long[]> wordBeginTime = new ArrayList();
            List<long[]> wordDelayTime = new ArrayList();
            List<Long> charBeginTime = new ArrayList();
            List<Long> charDelayTime = new ArrayList();
            for (int i = 0; i < lyricData.getWords().length; i++) {
                String[] row = lyricData.getWords()[i];
                long mRowBeginTime = lyricData.getRowBeginTime()[i];
                long mRowDelayTime = lyricData.getRowDelayTime()[i];
                long[] mWordBeginTime = lyricData.getWordBeginTime()[i];
                long[] mWordDelayTime = lyricData.getWordDelayTime()[i];
                LyricLine[] lines = breakLineStrategy.breakLines(spans, row, viewWidth, textPaint, maxWidth);
                // A row for which breakLines returns null adds nothing to any of the result lists,
                // so it is left out of the output.
                if (lines != null) {
                    if (lines.length != 1) {
                        // The first wrapped line starts at the row's begin time; each later line
                        // starts at the previous line's start plus that line's summed segment
                        // durations. E.g. a row at 1000 whose first line totals 600 puts its
                        // second line at 1600.
                        long lineBeginTime = -1;
                        long lineDelayTime = -1;
                        for (int j = 0; j < lines.length; j++) {
                            LyricLine line = lines[j];
                            String[] lineStr = new String[line.getSegments().length];
                            if (j == 0) {
                                lineBeginTime = mRowBeginTime;
                            } else {
                                lineBeginTime += lineDelayTime;
                            }
                            lineDelayTime = 0;
                            // wordOffset is each segment's start measured from the beginning of
                            // its own line, built by adding up the durations of the earlier
                            // segments on that line.
                            long wordOffset = 0;
                            int lastSplitWord = -1;
                            for (int k = 0; k < line.getSegments().length; k++) {
                                BreakWord breakWord = line.getSegments()[k];
                                lineStr[k] = breakWord.getText();
                                // breakWord.getIndex() points back into the original row, so one
                                // original word split across lines is looked up by the same index
                                // each time.
                                String oriWord = lyricData.getWords()[i][breakWord.getIndex()];
                                long oriBeginTime = mWordBeginTime[breakWord.getIndex()];
                                long delayTime = mWordDelayTime[breakWord.getIndex()];
                                charBeginTime.add(wordOffset);
                                // A segment holding the whole original word keeps its full
                                // duration and ends any split run.
                                if (breakWord.getText().length() == oriWord.length()) {
                                    wordOffset += delayTime;
                                    lastSplitWord = -1;
                                } else {
                                    if (lastSplitWord != breakWord.getIndex()) {
                                        lastSplitWord = breakWord.getIndex();
                                    }
                                    // a split word gets the part of its duration matching its share of characters
                                    float oriDelayTime = (((float) breakWord.getText().length())
                                            / oriWord.length()) * ((float) mWordDelayTime[lastSplitWord]);
                                    long oriBeginTime2 = mWordBeginTime[lastSplitWord];
                                    // The cast truncates; e.g. 3 of 8 characters of an 800 word
                                    // gives 300, and 1 of 3 characters of 100 gives 33.
                                    delayTime = (long) oriDelayTime;
                                    wordOffset += delayTime;
                                }
                                charDelayTime.add(delayTime);
                                lineDelayTime += delayTime;
                            }
                            words.add(lineStr);
                            rowBeginTime.add(lineBeginTime);
                            rowDelayTime.add(lineDelayTime);
                            // charBeginTime and charDelayTime hold only the current line's
                            // segments; they are copied into fresh arrays here and cleared below
                            // so the next line starts empty.
                            long[] wtime = new long[charBeginTime.size()];
                            for (int n = 0; n < charBeginTime.size(); n++) {
                                wtime[n] = charBeginTime.get(n).longValue();
                            }
                            long[] dtime = new long[charDelayTime.size()];
                            for (int n = 0; n < charDelayTime.size(); n++) {
                                dtime[n] = charDelayTime.get(n).longValue();
                            }
                            wordBeginTime.add(wtime);
                            wordDelayTime.add(dtime);
                            charBeginTime.clear();
                            charDelayTime.clear();
                        }
                    } else {
                        // The original arrays are reused rather than copied, so the result shares
                        // them with the input.
                        words.add(row);
                        rowBeginTime.add(Long.valueOf(mRowBeginTime));
                        rowDelayTime.add(Long.valueOf(mRowDelayTime));
                        wordBeginTime.add(mWordBeginTime);
                        wordDelayTime.add(mWordDelayTime);
                    }
                }
            }
            // The new LyricData carries over headers and type, and receives every list converted
            // to an array in row order.
            LyricData transformData = new LyricData();
            transformData.setHeaders(lyricData.getHeaders());
            transformData.setLyricType(lyricData.getLyricType());
            String[][] mWords = new String[words.size()][];
            for (int i = 0; i < words.size(); i++) {
                mWords[i] = words.get(i);
            }
            transformData.setWords(mWords);
            long[] rowBeginTimeArr = new long[rowBeginTime.size()];
            for (int i = 0; i < rowBeginTime.size(); i++) {
                rowBeginTimeArr[i] = rowBeginTime.get(i).longValue();
            }
            transformData.setRowBeginTime(rowBeginTimeArr);
            long[] rowDelayTimeArr = new long[rowDelayTime.size()];
            for (int i = 0; i < rowDelayTime.size(); i++) {
                rowDelayTimeArr[i] = rowDelayTime.get(i).longValue();
            }
            transformData.setRowDelayTime(rowDelayTimeArr);
            long[][] wordBeginTimeArr = new long[wordBeginTime.size()][];
            for (int i = 0; i < wordBeginTime.size(); i++) {
                wordBeginTimeArr[i] = wordBeginTime.get(i);
            }
            transformData.setWordBeginTime(wordBeginTimeArr);
            long[][] wordDelayTimeArr = new long[wordDelayTime.size()][];
            for (int i = 0; i < wordDelayTime.size(); i++) {
                wordDelayTimeArr[i] = wordDelayTime.get(i);
            }
            transformData.setWordDelayTime(wordDelayTimeArr);
            // resultData is replaced only after every array has been built, so a failure partway
            // through never yields partial output.
            resultData = transformData;
        } catch (Exception e) {
            Log.e(TAG, "transformLyricDataToSingleLine: " + e.getMessage());
        }
        return resultData;
    }
}
