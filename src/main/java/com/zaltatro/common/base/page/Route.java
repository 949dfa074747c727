/*
 * Member-less annotation; with no @Retention it is kept in class files but is invisible to
 * reflection.
 */
package com.zaltatro.common.base.page;

public @interface Route {
}
