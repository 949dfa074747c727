package com.lordaren.fireeye.cosupload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.cosupload.BizDomain;
import com.lordaren.fireeye.lib.base.cosupload.CosUploadPlugin;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;
import com.lordaren.fireeye.lib.base.report.CosFile;
import com.lordaren.fireeye.lib.base.report.Issue;

import java.io.File;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * A plug-in's large file as the fire-eye base uploads it: the base finds the upload chain through
 * its bridge, and with uploads switched on but no Wi-Fi the chain answers "Wifi is not available"
 * and clears the local file.
 */
@RunWith(RobolectricTestRunner.class)
public class CosUploadTest {

    /**
     * Returns the first "Plugin" log line with the upload's outcome, or null while the chain has
     * not answered yet; the wait below polls on it.
     */
    private static String uploadLog() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Plugin")) {
            if (item.msg.startsWith("[cosUpload] cosFile=")) return item.msg;
        }
        return null;
    }

    @Test
    public void aLargeFileGoesThroughTheUploadChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FireEye fireEye = new FireEye.Builder(app, "pulu").build();
        FireEye.init(fireEye);
        CosUploadPlugin plugin = fireEye.getPluginByClass(CosUploadPlugin.class);
        // The config is set before start, which hands each plug-in its config; without
        // "enable":true no upload would be tried.
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy("{\"CosUploadPlugin\":{\"enable\":true,"
                + "\"region\":\"ap-test\",\"bucket\":\"dumps\",\"secret_id\":\"id\",\"secret_key\":\"key\"}}", 8L));
        fireEye.start();

        File dump = new File(app.getFilesDir(), "java_dump_strip_1.zip");
        java.nio.file.Files.write(dump.toPath(), new byte[] {1, 2, 3});
        plugin.reportIssue(new Issue("22", "leak", new JSONObject(), null, null, "dump", "",
                Collections.singletonList(new CosFile(BizDomain.MEMORY_DUMP, dump.getAbsolutePath())), null));
        // Waits at most 250 × 20 ms, about 5 s, for the outcome to be logged.
        for (int i = 0; i < 250 && uploadLog() == null; i++) Thread.sleep(20);

        plugin.updateConfig(new JSONObject());
        String log = uploadLog();
        assertTrue(String.valueOf(log), log != null && log.contains("isSuccess=false")
                && log.contains("Wifi is not available"));
        // The local file is gone even though the upload failed.
        assertFalse(dump.exists());
    }
}
