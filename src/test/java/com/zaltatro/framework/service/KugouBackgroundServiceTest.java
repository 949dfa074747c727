package com.zaltatro.framework.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's background service is found by its name, and a bind to it gets no binder. */
@RunWith(RobolectricTestRunner.class)
public class KugouBackgroundServiceTest {

    @Test
    public void aBindToTheBackgroundServiceGetsNoBinder() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setComponent(new ComponentName(app, KugouBackgroundService.class));
        assertEquals(KugouBackgroundService.class.getName(),
                app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        assertNull(Robolectric.buildService(KugouBackgroundService.class, bind).create().get().onBind(bind));
    }
}
