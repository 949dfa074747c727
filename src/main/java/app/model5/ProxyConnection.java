/*
 * Joins one client ProxyChannel to the upstream channel it is relayed to, acting both as the
 * selector handler and as the listener for the client's parse events. When a proxy-mode request
 * finishes its headers, connect builds an upstream through HttpForward or ConnectTunnel. A
 * non-proxy request is rebuilt as text and written to the client. Later chunks flow through
 * onRequestEnd to the opposite side, handle routes each ready key to its channel, and close shuts
 * both.
 */
package app.model5;

import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.webviewproxy.proxy.flowcontrol.FlowControlManager;
import com.zaltatro.common.webviewproxy.proxy.server.handler.Channel;
import com.zaltatro.common.webviewproxy.proxy.server.handler.ChannelListener;
import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.proxy4.ProxyConfig;
import app.proxy.relay.ConnectTunnel;
import app.proxy.relay.HttpForward;
import app.proxy.relay.RelayBase;

import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.util.Iterator;
import java.util.Map;

public class ProxyConnection implements Channel, ChannelListener {
    private Worker worker;
    private ProxyChannel client;
    /**
     * Null until the first successful connect; later requests on the same client reuse it after a
     * reset.
     */
    private ProxyChannel upstream;

    public ProxyConnection(ProxyChannel client, Worker worker) {
        this.client = client;
        // Registering as listener here sends every parse event of the client to this object.
        client.setListener(this);
        this.worker = worker;
    }

    private boolean connect(ProxyChannel request) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(request, this, 88669601146892L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        try {
            RelayBase relayBase;
            // On the first request HttpForward is chosen only when a current ProxyConfig exists
            // and FlowControlManager allows proxying for the target's artist and favorite flag;
            // otherwise ConnectTunnel is used.
            if (upstream == null) {

                ProxyConfig config = ProxyConfig.createCurrent();
                TrackInfo track = client.getTarget();
                if (config != null && FlowControlManager.getInstance().canProxy(track.getArtist(), true, track.isFavorite())) {
                    relayBase = new HttpForward(client, config);
                } else {
                    relayBase = new ConnectTunnel(client);
                }
                // A null upstream means setup failed; returning false makes onRequestStart close
                // both sides.
                upstream = relayBase.handle(this, worker);
                if (upstream == null) {
                    if (DebugLog.isDebugEnabled()) {
                        DebugLog.logInfo("HttpProxyServer-server-connResponse", (relayBase instanceof HttpForward ? "\u4ee3\u7406:" : "\u76f4\u8054:") + track.getLyrics() + "\u5931\u8d25");
                    }
                    return false;
                }
            } else {
                // Later requests keep the same upstream and only reset its parser state.
                upstream.reset();
            }
            RelayBase relay = upstream.getConnector();
            if (DebugLog.isDebugEnabled()) {
                String lyrics = "";
                if (request.getTarget() != null) {
                    lyrics = request.getTarget().getLyrics();
                }
                DebugLog.logInfo("HttpProxyServer-server-connResponse", (relay instanceof HttpForward ? "\u4ee3\u7406:" : "\u76f4\u8054:") + lyrics);
            }
            // Headers are written for every request, new upstream or reused; any exception returns
            // false, and the caller then closes the connection.
            relay.writeHeaders();
        } catch (Exception e) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfo("HttpProxyServer-server-connResponse", "connResponse Exception:" + Log.getStackTraceString(e));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onRequestStart(ProxyChannel request) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(request, this, 88678191081486L).isSupported)) {
            return;
        }
        if (request.isProxy()) {
            if (!connect(request)) {
                close();
            }
        } else {
            // The request line and headers are rebuilt with CRLF line ends and a blank line
            // closing the block. Headers come out in HashMap order, not arrival order.
            StringBuilder builder = new StringBuilder();
            builder.append(request.getRequestLine()).append("\r\n");

            Map<String, String> headers = request.getHeaders();
            Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                builder.append(entry.getKey()).append(": ").append(entry.getValue()).append("\r\n");
            }
            builder.append("\r\n");
            String rsq = builder.toString();
            // getBytes with no argument encodes with the platform default charset.
            ByteBuffer temp = ByteBuffer.wrap(rsq.getBytes());
            client.write(temp);
        }
    }

    @Override
    public void handle(SelectionKey selectionKey, Worker worker) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy2Arg(selectionKey, worker, this, 88665306179595L).isSupported)) {
            return;
        }
        // An invalid key means the channel was cancelled or closed, so both sides are closed.
        if (selectionKey == null) {
            return;
        } else if (!selectionKey.isValid()) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfo("HttpProxyServer-server-hander", "hander selectionKey canceled");
            }
            close();
            return;
        }
        // A key matching neither stored key is ignored.
        if (client != null && selectionKey.equals(client.getSelectionKey())) {
            client.onReadable();
        } else if (upstream != null && selectionKey.equals(upstream.getSelectionKey())) {
            // Upstream data handled; client goes back to reading its next request
            upstream.onReadable();
            client.reset();
        }
    }

    @Override
    public void onRequestEnd(ProxyChannel channel) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(channel, this, 88682486048783L).isSupported)) {
            return;
        }
        // Chunks from the proxy-mode side go upstream and the others go to the client; a chunk is
        // dropped while its destination is null, and a write may be partial.
        if (channel.isProxy() && upstream != null) {
            ByteBuffer temp = channel.getBuffer();
            upstream.write(temp);
        } else if (!channel.isProxy() && client != null) {
            ByteBuffer temp = channel.getBuffer();
            client.write(temp);
        }
        return;
    }

    @Override
    public void onRequestFailed(ProxyChannel channel) {
        // Apart from the SwordProxy call this does nothing, so the request-line event has no
        // effect here.
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(channel, this, 88673896114189L).isSupported)) {
        }
    }

    @Override
    public void onRequestReset(ProxyChannel channel) {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy1Arg(channel, this, 88686781016584L).isSupported)) {
            return;
        }
        // End of stream or a read error on either side closes the whole pair.
        close();
    }

    public void close() {
        if (SwordSwitches.switches1 != null && (SwordProxy.proxy0Arg(this, 88691075983881L).isSupported)) {
            return;
        }
        // Each ProxyChannel.close catches its own errors, so a failure on the client side still
        // lets the upstream close.
        if (client != null) {
            client.close();
        }
        if (upstream != null) {
            upstream.close();
        }
    }
}
