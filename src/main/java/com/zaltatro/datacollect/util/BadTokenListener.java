/*
 * Declares an empty listener interface; implementing it adds no behavior.
 */
package com.zaltatro.datacollect.util;

public interface BadTokenListener {
}
