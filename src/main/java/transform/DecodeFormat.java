/*
 * Three decode color modes, the first deprecated; DEFAULT picks PREFER_RGB_565.
 */
package transform;

/**
 * 用于Bitmap解码所使用的色彩模式。
 */
public enum DecodeFormat {
    @Deprecated ALWAYS_ARGB_8888,
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    // 默认使用的色彩模式
    public static final DecodeFormat DEFAULT = PREFER_RGB_565;
}
