/*
 * Gives callers four fixed executors, MAIN, IO, BACKGROUND and ASYNC. Each is an enum constant
 * wrapping one implementation instance, created when the enum is first loaded. Every method
 * forwards its arguments unchanged to the wrapped IExecutor. The exception is when switches3 is
 * set and SwordProxy supports the call; then the proxy's result is returned and the wrapped
 * executor is not called. Because enum constants are singletons, every caller of, say,
 * ThreadExecutor.IO shares one thread pool.
 */
package com.zaltatro.modulesv.api.task.executor;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public enum ThreadExecutor implements IExecutor {
	MAIN(new MainThreadExecutor()),
	IO(new IOThreadExecutor()),
	BACKGROUND(new BackgroundThreadExecutor()),
	ASYNC(new AsyncThreadExecutor()),
	;

	/**
	 * Final and set only in the constructor, so a constant delegates to the same executor instance
	 * for as long as the enum is loaded.
	 */
	private final IExecutor executor;
	
	ThreadExecutor(IExecutor executor){
		this.executor = executor;
	}

	@Override
	public FxTimerTask schedule(Runnable task, long delay) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(task, Long.valueOf(delay), this, 218141389142045L);
			if (proxy2Arg.isSupported) {
				return (FxTimerTask) proxy2Arg.result;
			}
		}
		return executor.schedule(task, delay);
	}
	
	@Override
	public Future<?> submit(Runnable r) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(r, this, 218149979076639L);
			if (proxy1Arg.isSupported) {
				return (Future) proxy1Arg.result;
			}
		}
		return executor.submit(r);
	}

	@Override
	public FxTimerTask schedule(Runnable task, Date time) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(task, time, this, 218145684109342L);
			if (proxy2Arg.isSupported) {
				return (FxTimerTask) proxy2Arg.result;
			}
		}
		return executor.schedule(task, time);
	}

	@Override
	public <T> Future<T> submit(Callable<T> callable) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy1Arg = SwordProxy.proxy1Arg(callable, this, 218154274044440L);
			if (proxy1Arg.isSupported) {
				return (Future) proxy1Arg.result;
			}
		}
		return executor.submit(callable);
	}
	
	@Override
	public <T> Future<T> submit(Runnable r, T t) {
		if (SwordSwitches.switches3!=null){
			SwordProxyResult proxy2Arg = SwordProxy.proxy2Arg(r, t, this, 218158569011737L);
			if (proxy2Arg.isSupported) {
				return (Future) proxy2Arg.result;
			}
		}
		return executor.submit(r, t);
	}
	
	@Override
	public void execute(Runnable command) {
		if (SwordSwitches.switches3 == null || !SwordProxy.proxy1Arg(command, this, 218137094174748L).isSupported) {
			executor.execute(command);
		}
	}
}
