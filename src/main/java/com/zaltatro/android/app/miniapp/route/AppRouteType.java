/*
 * Marker annotation with no members, kept only in source and absent from class files.
 */
package com.zaltatro.android.app.miniapp.route;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppRouteType {
}
