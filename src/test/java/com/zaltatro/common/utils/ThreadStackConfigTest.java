package com.zaltatro.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.config.ConfigMiniManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import app.boot.task.ThreadInitTask;
import process.ProcessDescriptor;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The boot's ThreadInitTask reads the configured thread stack sizes (matched by part of a thread's
 * name) and installs ThreadSchedulerFactory: Rx's io, computation and new-thread work runs on the
 * app's thread pool.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadStackConfigTest {

    @After
    public void restore() {
        // Rx hooks and the config store are process-wide, so both are reset to keep later tests
        // off this pool and these values.
        RxJavaHooks.reset();
        ConfigMiniManager.getInstance().reset();
    }

    @Test
    public void threadInitTaskSetsStackSizesAndPutsRxOnThePool() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 0,
                new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        ConfigMiniManager.getInstance().reset(); // the store of this test's app
        // The value is JSON mapping a thread-name fragment to a stack size; 1048576 = 1024 × 1024.
        ConfigMiniManager.getInstance().saveConfig(
                new JSONObject().put("listen.common.params.stack_size", "{\"KT-\":1048576}"));
        // The saved value is read only after reloadCache, which must come before the task runs.
        ConfigMiniManager.getInstance().reloadCache();

        new ThreadInitTask().execute("test");

        // Any name containing "KT-" gets the size; a name with no match gets 0.
        assertEquals(1048576L, ThreadStackConfig.INSTANCE.getStackSize("KT-3-12"));
        assertEquals(0L, ThreadStackConfig.INSTANCE.getStackSize("main"));
        // Io work runs on a pool thread, whose name starts with "KT-".
        String thread = Observable.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(Schedulers.io()).toBlocking().first();
        assertTrue(thread, thread.startsWith("KT-"));
    }
}
