/*
 * Checks three services that JalderelNativeMgr holds once a page has been opened: the app service,
 * the statistic service and the file service. Each test sets the privacy manager's app context and
 * opens the same page through JalderelPages before it reads any service from
 * JalderelNativeMgr.INSTANCE. It then checks that service's answers: the version from the package,
 * the APM load-time record, and a download whose checksum does not match.
 */
package app.jalderel.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.lordaren.jalderel.common.knative.jalderel.module.KKLocalFileModule;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.brilarex.JalderelNativeMgr;
import jalderel.JalderelPages;

/** The services that JalderelInitializer hands to JalderelNativeMgr when the render host opens its first page. */
@RunWith(RobolectricTestRunner.class)
public class JalderelServicesTest {

    /** AppServiceImpl tells the pages' side the app's version from its package. */
    @Test
    public void theAppServiceAnswersTheInstalledVersion() throws Exception {
        // The package info is edited in the shadow package manager before the page opens, so the
        // app service reads these values instead of the defaults.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = "11.2.0";
        // The long version code 11200 fits in an int, so the int comparison below sees the same
        // number.
        info.setLongVersionCode(11200);
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        new JalderelPages().open("KGLiveUnderageUseTimePage", new JSONObject());

        assertEquals("11.2.0", JalderelNativeMgr.INSTANCE.getAppService().getAppVersionName());
        assertEquals(11200, JalderelNativeMgr.INSTANCE.getAppService().getAppVersionCode());
    }

    /** StatisticServiceImpl: a page's creation and first content give the APM record of its load time. */
    @Test
    public void aShownPageReportsItsLoadTime() throws Exception {
        // The process name is set before the static ServiceManagerProvider instance is cleared and
        // before the page opens.
        ShadowApplication.setProcessName("com.zaltatro.pulu");
        ReflectionHelpers.setStaticField(ServiceManagerProvider.class, "instance", null);
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        new JalderelPages().open("KGLiveUnderageUseTimePage", new JSONObject());
        // Idling the main looper runs the page's creation and first-content events, which are what
        // produce the load-time record.
        ShadowLooper.idleMainLooper();

        Map<?, ?> record = ApmStatisticsMgr.getInstance().getValues(ApmDataEnum.APM_JALDEREL_PAGE_LOAD_TIME);
        // realtime3 holds the page name, realtime5 a version string, and realtime2 the load time
        // as a non-negative long in string form. If that last check fails, the record is printed
        // as the assertion message.
        assertEquals("KGLiveUnderageUseTimePage", record.get("realtime3"));
        assertEquals("1.0.0", record.get("realtime5"));
        assertTrue(String.valueOf(record), Long.parseLong((String) record.get("realtime2")) >= 0);
    }

    /** FileServiceImpl: a page's download whose bytes differ from the md5 it gives fails and keeps no file. */
    @Test
    public void aDownloadThatDoesNotMatchItsMd5Fails() throws Exception {
        PrivacyManager.setAppContext(RuntimeEnvironment.getApplication());
        new JalderelPages().open("KGLiveUnderageUseTimePage", new JSONObject());
        // Binding to port 0 lets the system pick a free port; the download URL reads the chosen
        // port back from the server's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skin.json", exchange -> {
            // The server always answers with this body, so the bytes never match the checksum the
            // download is given.
            byte[] body = "{\"skin\":2}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            CountDownLatch done = new CountDownLatch(1);
            // The value starts at 1, so a -1 can only have come from onComplete.
            AtomicInteger code = new AtomicInteger(1);
            // The md5 of {"skin":1}, the file the page expects.
            JalderelNativeMgr.INSTANCE.getFileService().downloadFile(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/skin.json",
                    "e0f890a903bb2e1aaca601ecfd5c5d9b", "skins/skin.json", null,
                    new KKLocalFileModule.DownloadListener() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onComplete(int result, String path) {
                            code.set(result);
                            done.countDown();
                        }
                    });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            // -1 is the failure result. No file may remain at the target path under the pages'
            // directory.
            assertEquals(-1, code.get());
            assertFalse(new File(JalderelNativeMgr.INSTANCE.getFileService().getJalderelDirectory(), "skins/skin.json").exists());
        } finally {
            // Stopping the server in finally means a failed assertion does not leave the port
            // bound.
            server.stop(0);
        }
    }
}
