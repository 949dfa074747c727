/*
 * Declares an empty marker interface with no methods.
 */
package com.zaltatro.common.app.monitor.sampler;

public interface ISampleOpt {
}
