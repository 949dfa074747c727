/*
 * Declares an empty interface with no constants or methods.
 */
package com.zaltatro.common.useraccount;

public interface ShareConstants {
}
