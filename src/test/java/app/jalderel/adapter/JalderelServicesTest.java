package app.jalderel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.apm.ApmStatisticsMgr;
import com.zaltatro.common.privacy.PrivacyManager;
import com.zaltatro.framework.service.ipc.core.ServiceManagerProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import app.brilarex.JalderelNativeMgr;
import jalderel.JalderelPages;

/** The services that JalderelInitializer hands to JalderelNativeMgr when the render host opens its first page. */
@RunWith(RobolectricTestRunner.class)
public class JalderelServicesTest {

    /** AppServiceImpl tells the pages' side the app's version from its package. */
    @Test
    public void theAppServiceAnswersTheInstalledVersion() throws Exception {
        // Robolectric's package info is changed in place; the app service reads the version name
        // and code from it.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "11.2.0";
        info.setLongVersionCode(11200);
        // The privacy state's preferences need the app context before a page opens.
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        // The services are handed to JalderelNativeMgr when this first page opens.
        new JalderelPages().open("KGLiveUnderageUseTimePage", new JSONObject());

        assertEquals("11.2.0", JalderelNativeMgr.INSTANCE.getAppService().getAppVersionName());
        assertEquals(11200, JalderelNativeMgr.INSTANCE.getAppService().getAppVersionCode());
    }

    /** StatisticServiceImpl: a page's creation and first content give the APM record of its load time. */
    @Test
    public void aShownPageReportsItsLoadTime() throws Exception {
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        // Clearing the static instance makes the service manager be built again here, under the
        // process name set above.
        ReflectionHelpers.setStaticField(ServiceManagerProvider.class, "instance", null);
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        new JalderelPages().open("KGLiveUnderageUseTimePage", new JSONObject());
        // Runs the main-looper work that follows the page's first content, where the load-time
        // record is written.
        ShadowLooper.idleMainLooper();

        Map<?, ?> record = ApmStatisticsMgr.getInstance().getValues(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME);
        assertEquals("KGLiveUnderageUseTimePage", record.get("realtime3"));
        assertEquals("1.0.0", record.get("realtime5"));
        // realtime2 holds the load time as text; only that it parses and is not negative is
        // checked, since the time varies.
        assertTrue(String.valueOf(record), Long.parseLong((String) record.get("realtime2")) >= 0);
    }
}
