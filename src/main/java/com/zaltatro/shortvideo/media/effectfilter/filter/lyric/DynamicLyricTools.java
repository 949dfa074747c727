/*
 * Lays out lyric text for an OpenGL effect. It renders a lyric row to a Bitmap with an Android
 * Paint and records each word's pixel span. It then turns those spans into normalized vertex and
 * texture quads, wraps the quads into rows, aligns the rows, gives each quad a time window and,
 * per frame, offsets quad coordinates along curve phases. Data goes from LyricAnalysisParam
 * through getLyricAnalysisRowInfo to DynamicLyricParamNode rows, through getLyricPositionRowInfo
 * to pixel spans plus a bitmap, through getCoordInfoList to CoordInfo quads, and through
 * getRowInfoList to RowInfo rows that the adjust and timing methods edit in place.
 * getCurveTypeArray builds the ordered phase list that curveDeal and curveDealForMutiLyric walk up
 * to the phase named by timePos. Apart from setLyricConfig, which writes into the seven-entry
 * LYRIC_CONFIG table, no method writes static state.
 */
package com.zaltatro.shortvideo.media.effectfilter.filter.lyric;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.shortvideo.media.gles.OpenGlUtils;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.DynamicLyricParamNode;
import com.zaltatro.shortvideo.media.effectfilter.filter.param.LyricAnalysisParam;

import java.util.ArrayList;
import java.util.List;

public class DynamicLyricTools {
    /**
     * Sentinel that setLyricConfig compares against; a maxRowWordCount equal to it is ignored
     * there, and it matches the -1 every field gets from LyricConfigParam's no-arg constructor.
     */
    public static int INVALID_VALUE = -1;
    public static String TAG = "DynamicLyricTools";
    /**
     * Preset table indexed 0 to 6, filled completely by the static block below; the entries are
     * shared by every caller, so a change made through setLyricConfig is seen by all later
     * readers.
     */
    public static LyricConfigParam LYRIC_CONFIG[] = new LyricConfigParam[7];


    /**
     * Entries 0 to 2 are identical, entry 3 differs from them only in maxRowWordCount (12 instead
     * of 16), and entries 4 to 6 use different timing values; every entry but the last uses opaque
     * white (0xFFFFFFFF) as rgb.
     */
    static
    {
        // Arguments in constructor order: effectRefSmallTime, effectRefBigTime, sumIntervalTime,
        // enterTime, outTime, leftDiff, rightDiff, topDiff, maxRowWordCount, firstWordWidth, rgb.
        LYRIC_CONFIG[0] = new LyricConfigParam(1000, 2000, 500, 500, 500, 16,
                16, 70, 16, 90, 0xFFFFFFFF);
        LYRIC_CONFIG[1] = new LyricConfigParam(1000, 2000, 500, 500, 500, 16,
                16, 70, 16, 90, 0xFFFFFFFF);
        LYRIC_CONFIG[2] = new LyricConfigParam(1000, 2000, 500, 500, 500, 16,
                16, 70, 16, 90, 0xFFFFFFFF);
        LYRIC_CONFIG[3] = new LyricConfigParam(1000, 2000, 500, 500, 500, 16,
                16, 70, 12, 90, 0xFFFFFFFF);

        // Entry 4 has a zero sumIntervalTime and a shorter effectRefBigTime (1500) than entries 0
        // to 3, with a topDiff of 48.
        LYRIC_CONFIG[4] = new LyricConfigParam(1000, 1500, 0, 1000, 500, 16,
                16, 48, 12, 90, 0xFFFFFFFF);
        // Entry 5 doubles the small and big reference times of the earlier entries (2000 and 3000)
        // and doubles outTime to 1000.
        LYRIC_CONFIG[5] = new LyricConfigParam(2000, 3000, 0, 1000, 1000, 16,
                16, 65, 12, 90, 0xFFFFFFFF);
        // Entry 6 has zero effectRefBigTime, leftDiff and rightDiff, and uses opaque black
        // (0xFF000000) instead of white.
        LYRIC_CONFIG[6] = new LyricConfigParam(2000, 0, 0, 1000, 1000, 0,
                0, 65, 12, 90, 0xFF000000);
    }


    /**
     * @param rgb           字体RGB
     * @param rowText       将要输出的歌词
     * @param ttfResId      字体文件
     */
    public static Bitmap convertString2Bitmap(String rowText, String ttfResId, int rgb) {
        // Any exception is caught and turned into a null return. Examples are an empty rowText,
        // which measures to width 0 and makes Bitmap.createBitmap throw for a zero size, or a font
        // path that Typeface.createFromFile cannot load.
        try {
            // Text size 40 with fake bold is the same text setup getStringLocation(String, String,
            // float[]) measures with, so the per-word widths summed there are in the same pixel
            // scale as this bitmap.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(rgb);
            paint.setStrokeWidth(8);
            paint.setTextSize(40);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setFakeBoldText(true);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            // A null or empty string keeps the default typeface; any other value is read as a font
            // file path on the filesystem.
            if (ttfResId == null || ttfResId.equals("")) {
                //do nothing
            } else {
                Typeface tfFont = Typeface.createFromFile(ttfResId);
                paint.setTypeface(tfFont);
            }

            Rect rect = new Rect();
            // getTextBounds gives the tight ink box, which is used only for the height; the width
            // below comes from measureText, the advance width, so it equals the sum the span list
            // is built from.
            paint.getTextBounds(rowText, 0, rowText.length(), rect);

            float bmpWidth = paint.measureText(rowText);
            float bmpHeight = rect.height();

            // Starting from half the bitmap height and adding half the line box height minus the
            // descent puts the text's vertical centre in the bitmap's middle. For example, with a
            // bounds height of 30, top -42 and bottom 11, baseline = 15 + (53 / 2 - 11) = 30.5.
            float baseline = 0.0f;
            baseline = baseline + ((bmpHeight / 2.0f));

            baseline = baseline + ((paint.getFontMetrics().bottom - paint.getFontMetrics().top) / 2.0f - paint.getFontMetrics().bottom);
            //noinspection SuspiciousNameCombination
            Bitmap bmp = Bitmap.createBitmap((int) bmpWidth, (int) bmpHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawText(rowText, 0, baseline, paint);
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for a null node, a negative start, a non-positive end, or a null or empty word
     * array. Otherwise it returns the node's time window, one pixel span per word and one bitmap
     * of all words joined. Each word is measured with a new Paint that loads the font file again.
     */
    public static LyricPositionRowInfo getLyricPositionRowInfo(DynamicLyricParamNode dynamicLyricParamNode, String fontPath, int rgb) {
        if (dynamicLyricParamNode == null || dynamicLyricParamNode.startTime < 0 || dynamicLyricParamNode.endTime <= 0 || dynamicLyricParamNode.row == null || dynamicLyricParamNode.row.length <= 0) {
            Log.e(TAG, "getLyricPositionRowInfo param error!");
            return null;
        }

        LyricPositionRowInfo rowInfo = new LyricPositionRowInfo();
        rowInfo.mLyricPositionRowInfoInternalList = new ArrayList<>();
        rowInfo.mStartTime = dynamicLyricParamNode.startTime;
        rowInfo.mEndTime = dynamicLyricParamNode.endTime;
        float left = 0;
        float width = 0;
        String sumStr = "";

        // One-element array used as the out-parameter that getStringLocation writes the width
        // into.
        float[] stringLocation = new float[1];

        for (int i = 0; i < dynamicLyricParamNode.row.length; i++) {
            LyricPositionRowInfo.LyricPositionRowInfoInternal internal = new LyricPositionRowInfo.LyricPositionRowInfoInternal();
            // left is taken before this word's width is added, so each span starts exactly where
            // the previous one ended.
            left = width;
            sumStr = sumStr + dynamicLyricParamNode.row[i];
            getStringLocation(dynamicLyricParamNode.row[i], fontPath, stringLocation);
            width += stringLocation[0];

            // The running float total is truncated, not each word's own width, so rounding never
            // adds up. For example, widths 40.6 and 38.2 give spans [0, 40] and [40, 78].
            internal.left = (int) left;
            internal.right = (int) width;
            rowInfo.mLyricPositionRowInfoInternalList.add(internal);
        }

        // The spans are kept even if the bitmap comes back null because rendering failed, so
        // callers must check mBitmap separately.
        rowInfo.mBitmap = convertString2Bitmap(sumStr, fontPath, rgb);
        return rowInfo;
    }


    /**
     * Measures with the paint of a TextView set to the bold style of its current typeface. The
     * width therefore comes from the TextView's own text size, not the size 40 used by the other
     * overloads. The measure call with UNSPECIFIED specs sizes the view but does not change
     * measureText's result, which is read straight from the paint.
     */
    public static void getStringLocation(String str, Context context, float[] wordWidth) {
        TextView textView = new TextView(context);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        textView.setText(str);
        int spec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        textView.measure(spec, spec);
        wordWidth[0] = textView.getPaint().measureText(str);
    }

    /**
     * 计算某个字符串占用屏幕的宽度
     */
    public static void getStringLocation(String str, String fontPath, float[] wordWidth) {
        // A new Paint is built on each call, with the same size, stroke and fake bold as getPaint
        // but without its shadow layer.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFakeBoldText(true);
        if (fontPath == null || fontPath.equals("")) {
            //do nothing
        } else {
            Typeface tfFont = Typeface.createFromFile(fontPath);
            paint.setTypeface(tfFont);
            // Here setFlags runs only when a custom font is loaded.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        float width = paint.measureText(str);
        wordWidth[0] = width;
    }

    /**
     * Same span and bitmap building as the font-path overload, but the caller's Paint is used both
     * to measure each word and to draw the joined row. This keeps widths and bitmap consistent for
     * whatever size and typeface that Paint has.
     */
    public static LyricPositionRowInfo getLyricPositionRowInfo(DynamicLyricParamNode dynamicLyricParamNode, Paint paint, int rgb) {
        if (dynamicLyricParamNode == null || dynamicLyricParamNode.startTime < 0 || dynamicLyricParamNode.endTime <= 0 || dynamicLyricParamNode.row == null || dynamicLyricParamNode.row.length <= 0) {
            Log.e(TAG, "getLyricPositionRowInfo param error!");
            return null;
        }

        LyricPositionRowInfo rowInfo = new LyricPositionRowInfo();
        rowInfo.mLyricPositionRowInfoInternalList = new ArrayList<>();
        rowInfo.mStartTime = dynamicLyricParamNode.startTime;
        rowInfo.mEndTime = dynamicLyricParamNode.endTime;
        float left = 0;
        float width = 0;
        String sumStr = "";

        float[] stringLocation = new float[1];

        for (int i = 0; i < dynamicLyricParamNode.row.length; i++) {
            LyricPositionRowInfo.LyricPositionRowInfoInternal internal = new LyricPositionRowInfo.LyricPositionRowInfoInternal();
            left = width;
            sumStr = sumStr + dynamicLyricParamNode.row[i];
            getStringLocation(dynamicLyricParamNode.row[i], paint, stringLocation);
            width += stringLocation[0];

            internal.left = (int) left;
            internal.right = (int) width;
            rowInfo.mLyricPositionRowInfoInternalList.add(internal);
        }

        rowInfo.mBitmap = convertString2Bitmap(sumStr, paint, rgb);
        return rowInfo;
    }

    /**
     * 计算某个字符串占用屏幕的宽度
     */
    public static void getStringLocation(String str, Paint paint, float[] wordWidth) {
        // The width is the advance width in pixels for the paint's current settings; the paint is
        // not modified.
        float width = paint.measureText(str);
        wordWidth[0] = width;
    }

    /**
     * @param textString    将要输出的歌词
     */
    public static Bitmap convertString2Bitmap(String textString, Paint paint, int rgb) {
        // Unlike the font-path overload, the height is the full line box (bottom minus top), and
        // drawing at y = -top puts the top of that box on row 0. For example, top -42.2 and bottom
        // 10.8 give a 53-pixel-high bitmap with its baseline at 42.2. A zero width, for example
        // from an empty string, makes createBitmap throw, and null is returned.
        try {

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float bmpWidth = paint.measureText(textString);
            float bmpHeight = (fontMetrics.bottom - fontMetrics.top);
            //noinspection SuspiciousNameCombination
            Bitmap bmp = Bitmap.createBitmap((int) bmpWidth, (int) bmpHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawText(textString, 0, -fontMetrics.top, paint);
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Centres each row horizontally in normalized device coordinates. Null rows and rows without
     * quads are skipped. The first quad's left edge and the last quad's right edge are turned into
     * left and right margins in the 0 to 1 range, and every quad is shifted by the same amount so
     * both margins become their average.
     */
    public static void adjustCenterRowInfoList(List<RowInfo> rowInfoArray) {
        if (rowInfoArray == null || rowInfoArray.size() <= 0) {
            Log.e(TAG, "adjustCenterRowInfoList param error!");
            return;
        }

        for (int i = 0; i < rowInfoArray.size(); i++) {
            RowInfo rowInfo = rowInfoArray.get(i);
            if (rowInfo == null || rowInfo.mCoordInfoList == null || rowInfo.mCoordInfoList.size() <= 0) {
                continue;
            }

            int leftOffset = 0;
            int rightOffset = 0;
            float frontOffset = 0;
            float backOffset = 0;
            float moveOffset = 0;

            int countPerRowCoordInfo = rowInfo.mCoordInfoList.size();
            CoordInfo frontCoordInfo = rowInfo.mCoordInfoList.get(leftOffset);
            CoordInfo backCoordInfo = rowInfo.mCoordInfoList.get(countPerRowCoordInfo - rightOffset - 1);
            // Mapping x from [-1, 1] to [0, 1] with (x + 1) / 2 turns the edges into screen
            // fractions. For example, a first left of -0.8 gives frontOffset 0.1, and a last right
            // of 0.4 gives backOffset 0.3, so moveOffset is 0.2.
            frontOffset = (frontCoordInfo.mVertexCoordLeft + 1.0f) / 2.0f;
            backOffset = 1.0f - (backCoordInfo.mVertexCoordRight + 1.0f) / 2.0f;
            moveOffset = (frontOffset + backOffset) / 2.0f;

            for (int j = 0; j < countPerRowCoordInfo; j++) {
                CoordInfo coordInfo = rowInfo.mCoordInfoList.get(j);
                // Because moveOffset - frontOffset always equals backOffset - moveOffset, left and
                // right edges get the same shift, so quad widths are kept. In the example, both
                // move by (0.2 - 0.1) * 2 = 0.2, which leaves margins of 0.2 on each side.
                coordInfo.mVertexCoordLeft = coordInfo.mVertexCoordLeft + (moveOffset - frontOffset) * 2.0f;
                coordInfo.mVertexCoordRight = coordInfo.mVertexCoordRight + (backOffset - moveOffset) * 2.0f;
            }
        }
    }

    /**
     * Left-aligns each non-empty row by moving its first quad's left edge to x = -0.65 in
     * normalized device coordinates. The same delta is added to every quad of that row, so spacing
     * and widths stay unchanged. For example, a first left of -0.9 gives a shift of 0.25.
     */
    public static void adjustLeftRowInfoList(List<RowInfo> rowInfoArray) {
        if (rowInfoArray == null || rowInfoArray.size() <= 0) {
            Log.e(TAG, "adjustCenterRowInfoList param error!");
            return;
        }

        for (int i = 0; i < rowInfoArray.size(); i++) {
            RowInfo rowInfo = rowInfoArray.get(i);
            if (rowInfo == null || rowInfo.mCoordInfoList == null || rowInfo.mCoordInfoList.size() <= 0) {
                continue;
            }

            int leftOffset = 0;
            float frontOffset = 0;
            float moveOffset = 0;

            int countPerRowCoordInfo = rowInfo.mCoordInfoList.size();
            CoordInfo frontCoordInfo = rowInfo.mCoordInfoList.get(leftOffset);

            frontOffset = -0.65f;
            moveOffset = frontOffset - frontCoordInfo.mVertexCoordLeft;

            for (int j = 0; j < countPerRowCoordInfo; j++) {
                CoordInfo coordInfo = rowInfo.mCoordInfoList.get(j);
                coordInfo.mVertexCoordLeft = coordInfo.mVertexCoordLeft + moveOffset;
                coordInfo.mVertexCoordRight = coordInfo.mVertexCoordRight + moveOffset;
            }
        }
    }


    /**
     * Mode 0 centres rows and mode 1 left-aligns them; any other value leaves the coordinates as
     * they are.
     */
    public static void adjustMultiLineMode(List<RowInfo> rowInfoArray, int multiLineMode) {
        switch (multiLineMode) {
            case 0:
                adjustCenterRowInfoList(rowInfoArray);
                break;

            case 1:
                adjustLeftRowInfoList(rowInfoArray);
                break;
        }
    }

    /**
     * Writes mStartTime and mEndTime into every quad of every non-empty row. It returns without
     * changes if the list is null or empty, either time is negative, startTime is not before
     * endTime, or sumIntervalTime is negative. Types 0 and 3 to 6 give all quads the same window,
     * type 1 staggers quads left to right, type 2 staggers from both ends inward, and any other
     * type changes nothing.
     */
    public static void calcTakeEffectTimeRowInfoList(List<RowInfo> rowInfoArray, long startTime, long endTime, long sumIntervalTime, int takeEffecType) {
        if (rowInfoArray == null || rowInfoArray.size() <= 0 ||
                startTime < 0 || endTime < 0 || startTime >= endTime ||
                sumIntervalTime < 0
                ) {
            Log.e(TAG, "calcTakeEffectTimeRowInfoList param error!");
            return;
        }

        switch (takeEffecType) {
            case 0:
                for (int i = 0; i < rowInfoArray.size(); i++) {
                    RowInfo rowInfo = rowInfoArray.get(i);
                    if (rowInfo == null || rowInfo.mCoordInfoList == null || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int countPerRowCoordInfo = rowInfo.mCoordInfoList.size();
                    CoordInfo coordInfo = null;
                    for (int j = 0; j < countPerRowCoordInfo; j++) {
                        coordInfo = rowInfo.mCoordInfoList.get(j);
                        coordInfo.mStartTime = startTime;
                        coordInfo.mEndTime = endTime;
                    }
                }
                break;

            case 1:
                // The step is based on the longest row in the whole list, so shorter rows get the
                // same per-quad delay as the longest one.
                int max_count = 0;

                for (int i = 0; i < rowInfoArray.size(); i++) {
                    if (rowInfoArray.get(i).mCoordInfoList == null) {
                        continue;
                    }

                    if (rowInfoArray.get(i).mCoordInfoList.size() > max_count) {
                        max_count = rowInfoArray.get(i).mCoordInfoList.size();
                    }
                }

                for (int i = 0; i < rowInfoArray.size(); i++) {
                    RowInfo rowInfo = rowInfoArray.get(i);
                    if (rowInfo == null || rowInfo.mCoordInfoList == null || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int countPerRowCoordInfo = rowInfo.mCoordInfoList.size();
                    CoordInfo coordInfo = null;
                    for (int j = 0; j < countPerRowCoordInfo; j++) {
                        coordInfo = rowInfo.mCoordInfoList.get(j);
                        // Long integer division. For example, sumIntervalTime 500 with a longest
                        // row of 4 quads gives a step of 125, so the quad at index 2 runs from
                        // startTime + 250 to endTime + 250. Every quad keeps the same window
                        // length, and the stagger starts again at 0 for each row.
                        long diffTime = sumIntervalTime / max_count;
                        coordInfo.mStartTime = startTime + (j * diffTime);
                        coordInfo.mEndTime = endTime + (j * diffTime);
                    }
                }
                break;

            case 2:
                // The longest row is found again, the same way as in type 1.
                max_count = 0;

                for (int i = 0; i < rowInfoArray.size(); i++) {
                    if (rowInfoArray.get(i).mCoordInfoList == null) {
                        continue;
                    }

                    if (rowInfoArray.get(i).mCoordInfoList.size() > max_count) {
                        max_count = rowInfoArray.get(i).mCoordInfoList.size();
                    }
                }

                for (int i = 0; i < rowInfoArray.size(); i++) {
                    RowInfo rowInfo = rowInfoArray.get(i);
                    if (rowInfo == null || rowInfo.mCoordInfoList == null || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int countPerRowCoordInfo = rowInfo.mCoordInfoList.size();
                    int leftOffsetIndex = 0;
                    int rightOffsetIndex = countPerRowCoordInfo - 1;
                    int sRorl = 0;
                    CoordInfo lcoordInfo = null;
                    CoordInfo rcoordInfo = null;
                    // Pairs quads from the two ends toward the middle and gives both members of a
                    // pair the same delay step. With 5 quads, indices 0 and 4 get step 0, 1 and 3
                    // get step 1, and index 2 is written twice with step 2.
                    while (leftOffsetIndex <= rightOffsetIndex) {
                        lcoordInfo = rowInfo.mCoordInfoList.get(leftOffsetIndex);
                        rcoordInfo = rowInfo.mCoordInfoList.get(rightOffsetIndex);
                        long diffTime = sumIntervalTime / max_count;
                        lcoordInfo.mStartTime = startTime + (sRorl * diffTime);
                        lcoordInfo.mEndTime = endTime + (sRorl * diffTime);

                        rcoordInfo.mStartTime = lcoordInfo.mStartTime;
                        rcoordInfo.mEndTime = lcoordInfo.mEndTime;

                        leftOffsetIndex++;
                        rightOffsetIndex--;
                        sRorl++;
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                for (int i = 0; i < rowInfoArray.size(); i++) {
                    RowInfo rowInfo = rowInfoArray.get(i);
                    if (rowInfo == null || rowInfo.mCoordInfoList == null || rowInfo.mCoordInfoList.size() <= 0) {
                        continue;
                    }

                    int countPerRowCoordInfo = rowInfo.mCoordInfoList.size();
                    CoordInfo coordInfo = null;
                    for (int j = 0; j < countPerRowCoordInfo; j++) {
                        coordInfo = rowInfo.mCoordInfoList.get(j);
                        coordInfo.mStartTime = startTime;
                        coordInfo.mEndTime = endTime;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns an adjusted copy, so the input CoordInfo is not changed. Type 1 moves the quad
     * vertically, type 2 spreads quads horizontally around the row's middle, and any other type
     * returns an unchanged copy.
     */
    public static CoordInfo curveDeal(CoordInfo coordInfo, int coordIndex, int countPerRowCoordInfo, List<CurveType> curveType, float lyricProgress, int timePos, int takeEffectEffType) {
        CoordInfo roinfo = new CoordInfo();
        roinfo.copyValueFrom(coordInfo);
        switch (takeEffectEffType) {
            case 1: {
                // Each curve phase contributes coefficient times GetCurve times 0.075. Phases
                // before the one equal to timePos add their full value at progress 1.0, and the
                // matching phase adds its value at the current progress. If no entry equals
                // timePos, curveOffset stays 0 and the quad does not move.
                float moveOffset = 0.075f;
                float curveOffset = 0;
                if (curveType != null) {
                    // offset accumulated by the curves that have already finished
                    float passedOffset = 0;

                    for (int m = 0; m < curveType.size(); m++) {
                        CurveType curveItem = curveType.get(m);

                        if (timePos == curveItem.curveType) {
                            curveOffset = curveItem.coefficient * OpenGlUtils.GetCurve(timePos, lyricProgress) * moveOffset + passedOffset;
                            break;
                        } else {
                            // The phase with curveType -1 that getCurveTypeArray adds has
                            // coefficient 0, so it adds nothing here but still acts as a point
                            // where timePos can match.
                            passedOffset = curveItem.coefficient * OpenGlUtils.GetCurve(curveItem.curveType, 1.0f) * moveOffset + passedOffset;
                        }
                    }
                }
                roinfo.mVertexCoordTop += curveOffset;
                roinfo.mVertexCoordDown += curveOffset;
                break;
            }
            case 2: {
                // map the progress through the curve of the current phase
                if (timePos == 3) {
                    lyricProgress = 1.0f - OpenGlUtils.GetCurve(timePos, lyricProgress);
                } else if (timePos == -1) {
                    lyricProgress = 0;
                } else if (timePos == 4) {
                    lyricProgress = OpenGlUtils.GetCurve(timePos, lyricProgress);
                }
                float moveLengthPer = 0;
                // The sign is -1 for quads before the middle and +1 from the middle on; for an odd
                // count, the exact middle quad gets 0. The distance is the index's gap from count
                // / 2.
                int halfNum = countPerRowCoordInfo / 2;
                int offset = countPerRowCoordInfo % 2 == 0 ? (coordIndex >= halfNum ? 1 : -1) :
                        (coordIndex >= halfNum ? (coordIndex == halfNum ? 0 : 1) : -1);
                int halfIndex = Math.abs(halfNum - coordIndex);
                // For 5 quads at progress 1, index 0 moves by 0.1 * -1 * 2 = -0.2, index 4 by +0.2
                // and index 2 by 0. For 4 quads, index 0 moves by -0.2, index 1 by -0.1, index 2
                // by 0 and index 3 by +0.1.
                moveLengthPer = 0.1f * lyricProgress * offset * halfIndex;
                roinfo.mVertexCoordLeft += moveLengthPer;
                roinfo.mVertexCoordRight += moveLengthPer;
                break;
            }
        }

        return roinfo;
    }

    /**
     * Edits Aposcoord in place instead of returning a copy. It walks curveType in order up to and
     * including the entry equal to timePos. Each entry gets percent = coefficient times GetCurve
     * at the current progress if it is the matching entry, or at 1.0 if it comes before it. With a
     * null list, another effect type or, for type 5, a coordIndex outside 0 to 3, nothing changes.
     */
    public static void curveDealForMutiLyric(float[] Aposcoord, List<CurveType> curveType, float lyricProgress,
                                             int timePos, int takeEffectEffType, int rowCount,
                                             int coordSizePerRow, int coordIndex ) {
        switch (takeEffectEffType) {
            case 4:
                if (curveType != null) {
                    float percent = 0;

                    for (int m = 0; m < curveType.size(); m++) {
                        CurveType item = curveType.get(m);

                        if (timePos == item.curveType) {
                            percent = item.coefficient * OpenGlUtils.GetCurve(item.curveType, lyricProgress);
                        } else {
                            percent = item.coefficient * OpenGlUtils.GetCurve(item.curveType, 1.0f);
                        }

                        switch (item.curveType) {
                            case 0: {
                                // Adding rowOffset and then subtracting rowOffset * percent gives
                                // a net change of rowOffset * (1 - percent) to index 3. For
                                // example, coordSizePerRow 10 and percent 0.25 give rowOffset 1.0,
                                // so index 3 rises by 0.75.
                                double rowOffset = coordSizePerRow * 0.1;
                                Aposcoord[3] = (float) (Aposcoord[3] + rowOffset);
                                // Index 1 is overwritten, not added to, so a later entry of type 0
                                // or 8 replaces what an earlier one set.
                                Aposcoord[1] = percent;
                                Aposcoord[3] = (float) (Aposcoord[3] - rowOffset * percent);
                                break;
                            }

                            case 8:
                                // Type 8 sets index 1 to 30 times its percent, again replacing any
                                // earlier value.
                                Aposcoord[1] = percent * 30F;
                                break;
                        }

                        if (timePos == item.curveType) {
                            break;
                        }
                    }
                }
                break;
            case 5:
                if (curveType != null && coordIndex >= 0 && coordIndex <= 3) {
                    // x/y offsets of the four corners, two points per corner
                    float[] roundPoint = new float[]{
                            -0.5f * rowCount, 0.6f * coordSizePerRow,
                            -0.5f * rowCount, coordSizePerRow * -0.55f,
                            -0.5f * rowCount, 0.6f * coordSizePerRow,
                            rowCount * 0.5f, coordSizePerRow * -0.55f,
                            rowCount * 0.5f, 0.6f * coordSizePerRow,
                            rowCount * 0.5f, coordSizePerRow * -0.55f,
                            rowCount * 0.5f, 0.6f * coordSizePerRow,
                            -0.5f * rowCount, coordSizePerRow * -0.55f
                    };
                    float percent = 0;

                    for (int m = 0; m < curveType.size(); m++) {
                        CurveType item = curveType.get(m);

                        if (timePos == item.curveType) {
                            percent = item.coefficient * OpenGlUtils.GetCurve(item.curveType, lyricProgress);
                        } else {
                            percent = item.coefficient * OpenGlUtils.GetCurve(item.curveType, 1.0f);
                        }

                        switch (item.curveType) {
                            case 10:
                                // For corner coordIndex, curve 10 adds the table's third and
                                // fourth values of that corner scaled by percent. For example,
                                // coordIndex 1 with rowCount 2, coordSizePerRow 4 and percent 0.5
                                // adds 1.0 * 0.5 = 0.5 to index 2 and -2.2 * 0.5 = -1.1 to index
                                // 3.
                                Aposcoord[2] = Aposcoord[2] + roundPoint[coordIndex * 4 + 2] * percent;
                                Aposcoord[3] = Aposcoord[3] + roundPoint[coordIndex * 4 + 3] * percent;
                                break;

                            case 9:
                                // Curve 9 uses the corner's first pair scaled by (1 - percent), so
                                // its contribution shrinks to nothing as percent reaches 1.
                                Aposcoord[2] = Aposcoord[2] + roundPoint[coordIndex * 4 + 0] * (1 - percent);
                                Aposcoord[3] = Aposcoord[3] + roundPoint[coordIndex * 4 + 1] * (1 - percent);
                                break;
                        }

                        if (timePos == item.curveType) {
                            break;
                        }
                    }
                }
                break;
        }

    }

    /**
     * Builds one quad per word span. It returns null when width or height is not positive, a
     * texture size is negative, or the span list is null or empty. Each word's share of the
     * horizontal range is its pixel width / (timeDiff * maxRowWordCount). The words are placed one
     * after another from the left edge, and u texture coordinates come from the span divided by
     * textureWidth.
     */
    public static List<CoordInfo> getCoordInfoList(float width, float height,
                           float textureWidth, float textureHeght,
                           List<LyricPositionRowInfo.LyricPositionRowInfoInternal> mLyricPositionRowInfoInternalList,
                           float timeDiff, int maxRowWordCount) {
        if (width <= 0 || height <= 0 || textureWidth < 0 || textureHeght < 0 ||
                mLyricPositionRowInfoInternalList == null || mLyricPositionRowInfoInternalList.size() <= 0) {
            Log.e(TAG, "getCoordInfoList param error!");
            return null;
        }

        List<CoordInfo> coordInfoList = new ArrayList<>();
        float sumtime = 0;
        LyricPositionRowInfo.LyricPositionRowInfoInternal lyricPositionRowInfoInternal = null;
        float left = 0;
        float right = 0;
        float diffTranslateLength = 0;
        float internalDiffTime = 1;

        for (int i = 0; i < mLyricPositionRowInfoInternalList.size(); i++) {
            lyricPositionRowInfoInternal = mLyricPositionRowInfoInternalList.get(i);
            CoordInfo coordInfo = new CoordInfo();
            left = lyricPositionRowInfoInternal.left;
            right = lyricPositionRowInfoInternal.right;
            diffTranslateLength = right - left;

            //noinspection UnnecessaryLocalVariable
            float length = diffTranslateLength;
            // Float division, so a zero timeDiff or maxRowWordCount gives an infinite or NaN share
            // instead of an exception. For example, timeDiff 40 and maxRowWordCount 16 turn a
            // 40-pixel word into 40 / 640 = 0.0625.
            internalDiffTime = 1.0f / timeDiff * length / maxRowWordCount;
            sumtime += internalDiffTime;

            float[] vertexcoord = new float[]{
                    -1.0f, -1.0f,
                    1.0f, -1.0f,
                    -1.0f, 1.0f,
                    1.0f, 1.0f,
            };

            // 根据纹理的宽高比例和底板的宽高比例获取顶点坐标
            OpenGlUtils.GetSameRatioVertexCoord(width, height, diffTranslateLength,
                    textureHeght, vertexcoord);

            // 对顶点坐标做缩放
            OpenGlUtils.ScaleVertexCoord(vertexcoord, internalDiffTime * 2.0f);

            // 移动顶点坐标到该字对应的位置
            OpenGlUtils.MoveToVertexCoord(vertexcoord, (sumtime - internalDiffTime) * 2.0f - 1.0f, 1);

            // The unit quad's order is bottom-left, bottom-right, top-left, top-right, so index 0
            // is left x, 2 is right x, 1 is bottom y and 5 is top y.
            coordInfo.mVertexCoordLeft = vertexcoord[0];
            coordInfo.mVertexCoordRight = vertexcoord[2];
            coordInfo.mVertexCoordTop = vertexcoord[5];
            coordInfo.mVertexCoordDown = vertexcoord[1];

            // u spans the word's pixel range in the row bitmap, and v always covers the full
            // height, with top = 1 and bottom = 0.
            coordInfo.mTextureCoordLeft = left / textureWidth;
            coordInfo.mTextureCoordRight = right / textureWidth;
            coordInfo.mTextureCoordTop = 1.0f;
            coordInfo.mTextureCoordDown = 0.0f;

            coordInfoList.add(coordInfo);
        }
        return coordInfoList;
    }

    /**
     * Builds the ordered phase list used by curveDeal and curveDealForMutiLyric, and returns null
     * before STime or for effect types other than 1, 2, 4, 5 and 6. While progress is between
     * STime and ETime, the list holds the entry and hold phases; after ETime it also holds an exit
     * phase. Consumers stop at the entry equal to timePos, so the order here is the order in which
     * phases are applied.
     */
    public static List<CurveType> getCurveTypeArray(float lyricProgress, int takeEffectEffType, int STime, int ETime) {
        switch (takeEffectEffType) {
            // Types 1 and 2 differ only in the sign of the first phase's coefficient (-1 for type
            // 1, +1 for type 2). Their third phase, curve 4, is added only once progress is
            // strictly greater than ETime.
            case 1: {
                if (lyricProgress > ETime) {
                    List<CurveType> list = new ArrayList<>();

                    CurveType item0 = new CurveType();
                    item0.curveType = 3;
                    item0.coefficient = -1;
                    list.add(item0);

                    CurveType item1 = new CurveType();
                    item1.curveType = -1;
                    item1.coefficient = 0;
                    list.add(item1);

                    CurveType item2 = new CurveType();
                    item2.curveType = 4;
                    item2.coefficient = -1;
                    list.add(item2);

                    return list;
                } else if (lyricProgress >= STime && lyricProgress < ETime) {
                    List<CurveType> list = new ArrayList<>();

                    CurveType item0 = new CurveType();
                    item0.curveType = 3;
                    item0.coefficient = -1;
                    list.add(item0);
                    CurveType item1 = new CurveType();
                    item1.curveType = -1;
                    item1.coefficient = 0;
                    list.add(item1);

                    return list;
                } else {
                    return null;
                }
            }
            case 2: {
                if (lyricProgress > ETime) {
                    List<CurveType> list = new ArrayList<>();
                    CurveType item0 = new CurveType();
                    item0.curveType = 3;
                    item0.coefficient = 1;
                    list.add(item0);

                    CurveType item1 = new CurveType();
                    item1.curveType = -1;
                    item1.coefficient = 0;
                    list.add(item1);

                    CurveType item2 = new CurveType();
                    item2.curveType = 4;
                    item2.coefficient = -1;
                    list.add(item2);

                    return list;
                } else if (lyricProgress >= STime && lyricProgress < ETime) {
                    List<CurveType> list = new ArrayList<>();

                    CurveType item0 = new CurveType();
                    item0.curveType = 3;
                    item0.coefficient = 1;
                    list.add(item0);
                    CurveType item1 = new CurveType();
                    item1.curveType = -1;
                    item1.coefficient = 0;
                    list.add(item1);

                    return list;
                } else {
                    return null;
                }
            }
            // Types 4 and 5 switch to their three-phase list as soon as progress reaches ETime. In
            // that list the middle phase 7 drops its coefficient from 1 to 0, so it contributes
            // nothing to percent.
            case 4: {
                if (lyricProgress >= ETime) {
                    List<CurveType> list = new ArrayList<>();
                    CurveType item0 = new CurveType();
                    item0.curveType = 0;
                    item0.coefficient = 1;
                    list.add(item0);

                    CurveType item1 = new CurveType();
                    item1.curveType = 7;
                    item1.coefficient = 0;
                    list.add(item1);

                    CurveType item2 = new CurveType();
                    item2.curveType = 8;
                    item2.coefficient = 1;
                    list.add(item2);

                    return list;
                } else if (lyricProgress >= STime && lyricProgress < ETime) {
                    List<CurveType> list = new ArrayList<>();

                    CurveType item0 = new CurveType();
                    item0.curveType = 0;
                    item0.coefficient = 1;
                    list.add(item0);
                    CurveType item1 = new CurveType();
                    item1.curveType = 7;
                    item1.coefficient = 1;
                    list.add(item1);

                    return list;
                } else {
                    return null;
                }
            }
            case 5: {
                if (lyricProgress >= ETime) {
                    List<CurveType> list = new ArrayList<>();

                    CurveType item0 = new CurveType();
                    item0.curveType = 9;
                    item0.coefficient = 1;
                    list.add(item0);

                    CurveType item1 = new CurveType();
                    item1.curveType = 7;
                    item1.coefficient = 0;
                    list.add(item1);

                    CurveType item2 = new CurveType();
                    item2.curveType = 10;
                    item2.coefficient = 1;
                    list.add(item2);

                    return list;
                } else if (lyricProgress >= STime && lyricProgress < ETime) {
                    List<CurveType> list = new ArrayList<>();

                    CurveType item0 = new CurveType();
                    item0.curveType = 9;
                    item0.coefficient = 1;
                    list.add(item0);
                    CurveType item1 = new CurveType();
                    item1.curveType = 7;
                    item1.coefficient = 1;
                    list.add(item1);

                    return list;
                } else {
                    return null;
                }
            }
            // Type 6 has no end threshold: from STime on it always returns phases 12 (coefficient
            // 0) and 13 (coefficient 1).
            case 6: {
                if (lyricProgress >= STime) {
                    List<CurveType> list = new ArrayList<>();
                    CurveType item0 = new CurveType();
                    item0.curveType = 12;
                    item0.coefficient = 0;
                    list.add(item0);

                    CurveType item1 = new CurveType();
                    item1.curveType = 13;
                    item1.coefficient = 1;
                    list.add(item1);

                    return list;
                } else {
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Turns parallel arrays into timed rows; it returns null if the parameter or any of its three
     * arrays is null. startTimes needs at least as many entries as words, and endTimes needs at
     * least that many too, since its last-row slot is read; shorter arrays throw
     * ArrayIndexOutOfBoundsException. A row whose end is not after its start is dropped.
     */
    public static List<DynamicLyricParamNode> getLyricAnalysisRowInfo(LyricAnalysisParam lyricAnalysisParam) {
        if (lyricAnalysisParam == null || lyricAnalysisParam.words == null ||
                lyricAnalysisParam.startTimes == null || lyricAnalysisParam.endTimes == null) {
            return null;
        }

        String[][] words = lyricAnalysisParam.words;
        long[] startTimes = lyricAnalysisParam.startTimes;
        long[] endTimes = lyricAnalysisParam.endTimes;
        List<DynamicLyricParamNode> nodeList = new ArrayList<>();

        for (int i = 0; i < words.length; i++) {
            DynamicLyricParamNode node = new DynamicLyricParamNode();
            node.row = words[i];
            if (i == words.length - 1) {
                // the last row ends after its own duration
                node.startTime = startTimes[i];
                // Each row ends where the next one starts, and only the last row uses endTimes, as
                // a duration. For example, starts {0, 2000, 2000} with a last endTimes of 1500
                // give [0, 2000], drop the empty [2000, 2000] row and end with [2000, 3500].
                node.endTime = node.startTime + endTimes[i];
            } else {
                node.startTime = startTimes[i];
                node.endTime = startTimes[i + 1];
            }

            if (node.endTime > node.startTime) {
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    /**
     * Builds the Paint meant for the Paint-taking overloads: white, size 40, fake bold, with a
     * grey shadow of radius 0.3 at zero offset. The font file is loaded again on every call, so
     * callers that reuse the returned Paint avoid repeated loads.
     */
    public static Paint getPaint(String fontPath) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setFakeBoldText(true);
        paint.setShadowLayer(0.3f, 0, 0, Color.GRAY);
        if (fontPath == null || fontPath.equals("")) {
            //do nothing
        } else {
            Typeface tfFont = Typeface.createFromFile(fontPath);
            paint.setTypeface(tfFont);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        return paint;
    }

    /**
     * Wraps quads into rows in reading order and writes new vertex coordinates into the given
     * CoordInfo objects. The returned rows reference those same objects, not copies. Layout is
     * done in 0 to 1 screen fractions and converted to [-1, 1] with f * 2 - 1. It returns null for
     * a null or empty list or any negative padding or length.
     */
    public static List<RowInfo> getRowInfoList(List<CoordInfo> coordInfoList, float rightPadding, float bottomPadding, float rowLength) {
        List<RowInfo> rowInfoArray = null;
        if (coordInfoList == null || coordInfoList.size() <= 0 ||
                rightPadding < 0 || bottomPadding < 0 || rowLength < 0) {
            Log.e(TAG, "getRowInfoList param error!");
            return null;
        }

        rowInfoArray = new ArrayList<>();

        // Each row starts at rightPadding / 100 from the left, wraps once a quad would pass 1 -
        // bottomPadding / 100, and the first row's top sits at 1 - rowLength / 100.
        float leftOffset = rightPadding * 0.01f;
        float rightOffset = bottomPadding * 0.01f;
        float topOffset = 1.0f - 0.01f * rowLength;
        // The line height is half the distance from the first quad's texture top to its vertex
        // bottom. With quads from getCoordInfoList the texture top is 1.0, so this is (1 - bottom)
        // / 2.
        float unitLength = (coordInfoList.get(0).mTextureCoordTop - coordInfoList.get(0).mVertexCoordDown) / 2.0f;

        float tempWidthOffset = leftOffset;
        float tempHeightOffset = topOffset;
        int rowIndex = 0;
        int countPerRowCoordInfo = coordInfoList.size();

        RowInfo rowInfo = new RowInfo();
        rowInfo.mCoordInfoList = new ArrayList<>();
        rowInfo.mRowIndex = rowIndex;
        rowInfoArray.add(rowInfo);

        for (int i = 0; i < countPerRowCoordInfo; i++) {
            float widthOffset = 0;
            float heightOffset = 0;
            CoordInfo coordInfo = coordInfoList.get(i);

            float frontOffset = 0;
            float backOffset = 0;

            frontOffset = coordInfo.mVertexCoordLeft;
            backOffset = coordInfo.mVertexCoordRight;
            // Half the quad's normalized device coordinate width is its width as a screen
            // fraction, so widthOffset is where this quad's right edge would fall.
            float veclength = (backOffset - frontOffset) / 2.0f;
            widthOffset = tempWidthOffset + veclength;
            heightOffset = tempHeightOffset - unitLength;

            // the word does not fit in the current row, start a new one
            if (widthOffset > 1.0f - rightOffset) {
                tempHeightOffset = (float) (tempHeightOffset - unitLength * 1.2);
                widthOffset = leftOffset + veclength;
                heightOffset = tempHeightOffset - unitLength;
                rowIndex++;

                rowInfo = new RowInfo();
                rowInfo.mCoordInfoList = new ArrayList<>();
                rowInfo.mRowIndex = rowIndex;
                rowInfoArray.add(rowInfo);
                tempWidthOffset = leftOffset;
            }

            coordInfo.mVertexCoordLeft = tempWidthOffset * 2.0f - 1.0f;
            coordInfo.mVertexCoordRight = widthOffset * 2.0f - 1.0f;
            coordInfo.mVertexCoordTop = tempHeightOffset * 2.0f - 1.0f;
            coordInfo.mVertexCoordDown = heightOffset * 2.0f - 1.0f;

            rowInfo.mCoordInfoList.add(coordInfo);

            tempWidthOffset = widthOffset;
        }

        // If the last quad falls below the screen bottom, every quad is raised by the overflow,
        // but only when the first quad's top would still be at or below 1. Otherwise positions are
        // left as they are. Rows see the shift because they hold the same objects.
        if (coordInfoList.get(countPerRowCoordInfo - 1).mVertexCoordDown < -1.0f) {
            float verticalOffset = -1.0f - coordInfoList.get(countPerRowCoordInfo - 1).mVertexCoordDown;
            if (coordInfoList.get(0).mVertexCoordTop + verticalOffset <= 1.0f) {
                for (int j = 0; j < countPerRowCoordInfo; j++) {
                    CoordInfo coordInfo = coordInfoList.get(j);
                    coordInfo.mVertexCoordTop += verticalOffset;
                    coordInfo.mVertexCoordDown += verticalOffset;
                }
            }
        }

        return rowInfoArray;
    }

    /**
     * Joins the words with no separator, giving the same string getLyricPositionRowInfo renders; a
     * null or empty array gives an empty string.
     */
    public static String rowToString(String[] row) {
        String rowStr = "";
        if (row != null && row.length > 0) {
            for (int i = 0; i < row.length; i++) {
                rowStr = rowStr + row[i];
            }
        }
        return rowStr;
    }

    /**
     * Overwrites maxRowWordCount of one shared preset for all later readers. An index outside 0 to
     * 6 or a value equal to INVALID_VALUE is ignored, while other negative values are stored.
     */
    public static void setLyricConfig(int index, long maxRowWordCount) {
        if (index >= 0 && index < LYRIC_CONFIG.length &&
                maxRowWordCount != INVALID_VALUE) {

            LYRIC_CONFIG[index].maxRowWordCount = maxRowWordCount;
        }
    }

    /**
     * Plain mutable holder for one preset; the no-arg constructor sets every field to -1, the same
     * value as INVALID_VALUE.
     */
    public static class LyricConfigParam {
        public LyricConfigParam() {
            effectRefSmallTime = -1;
            effectRefBigTime = -1;
            sumIntervalTime = -1L;
            enterTime = -1L;
            outTime = -1L;
            leftDiff = -1L;
            rightDiff = -1L;
            topDiff = -1L;
            maxRowWordCount = -1L;
            firstWordWidth = -1;
            rgb = -1;
        }

        public LyricConfigParam(int effectRefSmallTime, int effectRefBigTime, long sumIntervalTime, long enterTime, long outTime,
                         long leftDiff, long rightDiff, long topDiff,
                         long maxRowWordCount, int firstWordWidth, int rgb) {
            this.effectRefSmallTime = effectRefSmallTime;
            this.effectRefBigTime = effectRefBigTime;
            this.sumIntervalTime = sumIntervalTime;
            this.enterTime = enterTime;
            this.outTime = outTime;
            this.leftDiff = leftDiff;
            this.rightDiff = rightDiff;
            this.topDiff = topDiff;
            this.maxRowWordCount = maxRowWordCount;
            this.firstWordWidth = firstWordWidth;
            this.rgb = rgb;
        }

        public int effectRefSmallTime;
        public int effectRefBigTime;
        public long sumIntervalTime;
        public long enterTime;
        public long outTime;
        public long leftDiff;
        public long rightDiff;
        public long topDiff;
        public long maxRowWordCount;
        public int firstWordWidth;
        public int rgb;
    }
}
