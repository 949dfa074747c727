/*
 * Declares no methods, so any class can implement it without providing behavior.
 */
package com.zaltatro.common.app.monitor.component;

public interface CompRecord$OnRecordListener {
}
