/*
 * Declares no members; DatabaseHelperV7 implements it as a marker.
 */
package com.zaltatro.framework.database;

public interface DatabaseInterface {
}
