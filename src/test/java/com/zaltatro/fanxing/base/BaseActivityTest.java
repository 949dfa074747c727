package com.zaltatro.fanxing.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.useraccount.SsaFuncDialogActivity;
import com.zaltatro.common.useraccount.SsaFuncUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.AppState;
import app.lifecycle.LifecycleEvent;
import process.ProcessDescriptor;

/**
 * The account verification's dialog screen (VerificationDelegate starts it by this intent) is a
 * fanxing BaseActivity: its lifecycle subject reports each step, and the screen hands the verify
 * page on and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void theVerifyDialogScreenReportsItsLifecycleAndClosesAfterHandingTheVerifyPageOn() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        // The intent as VerificationDelegate builds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SsaFuncDialogActivity.class)
                .putExtra("is_support_process", false)
                .putExtra(SsaFuncUtils.verifyCommonUrlKey, "https://h5.example/apps/verify/dist/#/index/e1/u")
                .putExtra(SsaFuncUtils.verifyIsMiniappKey, "");
        // Proves the manifest declares the screen, so the system can start it by this intent.
        assertEquals(SsaFuncDialogActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<SsaFuncDialogActivity> controller = Robolectric.buildActivity(SsaFuncDialogActivity.class, intent);
        List<LifecycleEvent> events = new ArrayList<>();
        // Subscribing before setup is what lets CREATE be caught.
        controller.get().lifecycle().subscribe(events::add);

        controller.setup();
        // The verify page is handed on and the screen finished only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // Finishing during setup does not pause the screen by itself, so only these three events
        // arrive.
        assertEquals(Arrays.asList(LifecycleEvent.CREATE, LifecycleEvent.START, LifecycleEvent.RESUME), events);
        assertTrue(controller.get().isFinishing());
        // The controller has to drive the remaining steps, and DESTROY must be the last event.
        controller.pause().stop().destroy();
        assertEquals(LifecycleEvent.DESTROY, events.get(events.size() - 1));
    }
}
