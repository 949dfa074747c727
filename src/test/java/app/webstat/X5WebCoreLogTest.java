package app.webstat;

import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.datacollect.view.web.DataCollectWebView;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.smtt.utils.TbsLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The app's first web view loads the X5 web core (X5WebViewLoader), which hands the core its log
 * client (X5LogBridge): the core's lines reach the app's debug log under "x5_log".
 */
@RunWith(RobolectricTestRunner.class)
public class X5WebCoreLogTest {

    /**
     * The web core loads once a process, and not when the core is up already: each test starts as a
     * new process, with neither loaded (the core's state is the SDK's singleton "f").
     */
    @Before
    public void setUp() throws ClassNotFoundException {
        ReflectionHelpers.setStaticField(X5WebViewLoader.class, "x5Initialized", false);
        ReflectionHelpers.setStaticField(Class.forName("com.tencent.smtt.sdk.f"), "e", null);
    }

    @After
    public void tearDown() {
        // The debug log flag is static and is switched off so later tests do not log.
        DebugLog.loggingActive = false;
        // The loader flag is cleared again so the next test loads the core afresh.
        ReflectionHelpers.setStaticField(X5WebViewLoader.class, "x5Initialized", false);
    }

    @Test
    public void theWebCoresLogLinesReachTheAppsDebugLog() {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        new DataCollectWebView(RuntimeEnvironment.getApplication());
        // the web view's class loads the core once a JVM: after an earlier test's web view, as here
        X5WebViewLoader.loadX5Sdk();
        DebugLog.loggingActive = true;

        // A line sent through the SDK's own TbsLog is what the bridge forwards.
        TbsLog.e("TbsCore", "init failed");

        // The forwarded line starts with the level letter and tag, as "e: TbsCore", with the
        // message after it.
        assertTrue(ShadowLog.getLogsForTag("x5_log").stream()
                .anyMatch(line -> line.msg.startsWith("e: TbsCore") && line.msg.contains("init failed")));
    }
}
