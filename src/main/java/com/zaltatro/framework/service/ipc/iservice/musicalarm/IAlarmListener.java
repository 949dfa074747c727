/*
 * Callback interface that carries an alarm's enabled state through onAlarmChanged.
 */
package com.zaltatro.framework.service.ipc.iservice.musicalarm;

public interface IAlarmListener {
    void onAlarmChanged(boolean enable);
}
