package com.lordaren.fireeye.memory.lifecycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The manifest's MemoryLifecycleProvider starts the memory monitor's lifecycle owner, whose
 * listeners then hear each activity and its fragments come and go.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryLifecycleProviderTest {

    @Test
    public void theProviderStartsFollowingActivitiesAndFragments() {
        // The system creates the manifest's providers as the process starts; here the first
        // resolver call on its authority does.
        RuntimeEnvironment.getApplication().getContentResolver()
                .getType(Uri.parse("content://com.zaltatro.pulu.fireeye.memorylifecycle/x"));
        List<String> events = new ArrayList<>();
        MemoryLifecycleListener listener = new MemoryLifecycleListener() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                events.add("activity+");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                events.add("activity-");
            }

            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                events.add("fragment+");
            }
        };
        // Registering the listener after the provider has started the owner; the finally removes
        // it so later tests' activities do not feed it.
        MemoryLifecycleOwner.INSTANCE.registerLifecycleListener(listener);
        try {
            ActivityController<FragmentActivity> controller =
                    Robolectric.buildActivity(FragmentActivity.class).create();
            // commitNow runs the transaction at once, so the fragment is created before the
            // activity is destroyed.
            controller.get().getSupportFragmentManager().beginTransaction()
                    .add(new Fragment(), "f").commitNow();
            controller.destroy();
        } finally {
            MemoryLifecycleOwner.INSTANCE.unregisterLifecycleListener(listener);
        }
        // Only the three overridden callbacks add events, in the order activity created, fragment
        // created, activity destroyed.
        assertEquals("[activity+, fragment+, activity-]", events.toString());
    }
}
