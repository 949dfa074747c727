/*
 * Executor contract: immediate execution, three ExecutorService-style submit overloads, and
 * delayed or dated scheduling that returns a cancellable FxTimerTask.
 */
package com.zaltatro.modulesv.api.task.executor;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

interface IExecutor {
	
	public void execute(Runnable command) ;
	public <T> Future<T> submit(Runnable task,T result);
	public <T> Future<T> submit(Callable<T> task);
	public Future<?> submit(Runnable task);
	public FxTimerTask schedule(Runnable command, long delay);
	public FxTimerTask schedule(final Runnable command, Date date);
}
