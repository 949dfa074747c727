package com.lordaren.fireeye.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lordaren.fireeye.lib.base.ConfigManager;
import com.lordaren.fireeye.lib.base.FireEye;
import com.lordaren.fireeye.lib.base.brigde.CrashDesc;
import com.lordaren.fireeye.lib.base.brigde.CrashPublisher;
import com.lordaren.fireeye.lib.base.protocol.fireeye.RqdStrategy;
import com.lordaren.fireeye.memory.common.FireEyeMemoryConfig;
import com.lordaren.fireeye.memory.report.ReportModule;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The OOM job as the memory plug-in joins it to the crash publisher: a thread-limit OOM leaves a
 * record with the crash's id, a thread OOM from lack of virtual memory leaves none, and the plug-in's
 * delayed check sends the record as an oom report tied to the crash, then removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class OOMHandlerTest {

    /**
     * Each record is a folder in the base dir whose name ends in "_oom"; listFiles gives null when
     * the dir is missing, so that becomes an empty array.
     */
    private static File[] oomRecords() {
        File[] dirs = new File(ReportModule.Companion.getBaseDir()).listFiles((dir, name) -> name.endsWith("_oom"));
        return dirs == null ? new File[0] : dirs;
    }

    private static boolean oomReported(String crashId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReportMachine")) {
            if (item.msg.startsWith("reportData=") && item.msg.contains("oom")
                    && item.msg.contains(crashId)) return true;
        }
        return false;
    }

    @Test
    public void aThreadLimitOomIsRecordedAndReportedWithItsCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MemoryPlugin plugin = new MemoryPlugin(new FireEyeMemoryConfig(), null);
        FireEye fireEye = new FireEye.Builder(app, "pulu").addPlugin(plugin).build();
        FireEye.init(fireEye);
        ConfigManager.INSTANCE.updateConfig(new RqdStrategy("{\"MemoryPlugin\":{\"oom_dump_ratio\":1}}", 8L));
        fireEye.start();
        // Removes records left by earlier runs so the counts below start at 0.
        for (File old : oomRecords()) com.lordaren.fireeye.memory.util.FileUtil.INSTANCE.removeFolder(old);

        // The "Try again" form of the pthread_create failure must leave no record.
        CrashPublisher.INSTANCE.publishJavaCrash(new CrashDesc("vm-crash", "java.lang.OutOfMemoryError",
                "pthread_create (1040KB stack) failed: Try again", null));
        assertEquals(0, oomRecords().length);
        // The "Out of memory" form must leave a record.
        CrashPublisher.INSTANCE.publishJavaCrash(new CrashDesc("thread-crash", "java.lang.OutOfMemoryError",
                "pthread_create (1040KB stack) failed: Out of memory", null));
        File[] records = oomRecords();
        assertTrue(records.length > 0);
        String info = new String(java.nio.file.Files.readAllBytes(new File(records[0], "oom_info.json").toPath()));
        // The record's info file starts with the crash's id on its own line.
        assertTrue(info, info.startsWith("crashUUID:thread-crash\n"));

        // Moves the clock 11 s, past the plug-in's delayed check.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        // Waits until the record is removed and the report with the crash id is logged, at most
        // about 5 s.
        for (int i = 0; i < 250 && (oomRecords().length > 0 || !oomReported("thread-crash")); i++) Thread.sleep(20);
        plugin.disable();
        assertTrue(oomReported("thread-crash"));
        assertEquals(0, oomRecords().length);
    }
}
