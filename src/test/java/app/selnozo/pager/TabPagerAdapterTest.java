package app.selnozo.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailListFragment;
import com.zaltatro.pulu.operndetaillist.SelnozoDetailSubView;
import com.zaltatro.pulu.operndetaillist.tabs.TabConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.AppState;
import app.zalnelor.tabs.MusicalInstrumentTabs;
import process.ProcessDescriptor;
import skin.SkinManager;

/**
 * The score list's instrument pager, as SelnozoDetailListFragment builds it when the page opens:
 * one sub view a tab, bound to that tab, kept when its page leaves and reused when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    /** A page host as the app's are. */
    public static class Host extends DelegateActivity {
    }

    @Test
    public void eachInstrumentTabGetsItsOwnKeptPage() {
        AppState.init(RuntimeEnvironment.getApplication(), 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        SkinManager.getInstance().init();
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        activity.startFragment(null, SelnozoDetailListFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        View page = activity.getTopPage().getView();
        ViewPager pager = page.findViewById(R.id.swipe_viewpage);
        TabPagerAdapter adapter = (TabPagerAdapter) pager.getAdapter();
        // The test needs at least two tab configs: it reads tabs.get(1).
        List<TabConfig> tabs = MusicalInstrumentTabs.getTabConfigs();
        // Selects tab 1 and idles, so its page is set up before the adapter is queried.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        // One pager page per tab config.
        assertEquals(tabs.size(), adapter.getCount());
        SelnozoDetailSubView second = adapter.getSubView(1);
        assertEquals(tabs.get(1).getName(), second.getTabConfig().getName());
        // The collect view the adapter hands out is that sub view's own recycler, not a copy.
        assertSame(second.getMRvCollect(), adapter.getCollectView(1));
        // Each tab gets its own sub view.
        assertNotSame(second, adapter.getSubView(0));

        // Destroying the page detaches the view, but the adapter keeps the instance.
        adapter.destroyItem(pager, 1, second);
        assertTrue(second.getParent() == null);
        // Bringing the page back returns the same kept instance and adds it to the pager again.
        Object back = adapter.instantiateItem(pager, 1);
        assertSame(second, back);
        assertTrue(adapter.isViewFromObject(second, back));
        assertSame(pager, second.getParent());
    }
}
