/*
 * Runs IO work on a fixed thread pool sized at twice the processor count, implementing the
 * IExecutor submit, execute and schedule methods. Each public method first checks
 * SwordSwitches.switches3. When that is set and SwordProxy reports the call as supported, the
 * proxy's result is returned and the pool is not touched. Otherwise submit and execute go straight
 * to the pool, and both schedule overloads go through the inherited scheduleTask. The FxTimerTask
 * built by getTimeTask sends its task back through execute.
 */
package com.zaltatro.modulesv.api.task.executor;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class IOThreadExecutor extends BaseExecutor implements IExecutor {

	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * With 4 processors this gives 8 threads. newFixedThreadPool never grows past that count, so
	 * further tasks wait in the pool's unbounded queue.
	 */
	private static final int  CORE_THREAD = CPU_COUNT * 2;

	private ExecutorService executor = Executors.newFixedThreadPool(CORE_THREAD);


	@Override
	public FxTimerTask schedule(final Runnable task, long delay) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(task, Long.valueOf(delay), this, 218068374696988L);
			if (proxy2Arg.isSupported) {
				return (FxTimerTask) proxy2Arg.result;
			}
		}
		return scheduleTask(task, delay);
	}

	@Override
	public Future<?> submit(Runnable r) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(r, this, 218081259598879L);
			if (proxy1Arg.isSupported) {
				return (Future) proxy1Arg.result;
			}
		}
		return executor.submit(r);

	}

	@Override
	public FxTimerTask schedule(final Runnable task, Date time) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(task, time, this, 218072669664285L);
			if (proxy2Arg.isSupported) {
				return (FxTimerTask) proxy2Arg.result;
			}
		}
		return scheduleTask(task, time);
	}

	@Override
	public <T> Future<T> submit(Callable<T> callable) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(callable, this, 218085554566680L);
			if (proxy1Arg.isSupported) {
				return (Future) proxy1Arg.result;
			}
		}
		return executor.submit(callable);
	}

	@Override
	public <T> Future<T> submit(Runnable r, T t) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(r, t, this, 218089849533977L);
			if (proxy2Arg.isSupported) {
				return (Future) proxy2Arg.result;
			}
		}
		return executor.submit(r, t);
	}

	@Override
	public void execute(Runnable command) {
		// The null check short-circuits, so the proxy is consulted only when switches3 is set. The
		// command reaches the pool only when the proxy does not take the call.
		if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(command, this, 218064079729691L).isSupported) {
			executor.execute(command);
		}
	}

	@Override
	FxTimerTask getTimeTask(final Runnable task) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(task, this, 218076964631582L);
			if (proxy1Arg.isSupported) {
				return (FxTimerTask) proxy1Arg.result;
			}
		}
		// The timer task does no work itself: its run only re-enters execute, so the real task
		// goes through this executor's proxy check and pool rather than running inside run.
		return new FxTimerTask() {
			@Override
			public void run() {
				IOThreadExecutor.this.execute(task);
			}
		};
	}
}
