/*
 * Output of TextRender: the bitmap with its stride and size, plus flattened per-line character
 * spans, normalized boxes and split-range pieces.
 */
package com.zaltatro.shortvideo.media.effect.compositor.text;

import android.graphics.Bitmap;

public class TextTextureInfo {
    // 图片信息
    public Bitmap bitmap;
    public int rowBytes;
    public int width;
    public int height;

    // 几何信息
    public int[] boxLineRanges;
    public int[] wordLineRanges;
    public int[] adjustWordRanges;
    public float[] bboxes;
}
