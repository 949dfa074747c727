/*
 * Turns a FunnelEntity into an ordered parameter map for a funnel statistics event and renders it
 * as a query string for logging. fillParams combines entity fields with user, device, network,
 * version and VIP-derived values; getParams hands out the live map for sending. The map lives as
 * long as the instance and is never cleared, so a second fillParams overwrites shared keys while
 * optional keys set earlier stay.
 */
package app.statistics;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import app.crash3.CrashUtils;
import app.funnel.FunnelEntity;
import app.util6.StringUtils2;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import config3.ConfigManager2;
import java.util.HashMap;
import java.util.LinkedHashMap;
import user.EnvManager;

public class FunnelStatistics {

    FunnelEntity statistics;
    protected Context context;
    /**
     * Fills the parameters that have no value, and replaces an empty hash on the entity.
     */
    String defaultValue = "";

    public FunnelStatistics(FunnelEntity statistics) {
        this.statistics = statistics;
        this.context = AppState.getContext();
    }

    /**
     * A LinkedHashMap keeps insertion order, so the query string lists keys in the order
     * fillParams puts them.
     */
    private LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Walks the VIP checks in a fixed order and returns the first match: debug 50, VIP with
     * permanent 13, VIP with limited type 11, non-VIP with limited type 31, non-VIP with permanent
     * 33, inactive special 6, inactive role 1, else 0. For example a non-debug user who is not VIP
     * but has the limited type gets 31 even if a later check would also pass.
     */
    public static int getRechargeCode(){
        int rechargeCode = 0;
        if (EnvManager.isDebugMode()) {
            rechargeCode =50;
        } else if (EnvManager.isVipAny() && EnvManager.isVipPermanent()) {
            rechargeCode = 13;
        } else if (EnvManager.isVipAny() && EnvManager.isVipTypeLimited()) {
            rechargeCode = 11;
        } else if (!EnvManager.isVipAny() && EnvManager.isVipTypeLimited()) {
            rechargeCode = 31;
        }else if (!EnvManager.isVipAny() && EnvManager.isVipPermanent()) {
            rechargeCode = 33;
        }else if (!EnvManager.isVipActive() && EnvManager.isVipSpecial()) {
            rechargeCode = 6;
        }else if (!EnvManager.isVipActive() && EnvManager.isVipRole()) {
            rechargeCode = 1;
        }else {
            rechargeCode = 0;
        }
        return rechargeCode;
    }

    public void fillParams() {
        if (statistics == null) {
            return;
        }
        // Picks one of four fixed labels from two flags: error or not, and show or click.
        String label = statistics.isError() ?
                (statistics.isShowType() ? "曝光失败" : "点击失败") :
                (statistics.isShowType() ? "曝光" : "点击");

        // A source id of -1 is replaced by 2006; any other value passes through.
        int source_id = statistics.getSourceId() == -1 ? 2006 : statistics.getSourceId();
        params.put("b", label);
        params.put("source_id", source_id);
        // Show events send an empty button_id; only clicks carry the entity's button id.
        if(statistics.isShowType()){
            params.put("button_id",defaultValue);
        }else{
            params.put("button_id",statistics.getButtonId());
        }
        // Writes the empty default back into the entity, so a null hash becomes "" there too.
        if(TextUtils.isEmpty(statistics.getHashValue())){
            statistics.setHashValue(defaultValue);
        }
        params.put("hash",statistics.getHashValue());
        params.put("page_id", statistics.getPageId());
        // Negative values are left out, so 0 is sent but -1 is not.
        if (statistics.getNumValue()>=0){
            params.put("num_value", statistics.getNumValue());
        }
        if (!TextUtils.isEmpty(statistics.getSongFo())) {
            params.put("fo", statistics.getSongFo());
        }
        if (!TextUtils.isEmpty(statistics.getMixsongId())) {
            params.put("mixsongId", statistics.getMixsongId());
        }
        if (!TextUtils.isEmpty(statistics.getErrcode())) {
            params.put("errcode", statistics.getErrcode());
        }
        if (!TextUtils.isEmpty(statistics.getErrmsg())) {
            // The error message passes through CrashUtils.truncateContent before being stored.
            params.put("errmsg", CrashUtils.truncateContent(statistics.getErrmsg()));
        }
        params.put("times", System.currentTimeMillis());
        params.put("plat_id", ConfigManager2.getInstance().getConfig(
                CommonConfigKeys.puluAppId));
        params.put("business_id", "001");
        params.put("user_id", CommonSettingPrefs.getInstance().getUserId());
        params.put("mid", SystemUtils.getMid(context));
        String networkType = NetworkUtils.getNetworkType(context);
        // "unknown" is sent as an empty value and other types as returned, with the type read a
        // second time for the last case.
        if ("unknown".equals(networkType)) {
            params.put("nettype", "");
        } else if ("nonetwork".equals(networkType)) {
            params.put("nettype", "nonetwork");
        } else {
            params.put("nettype", NetworkUtils.getNetworkType(context));
        }
        params.put("tv", String.valueOf(StringUtils2.getVersionCode(context)));
        params.put("rechar", getRechargeCode());
        params.put("ad_id", defaultValue);
        params.put("pay_type", defaultValue);
        // A null order id becomes the empty default.
        params.put("ordernumber", statistics.getOrderId() == null ? defaultValue : statistics.getOrderId());
        params.put("ext_content",statistics.getExtContent());
        params.put("sell_status", defaultValue);
        params.put("uuid", CommonSettingPrefs.getInstance().getDeviceUuid());
        if (!TextUtils.isEmpty(statistics.getSvar1())){
            params.put("svar1",statistics.getSvar1());
        }
        if (!TextUtils.isEmpty(statistics.getTraceId())){
            params.put("trace_id",statistics.getTraceId());
        }

        if (KGLog.loggingActive) {
            KGLog.logInfoWithTag("FunnelStatisticsTask", "用户收费统计 发送参数->" + toQueryString());
        }
    }

    /**
     * Builds "?key=value&..." from the map, e.g. b and source_id 2006 give
     * "?b=<label>&source_id=2006"; null values appear as the text null, the final deleteCharAt
     * drops the trailing '&', and with no entries it drops the lone '?', giving "".
     */
    public String toQueryString() {
        if (params == null || params.size() < 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        for (String key : params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append(params.get(key));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * A missing entity counts as failed.
     */
    public boolean hasFailed() {
        if (statistics == null) {
            return true;
        }
        return statistics.isError();
    }
}
