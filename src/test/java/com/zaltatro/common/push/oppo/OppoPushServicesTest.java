package com.zaltatro.common.push.oppo;

import static org.junit.Assert.assertEquals;

import com.zaltatro.common.datacollect.AutoStartOriginTracer;
import com.heytap.msp.push.mode.DataMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The OPPO push services as the system starts them for a HeyTap data message (no HeyTap push runs
 * here, so the test starts them): the first one started is kept as the process's start origin, and a
 * later start does not replace it.
 */
@RunWith(RobolectricTestRunner.class)
public class OppoPushServicesTest {

    @Before
    public void setUp() {
        // pendingItem is static and outlives a test, so it is cleared first. Otherwise an earlier
        // start origin would be kept here.
        ReflectionHelpers.setStaticField(AutoStartOriginTracer.class, "pendingItem", null);
    }

    private static String startOrigin() {
        Object item = ReflectionHelpers.getStaticField(AutoStartOriginTracer.class, "pendingItem");
        // This is null when no start has been recorded.
        return item == null ? null : ReflectionHelpers.getField(item, "componentName");
    }

    @Test
    public void theFirstPushServiceStartedIsKeptAsTheStartOrigin() {
        OPAppPushService service = Robolectric.buildService(OPAppPushService.class).create().get();
        service.processMessage(RuntimeEnvironment.getApplication(), new DataMessage("{}"));
        assertEquals(OPAppPushService.class.getName(), startOrigin());

        // A second service's start leaves the first origin in place.
        Robolectric.buildService(OPPushService.class).create();
        assertEquals(OPAppPushService.class.getName(), startOrigin());

        // Once cleared, the next start is recorded again. This shows the rule is first one wins,
        // not one particular service.
        ReflectionHelpers.setStaticField(AutoStartOriginTracer.class, "pendingItem", null);
        Robolectric.buildService(OPPushService.class).create();
        assertEquals(OPPushService.class.getName(), startOrigin());
    }
}
