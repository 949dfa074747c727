package app.process.ipc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import com.zaltatro.android.app.flexowebview.browser.download.FAH5DalteLixManager;
import com.zaltatro.fanxing.allinone.base.process.FAProcessFacade;
import com.zaltatro.fanxing.allinone.base.process.entity.FAAIDLDataTransporter;
import com.zaltatro.fanxing.allinone.base.process.entity.ProcessRequest;
import com.zaltatro.fanxing.allinone.base.process.service.FAProcessServiceForSub;
import com.zaltatro.fanxing.allinone.provider.browser.ipc.FAWebProcessServiceKg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Map;

import process3.ProcessCallbacks;

/**
 * The web process's side of the fanxing process framework: once the host has bound its sub
 * service, the host reaches it through the service's binder as SubProcess does (ProcessIpcEndpoint);
 * a created notice hands the web process the named process's binder (answered on the response
 * path, as SubProcess sends it) and a killed notice drops that link.
 */
@RunWith(RobolectricTestRunner.class)
public class ProcessStateHandlerTest {

    /**
     * Params as the host sends them. The binder travels wrapped as a Parcelable; with null the
     * binder key is left out, as the killed notice needs none.
     */
    private static Bundle fromHost(IBinder binder) {
        Bundle params = new Bundle();
        params.putString("ACTION_PARAM_KEY_SENDER", "com.zaltatro.pulu");
        params.putParcelable("ACTION_PARAM_KEY_PROCESS_INFO", FAH5DalteLixManager.mainProcessInfo);
        if (binder != null) {
            params.putParcelable("ACTION_PARAM_KEY_BINDER", new FAAIDLDataTransporter(binder));
        }
        return params;
    }

    @Test
    public void theWebProcessTakesACreatedProcessesBinderAndDropsItWhenKilled() throws Exception {
        startWebProcess();
        Application app = RuntimeEnvironment.getApplication();
        // onBind reads the web process's info, the host's info and a host binder from this intent.
        Intent bind = new Intent(app, FAWebProcessServiceKg.class)
                .putExtra(FAProcessServiceForSub.PROCESS_INFO_KEY, (Parcelable) FAH5DalteLixManager.webProcessInfo)
                .putExtra(FAProcessServiceForSub.HOST_PROCESS_INFO_KEY, (Parcelable) FAH5DalteLixManager.mainProcessInfo)
                .putExtra(FAProcessServiceForSub.HOST_BINDER_KEY, new FAAIDLDataTransporter(new Binder()));
        // The service is created and onBind is called directly, so the test holds the binder the
        // host would get.
        IBinder web = Robolectric.buildService(FAWebProcessServiceKg.class, bind).create().get().onBind(bind);
        ProcessIpcEndpoint toWeb = new ProcessIpcEndpoint(web);

        // A fresh binder, distinct from the one in the bind intent, so assertSame shows the
        // created notice replaced the host link.
        IBinder restarted = new Binder();
        // The created notice is sent with sendAndReceive, so it is answered on the response path,
        // as SubProcess sends it. The killed notice below only uses sendRequest.
        toWeb.sendAndReceive(new ProcessRequest("FRAMEWORK_REQUEST_ACTION_PROCESS_CREATED", fromHost(restarted), null));
        assertSame(restarted, FAProcessFacade.getInstance().getHostProcess().asBinder());

        toWeb.sendRequest(new ProcessRequest("FRAMEWORK_REQUEST_ACTION_PROCESS_KILLED", fromHost(null), null));
        // After the killed notice, the host link is no longer alive.
        assertFalse(FAProcessFacade.getInstance().getHostProcess().isAlive());
    }

    /** A fresh web process: the framework's process state starts unset, as after a process start. */
    private static void startWebProcess() throws Exception {
        // The web process's name, so the framework starts as that process rather than the host.
        // Its state is reset as after a process start.
        ShadowApplication.setProcessName("com.zaltatro.pulu.faweb");
        Field cache = ProcessCallbacks.class.getDeclaredField("mainProcessCache");
        cache.setAccessible(true);
        cache.set(null, null);
        FAProcessFacade facade = FAProcessFacade.getInstance();
        for (String name : new String[]{"initialized", "isHostProcess", "context", "hostProcessInfo",
                "hostProcess", "currentProcess", "defaultProcess"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            // FALSE for booleans, since null on a primitive throws; null for the rest. The maps
            // below are cleared in place.
            f.set(facade, f.getType() == boolean.class ? Boolean.FALSE : null);
        }
        for (String name : new String[]{"processes", "processInfos"}) {
            Field f = FAProcessFacade.class.getDeclaredField(name);
            f.setAccessible(true);
            ((Map<?, ?>) f.get(facade)).clear();
        }
    }
}
