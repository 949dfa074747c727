package net.jaltador.small.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import net.jaltador.small.A;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The small framework's web screen and its plain screen (A) resolve by their manifest entries and go through their lives (their bodies are empty in the first commit). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theScreenResolvesByItsEntryAndOpensAndCloses() {
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), WebActivity.class.getName());
        // Resolving by class name succeeds only for an activity the manifest declares. A null
        // entry means the declaration is absent.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertNotNull(entry);
        assertEquals(WebActivity.class.getName(), entry.activityInfo.name);

        // setup() drives the screen from create through resume and makes it visible, so its window
        // exists.
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, open).setup();
        assertTrue(screen.get().getWindow() != null);
        // Closed in lifecycle order, pause then stop, before destroy and the isDestroyed check.
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void theFrameworksPlainScreenResolvesByItsEntryAndOpensAndCloses() {
        // The same checks as for the web screen, applied to A.
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), A.class.getName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertNotNull(entry);
        assertEquals(A.class.getName(), entry.activityInfo.name);

        ActivityController<A> screen = Robolectric.buildActivity(A.class, open).setup();
        assertTrue(screen.get().getWindow() != null);
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }
}
