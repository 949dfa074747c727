/*
 * Picks, once per process, how a playlist refresh is requested. When SandsHelper reports support
 * for 2014, a direct variant calls PlaybackController's syncPlaylist. Otherwise a remote variant
 * sends command 1 for 2014 through SandsHelper. getInstance stores the chosen variant in a
 * volatile static field.
 */
package app.ipc2;

import android.os.Bundle;
import android.os.RemoteException;

import app.player.PlaybackController;

import com.zaltatro.framework.service.ipc.iservice.sands.ISand;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsHelper;

import net2.ConnectorNotFoundException;

public abstract class SandCommander {
    private static volatile SandCommander instance;

    private static class DirectSandCommander extends SandCommander implements ISand {
        @Override
        public void requestRefresh() {
            PlaybackController.getInstance().syncPlaylist();
        }

        @Override
        public void onCommand(int commandId, Bundle options) {
            // Only command 1 leads to a refresh, which is the same command the remote variant
            // sends. Other ids are ignored.
            if (commandId == 1) {
                requestRefresh();
            }
        }
    }

    private static class RemoteSandCommander extends SandCommander {
        @Override
        public void requestRefresh() {
            try {
                Bundle options = new Bundle();
                SandsHelper.sendSandCommand(2014, 1, options);
            } catch (ConnectorNotFoundException | RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static SandCommander getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the monitor, and the
        // second check stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (SandCommander.class) {
                if (instance == null) {
                    instance = (SandsHelper.isSandSupported(2014)) ? new DirectSandCommander() : new RemoteSandCommander();
                }
            }
        }
        return instance;
    }

    public abstract void requestRefresh();
}
