package com.zaltatro.fanxing.allinone.base.fastream.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tags an int that carries an app lifecycle event code to the stream services.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppLifeCycleEvent {
}
