/*
 * Handle to one process in the group: its binder and info, a liveness check, callback
 * registration, and two ways to talk to it, a one-way sendRequest and an execute call that returns
 * the response.
 */
package com.zaltatro.fanxing.allinone.base.process.process;

import android.os.IBinder;

import androidx.annotation.Nullable;

import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessInfo;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;

public interface IFAProcess {

    IBinder asBinder();

    FAProcessInfo getProcessInfo();

    boolean isAlive();

    void registerCallback(@Nullable final FAProcessCallback processCallback);

    void unregisterCallback(@Nullable final FAProcessCallback processCallback);

    void sendRequest(final ProcessRequest request);

    ProcessResponse execute(final ProcessRequest request);
}
