/*
 * Declares an empty final class with no members.
 */
package com.zaltatro.scan.scan;

public final class ScanHelper {
}
