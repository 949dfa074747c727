package app.lormenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.android.notify.PuluNotifClickListener;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.jalderel.android.KGJalderelRenderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * A tapped push (PuluNotifClickListener, as MediaActivity hands it the notification) opens home
 * and then its message's landing through MessageRouter: a new follower opens the followers page,
 * an official activity its https page on the activity host; a link elsewhere lands nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    private Activity host;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the push [data] (as the push arrives) and answers what opened after home. */
    private Intent tap(String data) throws Exception {
        MsgEntity msg = MessageRouter.parseMessage(data);
        new PuluNotifClickListener().onNotifClick(host, "", 0, 0, new Intent().putExtra("intent_msg_entity", msg));
        // the latest start comes back first: the landing, then home (the launcher's intent)
        Intent latest = shadowOf(host).getNextStartedActivity();
        return shadowOf(host).getNextStartedActivity() == null ? null : latest;
    }

    @Test
    public void aTappedPushOpensItsLanding() throws Exception {
        Intent followers = tap("{\"tag\":\"pulu_product\",\"msgid\":5,\"message\":{\"msgtype\":2101}}");
        assertEquals(KGJalderelRenderActivity.class.getName(), followers.getComponent().getClassName());
        assertTrue(followers.getStringExtra("Key.JalderelRouterInfo").contains("QupuMyFollowHome"));

        Intent activity = tap("{\"tag\":\"mchat:official\",\"message\":{\"msgtype\":1001,\"title\":\"周末活动\","
                + "\"url\":\"https://activity.vendor.example/week\"}}");
        assertEquals("https://activity.vendor.example/week", activity.getStringExtra("web_url"));
        assertEquals("周末活动", activity.getStringExtra("web_title"));

        assertNull(tap("{\"tag\":\"mchat:official\",\"message\":{\"msgtype\":1001,\"url\":\"https://elsewhere.example/week\"}}"));
    }
}
