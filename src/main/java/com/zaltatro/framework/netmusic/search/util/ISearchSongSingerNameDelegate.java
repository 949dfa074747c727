/*
 * An interface without members, usable only as a type.
 */
package com.zaltatro.framework.netmusic.search.util;

public interface ISearchSongSingerNameDelegate {
}
