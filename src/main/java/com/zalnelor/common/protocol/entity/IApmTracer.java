/*
 * Minimal tracer contract whose only operation, start, begins a trace.
 */
package com.zalnelor.common.protocol.entity;

public interface IApmTracer {
    void start();
}
