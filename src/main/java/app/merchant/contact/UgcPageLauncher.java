/*
 * Launches the user-generated-video flows from whichever fragment AgreementPageLauncher reports as
 * current: a gated video-picking flow, a web creation page and a web activity page. Most entry
 * points first run checkPreSubmit, which needs a current fragment, network and login, then asks
 * the server whether the user may post, and runs the next step only on a passing answer. The
 * picker path sets materialFlowStarted and resets the SyveNorSessionManager session.
 * publishPendingVideo later reads the chosen clip from that session to open VideoUgcFragment, so
 * openMaterialPicker must run before it. Page addresses and a feature switch come from remote
 * config, with built-in defaults.
 */
package app.merchant.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zaltatro.android.R;
import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.NavigationUtils;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.permission.KGCommonRational;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.permission.PermissionHandler;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.TakingUserImageUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.zaltatro.modulesv.api.edit.SVBusinessEditFuncManager;
import com.zaltatro.modulesv.api.garnero.KGMaterialPicker;
import com.zaltatro.modulesv.api.session.SyveNorSessionManager;
import com.zaltatro.modulesv.garnero.materialUi3.KGMaterialPickerForDynamicVideoActivity;
import com.zaltatro.modulesv.syvenor.ResolutionFilter;
import com.zaltatro.modulesv.syvenor.StringSet;
import com.zaltatro.modulesv.syvenor.entity.MaterialEditPlayerItem;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.PreSubmit;
import com.zaltatro.pulu.main.protocol.PreSubmitProtocol;
import com.zaltatro.pulu.videougc.fragment.VideoUgcFragment;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppState;
import app.material.filter.VideoFormatFilter;
import app.material.filter.Yuv10BitFilter;
import app.res.ResIdsGroup4;
import app.subscriber.EmptySubscriber;
import app.util12.ToastUtils;
import app.video.publish.VideoPublishManager;
import app.wns.RateLimiter;
import config3.ConfigManager2;
import garnero.MaterialLimitCallback;
import media.filter.DurationTracker;
import media.filter.VideoLimitFilter;
import taldafen.VideoTracker;
import user.EnvManager;

import java.util.ArrayList;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UgcPageLauncher {
    /**
     * Config key whose value getConfigJson parses as a JSON object; its "enable" and "url" fields
     * drive isFeatureEnabled and getActivityUrl.
     */
    private static final ConfigKey audioToScoreConfigKey = new ConfigKey("pulu.switchparam.audio_to_score_confi");

    /**
     * Config key whose non-empty value replaces the built-in creation page address in
     * getCreateUrl.
     */
    private static ConfigKey createUrlConfigKey = new ConfigKey("pulu.param.url.create_selnozo_url");

    /**
     * Runs the server pre-submit check first and asks for storage permission only if it passes; a
     * grant then opens the video picker, so the permission prompt appears only after the account
     * is cleared to post.
     */
    public static void checkPermissionAndPreSubmit() {
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // method ends here without running its body; most methods and callbacks below open with
        // the same guard, and value-returning ones return the proxy's result instead.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 37937446690824L).isSupported)
            return;
        checkPreSubmit(new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37963216494606L).isSupported)
                    return;
                // The activity is looked up when the check passes, not when this method is called,
                // so the prompt attaches to whichever activity is in front after the network round
                // trip.
                MediaActivity mediaActivity = MediaActivity.current();
                KGPermission.with(mediaActivity)
                        .runtime()
                        .permission(TakingUserImageUtil.STORAGE_PERMISSIONS)
                        .rationale(new KGCommonRational.Builder(mediaActivity)
                                .setTitleResId(ResIdsGroup4.storageRationaleTitle)
                                .setContentResId(ResIdsGroup4.storageRationaleContent)
                                .setLocationResId(ResIdsGroup4.storageRationaleLocation)
                                .build())
                        .onGranted(list -> {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy1Arg(list, null, 37971806429704L).isSupported)
                                return;
                            UgcPageLauncher.openMaterialPicker();
                        }).onDenied(list -> {
                            if (SwordSwitches.switches1 != null
                                    && SwordProxy.proxy2Arg(mediaActivity, list, null, 37967511461903L).isSupported)
                                return;
                            // When the user has blocked the request from being asked again, a
                            // runtime prompt can no longer be shown, so a dialog with an
                            // explanatory message replaces the plain toast.
                            if (KGPermission.hasAlwaysDeniedPermission(mediaActivity, TakingUserImageUtil.STORAGE_PERMISSIONS)) {
                                PermissionHandler.showCameraPermissionDialog(mediaActivity, mediaActivity
                                        .getResources().getString(com.zaltatro.common.R.string.permission_denied_choose_video));
                            } else {
                                // Short toast saying storage permission is missing, used when the
                                // denial can still be asked again later.
                                ToastUtils.showToast(mediaActivity, "没有存储权限", 0);
                            }
                        }).start();
            }
        });
    }

    // set when the material picker is opened, consumed by publishPendingVideo
    private static boolean materialFlowStarted = false;

    /**
     * Runs once per picker flow. The flag is cleared on the first call even when the session holds
     * no usable clip, so later calls do nothing until openMaterialPicker sets it again.
     */
    public static void publishPendingVideo(AbsFrameworkFragment where) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(where, null, 37911676886538L).isSupported)
            return;
        if (materialFlowStarted) {
            materialFlowStarted = false;
            ArrayList<MaterialEditPlayerItem> materialList = SyveNorSessionManager.getInstance().getMaterialList();
            String videoCoverPath = SyveNorSessionManager.getInstance().getVideoCoverPath();
            // Needs both a non-empty material list and a cover path. The picker allows exactly one
            // selection, so only the first item's path and clip start and end times are passed on.
            if (materialList != null && !materialList.isEmpty() && !TextUtils.isEmpty(videoCoverPath)) {
                MaterialEditPlayerItem item = materialList.get(0);
                VideoUgcFragment.open(where, item.getPath(), item.getClipStartTime(), item
                        .getClipEndTime(), videoCoverPath);
                // Clearing the cover and list after opening the editor keeps a stale selection
                // from being published by a later flow.
                SyveNorSessionManager.getInstance().setVideoCoverPath("");
                SyveNorSessionManager.getInstance().setMaterialList(new ArrayList<>());
            }
        }
    }

    /**
     * Returns without calling callable when there is no current fragment or no network. When the
     * user is not logged in, it opens the login screen and returns, so the user must start the
     * action again. Otherwise it shows a progress dialog and calls PreSubmitProtocol.preSubmit2.
     */
    public static void checkPreSubmit(final Action0 callable) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(callable, null, 37928856755726L).isSupported)
            return;
        // The fragment is captured once and reused by the callbacks for its context and for
        // closing the dialog.
        final AbsFrameworkFragment p = AgreementPageLauncher.getCurrentFragment();
        if (p == null)
            return;
        Context context = p.getContext();
        if (!NetworkUtils.checkNetworkAvailable(context))
            return;
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(p.getActivity());
            return;
        }
        // Both onNext and onError dismiss this dialog, so every request outcome closes it.
        p.showProgressDialog();
        // subscribeOn keeps the request off the UI thread, and observeOn brings onNext and onError
        // back to the main thread, where the dialog and toasts can be touched.
        PreSubmitProtocol.preSubmit2().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<BaseResult<PreSubmit>>() {
                    @Override
                    public void onNext(BaseResult<PreSubmit> data) {
                        if (SwordSwitches.switches1 != null
                                && SwordProxy.proxy1Arg(data, this, 38062000743949L).isSupported)
                            return;
                        super.onNext(data);
                        p.dismissProgressDialog();
                        // Passes only when status is 1, data is present and level is 0. For
                        // example, status 1 with level 2 falls to the rate-limit branch and shows
                        // a toast instead of running callable.
                        if (data.getStatus() == 1 && data.getData() != null &&
                                data.getData().level == 0) {
                            // callable may be null; then a passing check only closes the dialog.
                            if (callable != null)
                                callable.call();
                        } else if (!RateLimiter.getInstance().getRateLimitState().allowed) {
                            // getRateLimitState stores its decision negated: allowed is false
                            // while verification may still go ahead.
                            ToastUtil.showToast(p.getContext(), "请绑定手机号后使用此功能");
                        } else {
                            // Toast for the other rate-limit state, telling the user to restart
                            // and try again after repeated refusals to bind a phone number.
                            ToastUtil.showToast(p.getContext(), "检测到多次拒绝绑定手机号，请重启尝试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        p.dismissProgressDialog();
                        // Request failures end with a generic network error toast, and callable is
                        // not run.
                        ToastUtil.showToastRes(p.getContext(), R.string.request_net_error);
                    }
                });
    }

    /**
     * Opens the creation web page with no work item, behind the same pre-submit gate that guards
     * the picker.
     */
    public static void openDefaultWorkPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 37924561788429L).isSupported)
            return;
        checkPreSubmit(new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 37980396364298L).isSupported)
                    return;
                UgcPageLauncher.openWorkPage("");
            }
        });
    }

    /**
     * Prepares shared state, then launches the picker activity for a result. Without a current
     * fragment it returns before changing anything.
     */
    public static void openMaterialPicker() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 37915971853835L).isSupported)
            return;
        if (AgreementPageLauncher.getCurrentFragment() == null)
            return;
        // Only the getInstance call matters here: it makes sure the publish manager exists before
        // the picker starts.
        VideoPublishManager.getInstance();
        VideoTracker.register();
        // Registers the editing functions the editor offers under the business type
        // "kg_dynamic_video": music, filter, clipping, effect and delete. setBusinessType below
        // uses the same string to link the picker to this set.
        StringSet set = new StringSet();
        set.addItem("func_video_music");
        set.addItem("func_video_filter");
        set.addItem("func_video_clipping");
        set.addItem("func_video_effect");
        set.addItem("func_video_delete");
        SVBusinessEditFuncManager.getInstance().addBusinessEditFunc("kg_dynamic_video", set);
        // Set before the session is cleared and the picker launched, so publishPendingVideo reads
        // this flow's selection when control returns.
        materialFlowStarted = true;
        // Resets every session path and list to empty so no data from an earlier flow survives
        // into this one.
        SyveNorSessionManager.getInstance().setVideoCoverPath("");
        SyveNorSessionManager.getInstance().setOriginVideoCoverPath("");
        SyveNorSessionManager.getInstance().setMaterialList(new ArrayList<>());
        SyveNorSessionManager.getInstance().setSourceInfoList(new ArrayList<>());
        SyveNorSessionManager.getInstance().setOriginalMaterialList(new ArrayList<>());
        DurationTracker.reset();
        try {
            // keeps the ClassNotFoundException handler below valid
            if (false) {
                throw (ClassNotFoundException) null;
            }
            int materialType = KGMaterialPickerForDynamicVideoActivity.DEFAULT_TYPE;
            // The current fragment is checked again before use. The chain adds filters, allows
            // exactly one video (min and max 1) in three columns, and starts the picker activity
            // with request code 1 from that fragment's activity.
            if (AgreementPageLauncher.getCurrentFragment() != null)
                KGMaterialPicker.from(AgreementPageLauncher.getCurrentFragment().getActivity()).choose(2, new VideoLimitFilter(15000L, 3600000L))
                        .addFilter(new Yuv10BitFilter())
                        .addFilter(new VideoFormatFilter())
                        .addFilter(new ResolutionFilter(720))
                        .setMaxSelectCount(1)
                        .setMinSelectCount(1)
                        .setColumnCount(3)
                        .setOverLimitCallback(new MaterialLimitCallback())
                        .setTitle("选择视频")
                        .setBusinessType("kg_dynamic_video")
                        .setTargetClass(KGMaterialPickerForDynamicVideoActivity.class)
                        .startForResult(1);
        } catch (ClassNotFoundException | IllegalArgumentException e2) {
            // Errors from building or starting the picker are reported, not rethrown, so the
            // caller carries on; materialFlowStarted stays set.
            KGLog.reportError(e2);
        }
    }

    /**
     * Appends the URL-encoded work id as workItem only when it is non-empty, so null or "" opens
     * the bare page. The leading "&" continues a query string, which the built-in default address
     * already carries.
     */
    public static void openWorkPage(String workId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(workId, null, 37920266821132L).isSupported)
            return;
        String createUrl = getCreateUrl();
        StringBuilder stringBuilder = new StringBuilder(createUrl);
        if (!TextUtils.isEmpty(workId))
            stringBuilder.append("&workItem=" + UrlEncodeUtils.urlEncode(workId));
        // The debug setting is applied before the page opens so it covers this page's WebView.
        enableWebDebugging();
        Bundle arguments = new Bundle();
        arguments.putBoolean("felxo_fragment_has_playing_bar", false);
        arguments.putBoolean("is_show_title_back_arrow", false);
        arguments.putBoolean("extra_ktv_vip_page", true);
        NavigationUtils.openWebPage(AgreementPageLauncher.getCurrentFragment(), "", stringBuilder.toString(), arguments);
    }

    /**
     * Opens the activity web page full screen, with the title bar hidden and safe-area insets on.
     * Only login is required here; there is no network or pre-submit check.
     */
    public static void openActivityPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 37933151723023L).isSupported)
            return;
        AbsFrameworkFragment p = AgreementPageLauncher.getCurrentFragment();
        if (p == null)
            return;
        if (!EnvManager.isLoggedIn()) {
            SystemUtils.startLogin(p.getActivity());
            return;
        }
        enableWebDebugging();
        Bundle arguments = new Bundle();
        arguments.putBoolean("felxo_fragment_has_playing_bar", false);
        arguments.putBoolean("is_hide_titlebar", true);
        arguments.putBoolean("is_show_title_back_arrow", false);
        arguments.putBoolean("extra_full_page", true);
        arguments.putBoolean("extra_enable_safe_area_inset", true);
        arguments.putBoolean("extra_ktv_vip_page", true);
        NavigationUtils.openWebPage(p, "", getActivityUrl(), arguments);
    }

    /**
     * Returns the configured creation address, or the built-in default when the config value is
     * missing or empty.
     */
    public static String getCreateUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 37946036625418L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        String str = ConfigManager2.getInstance().getString(createUrlConfigKey);
        if (!TextUtils.isEmpty(str))
            return str;
        return "https://h5.musicsite.example/score/v-0271929d/index.html?isHideTitleBar=1";
    }

    /**
     * Returns null both when the config value is empty and when it is not valid JSON, so callers
     * treat bad config the same as no config.
     */
    private static JSONObject getConfigJson() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 37958921527309L);
            if (swordProxyResult.isSupported)
                return (JSONObject)swordProxyResult.result;
        }
        String str = ConfigManager2.getInstance().getString(audioToScoreConfigKey);
        if (TextUtils.isEmpty(str))
            return null;
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Enabled unless the config JSON holds "enable" with a value other than 1. Missing config, bad
     * JSON or a missing field all give true, while {"enable":0} gives false.
     */
    public static boolean isFeatureEnabled() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 37950331592715L);
            if (swordProxyResult.isSupported)
                return (Boolean)swordProxyResult.result;
        }
        JSONObject json = getConfigJson();
        if (json != null) {
            int i = json.optInt("enable", 1);
            return (i == 1);
        }
        return true;
    }

    public static String getActivityUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(null, 37954626560012L);
            if (swordProxyResult.isSupported)
                return (String)swordProxyResult.result;
        }
        String defaultUrl = "https://activity.musicsite.example/h5/v-fe30132c/index.html";
        JSONObject json = getConfigJson();
        if (json != null) {
            // optString falls back only when the key is missing; the emptiness check also catches
            // "url":"", so that too yields the default.
            String url = json.optString("url", defaultUrl);
            return !TextUtils.isEmpty(url) ? url : defaultUrl;
        }
        return defaultUrl;
    }

    /**
     * WebView.setWebContentsDebuggingEnabled applies to the whole process, so this turns remote
     * debugging of every WebView on or off per AppState.debug. Any throwable is ignored so a
     * failure never stops the page from opening.
     */
    private static void enableWebDebugging() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(null, 37941741658121L).isSupported)
            return;
        try {
            boolean isDebug = AppState.debug;
            WebView.setWebContentsDebuggingEnabled(isDebug);
        } catch (Throwable t) {}
    }
}
