package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.common.widget.recyclerview.KGRecyclerView;
import com.zaltatro.page.FrameworkCallbacks;
import com.zaltatro.pulu.collect.fragment.CollectListFragment;
import com.zaltatro.pulu.main.entrytab.MineTabFragment;
import com.zaltatro.pulu.userinfo.view.ImportCollectViewCreator;

import app.AppState;
import app.framework.FrameworkConfig;
import app.mine.model.CollectListItem;
import app.throttle2.Throttle;
import process.ProcessDescriptor;
import skin.SkinManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A user's imported list, tapped in the profile's import tab, opens the list page, which loads its songs through UserCollectListProvider. */
@RunWith(RobolectricTestRunner.class)
public class UserCollectListProviderTest {

    public static class Host extends DelegateActivity {
    }

    @Test
    public void anImportedListOpensItsPageWhichAsksTheGatewayAndOfflineOffersARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        // as the boot's UIFrameworkInitTask does
        FrameworkCallbacks.getInstance().setCallback(new FrameworkConfig());
        // Resets the static last tap time so the item's click is not throttled by an earlier
        // test's tap.
        ReflectionHelpers.setStaticField(Throttle.class, "lastTapTime", 0L);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // The mine tab holds the page stack that the list page opens over.
        activity.startFragment(null, MineTabFragment.class, new Bundle(), false);
        ShadowLooper.idleMainLooper();
        DelegateFragment mine = (DelegateFragment) activity.getTopPage();

        // the profile's import tab (UserInfoCollectContainerView) lists the user's lists through this creator
        ImportCollectViewCreator creator = new ImportCollectViewCreator(mine, false);
        FrameLayout parent = new FrameLayout(activity);
        // View type 0 is the list item row that the item below is bound to.
        KGRecyclerView.ViewHolder holder = creator.createViewHolder(parent, 0);
        creator.bindViewHolder(holder, new ImportCollectViewCreator.CollectListItem(
                new CollectListItem(42L, "", "我的歌单", 3, "", 3, 0L)), 0, null);
        // the main screen's page stack, where the item's tap looks up the page in front
        ReflectionHelpers.setField(new ViewPagerFrameworkDelegate(1, null, null), "currentFragment", mine);
        // Key 1 matches the delegate built above, so the launcher finds that delegate when the
        // item is tapped.
        AgreementPageLauncher.setCurrentKey(1);
        try {
            holder.itemView.performClick();
        } finally {
            // The delegate's constructor registers it in this static map under id 1; it is removed
            // even if the click throws, so later tests do not find it.
            ReflectionHelpers.<java.util.Map<Integer, ?>>getStaticField(AgreementPageLauncher.class, "delegatesById").remove(1);
        }
        // The click posts the page start; idling runs it.
        ShadowLooper.idleMainLooper();

        DelegateFragment page = (DelegateFragment) activity.getTopPage();
        assertEquals(CollectListFragment.class, page.getClass());
        // The list page receives its provider as the Serializable argument "provider".
        assertTrue(page.getArguments().getSerializable("provider") instanceof UserCollectListProvider);
        // the provider asks the gateway for the list's songs; offline, the page offers its retry bar
        View retry = page.getView().findViewById(R.id.refresh_bar);
        // Poll up to 200 rounds of 20 ms (4 s), moving the main looper clock 20 ms each round so
        // delayed posts come due.
        for (int i = 0; i < 200 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(View.VISIBLE, retry.getVisibility());
        // Once the retry bar shows, the loading bar must be hidden.
        assertEquals(View.GONE, page.getView().findViewById(R.id.loading_bar).getVisibility());
    }
}
