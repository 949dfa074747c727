/*
 * Builds a process-wide table of report-channel configurations keyed by string id, filled once
 * when the single instance is created. getConfig looks a channel up by id and returns null for an
 * id that was never registered. getConfigs hands out the live map itself, so a caller that changes
 * it changes what every later lookup sees.
 */
package app.report.config;

import com.zaltatro.datacollect.crash.CrashCacheAdapter;
import com.zaltatro.datacollect.crash.CrashSender;
import com.zaltatro.datacollect.crash.CrashSenderAdapter;
import com.zaltatro.datacollect.starlink.StarlinkCacheAdapter;
import com.zaltatro.datacollect.starlink.StarlinkSender;
import com.zaltatro.datacollect.starlink.StarlinkSenderAdapter;

import java.util.HashMap;

import app.report.basic.DefaultCacheAdapter;
import app.report.basic.DefaultSender;
import app.report.basic.DefaultSenderAdapter;
import app.report.common.ReportCacheAdapter;
import app.report.common.ReportSender;
import app.report.common.ReportSenderAdapter;

public class SenderConfigRegistry {
    HashMap<String, SenderConfig> configs = new HashMap<>();

    /**
     * Created during class initialization, so registerDefaults has already run before getInstance
     * can return.
     */
    private static volatile SenderConfigRegistry instance = new SenderConfigRegistry();

    SenderConfigRegistry(){
        registerDefaults();
    }

    public static SenderConfigRegistry getInstance(){
        return instance;
    }

    public HashMap<String, SenderConfig> getConfigs() {
        return configs;
    }

    public SenderConfig getConfig(String sId){
        return configs.get(sId);
    }

    /**
     * Registers ids "1", "2", "3" and "5"; there is no "4", so getConfig("4") returns null. Each
     * put replaces any earlier entry with the same id.
     */
    void registerDefaults(){
        SenderConfig config1 = new SenderConfig(
                "1",
                new DefaultCacheAdapter(),
                new DefaultSenderAdapter(),
                new DefaultSender(),
                true,
                false
        );

        configs.put("1", config1);

        SenderConfig config2 = new SenderConfig(
                "2",
                new ReportCacheAdapter(),
                new ReportSenderAdapter(),
                new ReportSender(),
                false,
                false
        );

        // Of the four, only "2" is marked ready here, and it is also the only one that does not
        // report immediately.
        config2.setReady(true);

        configs.put("2", config2);

        // Only this channel has compression switched on.
        SenderConfig config3 = new SenderConfig(
                "3",
                new CrashCacheAdapter(),
                new CrashSenderAdapter(),
                new CrashSender(),
                true,
                true
        );
        configs.put("3", config3);


        SenderConfig config5 = new SenderConfig(
                "5",
                new StarlinkCacheAdapter(),
                new StarlinkSenderAdapter(),
                new StarlinkSender(),
                true,
                false
        );
        configs.put("5", config5);
    }

}
