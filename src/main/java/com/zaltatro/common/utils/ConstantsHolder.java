/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package com.zaltatro.common.utils;

public final class ConstantsHolder {
}
