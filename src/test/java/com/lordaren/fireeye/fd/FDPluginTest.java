package com.lordaren.fireeye.fd;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The FD plug-in as FireEye starts it: a file opened while a page is in front and still open when
 * the page leaves is reported as a potential leak of that page; an ignored file is not.
 */
@RunWith(RobolectricTestRunner.class)
public class FDPluginTest {

    /**
     * True only when an FDPluginUtil log line names the file as an "error" leak of the plain
     * Activity page.
     */
    private static boolean reported(String fileName) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FDPluginUtil")) {
            if (item.msg.contains(fileName) && item.msg.contains("\"leakType\":\"error\"")
                    && item.msg.contains("\"page\":\"" + Activity.class.getName() + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aFileLeftOpenByAPageIsReported() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FDPlugin plugin = new FDPlugin(null, null);
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        FireEye.init(fireEye);
        // "i_file" matches the prefix of the ignored temp file's name, and the config has to be in
        // place before start.
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy("{\"FDPlugin\":{\"enable_s_r\":1,\"d\":false,"
                + "\"m\":255,\"s\":255,\"h_m\":5,\"s_size\":16,\"s_solu\":2,\"i_arr\":\"\","
                + "\"i_file\":\"ignored_fd\",\"f_c_t\":5,\"p_l_c\":10,\"dump\":false,\"tf\":1000}}", 8L));
        fireEye.start();

        // createTempFile adds a random part after the prefix, so each name only starts with
        // "leaked_fd" or "ignored_fd".
        File leaked = File.createTempFile("leaked_fd", ".txt");
        File ignored = File.createTempFile("ignored_fd", ".txt");
        Files.write(leaked.toPath(), new byte[] {1});
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        // Both streams are opened while the page is in front and stay open when it pauses.
        FileInputStream leakedIn = new FileInputStream(leaked);
        FileInputStream ignoredIn = new FileInputStream(ignored);
        page.pause();
        try {
            assertTrue(reported(leaked.getName()));
            assertFalse(reported(ignored.getName()));
        } finally {
            leakedIn.close();
            ignoredIn.close();
            plugin.destroy();
        }
    }
}
