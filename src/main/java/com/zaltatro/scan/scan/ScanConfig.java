/*
 * Declares an empty final class with no fields or methods.
 */
package com.zaltatro.scan.scan;

public final class ScanConfig {
}
