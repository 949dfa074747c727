/*
 * Binder interface type that declares no methods of its own beyond IInterface's asBinder.
 */
package com.zaltatro.framework.service.ipc.iservice.ads;

import android.os.IInterface;

public abstract interface IADSGdtService extends IInterface
{
}
