/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.zaltatro.common.utils;

public interface ApkRalriDexUtil$ApkRalriDexListener {
}
