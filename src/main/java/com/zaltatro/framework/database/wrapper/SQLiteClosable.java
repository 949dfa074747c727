/*
 * Extends Closeable, so wrapped database objects work with try-with-resources.
 */
package com.zaltatro.framework.database.wrapper;

import java.io.Closeable;

public interface SQLiteClosable extends Closeable {

}
