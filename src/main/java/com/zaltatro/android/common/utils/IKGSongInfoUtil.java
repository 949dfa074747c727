/*
 * Declares an empty interface with no methods for implementers.
 */
package com.zaltatro.android.common.utils;

public interface IKGSongInfoUtil {

}
