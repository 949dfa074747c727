package exposure;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.datacollect.DataCollectConfig;
import com.zaltatro.datacollect.KGConfigure;
import com.zaltatro.datacollect.starlink.StarlinkEvent;
import com.zaltatro.protobuf.bean.PuluMobileEvent;
import com.zaltatro.pulu.userinfo.view.UserInfoCollectContainerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import app.boot.task.UIFrameworkInitTask;
import app.mine.model.CollectListItem;
import app.result.Success;
import process.ProcessDescriptor;
import pulu.viewmodel.PuluListManager;
import skin.SkinManager;

/**
 * One's own profile, its import tab showing the lists the collect loader holds: each list shown is
 * reported once to Starlink as an "element_exposure" of the import tab (SpecialExposureTracker,
 * which the tab's list is made with); showing the tab again reports nothing new.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialExposureTrackerTest {

    public static class Host extends DelegateActivity {
    }

    /** The profile page stand-in that holds the collect area, as UserInfoFragment does. */
    public static class Page extends DelegateFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    @Test
    public void theImportTabReportsEachShownListOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(new ProcessIdentity()));
        PrivacyManager.setAppContext(app);
        SkinManager.getInstance().init();
        new UIFrameworkInitTask().execute("test");
        List<StarlinkEvent> events = new ArrayList<>();
        // Clears the static flag so init runs again in this JVM, even if an earlier test already
        // configured it.
        ReflectionHelpers.setStaticField(KGConfigure.class, "initialized", false);
        try {
            // the statistics keys are not in the tree, so the configuration refuses after keeping the callback
            KGConfigure.init(app, KGConfigure.newBuilder().setAppId("1").setStarlinkConfig(10124, events::add));
        } catch (KGConfigure.ConfigureException refused) {
        }
        // The global config id is set to match the Starlink config id given above. The finally
        // block restores the old value for later tests.
        int configId = DataCollectConfig.configId;
        DataCollectConfig.configId = 10124;
        try {
            Host activity = Robolectric.buildActivity(Host.class).setup().get();
            activity.startFragment(null, Page.class, new Bundle(), false);
            // Runs the pending fragment transaction so the page is attached and getTopPage returns
            // it.
            ShadowLooper.idleMainLooper();
            DelegateFragment page = (DelegateFragment) activity.getTopPage();
            UserInfoCollectContainerView profile = new UserInfoCollectContainerView(activity, page, 0L, true);
            ((ViewGroup) page.getView()).addView(profile);
            profile.setActive(true);
            View importTab = profile.findViewById(R.id.ll_collect_import);
            // No list is loaded yet, so this first switch to the import tab has nothing to report.
            importTab.performClick();
            // the loader's lists, made as CollectListLoader makes them (global id in the fifth place)
            PuluListManager.INSTANCE.getImportViewModel().state.updateValue(new Success<>(Collections.singletonList(
                    new CollectListItem(42L, "", "我的歌单", 3, "g42", 1, 0L))), true);
            // Lets the posted state update reach the tab's list before the tab is shown again.
            ShadowLooper.idleMainLooper();
            // Showing the tab now that it holds a list gives the one exposure asserted below.
            importTab.performClick();

            List<PuluMobileEvent> exposures = exposures(events);
            assertEquals(1, exposures.size());
            PuluMobileEvent event = exposures.get(0);
            assertEquals("导入", event.tab_id);
            assertEquals("list_special", event.element_id);
            JSONArray shown = new JSONArray(event.content_list);
            assertEquals("g42", shown.getJSONObject(0).getString("special_id"));
            assertEquals("我的歌单", shown.getJSONObject(0).getString("name"));

            // The same list shown again is not reported a second time.
            importTab.performClick();
            assertEquals(1, exposures(events).size());
        } finally {
            DataCollectConfig.configId = configId;
        }
    }

    /** The exposures among what Starlink was handed (the tab switches are reported too). */
    private static List<PuluMobileEvent> exposures(List<StarlinkEvent> events) {
        List<PuluMobileEvent> exposures = new ArrayList<>();
        for (StarlinkEvent event : events) {
            // Starlink keeps the sent event in a private field.
            PuluMobileEvent sent = ReflectionHelpers.getField(event, "event");
            if ("element_exposure".equals(sent.event_id)) {
                exposures.add(sent);
            }
        }
        return exposures;
    }
}
