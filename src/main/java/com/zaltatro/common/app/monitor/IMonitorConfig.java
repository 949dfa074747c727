/*
 * Declares only an empty nested StringCallback interface and no methods.
 */
package com.zaltatro.common.app.monitor;

public interface IMonitorConfig {
    interface StringCallback {
    }
}
