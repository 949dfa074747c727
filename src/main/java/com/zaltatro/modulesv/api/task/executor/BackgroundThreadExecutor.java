package com.zaltatro.modulesv.api.task.executor;

import android.os.Process;

import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks one after another on one thread of background priority.
 */
class BackgroundThreadExecutor extends BaseExecutor implements IExecutor {

	/**
	 * The single worker runs every task in submission order, so tasks never overlap.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(final Runnable r) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Process.setThreadPriority applies to the calling thread, so it is set here,
					// inside the new thread, before the first task runs.
					Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
					r.run();
				}
			}, "sv-background");
			// As a daemon thread, the worker never keeps the process alive on its own.
			thread.setDaemon(true);
			return thread;
		}
	});

	@Override
	public FxTimerTask schedule(Runnable task, long delay) {
		return scheduleTask(task, delay);
	}

	@Override
	public Future<?> submit(Runnable r) {
		return executor.submit(r);
	}

	@Override
	public FxTimerTask schedule(Runnable task, Date time) {
		return scheduleTask(task, time);
	}

	@Override
	public <T> Future<T> submit(Callable<T> callable) {
		return executor.submit(callable);
	}

	@Override
	public <T> Future<T> submit(Runnable r, T t) {
		return executor.submit(r, t);
	}

	@Override
	public void execute(Runnable command) {
		executor.execute(command);
	}

	@Override
	FxTimerTask getTimeTask(final Runnable task) {
		return new FxTimerTask() {
			@Override
			public void run() {
				// A timed task only queues its work on the worker, so it runs in order behind
				// tasks submitted before it fires.
				BackgroundThreadExecutor.this.execute(task);
			}
		};
	}
}
