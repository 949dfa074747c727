/*
 * Declares an empty listener interface with no methods.
 */
package com.zaltatro.common.app.monitor.sampler;

public interface FPSSampler$FPSListener {
}
