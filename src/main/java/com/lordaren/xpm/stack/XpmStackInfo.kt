/*
 * Immutable holder pairing an integer type with an optional captured stack trace.
 */
package com.lordaren.xpm.stack

class XpmStackInfo(val type: Int, val stackTrace: Array<StackTraceElement>?)
