/*
 * Checks the config refresh of OfflineModelDalteLixTask when the server answers with an error code
 * inside an otherwise successful response. The task is given a request provider whose request call
 * answers at once with HTTP 200 and a JSON body carrying code 20001 and a message. The test first
 * saves a one-item download list, then asks for a config update and waits on a latch that either
 * callback releases. Finally it reads the last download list back. The app state is initialised
 * before the task is constructed.
 */
package app.download.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.fanxing.allinone.base.faresdownload.entity.FAH5ModelDalteLixItem;
import com.zaltatro.fanxing.allinone.base.faresdownload.provider.IFADalteLixRequestProvider;
import com.zaltatro.fanxing.allinone.base.faresdownload.task.FAConfigDalteLixTask;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;
import version.VersionInfo;

/** The H5 offline task's config refresh: an answer that carries an error code leaves the saved list as it was. */
@RunWith(RobolectricTestRunner.class)
public class OfflineModelDalteLixTaskTest {

    @Test
    public void aConfigAnswerWithAnErrorCodeKeepsTheSavedList() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication(), 123617616, new ProcessDescriptor(new ProcessIdentity()));
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.label = "android";
        OfflineModelDalteLixTask task = new OfflineModelDalteLixTask(RuntimeEnvironment.getApplication(), 0, 0,
                false, false, false, false, new IFADalteLixRequestProvider() {
            @Override
            public void request(String url, HttpResponseHandler handler) {
                // The answer is delivered inside request itself with status 200, so only the code
                // in the JSON body marks the refresh as failed.
                handler.onSuccess(200, "{\"code\":20001,\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public VersionInfo getHttpClient() {
                return versionInfo;
            }

            // fetch does nothing; this test exercises only the request path.
            @Override
            public void fetch(HttpResponseHandler handler) {
            }
        });
        FAH5ModelDalteLixItem item = new FAH5ModelDalteLixItem();
        item.strBusi = "game";
        item.group = "games";
        item.strUrl = "https://cdn.example/game.zip";
        List<FAH5ModelDalteLixItem> saved = new ArrayList<>();
        saved.add(item);
        // This saved list is what must survive the failed refresh; afterwards its single item is
        // identified by strBusi.
        task.saveDownloadList(saved);

        // Both onError and complete count down, so the wait ends whichever callback the task uses.
        // The list is checked after that.
        CountDownLatch answered = new CountDownLatch(1);
        task.requestConfigUpdate(new FAConfigDalteLixTask.ConfigUpdateCallback() {
            @Override
            public void onError(int code, String message) {
                answered.countDown();
            }

            @Override
            public void complete() {
                answered.countDown();
            }
        });

        // The ten-second bound keeps the test from hanging if neither callback fires.
        assertTrue(answered.await(10, TimeUnit.SECONDS));
        // The list still holds one item with strBusi game, so the error answer neither replaced
        // nor cleared it.
        assertEquals(1, task.getLastDownloadList().size());
        assertEquals("game", task.getLastDownloadList().get(0).strBusi);
    }
}
