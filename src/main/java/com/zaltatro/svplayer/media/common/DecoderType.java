/*
 * Source-only annotation whose int codes pair a codec (H.265, H.264, AV1) with a hard or soft
 * variant, with 0 as unknown.
 */
package com.zaltatro.svplayer.media.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DecoderType {
    int DEFAULT_UNKNOWN = 0;
    int H265_HARD = 1;
    int H265_SOFT = 2;
    int H264_HARD = 3;
    int H264_SOFT = 4;
    int AV1_HARD = 5;
    int AV1_SOFT = 6;
}
