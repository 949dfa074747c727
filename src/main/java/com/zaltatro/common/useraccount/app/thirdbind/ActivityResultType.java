/*
 * Marker annotation kept only in source and dropped from compiled classes.
 */
package com.zaltatro.common.useraccount.app.thirdbind;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActivityResultType {}
