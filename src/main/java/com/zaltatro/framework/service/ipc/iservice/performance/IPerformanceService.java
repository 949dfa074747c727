/*
 * Empty Binder interface that declares no remote calls of its own.
 */
package com.zaltatro.framework.service.ipc.iservice.performance;

import android.os.IInterface;

public interface IPerformanceService extends IInterface {
}
