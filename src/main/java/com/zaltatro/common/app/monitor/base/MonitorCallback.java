/*
 * Empty interface extending Android's IInterface; it declares no methods.
 */
package com.zaltatro.common.app.monitor.base;

import android.os.IInterface;

public interface MonitorCallback extends IInterface {
}
