/*
 * Decides whether a video offers a merchant-contact entry and opens its link in a transparent
 * dialog web page once the user is logged in. hasMerchantContact requires the remote config
 * switch, which defaults to on, plus a non-blank title and open link. getMerchantContactLink
 * builds on that check and yields an empty string when the entry is unavailable.
 * openMerchantContact checks its inputs, dialog visibility and the network, then hands the opening
 * to LoginGuard. openDialogWeb repeats the activity, dialog and network checks because it may run
 * later, after login.
 */
package app.merchant.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.video.bean.IVideo;
import com.zaltatro.pulu.video.bean.IVideoMerchantContact;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

public final class MerchantContactHelper {
   public static final ConfigKey merchantContactSwitchKey = new ConfigKey("pulu.video.switchparam.merchant_contact_entry");

    public static boolean hasMerchantContact(IVideo video) {
        if (SwordSwitches.switches1 != null) {
            // When the proxy is active and supports this call, its result replaces the whole
            // check.
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 38010461135881L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        if (!isMerchantContactEnabled()) {
            return false;
        }

        if (video == null) {
            return false;
        }

        IVideoMerchantContact merchantContact = video.getMerchantContact();
        if (merchantContact == null) {
            return false;
        }

        // The empty check runs before trim so a null title returns false instead of reaching trim.
        // A title of "  " passes this check but fails the next one.
        if (TextUtils.isEmpty(merchantContact.getTitle())) {
            return false;
        }

        if (TextUtils.isEmpty(merchantContact.getTitle().trim())) {
            return false;
        }

        // The link gets the same null-then-blank check as the title.
        if (TextUtils.isEmpty(merchantContact.getOpenLink())) {
            return false;
        }

        if (TextUtils.isEmpty(merchantContact.getOpenLink().trim())) {
            return false;
        }

        return true;
    }

    public static String getMerchantContactLink(IVideo video) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(video, null, 38014756103178L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }

        // Blank links, a disabled switch and a null video all come back as an empty string here,
        // never null.
        if (!hasMerchantContact(video)) {
            return "";
        }

        // hasMerchantContact has already confirmed the video, contact and link are non-null. The
        // link is returned untrimmed, so surrounding spaces remain.
        return video.getMerchantContact().getOpenLink();
    }

    public static boolean isMerchantContactEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 38006166168584L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }

        // When no value is configured, the entry is treated as enabled.
        return ConfigManager2.getInstance().getBoolean(merchantContactSwitchKey, true);
    }

    public static void openMerchantContact(final AbsFrameworkFragment fragment, IVideo video, LoginGuard loginGuard) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(fragment, video, loginGuard, null, 38019051070475L).isSupported) {
            return;
        }

        if (fragment == null) {
            return;
        }

        // An empty link means there is no entry or the switch is off, so the method stops before
        // touching the login flow.
        final String link = getMerchantContactLink(video);
        if (TextUtils.isEmpty(link)) {
            return;
        }

        if (loginGuard == null) {
            return;
        }

        final FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        // An already visible dialog stops the open, which also keeps repeated taps from opening it
        // again.
        if (DialogWebActivity.isDialogVisible()) {
            return;
        }

        // With no network, a toast is shown and neither login nor the page starts.
        if (!SystemUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, activity.getString(R.string.no_network));
            return;
        }

        // The runnable may run immediately or later from the login broadcast, so link and fragment
        // are captured as final.
        loginGuard.requireLogin(activity, new Runnable() {
            @Override
            public void run() {
                openWebPage(fragment, link);
            }
        });
    }

    static void openWebPage(AbsFrameworkFragment fragment, String link) {
        openDialogWeb(fragment, link);
    }

    private static void openDialogWeb(AbsFrameworkFragment fragment, String link) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, link, null, 38023346037772L).isSupported) {
            return;
        }

        // These checks repeat the caller's because after a delayed login the activity may be gone,
        // a dialog may be up, or the network may be down.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }

        if (DialogWebActivity.isDialogVisible()) {
            return;
        }

        if (!SystemUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, activity.getString(R.string.no_network));
            return;
        }

        // The title is left empty and the page is requested transparent with a transparent loader
        // and no playing bar.
        Bundle bundle = new Bundle();
        bundle.putString("web_title", "");
        bundle.putString("web_url", link);
        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
        bundle.putBoolean("extra_full_page_transparent", true);
        bundle.putBoolean("extra_full_page_transparent_all", true);
        bundle.putBoolean("extra_dialog_web_transparent_loading", true);
        bundle.putBoolean("extra_dialog_web_auto_keyboard", true);

        Intent intent = new Intent(activity, DialogWebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
