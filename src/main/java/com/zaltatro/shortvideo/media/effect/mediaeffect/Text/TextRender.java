/*
 * Lays out text with Android's StaticLayout and turns the result into a TextTextureInfo.
 * RenderText draws the text into an ARGB bitmap, while PreferContentSizeWithText only measures the
 * size the text needs at a given wrap width. Both then call CalucateGometryInfo, which walks the
 * layout by line and by character to produce line character ranges, normalized bounding boxes and
 * per-line box ranges, grouping characters by optional index ranges. Both also use toAliment to
 * map their integer alignment code.
 */
package com.zaltatro.shortvideo.media.effect.mediaeffect.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.zaltatro.shortvideo.media.effect.compositor.text.TextTextureInfo;

import java.util.ArrayList;

public class TextRender {

    /**
     * size holds {width, height}: the width is both the wrap width and the bitmap width. Text that
     * lays out taller than size[1] falls outside the bitmap.
     */
    public static TextTextureInfo RenderText(String text, Typeface typeface, int fontSize, int fontColor, int wordAline,
            float lineSpace, float extra, int[] size, int[] content_range, float shadowRadius, float dx, float dy,
            int shadowColor) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(fontColor);
        // A shadow is set only for a positive radius; zero or a negative radius leaves the paint
        // without one.
        if (shadowRadius > 0) {
            textPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        }
        // Line spacing is a multiplier of 1 plus lineSpace extra pixels, and font padding is
        // included.
        StaticLayout layout = new StaticLayout(text, textPaint, size[0], toAliment(wordAline), 1, lineSpace, true);
        Bitmap vmCreateBitmap = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(vmCreateBitmap);
        // Clears every pixel to fully transparent, so only the drawn glyphs carry alpha.
        vmCreateBitmap.eraseColor(0);
        layout.draw(canvas);
        TextTextureInfo textureInfo = new TextTextureInfo();
        textureInfo.bitmap = vmCreateBitmap;
        textureInfo.rowBytes = textureInfo.bitmap.getRowBytes();
        textureInfo.width = textureInfo.bitmap.getWidth();
        textureInfo.height = textureInfo.bitmap.getHeight();
        // width and height are assigned first because the geometry pass divides by them to
        // normalize coordinates.
        CalucateGometryInfo(textureInfo, layout, content_range);
        return textureInfo;
    }

    /**
     * Measures without drawing. The width is the widest laid-out line rounded up, so lines of
     * 120.3 and 98.0 px give 121. The height spans from the first line's top to the last line's
     * bottom. Geometry is then normalized against this preferred size, not the wrap width.
     */
    public static TextTextureInfo PreferContentSizeWithText(String text, Typeface typeface, int fontSize, int wordAline,
            float lineSpace, float extra, int width, int[] content_range) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(fontSize);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(255, 0, 0, 0);
        StaticLayout layout = new StaticLayout(text, textPaint, width, toAliment(wordAline), 1, lineSpace, true);
        float prefer_width = 0.f;
        int lines = layout.getLineCount();
        for (int i = 0; i < lines; i++) {
            prefer_width = Math.max(prefer_width, layout.getLineWidth(i));
        }
        int lineTop = layout.getLineTop(0);
        int lineBottom = layout.getLineBottom(layout.getLineCount() - 1);
        int prefer_height = lineBottom - lineTop;
        int[] prefer_size = { (int) Math.ceil(prefer_width), prefer_height };
        TextTextureInfo textureInfo = new TextTextureInfo();
        textureInfo.width = prefer_size[0];
        textureInfo.height = prefer_size[1];
        CalucateGometryInfo(textureInfo, layout, content_range);
        return textureInfo;
    }

    /**
     * textureInfo.width and height must already be set and nonzero, because they normalize every
     * coordinate. content_range is a flat list of {start, end} index pairs with an exclusive end,
     * and an odd trailing value is ignored. curTextStartIndex advances once per character, and
     * curRangeID moves to the next pair each time a range closes. The results are flattened: line
     * ranges as pairs, bboxes as {left, top, right, bottom} fractions of the texture size, and
     * adjustWordRanges as {rangeID, start, end} triples.
     */
    public static void CalucateGometryInfo(TextTextureInfo textureInfo, StaticLayout layout, int[] content_range) {
        ArrayList<int[]> codepointRange = null;
        if (content_range != null) {
            codepointRange = new ArrayList<int[]>();
            for (int i = 0; i < (content_range.length / 2); i++) {
                int[] range = new int[2];
                range[0] = content_range[2 * i];
                range[1] = content_range[2 * i + 1];
                codepointRange.add(range);
            }
        }
        ArrayList<int[]> boxLineRanges = new ArrayList<int[]>();
        ArrayList<int[]> wordLineRanges = new ArrayList<int[]>();
        ArrayList<float[]> bboxes = new ArrayList<float[]>();
        ArrayList<int[]> adjustWordRanges = new ArrayList<int[]>();
        // This range is used when the ranges are absent or used up. Every index passes the
        // past-the-end test against {0, 0}, so with a null content_range each character gets its
        // own box. That box ends at the next character, or at the line's right edge for the last
        // character on the line.
        int[] default_range = { 0, 0 };
        int curRangeID = 0;
        int curLineTotalNumber = 0;
        int curTextStartIndex = 0;
        // Holds the ID of the range last split at a line end, so that range's closing part also
        // records an adjust entry.
        int lastLineNumber = -1;
        int fontTextWidth = textureInfo.width;
        int fontTextHeight = textureInfo.height;
        for (int i = 0; i < layout.getLineCount(); i++) {
            int[] wordLineRange = { layout.getLineStart(i), layout.getLineEnd(i) };
            wordLineRanges.add(wordLineRange);
            int boxLineStart = bboxes.size();
            float top = layout.getLineTop(i) / (float) fontTextHeight;
            float bottom = layout.getLineBottom(i) / (float) fontTextHeight;
            // Marks where the box being built on this line starts; each box runs from here to the
            // point where the current range ends.
            int last_char_index = wordLineRange[0];
            float line_right = layout.getLineRight(i);

            // Allows at most one before-the-range adjust entry per line.
            boolean get_default_range = false;

            for (int j = wordLineRange[0]; j < wordLineRange[1]; j++) {
                int[] left_range = (codepointRange != null && (curRangeID < codepointRange.size())) ? codepointRange
                        .get(curRangeID) : default_range;
                // The character comes before the current range, such as a space between words. The
                // first such character on a line records {rangeID, index, range end} and moves the
                // box start to it.
                if (curTextStartIndex < left_range[0]) {
                    if (!get_default_range) {
                        int[] mirrorRange = { curRangeID, curTextStartIndex, left_range[1] };
                        adjustWordRanges.add(mirrorRange);
                        get_default_range = true;
                        last_char_index = j;
                    }
                } else if (curTextStartIndex >= left_range[1]) {
                    // The running index has reached the range's end, so the box is closed. It
                    // covers one character when nothing has built up yet; otherwise it runs from
                    // last_char_index to this character's left edge.
                    if (last_char_index == j) {
                        float left = layout.getPrimaryHorizontal(last_char_index) / fontTextWidth;
                        float right = ((last_char_index + 1) < wordLineRange[1]) ? layout
                                .getPrimaryHorizontal(last_char_index + 1) / fontTextWidth : line_right / fontTextWidth;
                        float[] bbox = { left, top, right, bottom };
                        bboxes.add(bbox);
                        last_char_index = j + 1;
                    } else {
                        float left = layout.getPrimaryHorizontal(last_char_index) / fontTextWidth;
                        float right = layout.getPrimaryHorizontal(j) / fontTextWidth;
                        float[] bbox = { left, top, right, bottom };
                        bboxes.add(bbox);
                        last_char_index = j;
                    }
                    if (lastLineNumber == curRangeID) {
                        int[] mirrorRange = { curRangeID, left_range[0], curTextStartIndex };
                        adjustWordRanges.add(mirrorRange);
                    }
                    curRangeID++;
                }
                curTextStartIndex++;
            }
            // After the line's last character, checks whether the current range covers that
            // character's index, curTextStartIndex - 1.
            int[] right_range = (codepointRange != null && (curRangeID < codepointRange.size())) ? codepointRange
                    .get(curRangeID) : default_range;
            // If it does, a box runs from last_char_index to the line's right edge. For a single
            // line "ab cd" with ranges {0,2,3,5}, the first range closes at index 2 with a box
            // over "ab". The second range covers index 4, so its box runs from index 2 to the
            // line's right edge.
            if (right_range[0] <= (curTextStartIndex - 1) && right_range[1] > (curTextStartIndex - 1)) {
                float left = layout.getPrimaryHorizontal(last_char_index) / fontTextWidth;
                float right = line_right / fontTextWidth;
                float[] bbox = { left, top, right, bottom };
                bboxes.add(bbox);
                // The range ends exactly at the line end, so it closes and the next range becomes
                // current.
                if (curTextStartIndex == right_range[1]) {
                    if (lastLineNumber == curRangeID) {
                        int[] mirrorRange = { curRangeID, right_range[0], curTextStartIndex };
                        adjustWordRanges.add(mirrorRange);
                    }
                    curRangeID++;
                } else {
                    // the range continues on the next line: split it here
                    int[] mirrorRange = { curRangeID, right_range[0], curTextStartIndex };
                    // This writes into the pair stored in codepointRange, so on the next line the
                    // same range starts at that line's first character.
                    right_range[0] = curTextStartIndex;
                    adjustWordRanges.add(mirrorRange);
                    lastLineNumber = curRangeID;
                }
            }
            // Records this line's boxes as [first, end) indices into bboxes; a line with no box
            // gets an empty range.
            int[] boxLineRange = { boxLineStart, bboxes.size() };
            boxLineRanges.add(boxLineRange);
        }
        textureInfo.boxLineRanges = new int[boxLineRanges.size() * 2];
        for (int i = 0; i < boxLineRanges.size(); i++) {
            textureInfo.boxLineRanges[2 * i] = boxLineRanges.get(i)[0];
            textureInfo.boxLineRanges[2 * i + 1] = boxLineRanges.get(i)[1];
        }

        textureInfo.wordLineRanges = new int[wordLineRanges.size() * 2];
        for (int i = 0; i < wordLineRanges.size(); i++) {
            textureInfo.wordLineRanges[2 * i] = wordLineRanges.get(i)[0];
            textureInfo.wordLineRanges[2 * i + 1] = wordLineRanges.get(i)[1];
        }

        textureInfo.bboxes = new float[bboxes.size() * 4];
        for (int i = 0; i < bboxes.size(); i++) {
            float[] bboxInfo = bboxes.get(i);
            textureInfo.bboxes[4 * i] = bboxInfo[0];
            textureInfo.bboxes[4 * i + 1] = bboxInfo[1];
            textureInfo.bboxes[4 * i + 2] = bboxInfo[2];
            textureInfo.bboxes[4 * i + 3] = bboxInfo[3];
        }

        textureInfo.adjustWordRanges = new int[adjustWordRanges.size() * 3];
        for (int i = 0; i < adjustWordRanges.size(); i++) {
            int[] adjust_range = adjustWordRanges.get(i);
            textureInfo.adjustWordRanges[3 * i] = adjust_range[0];
            textureInfo.adjustWordRanges[3 * i + 1] = adjust_range[1];
            textureInfo.adjustWordRanges[3 * i + 2] = adjust_range[2];
        }
    }

    /**
     * Any code other than 1 or 2, including a negative one, yields ALIGN_NORMAL.
     */
    public static Layout.Alignment toAliment(int wordAline) {
        Layout.Alignment align = Layout.Alignment.ALIGN_NORMAL;
        switch (wordAline) {
        case 0:
            align = Layout.Alignment.ALIGN_NORMAL;
            break;
        case 1:
            align = Layout.Alignment.ALIGN_OPPOSITE;
            break;
        case 2:
            align = Layout.Alignment.ALIGN_CENTER;
            break;
        default:
            break;
        }
        return align;
    }
}
