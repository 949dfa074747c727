/*
 * Listener type that declares no methods at all.
 */
package com.zaltatro.framework.database.wrapper;

public interface SQLiteTransactionListener {
}
