/*
 * Declares a final class that has no fields or methods.
 */
package com.zaltatro.common.datacollect.util;

public final class UtilConstants {
}
