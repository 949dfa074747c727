/*
 * Accepts a pending client connection when the selector marks the server socket acceptable, wraps
 * it in a proxy-mode ProxyChannel, and pairs that with a ProxyConnection. It records the
 * connection in the ChannelRegistry and hands both to the worker. When SwordSwitches.switches1 is
 * set and SwordProxy reports the call supported, handle returns at once.
 */
package app.model5;

import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.webviewproxy.proxy.server.handler.Channel;
import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.nio.channels.SelectionKey;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class AcceptHandler implements Channel {
    @Override
    public void handle(SelectionKey selectionKey, Worker worker) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy2Arg(selectionKey, worker, this, 88661011212298L).isSupported)) {
            return;
        }
        try {
            if (selectionKey != null && selectionKey.isAcceptable()) {
                SocketChannel channel = ((ServerSocketChannel) selectionKey.channel()).accept();
                if (DebugLog.isDebugEnabled()) {
                    DebugLog.logInfo("HttpProxyServer-server-accept", "\u6536\u5230\u4e00\u4e2a\u65b0\u8fde\u63a5");
                }
                ProxyChannel client = new ProxyChannel(true);
                client.setChannel(channel);
                // A channel in blocking mode cannot be registered with a Selector, so the socket
                // is made non-blocking before the worker gets it.
                channel.configureBlocking(false);
                ProxyConnection proxyConnection = new ProxyConnection(client, worker);
                // The registry keeps only a weak reference, so closeAll reaches this connection
                // only while something else still holds it.
                ChannelRegistry.getInstance().add(proxyConnection);
                worker.process(client, proxyConnection);
            } else if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfo("HttpProxyServer-server-accept", "hander selectionKey canceled");
            }
        } catch (Exception e) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfo("HttpProxyServer-server-accept", "accept Exception:" + Log.getStackTraceString(e));
            }
        }
    }
}
