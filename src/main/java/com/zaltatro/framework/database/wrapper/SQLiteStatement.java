/*
 * Statement program type, Closeable through SQLiteClosable, with no methods of its own.
 */
package com.zaltatro.framework.database.wrapper;

public interface SQLiteStatement extends SQLiteProgram, SQLiteClosable {

}
