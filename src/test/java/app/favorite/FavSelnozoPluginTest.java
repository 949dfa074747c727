package app.favorite;

import static org.junit.Assert.assertEquals;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import app.AppState;
import app.brilarex.JalderelNativeMgr;
import app.brilarex.ModuleActivityResolver;
import app.collect.sync.CollectSyncManager;
import app.evtavia.module.QupuCommModule;
import app.norroria.JalderelInitializer;
import process.ProcessDescriptor;

/**
 * A page's "isMyFavSelnozoSong" call, as JalderelInitializer registers the plug-in, answers from
 * the collect sync's synced ids: "1" for a collected score, "0" for another or for bad params.
 */
@RunWith(RobolectricTestRunner.class)
public class FavSelnozoPluginTest {

    /** The collect sync's synced ids are process-wide: the next test gets them empty. */
    @After
    public void resetCollectSync() {
        // Called by reflection; without it the id added below stays in the shared set and later
        // tests see it as collected.
        ReflectionHelpers.callInstanceMethod(CollectSyncManager.getInstance(), "resetSyncState");
    }

    @Test
    public void aPageAsksWhetherAScoreIsCollected() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Registers the plug-ins with JalderelNativeMgr, so the dispatch below finds an
        // isMyFavSelnozoSong handler.
        JalderelInitializer.INSTANCE.init();
        // The set is changed in place, so the manager treats score-7 as synced without a real
        // sync.
        Set<String> synced = ReflectionHelpers.getField(CollectSyncManager.getInstance(), "syncedFileIds");
        synced.add("score-7");
        ModuleActivityResolver resolver = new ModuleActivityResolver(new QupuCommModule());

        assertEquals("1", JalderelNativeMgr.INSTANCE.dispatch(resolver, "isMyFavSelnozoSong", "{\"key_selnozo_id\":\"score-7\"}", null));
        // score-8 was never added, and params that are not JSON also answer "0" rather than
        // failing.
        assertEquals("0", JalderelNativeMgr.INSTANCE.dispatch(resolver, "isMyFavSelnozoSong", "{\"key_selnozo_id\":\"score-8\"}", null));
        assertEquals("0", JalderelNativeMgr.INSTANCE.dispatch(resolver, "isMyFavSelnozoSong", "not json", null));
    }
}
