/*
 * Builds the default gradient description that the canvas renderer uses when no custom shading is
 * set: seven colour stops at fixed positions derived from one base colour, with MIRROR tiling. The
 * result is cached and reused until the colour or the gradient flag changes.
 */
package com.zaltatro.shortvideo.media.effect.audiovisualizer;

import android.graphics.Color;
import android.graphics.Shader;

import app.graphics.shade.ColorShadeEntity;

public class ColorShadeHelper {
    private int mColor;
    private ColorShadeEntity mDefaultColorShadeEntity;
    private boolean mUseColorGradient;

    /**
     * Packs 0..1 channel fractions into an ARGB int with rounding; e.g. alpha 0.2 gives 0.2 * 255
     * + 0.5 → 51. Inputs outside 0..1 spill into the neighbouring channel bits.
     */
    private static int argb(float a, float r, float g, float b) {
        int red = (int) (r * 255 + 0.5f);
        int green = (int) (g * 255 + 0.5f);
        int blue = (int) (b * 255 + 0.5f);
        int alpha = (int) (a * 255 + 0.5f);
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Caches the entity per colour and useColorGradient, so a change of either rebuilds the
     * entity.
     */
    public ColorShadeEntity getDefaultColorShadeEntity(int color, boolean useColorGradient) {
        // The fields start as 0, false and null, so the first call always builds the entity
        // through the null check below.
        if (mColor != color || mUseColorGradient != useColorGradient) {
            mColor = color;
            mUseColorGradient = useColorGradient;
            mDefaultColorShadeEntity = null;
        }

        if (null == mDefaultColorShadeEntity) {
            // Only RGB is taken from the colour; the stops set their own alpha.
            float r = Color.red(color) / 255f;
            float g = Color.green(color) / 255f;
            float b = Color.blue(color) / 255f;

            int[] colors;
            float[] positions;
            // Gradient mode: transparent up to 0.1, then alpha 51, 102, 153 and 204 at 0.15 to
            // 0.30, then a blend to opaque white at 0.9.
            if (useColorGradient) {
                colors = new int[]{
                        argb(0, r, g, b),
                        argb(0, r, g, b),
                        argb(0.2f, r, g, b),
                        argb(0.4f, r, g, b),
                        argb(0.6f, r, g, b),
                        argb(0.8f, r, g, b),
                        Color.parseColor("#ffffffff")
                };
                positions = new float[]{
                        0f,
                        0.1f,
                        0.15f,
                        0.2f,
                        0.25f,
                        0.30f,
                        0.9f
                };
            } else {
                // Solid mode: the same transparent start, then the base colour itself from 0.15
                // onward, so the input's own alpha applies there.
                colors = new int[]{
                        argb(0, r, g, b),
                        argb(0, r, g, b),
                        color,
                        color,
                        color,
                        color,
                        color
                };
                positions = new float[]{
                        0f,
                        0.1f,
                        0.15f,
                        0.2f,
                        0.25f,
                        0.30f,
                        0.9f
                };
            }
            // The colour and position arrays must be the same length, seven here, for
            // LinearGradient to accept them.
            mDefaultColorShadeEntity = new ColorShadeEntity(colors, positions, Shader.TileMode.MIRROR);
        }
        return mDefaultColorShadeEntity;
    }
}
