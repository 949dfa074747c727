/*
 * Builds the upstream side of one client connection by connecting straight to the target taken
 * from the client session. It then either tells the client the tunnel is open or replays a request
 * line and the headers upstream. handle must run first, since writeHeaders writes through the
 * remoteSession it creates. No proxy config is passed to the base class.
 */
package app.proxy.relay;

import app.model5.ProxyChannel;
import app.model5.ProxyConnection;
import app.model5.TrackInfo;

import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.Set;

/**
 * 隧道化继电器，针对HTTPS请求做隧道化
 */
public class ConnectTunnel extends RelayBase {
    public ConnectTunnel(ProxyChannel clientSession) {
        super(clientSession, null);
    }

    @Override
    public ProxyChannel handle(ProxyConnection conn, Worker worker) throws
            IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(conn, worker, this, 88927299188744L);
            if (result.isSupported) {
                return (ProxyChannel) result.result;
            }
        }
        TrackInfo track = clientSession.getTarget();
        // The target's getArtist() value is passed as the host and getDuration() as the port; if
        // the connect fails, null is returned and no remote session is created.
        SocketChannel socket = connectSocket(track.getArtist(), track.getDuration());
        if (socket == null) {
            return null;
        }
        // The new channel is handed to the worker with conn as its listener before this relay
        // becomes its connector.
        remoteSession = new ProxyChannel(false);
        remoteSession.setListener(conn);
        remoteSession.setChannel(socket);
        worker.process(remoteSession, conn);
        remoteSession.setConnector(this);
        return remoteSession;
    }

    @Override
    public void writeHeaders() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this, 88931594156041L).isSupported) {
            return;
        }
        TrackInfo track = clientSession.getTarget();
        StringBuilder sb = new StringBuilder();
        // When isFavorite() is true nothing is written upstream: the remote session is moved to
        // state 3 and only the client receives the 200 reply.
        if (track.isFavorite()) {
            //隧道已建立，直接回复客户端
            remoteSession.setState(3);
            sb.append("HTTP/1.0 200 Connection Established\r\n\r\n");
            ByteBuffer buffer = ByteBuffer.wrap(sb.toString().getBytes());
            clientSession.write(buffer);
            return;
        } else {
            // Otherwise a request line is rebuilt from getAlbum(), getTitle() and getCover()
            // joined by single spaces, followed by one "key: value" line per header and a blank
            // line. An empty header map gives just the request line and the blank line.
            sb.append(track.getAlbum());
            sb.append(" ");
            sb.append(track.getTitle());
            sb.append(" ");
            sb.append(track.getCover());
            sb.append("\r\n");
            Map<String, String> requestHeaders = clientSession.getHeaders();
            Set<String> keys = requestHeaders.keySet();
            for (String key : keys) {
                sb.append(key).append(": ").append(requestHeaders.get(key)).append("\r\n");
            }
            sb.append("\r\n");
            // getBytes uses the platform default charset for the whole header block.
            ByteBuffer buffer = ByteBuffer.wrap(sb.toString().getBytes());
            remoteSession.write(buffer);
        }
    }
}
