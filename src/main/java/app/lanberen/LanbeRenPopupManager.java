/*
 * Fetches popups for a user whose stored login platform is "PLATFORM_WECHAT" and shows the first
 * one as a transparent web dialog. fetchPopups checks isWeChatLogin, requests popups under
 * "pulu_vip" through LanbeRenProtocol with Schedulers.io() and AndroidSchedulers.mainThread()
 * passed to T and C, and its subscriber's r override forwards the first popup's report_receipt to
 * showWebDialog. showWebDialog starts DialogWebActivity only when the current fragment and top
 * activity allow it. The single instance is built eagerly and returned by getInstance unless the
 * SwordProxy branch supplies another result.
 */
package app.lanberen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.page.DialogWebActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.MainFragmentContainer;
import com.zaltatro.common.exit.ActivityHolder;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.lanberen.protocol.LanbeRenProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.subscriber.EmptySubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import user.EnvManager;

public class LanbeRenPopupManager {

    /**
     * Created at class load; the private constructor keeps this the only instance the class makes.
     */
    private static final LanbeRenPopupManager INSTANCE = new LanbeRenPopupManager();

    private LanbeRenPopupManager() {

    }

    public static LanbeRenPopupManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(null, 24283745453069L);
            if (proxyResult.isSupported) {
                return (LanbeRenPopupManager) proxyResult.result;
            }
        }
        return INSTANCE;
    }

    private void showWebDialog(String receipt) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(receipt, this, 24296630355464L).isSupported) {
                return;
            }
        }
        // Each guard below returns silently, so a receipt arriving while the screen is in the
        // wrong state is dropped, not queued.
        AbsFrameworkFragment frameworkFragment = AgreementPageLauncher.getCurrentFragment();
        if (frameworkFragment == null) {
            return;
        }
        if (!(frameworkFragment instanceof MainFragmentContainer)) {
            return;
        }
        // Comparing from the literal side means a null tab key also returns.
        if (!"ting".equals(((MainFragmentContainer) frameworkFragment).getCurrentTabKey())) {
            return;
        }
        Activity activity = ActivityHolder.getInstance().getTopActivity();
        // The top activity must be a MediaActivity that holds window focus; while another window
        // has focus, nothing is shown.
        if (!(activity instanceof MediaActivity && activity.hasWindowFocus())) {
            return;
        }
        // The Intent is started from the fragment's activity, not the top activity checked above.
        Activity context = frameworkFragment.getActivity();
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("web_title", "");
        String url = "https://activity.musicapp.example/info/v-d1c7c223/index.html?receipt={receipt}";
        // The receipt replaces every literal {receipt} as is; a null receipt makes String.replace
        // throw NullPointerException.
        url = url.replace("{receipt}", receipt);
        bundle.putString("web_url", url);
        bundle.putBoolean("felxo_fragment_has_playing_bar", false);
        bundle.putBoolean("extra_full_page_transparent", true);
        bundle.putBoolean("extra_full_page_transparent_all", true);
        bundle.putBoolean("extra_dialog_web_transparent_loading", true);
        Intent intent = new Intent(context, DialogWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private boolean isWeChatLogin() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 24288040420366L);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
        }
        // Both must hold; calling equals on the literal treats a null platform as a non-match.
        return EnvManager.isLoggedIn() && "PLATFORM_WECHAT".equals(DefaultPrefs.getInstance().getLoginPlatform());
    }

    public void fetchPopups() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 24292335387663L).isSupported) {
                return;
            }
        }
        if (!isWeChatLogin()) {
            return;
        }
        LanbeRenProtocol.requestPopups("pulu_vip")
                .T(Schedulers.io()).C(AndroidSchedulers.mainThread())
                .N(new EmptySubscriber<BaseResult<LanbeRenProtocol.Popups>>() {
                    @Override
                    public void r(BaseResult<LanbeRenProtocol.Popups> result) {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy1Arg(result, this, 24279450485772L).isSupported) {
                                return;
                            }
                        }
                        super.r(result);
                        if (result == null) {
                            return;
                        }
                        // Only status 1 with a non-empty popups list proceeds, and only the first
                        // popup is used.
                        if (result.getStatus() != 1 || result.getData() == null || result.getData().popups == null || result.getData().popups.isEmpty()) {
                            return;
                        }
                        showWebDialog(result.getData().popups.get(0).report_receipt);

                    }
                });


    }
}
