package app.service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.allinone.base.facore.service.IFABaseThreadService;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util9.ThreadUtils2;

/**
 * The module service registry (ServiceManager2, behind app.delegates.DelegatesWrapper): a service is
 * found under the IFAService interface its class declares; with no
 * thread service registered, ThreadUtils2 runs background work on a thread of its own.
 */
public class ServiceManager2Test {

    /**
     * Runs each task on the calling thread; it is only registered here so it can be looked up by
     * its interface.
     */
    static class Pool implements IFABaseThreadService {
        @Override
        public void execute(Runnable task) {
            task.run();
        }
    }

    @Test
    public void servicesAreFoundUnderTheInterfaceTheyDeclare() throws Exception {
        ServiceManager2 services = new ServiceManager2();
        Pool pool = new Pool();
        services.registerService(pool);
        assertSame(pool, services.getService(IFABaseThreadService.class));

        CountDownLatch ran = new CountDownLatch(1);
        Thread caller = Thread.currentThread();
        ThreadUtils2.runInBackground(() -> {
            // Counts down only off the caller's thread, so work that ran inline leaves the latch
            // at 1 and the await fails.
            if (Thread.currentThread() != caller) {
                ran.countDown();
            }
        });
        // Bounded at 5 s so a task that never runs fails the test instead of hanging it.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
