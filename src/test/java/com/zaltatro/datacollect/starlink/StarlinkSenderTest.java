/*
 * Encodes one PuluMobileAction in Base64 under "data" and loads it through StarlinkCacheAdapter
 * twice, once under the PULU code and once under the VEMUS code. StarlinkSenderAdapter then turns
 * both records into a StarlinkBatch. The test checks that the batch holds one entity with the PULU
 * id, that the entity's packet body parses back to that single action, and that
 * StarlinkSender.send returns false. AppState and the privacy context are set up first, and
 * DataCollectConfig.configId is swapped to the PULU code only for the run.
 */
package com.zaltatro.datacollect.starlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Base64;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.protobuf.bean.PuluMobileActionVo;
import com.zaltatro.svapm.core.statistics.cscc.entity.CsccEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.AppState;
import process.ProcessDescriptor;

/**
 * A Starlink action of the app's config id (10124, StarlinkConfigurer's), cached as the report
 * channel "5" caches it (Base64, StarlinkCacheAdapter), goes up as one entity of the app's actions,
 * and records of another app's id stay out; with no session to the statistics server the batch is
 * not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class StarlinkSenderTest {

    @Test
    public void theAppsCachedEventsBecomeOneEntityThatWaitsForASession() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // the data collection sends only once the privacy choice, read through this context, allows it
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        int configId = DataCollectConfig.configId;
        // configId is a static field, so the finally block restores the old value even when an
        // assert fails, and later tests see it unchanged.
        DataCollectConfig.configId = BizType.PULU.getCode();
        try {
            sendBatch();
        } finally {
            DataCollectConfig.configId = configId;
        }
    }

    private void sendBatch() throws Exception {
        Map<String, String> fields = new HashMap<>();
        byte[] action = PuluMobileActionVo.PuluMobileAction.newBuilder().setEventId("element_click").build().toByteArray();
        fields.put("data", Base64.encodeToString(action, Base64.DEFAULT));
        StarlinkCacheAdapter cache = new StarlinkCacheAdapter();
        // The same fields go in under two ids, and only the record whose id matches configId is
        // expected to reach the batch.
        StarlinkBatch batch = new StarlinkSenderAdapter().toPayload(Arrays.asList(
                cache.load("" + BizType.PULU.getCode(), fields), cache.load("" + BizType.VEMUS.getCode(), fields)));

        assertEquals(1, batch.entities.size());
        CsccEntity entity = batch.entities.get(0);
        assertEquals(BizType.PULU.getCode(), entity.getId());
        byte[] packet = entity.toBytes();
        // The packet is a header followed by the protobuf body, which begins just after the first
        // "\r\n\t\t" marker, so the body offset is the marker's index plus its 4 characters.
        // ISO-8859-1 maps each byte to one char, which makes the char index equal to the byte
        // index.
        int body = new String(packet, "ISO-8859-1").indexOf("\r\n\t\t") + 4;
        PuluMobileActionVo.PuluMobileActions actions =
                PuluMobileActionVo.PuluMobileActions.parseFrom(Arrays.copyOfRange(packet, body, packet.length));
        assertEquals(1, actions.getPuluMobileActionCount());
        assertEquals("element_click", actions.getPuluMobileAction(0).getEventId());

        // A false result means the batch was not sent.
        assertFalse(new StarlinkSender().send(batch));
    }
}
