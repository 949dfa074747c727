/*
 * Empty interface extending Android's IInterface; it declares no methods of its own.
 */
package com.zaltatro.common.app.monitor;

import android.os.IInterface;

public interface IMonitor extends IInterface {

}
