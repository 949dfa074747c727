/*
 * Runs a local HTTP proxy listener on a pooled thread: setPort must come first, start marks the
 * server running and queues run, and run opens a non-blocking server socket and hands it to a
 * SelectorPool acceptor. stop undoes this by destroying the pool, closing the socket and closing
 * every channel in ChannelRegistry. The synchronized methods share the running flag, so run does
 * nothing if stop happened before the queued task executed.
 */
package app.proxy3;

import android.util.Log;

import app.model5.ChannelRegistry;
import event.AcceptFailedEvent;
import app.proxy5.SelectorPool;
import app.proxy2.ProxyHelper;

import com.zaltatro.common.exceptionreport.ERM;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;

public class HttpProxyServer implements Runnable {

    /**
     * Static, so the pool is shared by all instances, and stop on any instance destroys it.
     */
    private static SelectorPool pool;
    private ServerSocketChannel serverChannel;
    private boolean running = false;
    /**
     * -1 means no port has been chosen, and start does nothing until setPort changes it.
     */
    private int port = -1;

    public HttpProxyServer() {
    }

    public HttpProxyServer setPort(int port) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(port, this, 88570816897549L);
            if (proxyResult.isSupported)
                return (HttpProxyServer) proxyResult.result;
        }
        this.port = port;
        return this;
    }

    public synchronized void start() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 88575111864846L);
            if (proxyResult.isSupported)
                return;
        }
        //必须要先设置端口
        if (port == -1) {
            return;
        }
        if (running)
            return;

        if (DebugLog.isDebugEnabled())
            DebugLog.logInfoWithTag("HttpProxyServer-server", "开始启动服务");

        // The flag is set before queueing, so a second start call returns early instead of
        // queueing run twice.
        running = true;
        ThreadPoolManager.getInstance().executeTask(this);
    }

    public synchronized void stop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 88579406832143L);
            if (proxyResult.isSupported)
                return;
        }
        if (!running)
            return;
        running = false;
        if (DebugLog.isDebugEnabled())
            DebugLog.logInfoWithTag("HttpProxyServer-server", "停止服务");

        // Each teardown step has its own try, so a failure in one does not skip the rest.
        try {
            pool.destroy();
            pool = null;
        } catch (Exception e) {
            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag("HttpProxyServer-server", "close nioSelectorRunnablePool exception." + Log.getStackTraceString(e));
            }
        }

        try {
            serverChannel.close();
            serverChannel = null;
        } catch (Exception e) {
            if (DebugLog.isDebugEnabled())
                DebugLog.logInfoWithTag("HttpProxyServer-server", "close serverSocketChannel exception." + Log.getStackTraceString(e));
        }
        ChannelRegistry registry = ChannelRegistry.getInstance();
        registry.closeAll();
    }

    @Override
    public synchronized void run() {
        if (!running)
            return;
        try {

            // prepare server socket
            serverChannel = ServerSocketChannel.open();
            serverChannel.configureBlocking(false);
            // Binding happens before the pool is created, so a bind failure, such as the port
            // already in use, leaves pool unset and goes straight to the catch.
            serverChannel.socket().bind(new InetSocketAddress(ProxyHelper.getDefaultString(), port));

            // prepare proxy selector
            pool = new SelectorPool();

            // accept clients on the server channel
            pool.nextAcceptor().accept(serverChannel);
        } catch (Exception e) {
            // Failure is posted on the EventBus and reported, but running stays true, so further
            // start calls return early until stop is called.
            EventBus.getDefault().post(new AcceptFailedEvent());

            if (DebugLog.isDebugEnabled()) {
                DebugLog.logInfoWithTag("HttpProxyServer-server", "start accept exception." + Log.getStackTraceString(e));
            }
            ERM.getInstance().report(11378859);
        }

    }
}
