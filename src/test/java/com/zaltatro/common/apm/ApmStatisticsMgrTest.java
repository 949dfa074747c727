package com.zaltatro.common.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.AppState;
import app.ipc.ServiceFactoryImpl;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import process.ProcessDescriptor;

/** APM records as the app's processes keep them through the manager the service factory hands out. */
@RunWith(RobolectricTestRunner.class)
public class ApmStatisticsMgrTest {
    private ApmStatisticsMgr mgr;

    @Before
    public void startForegroundProcess() {
        // The process name is set before AppState.init, so the init sees it.
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The manager is fetched by its binder name through the service factory, the way the app's
        // processes get it.
        mgr = (ApmStatisticsMgr) new ServiceFactoryImpl().createBinder("@1:@jit:ApmStatisManager");
    }

    @Test
    public void recordIsTimedThenSentAndDropped() {
        ApmDataEnum kind = ApmDataEnum.create(900001, false, false, false, false, -1f);
        mgr.setTime(kind, 1000L);
        mgr.addCount(kind, 1750L);
        assertTrue(mgr.isEnabled(kind));
        // The value is end minus start: 1750 - 1000 = 750.
        assertEquals(750L, mgr.getValue(kind));

        mgr.stop(kind);
        // Once stopped, the record is gone and getValue answers -2.
        assertEquals(-2L, mgr.getValue(kind));
        assertFalse(mgr.isEnabled(kind));
    }

    @Test
    public void recordEndingAtStartTimeTakesTheLaterOfRequestAndLoad() {
        ApmDataEnum kind = ApmDataEnum.PULU_APM_LOGIN_SUCS;
        mgr.setTime(kind, 1000L);
        mgr.setTotal(kind, 1100L);
        mgr.setSize(kind, 1400L);
        mgr.addBytes(kind, 1500L);
        ApmDataEnum.ApmData2 record = mgr.findData(kind);

        mgr.stop(kind);
        // The duration runs from the start at 1000 to the later of 1400 and 1500, giving 500.
        assertEquals(500L, record.duration);
        assertEquals(-2L, mgr.getValue(kind));
    }

    @Test
    public void endWithoutStartSendsNothing() {
        ApmDataEnum kind = ApmDataEnum.create(900002, false, false, false, false, -1f);
        mgr.addCount(kind, 1750L);
        ApmDataEnum.ApmData2 record = mgr.findData(kind);

        mgr.stop(kind);
        // With no start time, stop sends nothing and leaves the same record in place.
        assertSame(record, mgr.findData(kind));
        assertEquals(-2L, mgr.getValue(kind));
        assertFalse(mgr.isEnabled(kind));
    }

    @Test
    public void selfSendingRecordGoesOutAtItsEnd() {
        ApmDataEnum kind = ApmDataEnum.PULU_APM_START_UP;
        mgr.setTime(kind, 1000L);
        ApmDataEnum.ApmData2 record = mgr.findData(kind);
        mgr.addCount(kind, 1300L);

        // This kind goes out at its end without a stop: 1300 - 1000 = 300, and the record is
        // dropped.
        assertEquals(300L, record.duration);
        assertNull(mgr.findData(kind));
    }

    @Test
    public void pairsAreKeptOnTheRecordAndKtvDatetimeReplacesTheDuration() {
        ApmDataEnum kind = ApmDataEnum.create(900003, false, false, false, false, -1f);
        mgr.recordPair(kind, "tab", null);
        // A pair with a null value creates no record.
        assertNull(mgr.findData(kind));

        mgr.recordPair(kind, "ktv_datetime", "120");
        mgr.setTime(kind, 1000L);
        mgr.addCount(kind, 1750L);
        ApmDataEnum.ApmData2 record = mgr.findData(kind);
        mgr.stop(kind);
        // The ktv_datetime value of 120 replaces the measured 750.
        assertEquals(120L, record.duration);
    }
}
