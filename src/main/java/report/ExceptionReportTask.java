package report;

import android.content.Context;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.statistics.AbstractStatisticsTask;
import com.zaltatro.common.utils.SystemUtils;

import config3.ConfigManager2;

/**
 * Sends an exception report to the exception-collect url, with the app's platform, version,
 * channel and network type.
 */
public class ExceptionReportTask extends AbstractStatisticsTask {
    private final ExceptionReportBuilder builder;

    public ExceptionReportTask(Context context, ExceptionReportBuilder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    public ConfigKey getConfigKey() {
        return CommonConfigKeys.statsExceptionCollectUrl;
    }

    @Override
    public void onPrepare() {
        params.put("plat", String.valueOf(SystemUtils.getPlatform(context)));
        params.put("ver", String.valueOf(SystemUtils.getVersionCode(context)));
        params.put("cid", String.valueOf(SystemUtils.getChannelId(context)));
        params.put("nettype", getNetworkCode(SystemUtils.getNetworkType(context)));
        // Builder params are put last, so a builder key named like plat or ver would replace the
        // common value.
        params.putAll(builder.toParams());
    }

    @Override
    public String getUrl() {
        // Read from config at each call, under the same key getConfigKey gives.
        return ConfigManager2.getInstance().getString(getConfigKey());
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }
}
