/*
 * Runs submitted tasks on one shared cached thread pool held by a holder-class singleton, which is
 * created on the first getInstance call. Each entry point first asks SwordProxy and, when it
 * reports isSupported, uses or returns its result instead.
 */
package executor;

import com.zaltatro.fanxing.allinone.base.net.agent.executor.IExecutor;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CachedExecutor implements IExecutor {

	private ExecutorService pool;

	private CachedExecutor() {
		pool = Executors.newCachedThreadPool();
	}

	private static class SingletonHolder {
		private static CachedExecutor INSTANCE = new CachedExecutor();
	}

	public static CachedExecutor getInstance() {
		if (SwordSwitches.switches3 != null) {
			// When the proxy supports this call, its result object is returned in place of the
			// singleton.
			SwordProxyResult result = SwordProxy.proxy0Arg(null, 259763917828120L);
			if (result.isSupported) {
				return (CachedExecutor) result.result;
			}
		}
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void execute(Runnable command, int delay) {
		if (SwordSwitches.switches3 != null && SwordProxy.proxy2Arg(command, delay, this, 259768212795417L).isSupported) {
			return;
		}
		// The delay argument is not read, so the task starts as soon as the pool has a thread
		// free.
		pool.submit(command);
	}

}
