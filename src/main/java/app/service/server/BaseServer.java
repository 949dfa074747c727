/*
 * Base for the server objects in this package: it keeps the Context for subclasses, and in
 * register it adds itself to RemoteServiceHelper as a remote contact listener. Both subclasses
 * that override register call this version first.
 */
package app.service.server;

import android.content.Context;

import com.zaltatro.framework.service.ipc.core.RemoteContactListener;
import com.zaltatro.framework.service.ipc.core.RemoteServiceHelper;
import com.zaltatro.framework.service.ipc.server.IKugouServer;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

public abstract class BaseServer implements IKugouServer,RemoteContactListener {
    /**
     * Set once by the constructor and read by subclasses when they create their services.
     */
    protected Context context;

    public BaseServer(Context context) {
        this.context = context;
    }

    public void register() {
        RemoteServiceHelper.addRemoteContactListener(this);
    }

    @Override
    public void onContactConnected() {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 191040146636311L).isSupported;
        }
    }

    @Override
    public void onContactDisconnected() {
        if (SwordSwitches.switches2 != null) {
            boolean isSupported = SwordProxy.proxy0Arg(this, 191035851669014L).isSupported;
        }
    }
}
