package app.zalvorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import android.os.IBinder;

import app.AppState;

import com.zaltatro.boot.process.ProcessIdentity;

import app.ipc.ServiceFactoryImpl;

import com.zaltatro.framework.service.ipc.iservice.artistmatcher.IArtistMatcherService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import process.ProcessDescriptor;

/** Song names split into artist and title by the matcher that the ui process's (vshow) service factory hands out. */
@RunWith(RobolectricTestRunner.class)
public class ArtistMatcherImplTest {

    @Before
    public void startUiProcess() {
        // The process name is set before AppState.init so the app state is that of the ui process.
        ShadowApplication.setProcessName("com.zaltatro.pulu.vshow");
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
    }

    @Test
    public void dashSplitsArtistFromTitleAndUnderscoreTakesTheTitleFirst() throws Exception {
        IBinder binder = new ServiceFactoryImpl().createBinder("@2:@jit:ArtistMatcher");
        // The binder is the matcher singleton itself, so the calls below run in this process.
        assertSame(ArtistMatcherImpl.getInstance(), binder);
        IArtistMatcherService matcher = IArtistMatcherService.Stub.asInterface(binder);
        // Results are {artist, title}: " - " puts the artist first, "_" puts the title first, and
        // a name with neither gives an empty artist.
        assertArrayEquals(new String[]{"周杰伦", "晴天"}, matcher.fetchTags("周杰伦 - 晴天"));
        assertArrayEquals(new String[]{"周杰伦", "晴天"}, matcher.fetchTags("晴天_周杰伦"));
        assertArrayEquals(new String[]{"", "晴天"}, matcher.fetchTags("晴天"));
    }
}
