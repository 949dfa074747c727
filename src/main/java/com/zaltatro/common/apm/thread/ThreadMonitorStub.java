/*
 * Declares an empty final class in the thread-monitoring package.
 */
package com.zaltatro.common.apm.thread;

public final class ThreadMonitorStub {
}
