/*
 * Package-private and empty, so only types in this package can implement it.
 */
package com.zaltatro.framework.database;

interface DatabaseVersionCase {
}
