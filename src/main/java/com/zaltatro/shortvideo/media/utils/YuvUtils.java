package com.zaltatro.shortvideo.media.utils;

/**
 * Colour conversion of the frames handed to the software (x264) encoders.
 */
public final class YuvUtils {
    private YuvUtils() {
    }

    /**
     * RGBA pixels (4 bytes each, width x height) into planar I420: the Y plane, then the U and V
     * planes at half width and half height (BT.601, video range). Odd dimensions round down, as the
     * callers size i420 as width * height * 3 / 2.
     */
    public static void rgbaToI420(byte[] rgba, byte[] i420, int width, int height) {
        // Null buffers or a non-positive size leave i420 untouched.
        if (rgba == null || i420 == null || width <= 0 || height <= 0) {
            return;
        }
        // Example for 4x2: Y fills 0..7, U starts at 8, V at 10, total 12 bytes = 4*2*3/2.
        int frameSize = width * height;
        int chromaWidth = width / 2;
        int uIndex = frameSize;
        // With an odd size such as 5x3, chromaWidth is 2 and V starts at 15+2*1 = 17, so the last
        // column and row get no chroma.
        int vIndex = frameSize + chromaWidth * (height / 2);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 4;
                // A short rgba stops the conversion at the first pixel it lacks, leaving the rest
                // of i420 as it was.
                if (p + 2 >= rgba.length) {
                    return;
                }
                int r = rgba[p] & 0xff;
                int g = rgba[p + 1] & 0xff;
                int b = rgba[p + 2] & 0xff;
                // Video range: black gives (128>>8)+16 = 16, and white gives ((220*255+128)>>8)+16
                // = 235.
                i420[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2x2 block, not averaged. Grey
                // gives U = V = 128.
                if ((y & 1) == 0 && (x & 1) == 0 && x / 2 < chromaWidth && y / 2 < height / 2) {
                    int c = (y / 2) * chromaWidth + x / 2;
                    i420[uIndex + c] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    i420[vIndex + c] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
