/*
 * Empty interface extending Android's IInterface; it adds no methods.
 */
package com.zaltatro.common.app.monitor;

import android.os.IInterface;

public interface IMonitorPool extends IInterface {
}
