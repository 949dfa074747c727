package com.zaltatro.framework.service.ipc.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyService;
import com.zaltatro.framework.service.ipc.peripheral.connect.SupportService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.AppState;
import config3.ConfigManager2;
import process.ProcessDescriptor;

/**
 * When the user removes the task, the support process's SupportService asks the config whether
 * this device's share stops and exits the app; a device is in a share only once privacy is agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdhesiveServiceTest {

    private boolean stopsWhenTheTaskIsRemoved(boolean agreed) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The process name is set before AppState.init reads it, so this process counts as the
        // support process.
        ShadowApplication.setProcessName("com.zaltatro.pulu.support");
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        new PrivacyService().init(app);
        // what the privacy gate's agree and decline buttons store
        Object prefs = ReflectionHelpers.callStaticMethod(
                Class.forName("com.zaltatro.common.privacy.PrivacyPrefs"), "getInstance");
        // PrivacyPrefs is reached by reflection. This flag alone decides whether the device can be
        // in the share.
        ReflectionHelpers.callInstanceMethod(prefs, "setPrevAgreed", ClassParameter.from(boolean.class, agreed));
        // every device is in the share, the action is "stop and exit", the version switch is off;
        // the config's files are this process's (the manager outlives a test's application)
        ConfigManager2.getInstance().reloadCache();
        ConfigManager2.getInstance().saveConfig(new JSONObject()
                .put("listen.switchparam.entry_while_taks_removed", "100")
                .put("listen.switchparam.action_while_task_removed", "2")
                .put("listen.switch.play.safe_do_it_config", "RmCnnVerSwi1"));
        // The second reload makes the manager read back the config just saved.
        ConfigManager2.getInstance().reloadCache();

        SupportService service = Robolectric.buildService(SupportService.class).create().get();
        // onTaskRemoved must decide and stop within this call, because the result is read right
        // after it.
        service.onTaskRemoved(new Intent().putExtra("app_route_entity", "{pid='42'}"));
        // isStoppedBySelf is true only if the service called stopSelf.
        return shadowOf(service).isStoppedBySelf();
    }

    @Test
    public void aDeviceInTheShareStopsOnceThePrivacyIsAgreed() throws Exception {
        assertTrue(stopsWhenTheTaskIsRemoved(true));
    }

    @Test
    public void beforeThePrivacyIsAgreedNoDeviceIsInTheShare() throws Exception {
        assertFalse(stopsWhenTheTaskIsRemoved(false));
    }
}
