/*
 * Relays a plain request through the configured proxy host. handle connects to that host and
 * registers the new remote channel with the worker, and writeHeaders then sends the client's
 * request line and headers upstream. A host that cannot be reached is removed through
 * ElrezoClient. handle must come before writeHeaders, which writes through the channel handle
 * creates.
 */
package app.proxy.relay;

import android.text.TextUtils;

import app.model5.ProxyChannel;
import app.model5.ProxyConnection;
import app.proxy4.ProxyConfig;
import app.web3.ServiceWorkerHelper;

import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.zaltatro.framework.service.ipc.iservice.elrezo.ElrezoClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.Set;

/**
 * HTTP继电器，转发请求
 */
public class HttpForward extends RelayBase {
    public HttpForward(ProxyChannel clientSession, ProxyConfig kcardHost) {
        super(clientSession, kcardHost);
    }

    @Override
    public ProxyChannel handle(ProxyConnection conn, Worker worker) throws
            IOException {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(conn, worker, this, 88918709253646L);
            if (result.isSupported) {
                return (ProxyChannel) result.result;
            }
        }
        // When isTargetReady() is true the config's HTTPS port is used; otherwise its plain port
        // is used.
        int serverPort = clientSession.isTargetReady() ?
                kcardHost.getHttpsPort() : kcardHost.getPort();
        SocketChannel socket = connectSocket(kcardHost.getHost(), serverPort);
        if (socket == null) {
            // The host is removed before null is returned, so the caller gets no remote channel
            // and the host is no longer listed in ElrezoClient.
            ElrezoClient.removeHost(kcardHost.getHost()); //连接失败时，移除不可用host
            return null;
        }
        remoteSession = new ProxyChannel(false);
        remoteSession.setListener(conn);
        remoteSession.setChannel(socket);
        // The worker gets the new channel, with conn as its listener, before this relay becomes
        // its connector.
        worker.process(remoteSession, conn);
        remoteSession.setConnector(this);
        return remoteSession;
    }

    @Override
    public void writeHeaders() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this, 88923004220943L).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        //requestLine
        sb.append(clientSession.getRequestLine()).append("\r\n");
        //requestHeaders
        Map<String, String> headers = clientSession.getHeaders();
        // Headers are copied as the client sent them, in the map's iteration order, with each line
        // ending in CRLF.
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            sb.append(key).append(": ").append(headers.get(key)).append("\r\n");
        }
        //HOST
        if (ServiceWorkerHelper.isServiceWorkerEnabled()) {
            // The Kcard-Host header is added only when service workers are enabled and a non-empty
            // host is configured, and it comes after the client's own headers.
            if (kcardHost != null && !TextUtils.isEmpty(kcardHost.getHost())) {
                sb.append("Kcard-Host").append(": ").append(kcardHost.getHost()).append("\r\n");
            }
        }
        // The empty line ends the header block, and the bytes are encoded with the platform
        // default charset.
        sb.append("\r\n");
        ByteBuffer outBuffer = ByteBuffer.wrap(sb.toString().getBytes());
        remoteSession.write(outBuffer); //写入远程服务端
    }
}
