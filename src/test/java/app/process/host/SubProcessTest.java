/*
 * Runs the process facade as the main process under Robolectric. startMainProcess sets the process
 * name and resets the facade's fields and maps and ProcessCallbacks' cache by reflection. init
 * then makes the main process the host, and registerCallback on the web process starts its bind.
 * Robolectric's shadow application decides how that bind ends: it either hands back the binder of
 * a ProcessIpcEndpoint wrapping a test handler, or declares the component unbindable. Idling the
 * main looper delivers the connection and what follows it. Each test records what reaches the
 * handler or the callbacks in a thread-safe list.
 */
package app.process.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.zaltatro.android.app.flexowebview.browser.download.FAH5DalteLixManager;
import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAProcessCallback;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessResponse;
import com.zaltatro.fanxing.allinone.base.process.ipc.IFAProcessIPCHandler;
import com.zaltatro.fanxing.allinone.provider.browser.ipc.FAWebProcessServiceKg;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.process.ipc.ProcessIpcEndpoint;
import process3.ProcessCallbacks;

/**
 * The main process's handle on the web process: when the web process's service connects, the host
 * tells it of the processes already up (the host itself) and waits for its answer, so the web
 * side's handler gets the created notice on its response path, with the host's info.
 */
@RunWith(RobolectricTestRunner.class)
public class SubProcessTest {

    /** The framework's process state is left unset, as the next test's process start expects. */
    @After
    public void leaveTheProcessFrameworkUnset() throws Exception {
        // The reset runs after each test as well as before, so the facade singleton doesn't carry
        // this test's init into tests that run after it.
        startMainProcess();
    }

    @Test
    public void aConnectedChildHearsOfTheRunningHostOnItsResponsePath() throws Exception {
        startMainProcess();
        Application app = RuntimeEnvironment.getApplication();
        // Init with mainProcessInfo makes the current process the host that the web process will
        // be told about.
        FAProcessFacade.getInstance().init(app, FAH5DalteLixManager.mainProcessInfo);

        List<String> heard = new CopyOnWriteArrayList<>();
        // The web-side handler records each request's action; for responses it records the action
        // and whether the request carried the host's process info.
        IFAProcessIPCHandler webSide = new IFAProcessIPCHandler() {
            @Override
            public void onRequest(ProcessRequest request) {
                heard.add("request " + request.getAction());
            }

            @Override
            public void onResponse(ProcessRequest request, ProcessResponse response) {
                heard.add("response " + request.getAction() + " "
                        + ProcessCallbacks.getProcessInfo(request).equals(FAH5DalteLixManager.mainProcessInfo));
            }
        };
        // Any bind to FAWebProcessServiceKg connects to the endpoint's binder, which passes
        // traffic to the handler above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FAWebProcessServiceKg.class),
                new ProcessIpcEndpoint(webSide).getBinder());

        // Registering a null callback is enough to start the bind; the idle that follows delivers
        // the connection and the host's notice.
        FAProcessFacade.getInstance().getProcess(FAH5DalteLixManager.webProcessInfo).registerCallback(null);
        ShadowLooper.idleMainLooper();

        // After the idle the web process counts as alive. The first thing heard is a response for
        // the process-created action, and "true" means the request carried mainProcessInfo.
        assertTrue(FAProcessFacade.getInstance().getProcess(FAH5DalteLixManager.webProcessInfo).isAlive());
        assertEquals("response FRAMEWORK_REQUEST_ACTION_PROCESS_CREATED true", heard.get(0));
    }

    @Test
    public void aChildThatCannotBeBoundFailsEachWaiter() throws Exception {
        startMainProcess();
        Application app = RuntimeEnvironment.getApplication();
        FAProcessFacade.getInstance().init(app, FAH5DalteLixManager.mainProcessInfo);
        // Every bind to the web service fails from here on.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, FAWebProcessServiceKg.class));

        List<Integer> errors = new CopyOnWriteArrayList<>();
        FAProcessCallback<Object> waiter = new FAProcessCallback<Object>() {
            @Override
            public void onSuccess(ProcessResponse<Object> response) {
            }

            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }
        };
        // a second registration tries the bind again
        FAProcessFacade.getInstance().getProcess(FAH5DalteLixManager.webProcessInfo).registerCallback(waiter);
        // Each registration attempts the bind again and fails, so the one waiter hears onError
        // once per registration: two entries, both 100005.
        FAProcessFacade.getInstance().getProcess(FAH5DalteLixManager.webProcessInfo).registerCallback(waiter);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(100005, 100005), errors);
    }

    /** A fresh main process: the framework's process state starts unset, as after a process start. */
    private static void startMainProcess() throws Exception {
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        // mainProcessCache is a static field, hence set with a null target.
        Field cache = ProcessCallbacks.class.getDeclaredField("mainProcessCache");
        cache.setAccessible(true);
        cache.set(null, null);
        FAProcessFacade facade = FAProcessFacade.getInstance();
        // Each listed instance field goes back to false if it is a boolean and to null otherwise.
        for (String name : new String[]{"initialized", "isHostProcess", "context", "hostProcessInfo",
                "hostProcess", "currentProcess", "defaultProcess"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(facade, f.getType() == boolean.class ? Boolean.FALSE : null);
        }
        // These two maps are cleared in place rather than set to null, so the facade keeps its map
        // objects.
        for (String name : new String[]{"processes", "processInfos"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(facade)).clear();
        }
    }
}
