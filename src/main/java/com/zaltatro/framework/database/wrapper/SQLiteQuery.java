/*
 * Query program type that is also Closeable through SQLiteClosable.
 */
package com.zaltatro.framework.database.wrapper;

public interface SQLiteQuery extends SQLiteProgram, SQLiteClosable {

}
