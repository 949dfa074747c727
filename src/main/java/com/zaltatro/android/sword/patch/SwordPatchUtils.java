/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltatro.android.sword.patch;

public final class SwordPatchUtils {
}
