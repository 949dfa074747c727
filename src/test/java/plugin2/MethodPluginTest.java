package plugin2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.AppState;
import app.brilarex.JalderelNativeMgr;
import app.brilarex.ModuleActivityResolver;
import app.favorite.FavSelnozoPlugin;
import app.norroria.JalderelInitializer;

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule;
import com.zaltatro.boot.process.ProcessIdentity;

import process.ProcessDescriptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A method plug-in that the Jalderel initializer registers answers the page's call by its method
 * name; its methods are fixed once registered.
 */
@RunWith(RobolectricTestRunner.class)
public class MethodPluginTest {

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    private final ModuleActivityResolver page = new ModuleActivityResolver(new KuiklyRenderBaseModule());

    @Test
    public void registeredPluginAnswersThePagesCallByMethodName() {
        JalderelInitializer.INSTANCE.init();
        Object answer = JalderelNativeMgr.INSTANCE.dispatch(page, "isMyFavSelnozoSong", "{\"key_selnozo_id\":\"a1\"}", null);
        assertEquals("0", answer);
    }

    @Test
    public void firstRegistrationOfAMethodStaysAndUnknownMethodsAnswerNull() {
        FavSelnozoPlugin plugin = new FavSelnozoPlugin();
        assertFalse(plugin.registerMethod("isMyFavSelnozoSong", (resolver, data, callback) -> "1"));
        assertEquals("0", plugin.handleCall(page, "isMyFavSelnozoSong", "{}", null));
        assertNull(plugin.handleCall(page, "other", "{}", null));
    }
}
