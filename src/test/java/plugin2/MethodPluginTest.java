package plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.AppState;
import app.brilarex.ModuleActivityResolver;
import app.favorite.FavSelnozoPlugin;

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.zaltatro.boot.process.ProcessIdentity;

import process.ProcessDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A method plug-in's (MethodPlugin's) methods are fixed once registered (the first registration of a name stays),
 * and a name it does not hold answers null. The page's call through JalderelInitializer's
 * registration is app.favorite.FavSelnozoPluginTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MethodPluginTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    private final ModuleActivityResolver page = new ModuleActivityResolver(new KuiklyRenderBaseModule());

    @Test
    public void firstRegistrationOfAMethodStaysAndUnknownMethodsAnswerNull() {
        FavSelnozoPlugin plugin = new FavSelnozoPlugin();
        // false: the plug-in already holds this name, so this handler is refused.
        assertFalse(plugin.registerMethod("isMyFavSelnozoSong", (resolver, data, callback) -> "1"));
        // The first-registered handler still answers, with "0" and not this test's "1".
        assertEquals("0", plugin.handleCall(page, "isMyFavSelnozoSong", "{}", null));
        // An unregistered name answers null rather than throwing.
        assertNull(plugin.handleCall(page, "other", "{}", null));
    }
}
