/*
 * Builds the feedback page address from a configured template and opens it as a web page from a
 * fragment, after network and login checks.
 */
package app.merchant.contact;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import user.EnvManager;

import config3.ConfigManager2;

/**
 * 视频反馈页 URL 拼装与跳转.
 * <p>
 * URL 模板是远程配置项 pulu.url.pulu_video_feedback,
 * {r_uid} 由调用方传入用户 id, {videoId} 由调用方传入视频 id.
 */
public class VideoFeedbackHelper {

    /** 反馈页 URL 模板的配置项 */
    public static final ConfigKey feedbackUrlKey = new ConfigKey("pulu.url.pulu_video_feedback");

    /**
     * 按模板拼装反馈页 URL. base 无配置时使用内置默认模板.
     */
    public static String getFeedbackUrl(long userId, long videoId) {
        // When the SwordProxy switches exist and the proxy marks the call as supported, its result
        // is used and the method body is skipped; both methods here start this way.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result;
            result = SwordProxy.proxy2Arg(userId, videoId, null, 37984691331595L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String base = ConfigManager2.getInstance().getString(feedbackUrlKey);
        if (TextUtils.isEmpty(base)) {
            base = "https://h5.report.example/report/v-09b86240/index.html?r_uid={r_uid}&content=%7B%22mvid%22%3A%20{videoId}%7D&source=1007&sort=1";
        }
        // String.replace swaps every occurrence and writes the ids in plain decimal, so userId 42
        // and videoId 7 give r_uid=42 and 7 in the video slot; a template without placeholders
        // comes back unchanged.
        return base.replace("{r_uid}", userId + "").replace("{videoId}", videoId + "");
    }

    /**
     * 打开视频反馈页: 网络不可用时 toast 提示 / 未登录时跳登录 / 否则用 NavigationUtils 打开网页.
     */
    public static void openVideoFeedback(final AbsFrameworkFragment fragment, String feedbackUrl) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(fragment, feedbackUrl, null, 37988986298892L).isSupported) {
            return;
        }
        // A null fragment, an empty address or a fragment with no activity ends the call with no
        // message.
        if (fragment == null || TextUtils.isEmpty(feedbackUrl)) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (!SystemUtils.isNetworkAvailable(activity)) {
            ToastUtil.showTip(activity, activity.getString(R.string.no_network));
            return;
        }
        // After sending the user to login the call just returns; the page is not opened
        // afterwards, so it must be called again.
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(activity);
            return;
        }
        // These three flags and an empty title are passed to openWebPage as given.
        Bundle bundle = new Bundle();
        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
        bundle.putBoolean("is_show_title_back_arrow", false);
        bundle.putBoolean("extra_ktv_vip_page", true);
        NavigationUtils.openWebPage(fragment, "", feedbackUrl, bundle);
    }
}
