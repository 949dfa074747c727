package app.relation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zalnelor.common.protocol.entity.IServerResponse;
import com.zalnelor.common.relation.entity.RelationStatusEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.AppState;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import process.ProcessDescriptor;
import rx.observers.TestSubscriber;

/**
 * The relation service's calls go through the app's Retrofit protocol base (BaseResponseProtocol):
 * each reply is read by the protocol's model, and a request that can't reach the service ends in
 * the subscriber's error, not a reply.
 */
@RunWith(RobolectricTestRunner.class)
public class RelationApiTest {

    /**
     * okhttp3's create(MediaType, String) overload, with the media type first.
     */
    private static ResponseBody json(String text) {
        return ResponseBody.create(MediaType.parse("application/json"), text);
    }

    @Test
    public void aStatusReplyIsReadByItsWireNamesAndAnUnreachableServiceEndsInAnError() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        RelationStatusRequest protocol = new RelationStatusRequest(null, "/v2/relation/status");
        // Status 1 with errcode 0 reads as a success.
        IServerResponse<?> followed = protocol.call(json("{\"status\":1,\"errcode\":0,\"data\":{\"relation\":1}}"));
        assertTrue(followed.isSuccess());
        IServerResponse<?> refused = protocol.call(json("{\"status\":0,\"errcode\":20018,\"errmsg\":\"登录失效\"}"));
        assertFalse(refused.isSuccess());
        // The reply's errcode is reported as the response code.
        assertEquals(20018, refused.getCode());

        // as FollowStatusManager asks for a user's relation; the service's host can't be reached here
        TestSubscriber<RelationStatusEntity> subscriber = new TestSubscriber<>();
        // The cast picks the overload that takes an Integer.
        RelationApi.getRelationStatus(1001L, (Integer) null).subscribe(subscriber);
        // Waits with no timeout, so a request that never ends hangs the test.
        subscriber.awaitTerminalEvent();
        subscriber.assertNoValues();
        // get(0) throws if no error arrived, so this also asserts that one did.
        assertTrue(subscriber.getOnErrorEvents().get(0) instanceof IOException);
    }
}
