/*
 * Builds a statistics report request on top of AbstractStatisticsTask. onPrepare fills the
 * inherited params map with device, build, channel and network details plus the stat type given at
 * construction. getUrl finds the endpoint through getConfigKey in ConfigManager2, and the request
 * goes out as a GET that canSend permits by default. Each overridden method first offers the call
 * to SwordProxy with its own numeric id, and when SwordSwitches.switches2 is set and the result
 * reports isSupported, that result replaces the method body.
 */
package net.rallaro;

import android.content.Context;

import app.util10.ItemInfo;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.statistics.AbstractStatisticsTask;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

public class StatisticsReportTask extends AbstractStatisticsTask {

    /**
     * Report subtype chosen by the caller; sent as the stype parameter on every prepared request.
     */
    private final int statType;
    /**
     * Sent as mtype, but only when statType is 5 or 6.
     */
    private int mediaType;

    public StatisticsReportTask(Context context, int type) {
        super(context);
        this.statType = type;
    }

    @Override
    public void onPrepare() {
        // This hook check opens every method in these files: the body below runs only when
        // switches2 is null or SwordProxy does not report the call as supported.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165583875094032L);
            if (proxyResult.isSupported) {
                return;
            }
        }

        // All device fields come from one ItemInfo snapshot. mid is the tag passed through
        // ImageUrlUtils.normalize, and apiver is the count as text, so a count of 12 is sent as
        // "12".
        ItemInfo info = SystemUtils.getItemInfo(context);
        String mid = ImageUrlUtils.normalize(info.getTag()).toString();
        String ver = info.getIconUrl();
        String platId = info.getName();
        String apiver = String.valueOf(info.getCount());

        // The top-level type is fixed at "5" for every report from this task; the varying kind
        // goes in stype below.
        params.put("type", "5");
        params.put("platid", platId);
        params.put("mid", mid);
        params.put("cid", SystemUtils.getChannelId(context));
        params.put("apiver", apiver);
        params.put("ver", ver);
        params.put("nettype", getNetworkCode(SystemUtils.getNetworkType(context)));
        params.put("stype", String.valueOf(statType));

        // Media start/end reports also carry the media type
        if (statType == 5 || statType == 6) {
            params.put("mtype", String.valueOf(mediaType));
        }
    }

    @Override
    public void doSend(String swp) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(swp, this, 165596759995923L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public String getUrl() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165570990191637L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        // The URL is not fixed here but is whatever ConfigManager2 holds for getConfigKey(), so
        // overriding or hooking getConfigKey also changes the endpoint.
        return ConfigManager2.getInstance().getString(getConfigKey());
    }

    @Override
    public String getRequestMethod() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165579580126231L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return "GET";
    }

    @Override
    public boolean canSend() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165588170061329L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }

        return true;
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(data, this, 165592465028626L);
            if (proxyResult.isSupported) {
                return;
            }
        }
    }

    @Override
    public ConfigKey getConfigKey() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 165575285158934L);
            if (proxyResult.isSupported) {
                return (ConfigKey) proxyResult.result;
            }
        }
        return CommonConfigKeys.statsKgmUrl;
    }
}
