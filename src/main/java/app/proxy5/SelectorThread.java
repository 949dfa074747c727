/*
 * Base for the proxy's selector event loops. Each instance owns a Selector, a concurrent task
 * queue and two flags, and runs as a Runnable on the shared executor. Each round waits in the
 * subclass's selectReady, drains queued tasks, then lets the subclass handle ready keys;
 * exceptions are logged and the loop goes on. The loop starts lazily from submit and ends when
 * closeSelector clears running and nulls the selector.
 */
package app.proxy5;

import android.util.Log;

import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.IOException;
import java.nio.channels.Selector;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 扩展Selector 新增线程功能
 */
public abstract class SelectorThread implements Runnable{

    private final Executor executor;
    /**
     * Lets many submits in one round cost a single wakeup call; run resets it before each select.
     */
    private final AtomicBoolean wakeupPending;
    /**
     * Decides whether submit queues a task for the loop or runs it inline and starts the loop.
     */
    private final AtomicBoolean running;
    private final Queue<Runnable> pendingTasks;

    protected String threadName;
    protected Selector selector;
    private SelectorPool pool;

    SelectorThread(Executor executor,String name,SelectorPool pool){
        this.executor=executor;
        wakeupPending=new AtomicBoolean();
        running=new AtomicBoolean();
        pendingTasks= new ConcurrentLinkedQueue<>();
        threadName=name;
        this.pool=pool;
        openSelector();
    }

    private void openSelector() {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this,88837104873995L).isSupported){
            return;
        }
        try {
            this.selector=Selector.open();
        }catch (IOException e){
            // The checked error becomes unchecked, so the constructor fails, and with it the pool
            // that is building this thread.
            throw new RuntimeException("Failed to create a selector.");
        }
    }

    private void runPendingTasks() {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this,88845694808589L).isSupported){
            return;
        }
        // Tasks added while draining also run this round; if one throws, the rest stay queued and
        // run's catch skips key handling until the next round.
        while (true){
            Runnable pendingTasks=this.pendingTasks.poll();
            if(pendingTasks==null)
                break;
            pendingTasks.run();
        }
    }

    void closeSelector(){
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this,88854284743183L).isSupported){
            return;
        }
        if(DebugLog.isDebugEnabled()){
            DebugLog.logInfoWithTag("HttpProxyServer-server-thread-selector",threadName+":close selector");
        }
        try{
            running.set(false);
            // Running is cleared before the wakeup, so a loop blocked in select returns, sees
            // false and exits.
            selector.wakeup();
            selector.close();
            // With the field null, later submits drop their tasks and run breaks out.
            selector=null;
        }catch (Exception e){
            if(DebugLog.isDebugEnabled()){
                DebugLog.logInfoWithTag("HttpProxyServer-server-thread-selector",threadName+":close selector:"+ Log.getStackTraceString(e));
            }
        }
    }

    public SelectorPool getPool(){
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result=SwordProxy.proxy0Arg(this,88849989775886L);
            if(result.isSupported){
                return (SelectorPool) result.result;
            }
        }
        return pool;
    }

    public abstract void handleSelectedKeys(Selector selector) throws IOException;

    public final void submit(Runnable pendingTask){
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(pendingTask,this,88841399841292L).isSupported){
            return;
        }
        // Read once, so the null check and the wakeup use one reference even if closeSelector
        // clears the field meanwhile.
        Selector selector=this.selector;
        if(selector!=null){
            if(running.get()){
                pendingTasks.add(pendingTask);
                if(wakeupPending.compareAndSet(false,true)){
                    selector.wakeup();
                }
            }else{
                // Before the loop runs, the task runs on the caller's thread; the compareAndSet
                // lets only one caller hand the loop to the executor.
                pendingTask.run();
                if(running.compareAndSet(false,true)){
                    executor.execute(this);
                }
            }
        }
    }

    public abstract int selectReady(Selector selector) throws IOException;

    @Override
    public void run(){
        String currentThreadName=Thread.currentThread().getName();
        // The pooled thread carries this name while looping and gets its old name back on exit.
        Thread.currentThread().setName(threadName);
        if(DebugLog.isDebugEnabled()){
            DebugLog.logInfoWithTag("HttpProxyServer-server-thread",threadName+":start");
        }
        running.set(true);
        while (running.get()){
            try {
                if(selector!=null){
                    // Cleared before selecting: a later submit wakes the selector again, and a
                    // wakeup arriving before select makes that select return at once.
                    wakeupPending.set(false);
                    selectReady(selector);
                    runPendingTasks();
                    handleSelectedKeys(selector);
                }else{
                    break;
                }
            }catch (Exception e){
                if(DebugLog.isDebugEnabled()){
                    DebugLog.logInfoWithTag("HttpProxyServer-server-thread",threadName+" Exception:"+ Log.getStackTraceString(e));
                }
            }
        }
        Thread.currentThread().setName(currentThreadName);
        if(DebugLog.isDebugEnabled()){
            DebugLog.logInfoWithTag("HttpProxyServer-server-thread",threadName+":close");
        }
    }
}
