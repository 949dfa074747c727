package com.ixtatix.star.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixtatix.star.core.ActionHandler;
import com.ixtatix.star.sdk.IOstarInterface;
import com.ixtatix.star.sdk.IOstarSDK;
import com.ixtatix.star.sdk.OstarSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The Ostar SDK's init (as QimeiModel calls it, after privacy consent) registers the process's
 * ActionReceiver; the share broadcast that another process sends after storing new ids reaches it,
 * and the ids come to the app's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionReceiverTest {

    @Test
    public void theShareBroadcastHandsTheStoredIdsToTheAppsCallback() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> updates = new ArrayList<>();
        IOstarInterface callback = new IOstarInterface() {
            @Override
            public String trigger(String key) {
                return "";
            }

            @Override
            public void update(String q16, String q36) {
                updates.add(q16 + "/" + q36);
            }
        };
        IOstarSDK sdk = OstarSDK.getInstance("YOUR_OSTAR_APP_KEY");
        // Consent is set before init, the order the app calls it in.
        sdk.getStrategy().setUserAgreePrivacy(true).enableAudit(true).setOAID("");
        sdk.init(context, "q16-held", "q36-held", callback);
        // Whatever init reports is dropped after idling, so only the broadcast's update is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        updates.clear();

        // share stores the new ids; the broadcast below is what tells the receiver to read them.
        ActionHandler.share(context, "q16-new", "q36-new");
        // setPackage makes the broadcast explicit, so it reaches this process's receiver.
        context.sendBroadcast(new Intent(ActionNames.MULTI_PROCESS_ACTION).setPackage(context.getPackageName()));
        // An unrelated action must not cause a second update.
        context.sendBroadcast(new Intent("ostar.qm.other"));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one update, with the ids that were shared.
        assertEquals(List.of("q16-new/q36-new"), updates);
    }
}
