package com.zaltatro.fanxing.allinone.base.fastream.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tags an int that carries a stream client type.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StreamClientType {
}
