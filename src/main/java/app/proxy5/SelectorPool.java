/*
 * Creates the proxy's selector threads, one acceptor and four read workers sharing one fixed
 * thread pool, and hands them out round-robin. Construction only opens the selectors; each loop
 * takes a pool thread the first time a task is submitted to it. destroy closes every selector and
 * then shuts the pool down.
 */
package app.proxy5;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.webviewproxy.proxy.server.work.Accept;
import com.zaltatro.common.webviewproxy.proxy.server.work.Worker;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SelectorPool {

    private static final int WORK_THREADS = 4;
    private static final int ACCEPT_THREADS=1;

    private Accept[] acceptors;
    private Worker[] workers;

    private final AtomicInteger acceptIndex;
    private final AtomicInteger workerIndex;

    private ExecutorService executorService;

    public SelectorPool(){
        acceptIndex=new AtomicInteger();
        workerIndex=new AtomicInteger();
        // Five threads, one per selector thread, because each loop holds its pool thread until it
        // is closed; with fewer, a later loop would sit queued and never select.
        executorService =Executors.newFixedThreadPool(WORK_THREADS+ACCEPT_THREADS);
        createAcceptors(executorService,ACCEPT_THREADS);
        createWorkers(executorService,WORK_THREADS);
    }

    private void createAcceptors(Executor executor,int threadNumber) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(executor,threadNumber,this,88875759580172L).isSupported){
            return;
        }
        acceptors=new AcceptThread[threadNumber];
        for(int i=0;i<acceptors.length;i++){
            acceptors[i]=new AcceptThread(executor,"boss thread "+(i+1),this);
        }
    }

    private void createWorkers(Executor executor,int threadNumber) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(executor,threadNumber,this,88880054547469L).isSupported){
            return;
        }
        workers=new ReadWorkerThread[threadNumber];
        for(int i=0;i<workers.length;i++){
            workers[i]=new ReadWorkerThread(executor,"worker thread "+(i+1),this);
        }
    }

    public void destroy() {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy0Arg(this,88892939449864L).isSupported){
            return;
        }
        if(DebugLog.isDebugEnabled()){
            DebugLog.logInfoWithTag("HttpProxyServer-server-runnablepool","destory");
        }
        // Closing clears each loop's running flag and wakes its select, so the loops end and give
        // back their pool threads.
        for(Worker worker:workers){
            worker.close();
        }
        for(Accept acceptor:acceptors){
            acceptor.close();
        }
        executorService.shutdown();
        // Cleared here, so destroy may run only once; a second call throws a NullPointerException
        // at shutdown.
        executorService=null;
    }

    public Accept nextAcceptor(){
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result=SwordProxy.proxy0Arg(this,88888644482063L);
            if(result.isSupported){
                return (Accept) result.result;
            }
        }
        // getAndIncrement is atomic, so concurrent callers get distinct counts; with one acceptor
        // every count maps to index 0.
        return acceptors[Math.abs(acceptIndex.getAndIncrement() % acceptors.length)];
    }

    public Worker nextWorker(){
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result=SwordProxy.proxy0Arg(this,88884349514766L);
            if(result.isSupported){
                return (Worker) result.result;
            }
        }
        // Counts 0 to 5 pick workers 0, 1, 2, 3, 0, 1. Once the int counter wraps negative, for
        // example -7 % 4 is -3, and Math.abs gives 3, which keeps the index in range.
        return workers[Math.abs(workerIndex.getAndIncrement() % workers.length)];
    }
}
