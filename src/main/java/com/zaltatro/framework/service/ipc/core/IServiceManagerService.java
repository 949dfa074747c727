/*
 * Binder interface for a service manager. Services are added, listed and looked up by name, and a
 * flag selects the main service. A client binder can be attached, and callbacks can be registered
 * for attach-state changes and manual additions. The remote calls declare RemoteException, while
 * the registration and connection-status methods declare IllegalAccessException instead.
 */
package com.zaltatro.framework.service.ipc.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IServiceManagerService extends IInterface {

    //添加service
    void addService(String name, IBinder service, boolean kMainService) throws RemoteException;

    //更新service列表
    void updateServiceList(String[] newList, boolean allowIsolated) throws RemoteException;

    //返回name对应的serve的binder
    IBinder queryService(String name, boolean kMainService) throws RemoteException;

    //返回name对应的服务
    IBinder getServiceBinder(String name, boolean kMainService) throws RemoteException;
    IBinder obtainService(String name, boolean kMainService) throws RemoteException;

    void attachBinder(IBinder clientBinder, boolean notifyStatus) throws RemoteException;

    void registerAttachStateCallback(RemoteAttachStateCallback callback) throws IllegalAccessException;

    void registerManualAddCallback(ManuallyAddCallback callback) throws IllegalAccessException;

    boolean isConnected() throws IllegalAccessException;

}
