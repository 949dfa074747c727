/*
 * Element-free annotation kept only in source, so compiled classes and reflection never see it.
 */
package com.zaltatro.fanxing.allinone.base.animationrender.service.render;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnimationRenderMode {

}
