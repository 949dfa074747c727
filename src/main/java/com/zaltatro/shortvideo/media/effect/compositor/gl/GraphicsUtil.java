/*
 * Geometry helpers that size a quad for four content modes. They compute a centred,
 * aspect-preserving fit rectangle and turn it into the corner positions of a full-screen triangle
 * strip.
 */
package com.zaltatro.shortvideo.media.effect.compositor.gl;

import com.zaltatro.shortvideo.media.effect.compositor.util.Rect;
import com.zaltatro.shortvideo.media.effect.compositor.util.Size;

public class GraphicsUtil {
    public static final int ContentModeScaleToFill = 0;
    public static final int ContentModeScaleAspectFit = 1;
    public static final int ContentModeScaleAspectFill = 2;
    public static final int ContentModeCenter = 3;

    /**
     * Returns the largest rectangle with src's aspect ratio that fits inside dst, centred on dst's
     * width and height from origin 0. Example: src 1920x1080 into dst 1080x1920 is the wider case,
     * giving width 1080, height 607.5 and y 656.25, which truncate to (0, 656, 1080, 607).
     */
    public static Rect<Integer> fillInsideRectWithAspectRatio(Size<Integer> src, Rect<Integer> dst) {

        float srcAspectRatio = (float) src.width / src.height;
        float dstAspectRatio = (float) dst.width / dst.height;

        if (srcAspectRatio > dstAspectRatio) {
            float toWidth = dst.width;
            float toHeight = dst.width * ((float) src.height / src.width);
            double y = dst.height / 2.0 - toHeight / 2.0;

            return new Rect<Integer>(0, (int)y, (int)toWidth, (int)toHeight);
        } else {
            float toHeight = dst.height;
            float toWidth = dst.height * ((float) src.width / src.height);
            double x = dst.width / 2.0 - toWidth / 2.0;

            return new Rect<Integer>((int)x, 0, (int)toWidth, (int)toHeight);
        }
    }

    public static void updateVertices(float[] vertices, int contentMode, Size<Integer> inputSize, Size<Integer> outputSize) {
        float xratio = 1.f;
        float yratio = 1.f;

        // Computed for every mode, though only the two aspect modes use it.
        Rect<Integer> rect = GraphicsUtil
                .fillInsideRectWithAspectRatio(inputSize, new Rect<Integer>(0, 0, outputSize.width,
                        outputSize.height));
        switch (contentMode) {
            case GraphicsUtil.ContentModeScaleToFill:
                xratio = 1.0f;
                yratio = 1.0f;
                break;
            case GraphicsUtil.ContentModeScaleAspectFill:
                // The fit rect already fills one axis, so one ratio is about 1 and the other
                // enlarges the quad past the edges. With the example above, xratio = 1920/607 ≈
                // 3.16 and yratio = 1.
                xratio = (float) outputSize.height / rect.height;
                yratio = (float) outputSize.width / rect.width;
                break;
            case GraphicsUtil.ContentModeScaleAspectFit:
                // Shrinks the quad to the fit rect; for that example, xratio is 1 and yratio is
                // 607/1920 ≈ 0.32.
                xratio = (float) rect.width / outputSize.width;
                yratio = (float) rect.height / outputSize.height;
                break;
            case GraphicsUtil.ContentModeCenter:
                xratio = (float) inputSize.width / outputSize.width;
                yratio = (float) inputSize.height / outputSize.height;
                break;
            default:
                throw new IllegalArgumentException("Unsupported content mode: " + contentMode);
        }

        // Needs at least 8 floats. Corners are written as x,y pairs in strip order: bottom-left,
        // bottom-right, top-left, top-right.
        vertices[0] = -xratio;
        vertices[1] = -yratio;
        vertices[2] = xratio;
        vertices[3] = -yratio;
        vertices[4] = -xratio;
        vertices[5] = yratio;
        vertices[6] = xratio;
        vertices[7] = yratio;
    }
}
