package com.zaltatro.fanxing.allinone.base.process.ipc;

import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;

/**
 * One end of the channel between two processes: the binder that the other process holds, a
 * one-way send and a call that waits for the response.
 */
public interface IFAProcessIPC {

    IBinder getBinder();

    void sendRequest(ProcessRequest request) throws RemoteException;

    ProcessResponse sendAndReceive(ProcessRequest request) throws RemoteException;
}
