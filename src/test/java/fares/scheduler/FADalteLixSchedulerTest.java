package fares.scheduler;

import static org.junit.Assert.assertEquals;

import app.daltelix.FADalteLixManager;

import com.zaltatro.fanxing.allinone.base.faresdownload.callback.IFADalteLixOuterCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resource download manager hands a download to its scheduler, which refuses what no task serves. */
@RunWith(RobolectricTestRunner.class)
public class FADalteLixSchedulerTest {

    @Test
    public void aDownloadWithoutItsTaskEndsInAnError() {
        List<String> outcomes = new ArrayList<>();
        IFADalteLixOuterCallback callback = new IFADalteLixOuterCallback() {
            @Override
            public void onComplete(String taskName) {
                outcomes.add("complete " + taskName);
            }

            @Override
            public void onError(int result, String taskName) {
                outcomes.add("error " + result);
            }
        };

        // An empty task name is refused with result 1.
        FADalteLixManager.getInstance().downloadResource("", "model", false, false, callback);
        // A name no task is registered under is refused with result 2. Both errors arrive through
        // onError before downloadResource returns.
        FADalteLixManager.getInstance().downloadResource("unregisteredTask", "model", false, false, callback);

        assertEquals(List.of("error 1", "error 2"), outcomes);
        // A refused download leaves no resource path.
        assertEquals(null, FADalteLixManager.getInstance().getResourcePath("unregisteredTask", "model"));
    }
}
