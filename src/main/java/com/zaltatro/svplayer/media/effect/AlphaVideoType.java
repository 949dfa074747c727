/*
 * Declares integer codes that choose how a video's transparency is obtained, grouped in an
 * annotation kept in class files but not visible at runtime.
 */
package com.zaltatro.svplayer.media.effect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AlphaVideoType {
    /**
     * 没有透明度视频
     */
    public static final int TYPE_NO_ALPHA_VIDEO = 0;

    /**
     * 右侧部分独立透明度识别
     */
    public static final int TYPE_RIGHT_HALF_INDEPENDENT_ALPHA = 1;

    /**
     * 视频rgb的平均值作为alpha
     */
    public static final int TYPE_AVG_RGB_AS_ALPHA = 2;
}
