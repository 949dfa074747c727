package app.process.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zaltatro.android.app.flexowebview.browser.download.FAH5DalteLixManager;
import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import process3.ProcessCallbacks;

/**
 * The main process's side of the fanxing process framework: once the web container's download
 * manager has set the framework up, a create or kill request for a child process reaches the host's
 * lifecycle handler, which answers through the request's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessLifecycleHandlerTest {

    /**
     * Records how a request was answered and on which thread. The latch lets the test wait for an
     * answer that arrives asynchronously.
     */
    private static final class Answer implements FAProcessCallback<Object> {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Stays 0 when onSuccess answers.
         */
        int code;
        Thread thread;

        @Override
        public void onSuccess(ProcessResponse<Object> response) {
            thread = Thread.currentThread();
            // countDown comes after the writes, and await() returns only after it, so the test
            // reads the fields as set.
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            thread = Thread.currentThread();
            done.countDown();
        }
    }

    @Test
    public void theHostHandlerAnswersCreateAndKillRequestsForAChildProcess() throws Exception {
        startMainProcess();
        FAProcessFacade.getInstance().init(RuntimeEnvironment.getApplication(), FAH5DalteLixManager.mainProcessInfo);

        Answer noInfo = new Answer();
        // A create request without process info; the handler answers through onError with the code
        // checked below.
        FAProcessFacade.getSenderByName("FRAMEWORK_REQUEST_ACTION_CREATE_PROCESS").setCallback(noInfo);
        // Bounded wait, so a missing answer fails the test instead of hanging it.
        assertTrue(noInfo.done.await(5, TimeUnit.SECONDS));
        assertEquals(100000, noInfo.code);

        Answer kill = new Answer();
        FAProcessFacade.getSenderByName("FRAMEWORK_REQUEST_ACTION_KILL_PROCESS")
                .putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", FAH5DalteLixManager.webProcessInfo)
                .setCallback(kill);
        assertTrue(kill.done.await(5, TimeUnit.SECONDS));
        // The kill request, even with the web process's info, ends in onError, with a different
        // code.
        assertEquals(100002, kill.code);
        // The test blocks on the latch without idling the main looper, so the answer has to come
        // from another thread.
        assertNotSame(Looper.getMainLooper().getThread(), kill.thread);
    }

    /** A fresh main process: the framework's process state starts unset, as after a process start. */
    private static void startMainProcess() throws Exception {
        // Framework singletons outlive a test in the same JVM, so the main process's state is
        // reset by reflection before init.
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        Field cache = ProcessCallbacks.class.getDeclaredField("mainProcessCache");
        cache.setAccessible(true);
        cache.set(null, null);
        FAProcessFacade facade = FAProcessFacade.getInstance();
        for (String name : new String[]{"initialized", "isHostProcess", "context", "hostProcessInfo",
                "hostProcess", "currentProcess", "defaultProcess"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            // FALSE for booleans, since null on a primitive throws; null for the rest.
            f.set(facade, f.getType() == boolean.class ? Boolean.FALSE : null);
        }
        for (String name : new String[]{"processes", "processInfos"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(facade)).clear();
        }
    }
}
