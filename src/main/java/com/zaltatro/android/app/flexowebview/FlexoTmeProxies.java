package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lordaren.lib_webbridge.api.tme.common.DefaultRequest;
import com.lordaren.lib_webbridge.api.tme.common.DefaultResponse;
import com.lordaren.lib_webbridge.api.tme.device.DeviceProxyDefault;
import com.lordaren.lib_webbridge.api.tme.device.GetNetworkTypeRsp;
import com.lordaren.lib_webbridge.api.tme.device.VibrateReq;
import com.lordaren.lib_webbridge.api.tme.info.InfoApiProxyDefault;
import com.lordaren.lib_webbridge.api.tme.webcontain.CallShareCopyLinkReq;
import com.lordaren.lib_webbridge.api.tme.webcontain.GetContainerInfoRsp;
import com.lordaren.lib_webbridge.api.tme.webcontain.IsAppFrontRsp;
import com.lordaren.lib_webbridge.api.tme.webcontain.LogReq;
import com.lordaren.lib_webbridge.api.tme.webcontain.SetTitleBarReq;
import com.lordaren.lib_webbridge.api.tme.webcontain.WebviewReq;
import com.lordaren.lib_webbridge.core.BridgeAction;
import com.lordaren.lib_webbridge.core.BridgeProxyBase;
import com.lordaren.lib_webbridge.proxy.WebContainProxyBase;
import com.zaltatro.android.app.IForeground;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.adapter.LogoutHelper;
import app.boot.ForegroundTracker;

/**
 * The app's answers to the web bridge's tme groups where the app holds the work: the device group
 * (network type, vibration, the page's web cache and font size), the info group (the page's
 * sign-out) and the web container group (the app in front, the page's loading views, title,
 * copy link, a new web page, log lines and size).
 * The other tme groups (live, sing, RTC, multi-mike, games, gift bag, town, magic brush, pay and
 * gifts) need a live room, RTC engine, game or pay service that the app doesn't hold, and keep the
 * library's declining proxies.
 */
public class FlexoTmeProxies {
    private static final String TAG = "FlexoTmeProxies";

    private FlexoTmeProxies() {
    }

    /** One proxy of each group, for the page's bridge to take at its creation. */
    static List<BridgeProxyBase> create() {
        List<BridgeProxyBase> proxies = new ArrayList<>();
        proxies.add(new Device());
        proxies.add(new Info());
        proxies.add(new WebContain());
        return proxies;
    }

    private static AbsBaseFlexoWebFragment webPageOf(BridgeAction<?, ?> action) {
        Fragment page = FlexoBridgeProxies.pageOf(action);
        // Any other fragment gives null, which the handlers below treat as not handled.
        return page instanceof AbsBaseFlexoWebFragment ? (AbsBaseFlexoWebFragment) page : null;
    }

    public static class Device extends DeviceProxyDefault {
        /** wifi 2, 4G 1, 3G 3, 2G 4, none or other 0: the app's network type codes. */
        @Override
        public boolean doActionGetNetworkType(BridgeAction<DefaultRequest, GetNetworkTypeRsp> action) {
            GetNetworkTypeRsp rsp = new GetNetworkTypeRsp();
            rsp.status = (long) NetworkUtils.getNetworkTypeCode(FlexoBridgeProxies.contextOf(action));
            action.rspBack.callback(rsp);
            return true;
        }

        /** Stronger types (light 1 to heaviest 5) vibrate longer. */
        @Override
        public boolean doActionVibrate(BridgeAction<VibrateReq, DefaultResponse> action) {
            Vibrator vibrator = (Vibrator) FlexoBridgeProxies.contextOf(action).getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                // No vibrator is an error answer, not a decline, so the page always hears back.
                action.rspBack.callbackErr(-1, "no vibrator");
                return true;
            }
            // No type vibrates as 1; out-of-range types clamp, so 0 gives 15 ms and 9 gives 75 ms.
            long type = action.req.type == null ? 1L : Math.max(1L, Math.min(5L, action.req.type));
            vibrator.vibrate(15L * type);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionClearWebviewCache(BridgeAction<DefaultRequest, DefaultResponse> action) {
            AbsBaseFlexoWebFragment page = webPageOf(action);
            if (page == null || page.getWebView() == null) {
                // Without the page or its web view the call returns false, as not handled.
                return false;
            }
            // true clears the disk cache files too, not only memory.
            page.getWebView().clearCache(true);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        /** The page's text keeps its own size whatever the system's font scale. */
        @Override
        public boolean doActionForbidBigFont(BridgeAction<DefaultRequest, DefaultResponse> action) {
            AbsBaseFlexoWebFragment page = webPageOf(action);
            if (page == null || page.getWebView() == null) {
                return false;
            }
            // 100 percent is unscaled text, whatever the system font scale.
            page.getWebView().getSettings().setTextZoom(100);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    /** The page signs the user out as the app's own sign-out does; the room and game facts of the environment stay declined. */
    public static class Info extends InfoApiProxyDefault {
        @Override
        public boolean doActionWebLogout(BridgeAction<DefaultRequest, DefaultResponse> action) {
            LogoutHelper.logout();
            action.rspBack.callback(new DefaultResponse());
            return true;
        }
    }

    public static class WebContain extends WebContainProxyBase {
        @Override
        public boolean doActionIsAppFront(BridgeAction<DefaultRequest, IsAppFrontRsp> action) {
            // the tracker the start registers; before it, the call is declined
            IForeground tracker = ForegroundTracker.getInstance();
            if (tracker == null) {
                return false;
            }
            IsAppFrontRsp rsp = new IsAppFrontRsp();
            rsp.isFront = tracker.isForeground();
            action.rspBack.callback(rsp);
            return true;
        }

        @Override
        public boolean doActionCloseLoading(BridgeAction<DefaultRequest, DefaultResponse> action) {
            AbsBaseFlexoWebFragment page = webPageOf(action);
            if (page == null) {
                return false;
            }
            // Both the page's loading views and its loading dialog close, whichever is showing.
            page.hidePageViews();
            page.hideLoadingDialog();
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionSetTitleBar(BridgeAction<SetTitleBarReq, DefaultResponse> action) {
            AbsBaseFlexoWebFragment page = webPageOf(action);
            // Only AbsFlexoLogicFragment pages take a title here; a missing title is declined.
            if (!(page instanceof AbsFlexoLogicFragment) || action.req.title == null) {
                return false;
            }
            ((AbsFlexoLogicFragment) page).setTitle(action.req.title);
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        @Override
        public boolean doActionCallShareCopyLink(BridgeAction<CallShareCopyLinkReq, DefaultResponse> action) {
            Context context = FlexoBridgeProxies.contextOf(action);
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty message, or no clipboard service, is an error answer.
            if (clipboard == null || TextUtils.isEmpty(action.req.message)) {
                action.rspBack.callbackErr(-1, "nothing to copy");
                return true;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText("web", action.req.message));
            ToastUtil.show(context, "复制链接成功");
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        /** A web address opens in a new web page of the app. */
        @Override
        public boolean doActionWebview(BridgeAction<WebviewReq, DefaultResponse> action) {
            Activity activity = FlexoBridgeProxies.activityOf(action);
            String url = action.req.url;
            if (activity == null || TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
                action.rspBack.callbackErr(-1, "cannot open: " + url);
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            activity.startActivity(new Intent(activity, KGFlexoWebActivity.class).putExtras(bundle));
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        /** The page's line goes to the app's log under its tag and level ("error", "warn", else info). */
        @Override
        public boolean doActionLog(BridgeAction<LogReq, DefaultResponse> action) {
            // An empty tag falls back to this class's tag.
            String tag = TextUtils.isEmpty(action.req.tag) ? TAG : action.req.tag;
            // A missing message is logged as "null".
            String msg = String.valueOf(action.req.msg);
            if ("error".equals(action.req.level)) {
                Log.e(tag, msg);
            } else if ("warn".equals(action.req.level)) {
                Log.w(tag, msg);
            } else {
                Log.i(tag, msg);
            }
            action.rspBack.callback(new DefaultResponse());
            return true;
        }

        /** The page's size in dp and the font scale in percent. */
        @Override
        public boolean doActionGetContainerInfo(BridgeAction<DefaultRequest, GetContainerInfoRsp> action) {
            Context context = FlexoBridgeProxies.contextOf(action);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Fragment page = FlexoBridgeProxies.pageOf(action);
            View view = page == null ? null : page.getView();
            GetContainerInfoRsp rsp = new GetContainerInfoRsp();
            // A 1080 px wide view at density 3.0 gives 360 dp; with no view the whole screen is
            // measured, and a view not yet laid out gives 0.
            rsp.webviewWidth = (long) Math.round((view == null ? metrics.widthPixels : view.getWidth()) / metrics.density);
            rsp.webviewHeight = (long) Math.round((view == null ? metrics.heightPixels : view.getHeight()) / metrics.density);
            // A font scale of 1.15 gives 115.
            rsp.fontScale = (long) Math.round(context.getResources().getConfiguration().fontScale * 100);
            action.rspBack.callback(rsp);
            return true;
        }
    }
}
