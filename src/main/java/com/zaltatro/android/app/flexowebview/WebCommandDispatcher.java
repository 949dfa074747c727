/*
 * Turns JSON commands from web pages into navigation. dispatchAction can first close the calling
 * page or recent fragments, and then hands the command to dispatchCommand. dispatchCommand routes
 * type 13 to openWebFragment and type 17 to openFeeInterceptFragment. openWebFragment copies page
 * options from the JSON into a Bundle and opens the page either as a fragment or as a new
 * activity, depending on whether the fragment has a delegate or the command forces it.
 * openUrlInBrowser and openFlexoWebActivity are separate entry points that need only a Context,
 * and buildStatusJson builds a small status reply; the class keeps no state between calls.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.android.app.flexowebview.utils.WebBundleParser;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 命令分发
 */
public class WebCommandDispatcher {

    /**
     * 生成状态 json 格式字符串
     *
     * @param status 状态
     * @return 状态 json 格式字符串
     */
    public static String buildStatusJson(int status) {
        // When SwordSwitches.switches1 is set and the proxy reports the call as supported, the
        // proxy's result replaces the body below; every method in this class opens with the same
        // guard.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(status, null, 11235634613263L);
            if (swordProxyResult.isSupported) {
                return (java.lang.String) swordProxyResult.result;
            }
        }
        // Keeps its empty initial value if building the JSON throws, so callers receive an empty
        // string instead of an exception.
        String bundle = "";
        JSONObject jsonObject = new JSONObject();

        try {
            // Only status 1 maps to 1; every other value, such as 0, -1 or 5, produces
            // {"status":0}.
            switch (status) {
                case 1:
                    jsonObject.put("status", 1);
                    break;
                default:
                    jsonObject.put("status", 0);
                    break;
            }
            bundle = jsonObject.toString();
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return bundle;
    }

    public interface ShowProgressCallback {

    }

    /**
     * Parses json and checks that enter_source is positive and url is non-empty; when the check
     * fails it logs both values, and a parse error is logged with its stack trace.
     */
    private static void openFeeInterceptFragment(AbsFrameworkFragment fragment, String json) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(fragment, json, null, 11248519515658L).isSupported) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing enter_source reads as 0, which fails the check below.
            int enterSource = jsonObject.optInt("enter_source", 0);
            String url = jsonObject.optString("url");
            if (enterSource > 0 && !TextUtils.isEmpty(url)) {
                jsonObject.optString("funnelTraceId");
                return;
            }
            KGLog.logInfoWithTag(
                    "WebCommandDispatcherLog",
                    "openFeeInterceptWebFragment fail enterSource:" + enterSource + ",url:" + url
            );
        } catch (Throwable th) {
            // Throwable is caught, so malformed JSON or a null json only logs and never reaches the
            // caller.
            KGLog.logInfoWithTag("WebCommandDispatcherLog", "openFeeInterceptWebFragment e:" + Log.getStackTraceString(th));
        }
    }

    /**
     * 根据指令分发任务
     *
     * @param fragment   对应 fragment
     * @param cmdContent 指令内容，一般是 json
     * @param cmdType    指令类型
     */
    public static void dispatchCommand(AbsFrameworkFragment fragment, String cmdContent, int cmdType) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(fragment, cmdContent, cmdType, null, 11244224548361L).isSupported) {
            return;
        }

        // Type 13 opens a web page and type 17 goes to the fee-intercept check; type 14 and every
        // other type do nothing.
        if (cmdType == 13) {
            if (fragment.getDelegate() != null) {
                // A fragment with a delegate is replaced by the fragment AgreementPageLauncher
                // reports as current, so the page opens from that fragment instead of the caller.
                fragment = AgreementPageLauncher.getCurrentFragment();
            }
            // 启动一个 webfragment 用于加载网页
            openWebFragment(fragment, cmdContent);
        } else {
            if (cmdType != 14) {
                if (cmdType == 17) {
                    openFeeInterceptFragment(fragment, cmdContent);
                }
            }
        }
    }


    /**
     * 根据指令分发任务
     *
     * @param fragment   首页 fragment
     * @param cmdContent 指令内容，一般是 json
     * @param cmdType    指令类型
     * @param cmdAction  指令动作
     */
    public static void dispatchAction(final AbsFrameworkFragment fragment, final String cmdContent, final int cmdType, int cmdAction) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy4Arg(fragment, cmdContent, cmdType, cmdAction, null, 11239929581064L).isSupported) {
            return;
        }
        // cmdAction 0 dispatches at once, 2 first closes the caller's own page, and 1 first closes
        // recent fragments; any other value does nothing.
        if (cmdAction == 0) {
            dispatchCommand(fragment, cmdContent, cmdType);
        } else if (cmdAction == 2) {
            // A fragment with a delegate closes itself with animation; otherwise the hosting
            // activity is finished, after its beforeFinish hook runs if it implements
            // FlexoWebRecorder.CmdCallback.
            if (fragment.getDelegate() != null) {
                fragment.finishWithAnimation();
            } else {
                Activity activity = fragment.getActivity();
                if (activity instanceof FlexoWebRecorder.CmdCallback) {
                    ((FlexoWebRecorder.CmdCallback) activity).beforeFinish();
                }
                // An activity that is missing or already finishing is left alone.
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // The command is posted 50 ms later instead of running inline, so it runs after the
            // close above has started; the parameters are final so the Runnable can capture them.
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchCommand(fragment, cmdContent, cmdType);
                }
            }, 50L);
        } else if (cmdAction == 1) {
            // FlexoWebRecorder finishes the recent fragments before the delayed dispatch below
            // runs.
            FlexoWebRecorder.getInstance().finishRecentFragments(1000);
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dispatchCommand(fragment, cmdContent, cmdType);
                }
            }, 50L);
        }

    }

    /**
     * 启动一个 webfragment
     */
    public static void openWebFragment(AbsFrameworkFragment fragment, String cmdContent) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(fragment, cmdContent, null, 11222749711372L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cmdContent)) {
            return; // 空的不处理，防止崩溃
        }

        try {
            JSONObject jsonObject = new JSONObject(cmdContent);
            // getString throws when url is missing, and the catch at the end reports that; an
            // empty url returns further down.
            String url = jsonObject.getString("url");
            String heading = jsonObject.optString("title");
            String identifier = jsonObject.optString("fo");
            jsonObject.optInt("supportSetCustomSkin", 0);
            int hasBar = jsonObject.optInt("hasBar");
            int hasMenu = jsonObject.optInt("hasMenu");// 默认隐藏右上角的按钮
            // Only isForce 1 counts as forced; 2 or any other number becomes 0.
            int isForce = jsonObject.optInt("isForce", 0) == 1 ? 1 : 0;
            // skinChange defaults to true, so the skin flag stays on unless the page sends false.
            int isSkinChange = jsonObject.optBoolean("skinChange", true) ? 1 : 0;

            int isFullScreen = jsonObject.optInt("isFullScreen", 0);

            // hasHead defaults to 1, so the header is shown unless the page sends another value.
            int hasHead = jsonObject.optInt("hasHead", 1);

            // 赋值-100为了区分是没传,还是传0和1,-100表示没传
            int isHideTitleBarForCheck = jsonObject.optInt("isHideTitleBar", -100);
            // Tri-state result: an absent key gives null and leaves the bundle key unset, 1 gives
            // true, and any other number gives false; for example, isHideTitleBar 0 stores false.
            Boolean isHideTitleBar = isHideTitleBarForCheck == -100 ? null : isHideTitleBarForCheck == 1;
            int isHideAppPlayBarForCheck = jsonObject.optInt("isHideAppPlayBar", -100);
            Boolean isHideAppPlayBar = isHideAppPlayBarForCheck == -100 ? null : isHideAppPlayBarForCheck == 1;

            final boolean isFromSearchBanner = jsonObject.optBoolean("fromsearchbanner");

            if (TextUtils.isEmpty(url)) {
                return;
            }

            String funnelTraceId = jsonObject.optString("funnelTraceId");


            Bundle bundle = new Bundle();
            bundle.putString("web_url", url); // 要打开的 url
            // Any positive isClose sets this flag; later, on the path without a delegate, it makes
            // the page open from the current fragment.
            if (jsonObject.optInt("isClose") > 0) {
                bundle.putBoolean("viewpager_framework_delegate_open_two_fragment", true);
            }
            if (isHideAppPlayBar != null) {
                // isHideAppPlayBar is stored, inverted, under the same key as hasBar, and hasBar
                // below is written only when isHideAppPlayBar is absent.
                bundle.putBoolean("felxo_fragment_has_playing_bar", !isHideAppPlayBar);
            }
            // 是否隐藏标题栏
            if (isHideTitleBar != null) {
                bundle.putBoolean("is_hide_titlebar", isHideTitleBar);
            }
            bundle.putBoolean("flag_new_instance", true); // 创建一个新的 fragment
            bundle.putBoolean("extra_full_page", isFullScreen == 1); // 是否全屏
            bundle.putBoolean("extra_hashead", hasHead == 1); // 是否有头 信息 默认有头部信息

            bundle.putBoolean("skin_change", isSkinChange == 1); // 皮肤切换
            // h5 传递过来的页面自定义标识
            if (!TextUtils.isEmpty(identifier)) {
                bundle.putString("key_resume_page_custom_identifier", identifier);
                //对返回页面自定义标识是否追加标题
                bundle.putBoolean("key_resume_page_identifier_append_title", false);
            }
            if (!TextUtils.isEmpty(heading)) {
                bundle.putString("web_title", heading); // web 的标题
            }


            // 一些 WEB 自定义的拓展
            if (isHideAppPlayBar == null) {
                // Only hasBar 1 shows the bar; a missing hasBar reads as 0, so the bar is hidden
                // by default.
                bundle.putBoolean("felxo_fragment_has_playing_bar", hasBar == 1); // 是否显示播放 bar
            }
            if (!TextUtils.isEmpty(funnelTraceId)) {
                bundle.putString("EXTRA_VIP_FUNNEL_TRACE_ID", funnelTraceId);
            }
            WebBundleParser.applyTitleBarOptions(bundle, jsonObject);

            // 歌单命令支持
            if ("http://songsets.mobile.example/front/list.html".equals(url)
                    || "http://songsets.mobile.example/front/info.html".equals(url)
                    || url.startsWith("http://songsets.mobile.example/front/card.html")) {

                // 歌单列表页和详情页，只需要覆盖对应的参数
                bundle.putBoolean("ignore_webview", false);
                // For the song-set list and info pages and any URL starting with the card page,
                // menus are forced off; the page then opens as any other below.
                bundle.putBoolean("felxo_fragment_has_menu", false);
                bundle.putBoolean("felxo_fragment_has_title_menu", false);
            } else {
                bundle.putBoolean("felxo_fragment_has_title_menu", hasMenu == 1); // 是否显示右上角的按钮
            }
            // A delegate on the fragment, or isForce 1, opens a fragment; otherwise the same
            // bundle starts a separate activity.
            boolean needNewInstance = fragment.getDelegate() != null || isForce == 1;// 是否需要创建一个新的 webfragment

            if (!needNewInstance) {
                Activity activity = fragment.getActivity();

                // If the activity is already finishing, the call ends without opening anything.
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                Intent intent = new Intent(activity, KGFlexoWebNoLaunchModeActivity.class);
                intent.putExtras(bundle);
                // With a null activity, the intent is started through the fragment instead.
                if (activity != null && !activity.isFinishing()) {
                    activity.startActivity(intent);
                } else {
                    fragment.startActivity(intent);
                }
            } else {
                // The search-banner flag is written only on the fragment path, so the activity
                // path never receives it.
                bundle.putBoolean("extra_from_search_banner", isFromSearchBanner);
                if (fragment.getDelegate() != null) {
                    fragment.startFragment(KGFelxoWebFragment.class, bundle);
                } else {
                    // The isClose flag decides whether AgreementPageLauncher receives the current
                    // fragment or null as the source.
                    boolean doubleGuide = bundle.containsKey("viewpager_framework_delegate_open_two_fragment") && bundle.getBoolean("viewpager_framework_delegate_open_two_fragment");
                    AgreementPageLauncher.dispatchFragment(
                            doubleGuide ? AgreementPageLauncher.getCurrentFragment() : null, KGFelxoWebFragment.class, bundle, true, false,
                            false);
                }
            }
        } catch (Exception e) {
            // JSON errors, including a missing url, and launch failures are reported here and do
            // not reach the caller.
            KGLog.reportError(e);
        }
    }

    /**
     * 打开浏览器
     */
    public static void openUrlInBrowser(Context context, String cmdContent) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(context, cmdContent, null, 11227044678669L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cmdContent)) {
            return; // 空的不处理，防止崩溃
        }

        try {
            // Any exception, such as a missing url key or no activity to handle the VIEW intent,
            // ends the call without effect and without logging.
            JSONObject jsonObject = new JSONObject(cmdContent);
            String url = jsonObject.getString("url");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // A generic VIEW intent lets the system choose which app opens the URL.
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the URL in the web activity with the title, swipe setting, title-bar options and
     * funnel trace id taken from the JSON; unlike openWebFragment it needs only a Context and
     * always starts an activity.
     */
    public static void openFlexoWebActivity(Context context, String cmdContent) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy2Arg(context, cmdContent, null, 11231339645966L).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cmdContent)) {
            return; // 空的不处理，防止崩溃
        }

        try {
            JSONObject jsonObject = new JSONObject(cmdContent);
            String url = jsonObject.getString("url");
            String title = jsonObject.optString("title", "");
            String isSlide = jsonObject.optString("isSlide", "");

            if (TextUtils.isEmpty(url)) {
                return;
            }

            String funnelTraceId = jsonObject.optString("funnelTraceId");

            Intent intent = new Intent(context, KGFlexoWebActivity.class);

            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("web_title", title); // web 的标题
            }
            // Swipe is turned off only when isSlide is exactly "1"; an absent key or any other
            // string, such as "0", leaves it on.
            boolean canSwipe = !"1".equals(isSlide);
            WebBundleParser.applyTitleBarOptions(bundle, jsonObject);

            bundle.putString("web_url", url);
            bundle.putBoolean("canSwipe", canSwipe);
            bundle.putBoolean("extra_need_keyboard", true);
            bundle.putString("from_type", "from_h5");

            if (!TextUtils.isEmpty(funnelTraceId)) {
                bundle.putString("EXTRA_VIP_FUNNEL_TRACE_ID", funnelTraceId);
            }
            intent.putExtras(bundle);

            context.startActivity(intent);
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }
}
