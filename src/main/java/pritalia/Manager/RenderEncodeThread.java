/*
 * Runs a worker thread that alternates between draining a queue of Runnables and doing render or
 * encode work picked by _runningState. Other threads post tasks with addRunable or forceRun, which
 * append under _lock and wake the worker. run() loops while the running flag holds, first running
 * every queued task, then calling doDraw or doEncode, or blocking in waitForever when no work
 * state is set. stopRun drops pending tasks, clears the flag and wakes the worker, which then
 * calls doRelease and removes itself from the static cache.
 */
package pritalia.Manager;

import pritalia.State.SVAELog;
import pritalia.State.SVAERunningState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedList;

public abstract class RenderEncodeThread extends Thread {
    //region ThreadState
    public enum ThreadState{
        IDLEING,
        RENDERING,
        ENCODING,
        PAUSING;

        ThreadState(){}

        /**
         * Builds a new array on each call, in declaration order.
         */
        public static ThreadState[] allStates(){
            return new ThreadState[]{IDLEING,RENDERING,ENCODING,PAUSING};
        }
    }
    //endregion

    //region 属性
    private static String LOGTAG = "SVAE SVAEThread";
    /**
     * Each instance is added here on construction and removed only when its run() finishes.
     */
    private static LinkedList<RenderEncodeThread> ThreadsCache = new LinkedList<RenderEncodeThread>();
    private volatile boolean _isRuning = true;
    public final Object _lock = new Object();
    /**
     * Only RENDERING and ENCODING lead to work in run(); IDLEING and PAUSING both make the loop
     * block in waitForever.
     */
    public volatile ThreadState _runningState = ThreadState.IDLEING;

    //需要执行渲染或者编码任务
    volatile LinkedList<Runnable> _runQueue = new LinkedList<Runnable>();
    //endregion

    //region public begin
    //region IOpenGLThread
    public abstract void doEncode();
    public abstract void doDraw();
    public abstract void doRelease();
    //endregion

    public RenderEncodeThread() {
        SVAELog.write(LOGTAG, "SVAEThread construct.");
        ThreadsCache.add(this);
    }
    //endregion

    //region queue
    public final Runnable takeNextRunnable() {
        // When the proxy switch is set and the proxy reports support, the proxy's result is
        // returned and the body below is skipped; the other methods follow the same pattern.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279413393499679L);
            if (proxyResult.isSupported) {
                return (Runnable) proxyResult.result;
            }
        }
        Runnable result = null;
        // Returns null on an empty queue, which runPendingTasks treats as the signal to stop
        // draining.
        synchronized (_lock) {
            if (!_runQueue.isEmpty())
                result = _runQueue.removeFirst();
        }
        return result;
    }
    //endregion

    //region tasks
    //region IOpenGLThreadTaskExecutable
    public void addRunable(Runnable r){
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(r, this, 279387623695897L).isSupported) {
            return;
        }
        SVAELog.write(this.LOGTAG, "addRunable.");
        synchronized (_lock){
            SVAELog.write(this.LOGTAG, "addRunable 00.");
            _runQueue.addLast(r);
            // Wakes the worker if it is blocked in waitForever, so the task runs without a state
            // change.
            _lock.notifyAll();
        }
    }

    public final boolean isRunning() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279417688467480L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }
        SVAELog.write(this.LOGTAG, "isRunning 00:" + false);
        boolean ret = false;
        synchronized (_lock){
            ret = _isRuning;
            _lock.notifyAll();
        }
        SVAELog.write(this.LOGTAG, "isRunning 11:" + ret);
        return ret;
    }

    public final void runPendingTasks() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279409098532382L).isSupported) {
            return;
        }
        //执行队列里的进程一直到所有都执行完成
        while(true){
            // Tasks queued while draining are also run in this pass, since the loop stops only on
            // an empty queue.
            Runnable e = takeNextRunnable();
            if(e == null)
                break;
            else{
                SVAELog.write(this.LOGTAG, "e.run()");
                // Runs outside the lock, so a task may queue more work; an exception here leaves
                // run() through its finally block.
                e.run();
            }
        }
    }
    //endregion

    //region threadHelper

    public void forceRun(Runnable r) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(r, this, 279391918663194L).isSupported) {
            return;
        }
        //加入到队列尾部，并唤醒线程
        synchronized (_lock){
            _lock.notifyAll();
            _runQueue.addLast(r);
            _lock.notifyAll();
        }
    }

    public SVAERunningState getRunningState(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 279404803565085L);
            if (proxyResult.isSupported) {
                return (SVAERunningState) proxyResult.result;
            }
        }
        // A stopped thread reports IDLEING whatever _runningState holds; PAUSING also maps to
        // IDLEING below.
        if(!_isRuning) {
            SVAELog.write(this.LOGTAG, "getRunningState !_isRuning.");
            return SVAERunningState.IDLEING;
        }

        if(this._runningState == ThreadState.RENDERING){
            SVAELog.write(this.LOGTAG, "getRunningState RENDERING.");
            return SVAERunningState.RENDERING;
        } else if(this._runningState == ThreadState.ENCODING){
            SVAELog.write(this.LOGTAG, "getRunningState ENCODING.");
            return SVAERunningState.ENCODING;
        } else{
            SVAELog.write(this.LOGTAG, "getRunningState IDLEING.");
            return SVAERunningState.IDLEING;
        }
    }

    @Override
    public void run() {
        try {
            while (isRunning()) {
                //有外部方法直接添加到凭借的Runable 需要优先执行
                this.runPendingTasks();

                SVAELog.write(this.LOGTAG , "SVAEThread run:" + this._runningState);

                if(this._runningState == ThreadState.RENDERING){
                    this.doDraw();
                }else if(this._runningState == ThreadState.ENCODING){
                    this.doEncode();
                }else{
                    // Returns when addRunable, forceRun or stopRun calls notifyAll, and the loop
                    // then checks the flag again.
                    this.waitForever();
                }
            }
        } finally {
            // Runs on the worker thread after a normal stop or an exception from a task or a draw
            // or encode call.
            doRelease();
            if(ThreadsCache.contains(this))
                ThreadsCache.remove(this);
        }
    }

    public void stopRun() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279383328728600L).isSupported) {
            return;
        }
        SVAELog.write(this.LOGTAG, "stopRun.");
        synchronized (_lock) {
            SVAELog.write(this.LOGTAG, "stopRun 00.");
            // Pending tasks are discarded, not run, once stop is requested.
            _runQueue.clear();
            _isRuning = false;
            _lock.notifyAll();
            SVAELog.write(this.LOGTAG, "stopRun 11.");
        }
    }

    public void waitForever() {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy0Arg(this, 279400508597788L).isSupported) {
            return;
        }
        if (!_isRuning)
            return;
        synchronized (_lock) {
            try {
                // Checked again under the lock so a notify sent after the earlier check is not
                // missed. It waits only once, and an interrupt is printed and ignored.
                if (_isRuning && _runQueue.isEmpty())
                    _lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void waitfor(long time) {
        if (SwordSwitches.switches3 != null && SwordProxy.proxy1Arg(time, this, 279396213630491L).isSupported) {
            return;
        }
        if (!_isRuning)
            return;
        synchronized (_lock) {
            try {
                // Waits up to time milliseconds or until any notifyAll on _lock, without checking
                // the queue; a time of 0 waits with no limit.
                _lock.wait(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    //endregion
    //endregion
}
