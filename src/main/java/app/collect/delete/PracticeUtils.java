/*
 * Builds the rank page URL, opens web pages, formats practice durations and decides play
 * permission. buildRankUrl reads a URL template from ConfigManager2 under rankUrlKey, falls back
 * to a built-in template when that is empty, substitutes the user id and passes the result through
 * appendSourceParams; a caller can then hand it to openRankPage. isPlayAllowed compares against
 * EnvManager.getUserId(). Each public method first checks SwordSwitches.switches1 and, when
 * SwordProxy reports isSupported, returns the proxied result or exits without running its own
 * body.
 */
package app.collect.delete;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltatro.android.R;
import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.UrlParamsUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.LinkedHashMap;
import java.util.Map;

import config3.ConfigManager2;
import user.EnvManager;

public class PracticeUtils {

    /**
     * Key buildRankUrl reads; a null or empty value makes it use the built-in template.
     */
    private static final ConfigKey rankUrlKey = new ConfigKey("pulu.discovery.url.piano_rank_url_user_v2");

    /**
     * TextUtils.isEmpty skips null and empty ffrom or source alike, the LinkedHashMap puts ffrom
     * ahead of source, and with neither set the url comes back unchanged without calling
     * appendParams.
     */
    public static String appendSourceParams(@NonNull String url, @Nullable String ffrom, @Nullable String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(url, ffrom, source, null, 25744034355721L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        Map<String, String> params = new LinkedHashMap<>();
        if (!TextUtils.isEmpty(ffrom)) {
            params.put("ffrom", ffrom);
        }
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
        return params.isEmpty() ? url : UrlParamsUtil.INSTANCE.appendParams(url, params);
    }

    /**
     * Returns a value string and a resource unit string in three bands: under 3600 seconds as
     * rounded minutes, under 36,000,000 seconds (10,000 hours) as hours with one tenth digit,
     * otherwise as tens of thousands of hours with one tenth digit. Negative input lands in the
     * minute band, e.g. -90 gives "-1".
     */
    @NonNull
    public static DurationText formatDuration(@NonNull Context context, long seconds) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy2Arg(context, seconds, null, 25748329323018L);
            if (proxyResult.isSupported) {
                return (DurationText) proxyResult.result;
            }
        }
        if (seconds == 0L) {
            return new DurationText("0", context.getString(R.string.pulu_practice_total_unit_minute));
        }
        // under an hour: whole minutes, rounded
        if (seconds < 3600L) {
            long minutes = seconds / 60L;
            // A remainder of 30 to 59 seconds rounds up: 89 gives "1", 90 gives "2", and 3599
            // gives "60" minutes rather than an hour value.
            if (seconds % 60L > 29L) {
                minutes++;
            }
            return new DurationText(String.valueOf(minutes), context.getString(R.string.pulu_practice_total_unit_minute));
        }
        // hours with one decimal place
        if (seconds < 36000000L) {
            long hour = seconds / 3600L;
            // Tenths are the remainder over 360 rounded, e.g. 5400 gives hour 1 and 1800/360 = 5,
            // so "1.5".
            long minute = Math.round((seconds % 3600L) / 360.0f);
            // Rounding can reach 10 tenths: 7100 leaves 3500, 3500/360 ≈ 9.72 rounds to 10, so the
            // result carries to "2.0" rather than "1.10".
            if (minute == 10L) {
                hour++;
                minute = 0L;
            }
            return new DurationText(hour + "." + minute, context.getString(R.string.pulu_practice_total_unit_hour));
        }
        // tens of thousands of hours with one decimal place
        long hour = seconds / 3600L;
        if (seconds % 3600L >= 1800L) {
            hour++;
        }
        long tenThousand = hour / 10000L;
        // 15000 hours gives 1 and 5000/1000 = 5, so "1.5"; 19600 hours rounds 9.6 to 10 and
        // carries to "2.0".
        long remain = Math.round((hour % 10000L) / 1000.0f);
        if (remain == 10L) {
            tenThousand++;
            remain = 0L;
        }
        // The ten-thousand unit string is appended to value itself, while unit still carries the
        // hour string.
        String value = tenThousand + "." + remain + context.getString(R.string.pulu_practice_unit_ten_thousand);
        return new DurationText(value, context.getString(R.string.pulu_practice_total_unit_hour));
    }

    public static String buildRankUrl(long userId, @Nullable String ffrom, @Nullable String source) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(userId, ffrom, source, null, 25739739388424L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }
        String rankUrl = ConfigManager2.getInstance().getString(rankUrlKey);
        if (TextUtils.isEmpty(rankUrl)) {
            rankUrl = "https://activity.musicapp.example/report/v-35af49dd/rankv2.html?isHideTitleBar=1&t_userid={userid}";
        }
        // String.replace swaps every literal {userid}; a template without it passes through
        // unchanged.
        rankUrl = rankUrl.replace("{userid}", userId + "");
        return appendSourceParams(rankUrl, ffrom, source);
    }

    public static void openRankPage(String rankUrl) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(rankUrl, null, 25731149453326L).isSupported) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
        bundle.putBoolean("is_show_title_back_arrow", false);
        bundle.putBoolean("extra_ktv_vip_page", true);
        NavigationUtils.openWebPage(AgreementPageLauncher.getCurrentFragment(), "", rankUrl, bundle);
    }

    // The owner always may play; otherwise it depends on the permission type and account status.
    public static boolean isPlayAllowed(int playPermissionType, int accountStatus, long ownerUserId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(playPermissionType, accountStatus, ownerUserId, null, 25752624290315L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        if (EnvManager.getUserId() == ownerUserId) {
            return true;
        }
        // For non-owners: type 1 allows, type 0 denies because the owner case already returned,
        // type 2 needs accountStatus 3, type 3 accepts 2 or 3, and any other type denies.
        if (playPermissionType == 1) {
            return true;
        }
        if (playPermissionType == 0) {
            return EnvManager.getUserId() == ownerUserId;
        }
        if (playPermissionType == 2) {
            return accountStatus == 3;
        }
        if (playPermissionType != 3) {
            return false;
        }
        return accountStatus == 2 || accountStatus == 3;
    }

    /**
     * Immutable pair returned by formatDuration, e.g. value "1.5" with the hour unit string.
     */
    public static final class DurationText {
        public final String value;
        public final String unit;

        public DurationText(@NonNull String value, @NonNull String unit) {
            this.value = value;
            this.unit = unit;
        }
    }
}
