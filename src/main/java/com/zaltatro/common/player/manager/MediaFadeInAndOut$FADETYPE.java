/*
 * Empty source-retention annotation; the compiler drops it at compile time.
 */
package com.zaltatro.common.player.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MediaFadeInAndOut$FADETYPE {

}
