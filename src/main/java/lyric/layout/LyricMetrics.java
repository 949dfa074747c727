/*
 * Measurement and hit-testing helpers over maps of Span keyed by an integer index. Each helper
 * treats a null or empty map, or array, as "nothing there" and returns a neutral value instead of
 * failing. measureWord prefers a span's already laid-out width over measuring again with the
 * Paint, but only when the span at that index still holds the same word.
 */
package lyric.layout;

import static lyric.layout.LyricUtils.isEmptyArray;
import static lyric.layout.LyricUtils.isEmptyMap;

import android.graphics.Paint;
import android.text.TextUtils;

import app.layout.text.Span;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class LyricMetrics {

    /**
     * Folds every span's offset into baseWidth with max, so the result is never below baseWidth;
     * e.g. base 100 with offsets 80 and 140 gives 140.
     */
    public static float maxWidth(float baseWidth, Map<Integer, Span> spansMap) {
        if (isEmptyMap(spansMap)) {
            return baseWidth;
        }
        float result = baseWidth;
        for (Entry<Integer, Span> entry : spansMap.entrySet()) {
            result = Math.max(result, entry.getValue().getOffset());
        }
        return result;
    }

    /**
     * Starts from 0, so an empty map or a map holding only negative keys returns 0.
     */
    public static int maxKey(Map<Integer, Span> spansMap) {
        if (isEmptyMap(spansMap)) {
            return 0;
        }
        int maxKey = 0;
        for (Entry<Integer, Span> entry : spansMap.entrySet()) {
            maxKey = Math.max(entry.getKey(), maxKey);
        }
        return maxKey;
    }

    public static boolean isInRect(float left, float top, float right, float bottom, float x, float y) {
        // All four edges are inclusive, so a point lying exactly on a border counts as inside.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static boolean containsPoint(Span span, float x, float y) {
        return span != null
                && isInRect(span.getLeft(), span.getTop(), span.getRight(), span.getBottom(), x, y);
    }

    /**
     * Flattens every map in the array, in array order, skipping null or empty entries; a null or
     * empty array yields an empty list, never null.
     */
    public static List<Span> collectLines(Map<Integer, Span>[] arrays) {
        List<Span> lines = new ArrayList<>();
        if (!isEmptyArray(arrays)) {
            for (Map<Integer, Span> spansMap : arrays) {
                if (isEmptyMap(spansMap)) {
                    continue;
                }
                for (Entry<Integer, Span> entry : spansMap.entrySet()) {
                    lines.add(entry.getValue());
                }
            }
        }
        return lines;
    }

    public static float measureWord(Paint paint, Map<Integer, Span> spansMap, int index, String word) {
        if (!isEmptyMap(spansMap)) {
            Span span = spansMap.get(index);
            // TextUtils.equals also treats two nulls as equal, so a null word matches a span whose
            // word is null.
            if (span != null && TextUtils.equals(word, span.getWord())) {
                // A splittable span reports its laid-out width (right minus left); otherwise the
                // text is measured fresh with the paint.
                return span.isSplittable(paint) ? span.getRight() - span.getLeft() : paint.measureText(word);
            }
        }
        return paint.measureText(word);
    }
}
