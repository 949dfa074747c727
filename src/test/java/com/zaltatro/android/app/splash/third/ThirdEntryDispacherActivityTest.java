package com.zaltatro.android.app.splash.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zaltatro.android.notify.PuluNotifClickListener;
import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/** A vendor push reaches the app through the entry activity, which hands it on to MediaActivity. */
@RunWith(RobolectricTestRunner.class)
public class ThirdEntryDispacherActivityTest {

    @Test
    public void aPushWithoutPayloadOpensHomeStrippedOfThePushData() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        Intent push = new Intent("com.zaltatro.pulu.push.VIEW").setPackage(app.getPackageName());
        // Checks the manifest's filter: this action resolves to the entry activity.
        ResolveInfo info = app.getPackageManager().resolveActivity(push, 0);
        assertEquals(ThirdEntryDispacherActivity.class.getName(), info.activityInfo.name);

        ThirdEntryDispacherActivity activity = Robolectric.buildActivity(ThirdEntryDispacherActivity.class,
                push.setClassName(app, info.activityInfo.name)).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zaltatro.android.app.MediaActivity", started.getComponent().getClassName());
        // The push action is not carried over to MediaActivity.
        assertNull(started.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSchemePushWithAKnownMessageOpensHomeAsItsNotificationTap() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // The payload is URI-encoded into the "data" query parameter.
        String data = "{\"tag\":\"pulu_product\",\"msgid\":5,\"message\":{\"msgtype\":2101}}";
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("customscheme://push?data=" + Uri.encode(data)))
                .setClassName(app, ThirdEntryDispacherActivity.class.getName());

        ThirdEntryDispacherActivity activity = Robolectric.buildActivity(ThirdEntryDispacherActivity.class, push).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zaltatro.android.app.MediaActivity", started.getComponent().getClassName());
        assertEquals("action_notification", started.getAction());
        assertEquals(PuluNotifClickListener.class.getName(), started.getStringExtra("onnotification_click_listener"));
        // The tag is "pulu:vendor:", then tag, msgtype and msgid joined by ":". Here:
        // pulu_product, 2101, 5.
        assertEquals("pulu:vendor:pulu_product:2101:5", started.getStringExtra("action_show_notify_tag"));
        // The scheme URI is not passed on to MediaActivity.
        assertNull(started.getData());
    }
}
