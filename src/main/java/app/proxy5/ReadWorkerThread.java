/*
 * Reading side of the proxy's selector loops. process registers a connection's socket channel for
 * OP_READ on this thread's selector, with the connection attached, and stores the key on the
 * channel. For each ready key the attachment is handled as a Channel with this worker, so reads
 * happen on this loop thread. Hook checks and the 500 ms select work as on the accepting thread.
 */
package app.proxy5;

import android.util.Log;

import app.model5.ProxyChannel;
import app.model5.ProxyConnection;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.webviewproxy.proxy.server.handler.Channel;
import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * worker读数据监听
 */
public class ReadWorkerThread extends SelectorThread implements Worker{

    public ReadWorkerThread(Executor executor, String name,SelectorPool pool) {
        super(executor, name,pool);
    }

    @Override
    public void process(final ProxyChannel channel,final ProxyConnection connection) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(channel,connection,this,88901529384458L).isSupported){
            return;
        }
        final Selector selector= this.selector;
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Registered inside a submitted task, so register never runs while this
                    // selector is blocked in select; the attachment is what handleSelectedKeys
                    // reads back.
                    SelectionKey selectionKey=channel.getChannel().register(selector, SelectionKey.OP_READ, connection);
                    channel.setSelectionKey(selectionKey);
                }catch (Exception e){
                    // A failed registration is only logged, leaving the connection unregistered
                    // and never read.
                    if(DebugLog.isDebugEnabled()){
                        DebugLog.logInfoWithTag("HttpProxyServer-server-register-read",threadName+":register OP_READ Exception:"+ Log.getStackTraceString(e));
                    }
                }
            }
        });
    }

    @Override
    public void close() {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this,88914414286349L).isSupported){
            return;
        }
        closeSelector();
    }

    @Override
    public void handleSelectedKeys(Selector selector) throws IOException {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(selector,this,88897234417161L).isSupported){
            return;
        }
        if(selector.selectedKeys().isEmpty())
            return;
        SelectionKey key;
        for (Iterator<SelectionKey> it = this.selector.selectedKeys().iterator(); it.hasNext(); ) {
            key = it.next();
            // Removed first, since the selector keeps keys in its selected set until the caller
            // removes them.
            it.remove();
            // Any attachment that is not a Channel throws here, ending this round in the loop's
            // catch; the remaining keys stay selected for a later round.
            Channel channel= (Channel) key.attachment();
            channel.handle(key,this);
        }
    }

    @Override
    public int selectReady(Selector selector) throws IOException {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result=SwordProxy.proxy1Arg(selector,this,88910119319052L);
            if(result.isSupported){
                return (Integer) result.result;
            }
        }
        return selector.select(500);
    }
}
