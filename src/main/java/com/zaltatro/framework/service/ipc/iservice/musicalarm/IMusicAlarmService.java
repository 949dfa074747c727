/*
 * Binder interface for the music alarm service, declaring no methods beyond IInterface.
 */
package com.zaltatro.framework.service.ipc.iservice.musicalarm;

import android.os.IInterface;

public interface IMusicAlarmService extends IInterface {
}
