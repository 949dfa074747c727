/*
 * Source-retained int constants for decoder states; reportDecoderState treats 1 and 2 as failed
 * samples and 3 and 4 as successful ones.
 */
package com.zaltatro.svapm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ApmDecoderState {

    // 硬解码切换到软件解码
    int H264_HARD_TO_H264_SOFT = 2;
    // H265硬解码--->降级H264硬解码
    int H265_HARD_TO_H264_HARD = 1;
    // H264硬件解码
    int H264_HARD = 4;
    // H265硬件解码
    int H265_HARD = 3;
}
