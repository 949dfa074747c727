/*
 * Accepting side of the proxy's selector loops. accept registers a server socket channel for
 * OP_ACCEPT on this thread's selector. Each ready key goes to a new AcceptHandler, along with a
 * worker taken round-robin from the pool. In every method, when SwordSwitches.switches1 is set and
 * the SwordProxy hook reports the call supported, the method returns early, with the hook's result
 * where there is one.
 */
package app.proxy5;

import android.util.Log;

import event.AcceptFailedEvent;
import app.model5.AcceptHandler;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.webviewproxy.proxy.server.work.Accept;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Boss接入监听
 */
public class AcceptThread extends SelectorThread implements Accept{

    public AcceptThread(Executor executor, String name,SelectorPool pool) {
        super(executor, name,pool);
    }

    @Override
    public void accept(final ServerSocketChannel serverChannel) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(serverChannel,this,88862874678281L).isSupported){
            return;
        }
        // Read once, so the task keeps this selector even if closeSelector clears the field first.
        final Selector selector=this.selector;
        submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if(DebugLog.isDebugEnabled()){
                        DebugLog.logInfoWithTag("HttpProxyServer-server-register-accept","start");
                    }
                    // Done via submit, so it runs on the loop thread or inline before the loop
                    // starts, and register never waits on a select in progress.
                    serverChannel.register(selector, SelectionKey.OP_ACCEPT);
                    if(DebugLog.isDebugEnabled()){
                        DebugLog.logInfoWithTag("HttpProxyServer-server-register-accept","end");
                    }
                }catch (Exception e){
                    if(DebugLog.isDebugEnabled()){
                        DebugLog.logInfoWithTag("HttpProxyServer-server-register-accept","accept Exception:"+ Log.getStackTraceString(e));
                    }
                    // Failures, such as a blocking-mode channel or a closed selector, are logged
                    // and posted as AcceptFailedEvent; accept itself never throws.
                    EventBus.getDefault().post(new AcceptFailedEvent());
                }
            }
        });
    }

    @Override
    public void close() {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this,88871464612875L).isSupported){
            return;
        }
        closeSelector();
    }

    @Override
    public void handleSelectedKeys(Selector selector) throws IOException {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(selector,this,88858579710984L).isSupported){
            return;
        }
        Set<SelectionKey> selectedKeys=selector.selectedKeys();
        if(selectedKeys==null||selectedKeys.isEmpty())
            return;
        SelectionKey key;
        for(Iterator<SelectionKey> iterator= selectedKeys.iterator();iterator.hasNext();){
            key=iterator.next();
            // The selector never clears its selected set itself, so a key left there would be
            // handled again next round.
            iterator.remove();
            new AcceptHandler().handle(key,getPool().nextWorker());
        }
    }

    @Override
    public int selectReady(Selector selector) throws IOException {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result=SwordProxy.proxy1Arg(selector,this,88867169645578L);
            if(result.isSupported){
                return (Integer) result.result;
            }
        }
        // Waits at most 500 ms, so the loop rechecks its flag and queued tasks at least that
        // often.
        return selector.select(500);
    }
}
