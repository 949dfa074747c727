package com.zaltatro.framework.service.ipc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.AppState;
import app.boot.task.RecordPidTask;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.apm.ApmStatisticsMgr;
import com.zaltatro.framework.service.ipc.iservice.globalvalue.IGlobalVariate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import process.ProcessDescriptor;
import user.GlobalValueStore;

/** The service manager makes the "@twin:" and "@jit:" services through the app's service factory. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerProviderTest {

    @Before
    public void startForeProcess() {
        // The fore process's name, set before AppState.init reads it.
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // A new manager each test, so services made in one test are not found in the next.
        ReflectionHelpers.setStaticField(ServiceManagerProvider.class, "instance", null);
    }

    @Test
    public void bootTasksFindTheServicesOfTheirProcess() {
        ShadowProcess.setPid(4711);
        new RecordPidTask().execute("Fence(AppAttachContextEnd)");
        assertEquals(4711, GlobalValueStore.getInstance().getInt(279, 0));
        // The "@jit:" name resolves to the process's existing singleton, not to a new instance.
        assertSame(ApmStatisticsMgr.getInstance(), RemoteServiceHelper.getService("@1:@jit:ApmStatisManager"));
    }

    @Test
    public void twinsOfTwoAttachedManagersShareTheirValues() throws Exception {
        // Two managers in one process, playing the fore and the support side.
        ServiceManagerProvider fore = ReflectionHelpers.callConstructor(ServiceManagerProvider.class);
        ServiceManagerProvider support = ReflectionHelpers.callConstructor(ServiceManagerProvider.class);
        // One attach links both managers: a value put through fore is read through support.
        fore.attachBinder(support.asBinder(), true);

        IGlobalVariate.Stub.asInterface(fore.queryService("@twin:GlobalVariate", true)).putInt(true, 279, 42);
        assertEquals(42, IGlobalVariate.Stub.asInterface(support.queryService("@twin:GlobalVariate", true)).getInt(279));
    }
}
