package com.zaltatro.common.base.uiframe;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Put on a page class: which container view the framework builds for the page
 * ({@link FragmentViewFactory} picks it by viewType) and how its placeholder looks while the page
 * itself is still being created (title, fake content, background, playing bar).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AnimationAccelerate {

    int viewType() default 0;

    String titleText() default "";

    boolean titleBarTransparent() default false;

    boolean hasFakeContent() default false;

    /** In dp. */
    int fakeContentHeight() default 0;

    /**
     * 0 is fully transparent in ARGB.
     */
    int fakeContentColor() default 0;

    boolean skinEnable() default true;

    /**
     * Opaque white in ARGB.
     */
    int backgroundColor() default 0xFFFFFFFF;

    boolean animationFirstForbiddenEnable() default false;

    boolean hasPlayingBar() default false;
}
