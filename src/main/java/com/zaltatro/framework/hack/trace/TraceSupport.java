/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.zaltatro.framework.hack.trace;

public final class TraceSupport {
}
