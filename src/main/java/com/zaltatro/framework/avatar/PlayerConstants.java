/*
 * Declares a public interface with no constants or methods.
 */
package com.zaltatro.framework.avatar;

public interface PlayerConstants {
}
