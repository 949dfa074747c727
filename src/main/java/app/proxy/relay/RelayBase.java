/*
 * Shared base for relays that join a client channel to an upstream one. Subclasses open the
 * upstream socket through connectSocket inside handle, then write the first bytes in writeHeaders.
 * The three package-private fields are shared with subclasses, and remoteSession stays null until
 * handle succeeds. connectSocket reports timing and outcome to ApmReporter only for HttpForward
 * instances.
 */
package app.proxy.relay;

import app.model5.ProxyChannel;
import app.model5.ProxyConnection;
import app.proxy4.ProxyConfig;
import proxy.ApmReporter;

import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

/**
 * 继电器基类
 */
public abstract class RelayBase {

    ProxyChannel clientSession;
    ProxyChannel remoteSession;
    /**
     * May be null, since ConnectTunnel passes none.
     */
    ProxyConfig kcardHost;

    /**
     * Overwritten on every call to connectSocket, so it describes only the latest attempt.
     */
    private ApmReporter.ConnectionStat statAttempt;

    RelayBase(ProxyChannel clientSession, ProxyConfig kcardHost) {
        this.clientSession = clientSession;
        this.kcardHost = kcardHost;
    }

    public abstract ProxyChannel handle(ProxyConnection conn, Worker worker) throws IOException;

    public SocketChannel connectSocket(String host, int port) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(host, port, this, 88935889123338L);
            if (result.isSupported) {
                return (SocketChannel) result.result;
            }
        }
        // Only HttpForward instances report here; a ConnectTunnel connects without any ApmReporter
        // calls.
        boolean reportApm = this instanceof HttpForward;
        SocketChannel socket = null;
        if (reportApm) {
            statAttempt = new ApmReporter.ConnectionStat();
            ApmReporter.markStartTime(statAttempt);
        }
        try {
            socket = SocketChannel.open();
            // In non-blocking mode connect returns at once, so the outcome is polled below; the
            // returned channel stays non-blocking.
            socket.configureBlocking(false);
            // Name resolution happens here and blocks the calling thread; an unknown host lands in
            // the catch below.
            InetAddress address = InetAddress.getByName(host);
            if (reportApm) {
                ApmReporter.setHost(statAttempt, address.getHostAddress());
            }
            if (socket.connect(new InetSocketAddress(address, port))) {
                if (reportApm) {
                    ApmReporter.reportConnected(statAttempt, true);
                }
                return socket;
            }
            // poll the non-blocking connect up to 200 times, 50 ms apart
            int attempts = 0;
            // Waits for at most 200 polls of 50 ms, about 10 s in total: after the 200th failed
            // finishConnect, attempts reaches 200 and the socket is closed with a timeout error.
            while (true) {
                if (attempts >= 200) {
                    if (reportApm) {
                        ApmReporter.reportError(statAttempt, false, true, null);
                        ApmReporter.reportConnected(statAttempt, false);
                    }
                    closeQuietly(socket);
                    return null;
                }
                Thread.sleep(50);
                if (socket.finishConnect()) {
                    break;
                }
                attempts++;
            }
        } catch (Exception e) {
            // Resolution errors, a refused connect thrown by finishConnect and an interrupted
            // sleep are all handled alike: the error is reported, the channel is closed and null
            // is returned.
            if (reportApm) {
                ApmReporter.reportError(statAttempt, false, false, e);
                ApmReporter.reportConnected(statAttempt, false);
            }
            closeQuietly(socket);
            return null;
        }
        if (reportApm) {
            ApmReporter.reportConnected(statAttempt, true);
        }
        return socket;
    }

    private static void closeQuietly(SocketChannel socket) {
        // socket is null when SocketChannel.open itself threw.
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    public abstract void writeHeaders();
}
