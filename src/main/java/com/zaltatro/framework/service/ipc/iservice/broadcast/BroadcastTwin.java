package com.zaltatro.framework.service.ipc.iservice.broadcast;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.zaltatro.framework.service.ipc.core.ITwin;

import app.AppState;
import net2.RemoteConnectorHelper.ConnectFlags;

/**
 * The broadcast sender of one process, paired with the one of the other process: bit one of the
 * flag sends the intent here, bit two hands it to the twin, which sends it there.
 */
public class BroadcastTwin extends IBroadcastSender.BroadcastSenderStub implements ITwin {
    private IBroadcastSender twin;

    @Override
    public void sendBroadcast(int flag, Intent intent) throws RemoteException {
        // With bit one set, the intent is sent in this process.
        if (ConnectFlags.hasBitOne(flag)) {
            AppState.getContext().sendBroadcast(intent);
        }
        // Handed on with flag 1 only, so the twin sends it in its process and does not send it back.
        if (ConnectFlags.hasBitTwo(flag) && isAlive()) {
            try {
                this.twin.sendBroadcast(1, intent);
            } catch (NullPointerException e) {
                // the twin may have been cleared in the meantime
            }
        }
    }

    @Override
    public void onTwinStarted() {
        // Drops any earlier twin; the manager pairs a new one after this call.
        this.twin = null;
    }

    @Override
    public void attachBinder(IBinder binder) {
        // A null binder keeps the twin already set.
        if (binder != null) {
            this.twin = IBroadcastSender.BroadcastSenderStub.fromBinder(binder);
        }
    }

    @Override
    public boolean isAlive() {
        // True once a twin binder was attached; it says nothing of whether that process still
        // runs.
        return this.twin != null;
    }
}
