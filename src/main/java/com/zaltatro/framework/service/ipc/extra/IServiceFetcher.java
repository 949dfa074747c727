/*
 * Binder interface whose one call looks up a service's IBinder by a string name.
 */
package com.zaltatro.framework.service.ipc.extra;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IServiceFetcher extends IInterface
{
  public abstract IBinder getServiceBinder(String paramString) throws RemoteException;
}
