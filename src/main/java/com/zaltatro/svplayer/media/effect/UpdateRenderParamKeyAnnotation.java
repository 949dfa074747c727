/*
 * Declares integer keys for render parameter updates; the annotation is kept in source only, not
 * at run time.
 */
package com.zaltatro.svplayer.media.effect;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 请给 声明的 @UpdateRenderParamKey 赋值和Param 中一致
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UpdateRenderParamKeyAnnotation {
    int UPDATE_ALPHA_VIDEO_COLOR = 0;

}
