/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zaltatro.song.delegate;

public interface IMenuDelegate {

}
