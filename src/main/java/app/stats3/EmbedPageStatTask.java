/*
 * Statistics task for an embedded-page event. onPrepare fills the inherited params map with
 * device, channel and network fields plus the stat type and the URL-encoded app name. The request
 * is a GET to the URL configured under CommonConfigKeys.statsKgmUrl. canSend always returns true,
 * while doSend and onDataReceived are empty here.
 */
package app.stats3;

import android.content.Context;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.statistics.AbstractStatisticsTask;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.UrlEncodeUtils;

import app.util10.ItemInfo;

import config3.ConfigManager2;

public class EmbedPageStatTask extends AbstractStatisticsTask {

    private int statType;
    private String appName;

    /**
     * The app name is URL-encoded once, here. In onPrepare, String.valueOf turns a null field into
     * the text "null".
     */
    public EmbedPageStatTask(Context context, int statType, String appName) {
        super(context);
        this.statType = statType;
        this.appName = UrlEncodeUtils.urlEncode(appName);
    }

    @Override
    public void onPrepare() {
        // Values go under keys that differ from the local names. Local cid (getName) goes to
        // platid, local ver (converted getTag) to mid, and local platid (getIconUrl) to ver, while
        // the cid key gets the channel id.
        ItemInfo deviceInfo = SystemUtils.getItemInfo(context);
        String ver = ImageUrlUtils.convert(deviceInfo.getTag()).toString();
        String platid = deviceInfo.getIconUrl();
        String cid = deviceInfo.getName();
        String wh = deviceInfo.getSource();
        String model = UrlEncodeUtils.urlEncode(deviceInfo.getType());
        String apiver = String.valueOf(deviceInfo.getCount());
        String stype = String.valueOf(statType);
        String appName = String.valueOf(this.appName);

        // The report type is fixed at "19" for every embedded-page statistic.
        params.put("type", "19");
        params.put("platid", cid);
        params.put("mid", ver);
        params.put("cid", SystemUtils.getChannelId(context));
        params.put("wh", wh);
        params.put("model", model);
        params.put("apiver", apiver);
        params.put("ver", platid);
        params.put("nettype", getNetworkCode(SystemUtils.getNetworkType(context)));
        params.put("stype", stype);
        params.put("appname", appName);
        if (KGLog.loggingActive) {
            KGLog.logDebugWithPrefix("PanBC", "内嵌页统计----" + getReportContent());
        }
    }

    @Override
    public void doSend(String content) {

    }

    @Override
    public String getUrl() {
        // The URL is read from ConfigManager2 on each call through getConfigKey. A subclass that
        // overrides getConfigKey therefore changes the URL too.
        return ConfigManager2.getInstance().getConfigString(getConfigKey());
    }

    @Override
    public ConfigKey getConfigKey() {
        return CommonConfigKeys.statsKgmUrl;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public boolean canSend() {
        return true;
    }

    @Override
    public void onDataReceived(byte[] bytes) {

    }
}
