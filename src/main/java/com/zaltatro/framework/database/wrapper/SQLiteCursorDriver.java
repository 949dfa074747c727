/*
 * Empty type passed as masterQuery to CursorFactory.newCursor.
 */
package com.zaltatro.framework.database.wrapper;

public interface SQLiteCursorDriver {

}
