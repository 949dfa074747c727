/*
 * Error hook that takes the wrapped database; the open helper adapts it to each backend.
 */
package com.zaltatro.framework.database.wrapper;

public interface DatabaseErrorHandler {
	void onError(SQLiteDatabase db);
}
