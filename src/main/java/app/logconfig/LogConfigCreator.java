/*
 * Builds the ALog configuration from the remote string under "listen.alog.config", or returns null
 * when that string is empty, fails to parse, the draw falls outside the sampled percentage, or no
 * matching user section exists. Dye-hit users get the dye section when it is present; everyone
 * else gets the standard section. Before building, debug logging is turned off and the sampling
 * override follows the dye flag.
 */
package app.logconfig;

import android.text.TextUtils;

import com.zaltatro.alog.config.IALogConfig;
import com.zaltatro.alog.config.IALogConfigCreator;
import com.zaltatro.alog.config.bean.ALogJsonConfig;
import com.zaltatro.common.config.ConfigMiniManager;
import com.zaltatro.common.relinker.ReLinker;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;

import java.util.Random;

import app.AppState;
import app.log4.ALogConfigImpl;
import app.util9.JsonUtils;
import logging3.LogFacade;
import soloader.LibraryId;

public class LogConfigCreator implements IALogConfigCreator {
    private static final String TAG = "ALogConfigCreator";

    @Override
    public IALogConfig createALogConfig() {
        String logConfigString = ConfigMiniManager.getInstance().getString("listen.alog.config");
        DebugLog.e(TAG, "createALogConfig config:" + logConfigString);
        if (TextUtils.isEmpty(logConfigString)) {
            return null;
        }
        ALogJsonConfig config = JsonUtils.fromJson(logConfigString, ALogJsonConfig.class);
        // randomPercent yields 0 to 99, so a percentSwitch of 30 lets about 30% of calls through;
        // 0 rejects every call and 100 or more accepts every call. Each call makes a fresh draw.
        if (config == null || randomPercent() >= config.percentSwitch) {
            return null;
        }
        boolean isDyeUser = CommonSettingPrefs.getInstance().getLogColorIsHit() == 1;
        ALogJsonConfig.UserConfig userConfig;
        // A dye user without a dye section falls back to the standard section.
        if (isDyeUser && config.dye != null) {
            userConfig = config.dye;
        } else {
            userConfig = config.standard;
        }
        if (userConfig == null) {
            return null;
        }
        LogFacade.setDebugEnabled(false);
        LogFacade.setSamplingOverride(isDyeUser);
        return new ALogConfigImpl.Builder(AppState.getContext())
                .setLogDir(DebugLog.logDir)
                .setSoLoader(LogConfigCreator::loadNativeLibs)
                .setFileConfig(userConfig.logFile)
                .setSampleConfig(userConfig.sample)
                .build();
    }

    private int randomPercent() {
        return new Random().nextInt(100);
    }

    private static void loadNativeLibs() throws Exception {
        ReLinker.a(AppState.getContext(), LibraryId.LIB_CPP_SHARED);
        ReLinker.a(AppState.getContext(), LibraryId.LIB_MARS_XLOG);
    }

}
