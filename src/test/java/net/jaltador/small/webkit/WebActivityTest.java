package net.jaltador.small.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The small framework's web screen resolves by its manifest entry and goes through its life (its page bodies are empty in the first commit). */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void theScreenResolvesByItsEntryAndOpensAndCloses() {
        Intent open = new Intent().setClassName(RuntimeEnvironment.getApplication(), WebActivity.class.getName());
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertNotNull(entry);
        assertEquals(WebActivity.class.getName(), entry.activityInfo.name);

        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, open).setup();
        assertTrue(screen.get().getWindow() != null);
        screen.pause().stop().destroy();
        assertTrue(screen.get().isDestroyed());
    }
}
