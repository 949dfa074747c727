package com.zaltatro.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common services are declared in the manifest, start, and offer no binding. */
@RunWith(RobolectricTestRunner.class)
public class CommonServicesTest {

    private void assertDeclaredAndRuns(Class<? extends Service> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setComponent(new ComponentName(app, cls));
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        assertNotNull(cls.getSimpleName() + " is in the manifest", info);
        assertEquals(cls.getName(), info.serviceInfo.name);
        Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
        assertNull(service.onBind(intent));
    }

    @Test
    public void commonServiceRuns() {
        assertDeclaredAndRuns(CommonService.class);
    }

    @Test
    public void kgCommonServiceRuns() {
        assertDeclaredAndRuns(KGCommonService.class);
    }
}
