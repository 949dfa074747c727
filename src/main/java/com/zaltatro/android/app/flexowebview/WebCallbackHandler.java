/*
 * Answers the web page bridge callbacks of IKugouBaseWebCallback on behalf of one
 * DelegateFragment. Most callbacks first offer themselves to SwordProxy and return its result when
 * it reports the call supported; otherwise many do nothing or return null or an empty string. The
 * callbacks that have a body do one of three things: build small JSON strings for the page
 * (network status, page params, region, client version and capability flags), hand navigation off
 * to WebCommandDispatcher, or forward callNative and getParam to the fragment when it implements
 * IKugouBaseWebCommonCallback. Several callbacks read the fragment's context and source path.
 */
package com.zaltatro.android.app.flexowebview;

import android.text.TextUtils;

import com.zaltatro.android.app.flexowebview.utils.WebViewUtils;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.musicfees.MusicFeesInterface;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.web.IKugouBaseWebCommonCallback;
import com.zaltatro.framework.tasksys.TaskSysManager;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.json.JSONException;
import org.json.JSONObject;

import userdata.UserInfo2;

import user.EnvManager;

import patch.PatchUtil;

public class WebCallbackHandler implements IKugouBaseWebCallback {
    /**
     * Must be non-null for getNetworkType, setUserAgent, runScript, callJs, getLocalPath and
     * getLastUrl, which dereference it without a check.
     */
    private DelegateFragment fragment;

    public WebCallbackHandler(DelegateFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Maps the numeric type code from NetworkUtils to the string the page receives: 0 gives "4", 2
     * gives "1", 3 gives "3" and 4 gives "2". Any other code, including 1, keeps the default "0",
     * so for example a code of 4 yields "2".
     */
    private String getNetworkType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 14937896477709L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        int networkType = NetworkUtils.getNetworkTypeCode(fragment.getContext());
        String networkTypeStr = "0";
        switch (networkType) {
            case 0:
                networkTypeStr = "4";
                break;
            case 2:
                networkTypeStr = "1";
                break;
            case 3:
                networkTypeStr = "3";
                break;
            case 4:
                networkTypeStr = "2";
                break;
        }
        return networkTypeStr;
    }

    @Override
    public String getBaseUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 15113990139406L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        return null;
    }

    @Override
    public String getCurrentUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 15118285106703L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        return "";
    }

    @Override
    public void setFontSize(int fontSize) {
        // An empty branch means the callback has no local behavior; with or without the proxy,
        // nothing else happens.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(fontSize), this, 15079630400526L).isSupported) {
        }
    }

    @Override
    public void reload() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15066745498635L).isSupported) {

        }
    }

    @Override
    public void setOrientation(int orientation) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(orientation), this, 15075335433229L).isSupported) {
        }
    }

    @Override
    public void setTitle(String title) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(title, this, 14989436086281L).isSupported) {
        }
    }

    @Override
    public boolean isFullScreen2() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 15010910922766L);
            if (proxyOneMethod.isSupported) {
                return ((Boolean) proxyOneMethod.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public void setReferer(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 15032385759755L).isSupported) {
        }
    }

    @Override
    public void setUserAgent(String data) {
        // The condition is the inverse of the other callbacks: the data is opened as a web
        // fragment through WebCommandDispatcher whenever the proxy is absent or doesn't claim the
        // call.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(data, this, 14955076347401L).isSupported) {
            WebCommandDispatcher.openWebFragment(fragment, data);
        }
    }

    @Override
    public String getCookie() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 14933601510412L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        // Returns the network status as {"status":"<string>"}, e.g. {"status":"2"} for type code
        // 4, or an empty string if the JSON put throws.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", getNetworkType());
            return jsonObject.toString();
        } catch (JSONException e) {
            KGLog.reportError(e);
            return "";
        }
    }

    @Override
    public void setCookie(String data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 15028090792458L).isSupported) {
        }
    }

    @Override
    public void setProgress(int progress) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(progress, this, 15105400204812L).isSupported) {
        }
    }

    @Override
    public void openFragment(DelegateFragment fragment, String data) {
        // The parameter named fragment shadows the field; only the proxy receives it, and the same
        // holds for openFragmentWithTitle and startFragmentForResult.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, data, this, 15015205890063L).isSupported) {

        }
    }

    @Override
    public void showMessage(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 14946486412303L).isSupported) {
            return;
        }
        // Null or empty input returns before any parsing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Text that isn't a JSON object, or a "tab" that is missing or not numeric, throws into
        // the catch below and is only reported; isBackReload defaults to true and params to null
        // when absent.
        try {
            JSONObject jsonMessage = new JSONObject(msg);
            int tab = Integer.parseInt(jsonMessage.getString("tab"));
            boolean exitWithBackTab = jsonMessage.optBoolean("isBackReload", true);
            JSONObject jsonParams = jsonMessage.optJSONObject("params");
        } catch (Exception e) {
            KGLog.reportError(e);
        }
    }

    @Override
    public String getResourceString(int Type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy1Arg(Integer.valueOf(Type), this, 14985141118984L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        // The JSON comes from WebCommandDispatcher.buildStatusJson for the requested type.
        return WebCommandDispatcher.buildStatusJson(Type);
    }

    @Override
    public String getPageParam(int Type) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy1Arg(Integer.valueOf(Type), this, 15092515302921L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        // Echoes the type back as {"status":Type}, e.g. type 5 gives {"status":5}; getParam also
        // returns this for fragments that don't answer params themselves.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", Type);
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return jsonObject.toString();
    }

    /** A page that answers commands itself (a flexo web page) runs them; any other answers none. */
    @Override
    public String callNative(int type, String json) throws JSONException {
        if (fragment instanceof IKugouBaseWebCommonCallback) {
            return ((IKugouBaseWebCommonCallback) fragment).callNative(type, json);
        }
        return "";
    }

    /** A page that answers params itself (a flexo web page) is asked; any other gets the page param. */
    @Override
    public String getParam(int type) {
        if (fragment instanceof IKugouBaseWebCommonCallback) {
            return ((IKugouBaseWebCommonCallback) fragment).getParam(type);
        }
        return getPageParam(type);
    }

    @Override
    public void openFragmentWithTitle(DelegateFragment fragment, String data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, data, this, 15023795825161L).isSupported) {
        }
    }

    @Override
    public String getSourceTag() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 15101105237515L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        return null;
    }

    @Override
    public String getPageName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 14980846151183L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        return null;
    }

    @Override
    public void runScript(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14950781380104L).isSupported) {
            return;
        }
        // The URL goes to WebCommandDispatcher.openUrlInBrowser with the fragment's context;
        // nothing is run as script here.
        WebCommandDispatcher.openUrlInBrowser(fragment.getContext(), url);
    }

    @Override
    public void shareContent(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 14967961249292L).isSupported) {
        }
    }

    @Override
    public void finishPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15006615955469L).isSupported) {
        }
    }

    @Override
    public void callJs(String js) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(js, this, 14959371314698L).isSupported) {
            return;
        }
        // The js argument is handed to WebCommandDispatcher.openFlexoWebActivity as data, not
        // evaluated here.
        WebCommandDispatcher.openFlexoWebActivity(fragment.getContext(), js);
    }

    @Override
    public String getUrlHost() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 15002320988172L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // EnvManager.getRegion() must return JSON object text; otherwise the JSONException is
            // reported and "{}" is returned, since nothing was put.
            jsonObject.put("overseas", new JSONObject(EnvManager.getRegion()));
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return jsonObject.toString();
    }

    @Override
    public String getLocalPath() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 14942191445006L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        // Returns the common parameter JSON that WebViewUtils builds from the fragment's context.
        return WebViewUtils.buildCommonParamsJson(fragment.getContext());
    }

    @Override
    public void startFragmentForResult(DelegateFragment fragment, String data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(fragment, data, this, 15019500857864L).isSupported) {
        }
    }

    @Override
    public String getPageTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 14976551183886L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        return null;
    }

    @Override
    public void loadUrl(String data) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(data, this, 15148349878286L).isSupported) {
        }
    }

    @Override
    public void launchPurchase(AbsBaseActivity activity, String productId, Initiator initiator, String feePaymentPhysicalRights, MusicFeesInterface request) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(activity, productId, initiator, feePaymentPhysicalRights, request, this, 15058155564041L).isSupported) {
        }
    }

    @Override
    public String getLastUrl() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 14929306543115L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        // UserInfo2 only carries values into the JSON below: code 1 becomes status and the version
        // code, as a string, becomes version.
        UserInfo2 userInfo = new UserInfo2();
        userInfo.setCode(1);
        userInfo.setMessage(String.valueOf(SystemUtils.getVersionCode(fragment.getContext())));
        userInfo.setDetail(SystemUtils.getChannelId(fragment.getContext()));
        String jsonString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", userInfo.getCode());
            jsonObject.put("version", userInfo.getMessage());
            // versionName is added only when the fragment still has a context.
            if (fragment.getContext() != null) {
                jsonObject.put("versionName", SystemUtils.getVersionName(fragment.getContext()));
            }
            jsonObject.put("p_version", PatchUtil.getPatchVersion());
            jsonObject.put("platform", "android");
            // fo carries the fragment's source path.
            jsonObject.put("fo", fragment.getSourcePath());
            // Capability flags for the page: most are a constant 1, is_overseas and fun_version
            // are 2, and is_openTask and task_ver are read from TaskSysManager on every call.
            JSONObject jsonModule = new JSONObject();
            jsonModule.put("is_support_hide_titlebar", 1);
            jsonModule.put("is_support_lbook_vip", 1);
            jsonModule.put("set_pic_version", 1);
            jsonModule.put("is_overseas", 2);
            jsonModule.put("support_gift", 1);
            jsonModule.put("supportFreemodeLoginDialog", 1);
            jsonModule.put("supportMusicNoteOpen", 1);
            jsonModule.put("is_unionpay", 1);
            jsonModule.put("is_openTask", TaskSysManager.getInstance().isFeatureEnabled() ? 1 : 0);
            jsonModule.put("fun_version", 2);
            jsonModule.put("task_ver", TaskSysManager.getInstance().getTaskType());
            jsonModule.put("commissionmake", 1);
            jsonModule.put("search_immerse_banner", 1);
            jsonModule.put("commissionmake", 1);
            jsonModule.put("search_recommend_video_array", 1);
            jsonModule.put("preload_search_result", 1);
            jsonModule.put("search_h5_api_version", 1);
            jsonModule.put("reading_sqaure", 1);
            jsonModule.put("enable_close_swiper", 1);
            jsonModule.put("support_freemode_config", 1);
            jsonModule.put("support_musicnote_adVideoTask", 1);
            jsonModule.put("supportFM999", 1);
            jsonModule.put("supportShareXhsOrder", 1);
            jsonModule.put("isSupportAIKMusicLibary", 1);
            // useNativeLoading is added only for an AbsBaseFlexoWebFragment: it is 1 when the
            // progress bar is visible or the progress dialog is showing, else 0; other fragments
            // get no such key.
            if (fragment instanceof AbsBaseFlexoWebFragment) {
                int useNativeLoading;
                AbsBaseFlexoWebFragment absBaseFlexoWebFragment = (AbsBaseFlexoWebFragment) fragment;
                if (absBaseFlexoWebFragment.isProgressBarVisible()) {
                    useNativeLoading = 1;
                } else {
                    useNativeLoading = absBaseFlexoWebFragment.isProgressDialogShowing() ? 1 : 0;
                }
                jsonModule.put("useNativeLoading", useNativeLoading);
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebugWithPrefix("H5LoadingMgr", "【修正】122命令号获取useNativeLoading:" + useNativeLoading);
                }
            }
            jsonObject.put("function_module", jsonModule);
            jsonString = jsonObject.toString();
            // jsonString is assigned only after the whole object is built, so any exception while
            // building makes the catch return an empty string.
            return jsonString;
        } catch (Exception e) {
            KGLog.logException(e);
            return jsonString;
        }
    }

    @Override
    public void goBack2() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 15062450531338L).isSupported) {
        }
    }

    @Override
    public void setLayoutMode(int Type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Integer.valueOf(Type), this, 15071040465932L).isSupported) {
        }
    }

    @Override
    public void showDialog(String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 14963666281995L).isSupported) {
        }
    }

    @Override
    public String getSessionId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyOneMethod = SwordProxy.proxy0Arg(this, 15096810270218L);
            if (proxyOneMethod.isSupported) {
                return (String) proxyOneMethod.result;
            }
        }
        return null;
    }

    @Override
    public void setRefreshEnabled(boolean bColor) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(Boolean.valueOf(bColor), this, 15083925367823L).isSupported) {
        }
    }

    @Override
    public void setCallbackUrl(String url) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(url, this, 14972256216589L).isSupported) {
        }
    }

    @Override
    public void setLoadingState(boolean state, boolean isNative) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(Boolean.valueOf(state), Boolean.valueOf(isNative), this, 15088220335624L).isSupported) {
        }
    }
}
