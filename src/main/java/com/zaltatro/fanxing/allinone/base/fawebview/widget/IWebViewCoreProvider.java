/*
 * Tells FAWebView whether the X5 core is ready and which core type to build.
 */
package com.zaltatro.fanxing.allinone.base.fawebview.widget;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IWebViewCoreProvider {

    boolean isX5Ready();

    @Type
    int getCoreType();

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }
}
