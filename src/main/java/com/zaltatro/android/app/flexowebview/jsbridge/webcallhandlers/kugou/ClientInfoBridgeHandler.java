/*
 * Answers web page bridge calls, each picked by the command code on its method, that ask the
 * client for layout sizes, skin text colours, playback state, device parameters and the web
 * fragment stack, or that start a third-party authorization or a verify-and-close step. Most
 * methods return a JSON string at once, and return an empty string when parsing or building fails.
 * Two paths answer later by running script through the web callback: the unread-count query on a
 * pool thread, and the EventBus handler that pushes an open-platform token. The constructor
 * registers with EventBus and onDestroy unregisters. The authorization presenter is kept in a
 * field so that activity results and destroy can be passed on to it.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.kugou;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.binding.MivaRiaCallback;
import app.binding.MivaRiaPresenter;
import app.data.model.TextHolder;
import app.popup.PopupRecordStore;
import app.ui.config.SkinColorKey;

import com.zaltatro.android.app.flexowebview.AbsBaseFlexoWebFragment;
import com.zaltatro.android.app.flexowebview.FlexoWebRecorder;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.app.flexowebview.KugouTingWebLogicOld;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.R;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.msgcenter.MsgCenterHelper;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.PreferenceUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.SkinManager;

/**
 * WebCall集中处理 - 客户端信息类获取
 *
 */
@WebBridgeSupport
public class ClientInfoBridgeHandler extends BaseJsBridgeHandler {

    /**
     * Accepts a dotted chain of JavaScript identifiers, such as "cb", "$a" or "window.app.cb_1".
     * It rejects anything with brackets, spaces or quotes, so "cb()" or "a;b" never reach the
     * script built from the name.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    /**
     * Holds the most recent authorization presenter created by command 795, so onActivityResult
     * and onDestroy can reach it; it stays null until that command runs.
     */
    private MivaRiaPresenter ssaBindUtil;
    private MivaRiaCallback thirdInfoStatusUtil;

    /**
     * A null name counts as invalid instead of throwing, so a missing callback simply sends no
     * reply.
     */
    private static boolean isJsFunctionName(String name) {
        return name != null && JS_FUNCTION_NAME.matcher(name).matches();
    }

    /**
     * Returns the pixel and dp sizes of the status bar, safe area and title bar so the page can
     * pad its own header; the request body is ignored.
     */
    @WebCallCmd(cmdCode = 231)
    public String getStatusHeight(String data) {
        // When the switch table is present and the proxy reports the call as supported, the
        // proxy's result is returned instead of running the body below; every method here opens
        // with the same check.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16561394139663L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return getStatusHeight();
    }

    @WebCallCmd(cmdCode = 935)
    public String supportSecurityKeyboard(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16591458911246L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The config value defaults to 1 when the key is unset, so the page is then told the
        // secure keyboard is supported, as {"status":1}.
        return supportSecurityKeyboard(ConfigManager2.getInstance().getInt(CommonConfigKeys.userSecurityKeyboard, 1));
    }

    private String getStatusHeight() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16630113617423L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Stays empty if anything in the block throws, so the page receives "" and not a
        // half-built object.
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("status", 1);
            int statusBarHeight = SystemUtils.getStatusBarHeight(AppState.getContext());
            // Title bar height comes from the shared dimension resource through mContext, while
            // the status bar height uses the application context.
            int titleBarHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.common_title_bar_height);
            int safeAreaInsetTop = getSafeAreaInsetTop();
            jsonObject.put("statusBarHeight", statusBarHeight);
            jsonObject.put("safeAreaInsetTop", safeAreaInsetTop);
            jsonObject.put("titleBarHeight", titleBarHeight);
            jsonObject.put("dpStatusBarHeight", SystemUtils.pxToDp(AppState.getContext(), statusBarHeight));
            jsonObject.put("dpSafeAreaInsetTop", SystemUtils.pxToDp(AppState.getContext(), safeAreaInsetTop));
            jsonObject.put("dpTitleBarHeight", SystemUtils.pxToDp(AppState.getContext(), titleBarHeight));

            // The raw density lets the page convert px itself; on a density of 3.0, a 72px status
            // bar is reported with a dp value of about 24.
            float density = AppState.getContext().getResources().getDisplayMetrics().density;
            jsonObject.put("dp", density);
            json = jsonObject.toString();
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Wraps the given value as {"status":n}; on a JSON failure the stack trace is printed and ""
     * is returned.
     */
    private String supportSecurityKeyboard(int status) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(status, this, 16608638780938L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject obj;
        String strData = "";
        try {
            obj = new JSONObject();
            obj.put("status", status);
            strData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return strData;
    }


    public ClientInfoBridgeHandler(int prtcId,
                                   String webView,
                                   IKugouBaseWebCallback callback,
                                   DelegateFragment delegateFragment,
                                   WebBridgeManager.WebBridgeContext
                                           extraObject) {
        super(prtcId, webView, callback, delegateFragment, extraObject);

        // Registration here is matched by the unregister in onDestroy; without it
        // onEventBackgroundThread would never receive TextHolder events.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds an error reply {"status":0,"err_code":n,"err_msg":m}; if even that fails, a fixed
     * reply with err_code -999 is returned so the caller always gets JSON.
     */
    private String combine1437Error(int errCode, String errMsg) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(errCode, errMsg, this, 16638703552521L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", 0);
            jsonObject.put("err_code", errCode);
            jsonObject.put("err_msg", errMsg);
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "{\"status\":0,\"err_code\":-999,\"err_msg\":\"exception when return\"}";
        }

    }


    /**
     * 获得安全区域高度
     */
    private int getSafeAreaInsetTop() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 16634408585224L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Prefers the activity's real top inset, which can include a display cutout. With no
        // fragment or activity it falls back to the status bar height, and to 0 when there is no
        // context either.
        FragmentActivity activity = null;
        if (mDelegateFragment != null)
            activity = mDelegateFragment.getActivity();
        if (activity != null) {
            return SystemUtils.getSafeInsetTop(activity);
        } else {
            return mContext == null ? 0 : SystemUtils.getStatusBarHeight(mContext);
        }
    }

    private String getStringColor(SkinColorKey key) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(key, this, 16625818650126L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Alpha is written as the raw 0–255 channel value in the fourth slot, so opaque white
        // comes out as "rgba(255,255,255,255)".
        int color = SkinManager.getInstance().getColor(key);
        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        return "rgba(" + r + "," + g + "," + b + "," + a + ")";
    }

    /**
     * Maps playback to a single status code. Checks run in order, so a playing track gives "1"
     * even when the popup record store is enabled or the service is initialized; "5" is returned
     * only when no check matches.
     */
    @WebCallCmd(cmdCode = 189)
    public String getBarSongStatus(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16600048846344L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String status;
        if (PlaybackServiceUtil.isPlaying()) {
            status = "1";
        } else if (PlaybackServiceUtil.isBuffering()) {
            status = "4";
        } else if (PopupRecordStore.isEnabled()) {
            status = "3";
        } else if (PlaybackServiceUtil.isInitialized()) {
            status = "2";
        } else {
            status = "5";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            // The current hash is sent with every status so the page can tell which track the
            // status refers to.
            json.put("hash", PlaybackServiceUtil.getCurrentHashvalue());
        } catch (JSONException e) {
            DebugLog.reportError(e);
            return "";
        }
        return json.toString();
    }

    @WebCallCmd(cmdCode = 788)
    public String getFeedbackInfo(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16565689107464L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String info = "";
        try {
            Map<String, String> deviceInfo = KugouTingWebLogicOld.getCommonParams();
            // A null parameter map leaves info empty, and any exception while converting is logged
            // and also yields "".
            if (deviceInfo != null) {
                info = new JSONObject(deviceInfo).toString();
            }
        } catch (Exception e) {
            DebugLog.logErrorFormatted(TAG, e, "getFeedbackInfo error");
        }

        if (DebugLog.loggingActive) {
            DebugLog.logDebugWithPrefix(TAG, "getFeedbackInfo: " + info);
        }

        return info;
    }

    @WebCallCmd(cmdCode = 717)
    public String getInterceptDialogText(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16578574009355L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String response = "";

        // Only this fragment type carries an empty-state text. Other fragments, or an empty text,
        // give "".
        if (mDelegateFragment instanceof KGFelxoWebFragment) {
            String emptyText = ((KGFelxoWebFragment) mDelegateFragment).getEmptyText();
            if (!TextUtils.isEmpty(emptyText)) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("text", emptyText);
                    response = json.toString();
                } catch (Exception ignored) {

                }
            }
        }
        return response;
    }

    @WebCallCmd(cmdCode = 122)
    public String getKugouInfo(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16557099172366L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Answers with the last URL the web callback loaded, ignoring the request body.
        return mWebCallback.getLastUrl();
    }

    @WebCallCmd(cmdCode = 775)
    public String getQAMsgUnreadCount(final String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16604343813641L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // The count is fetched off the calling thread, and the bridge call returns "" at once; the
        // real answer arrives later as a script call.
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject postData = new JSONObject(data);
                    String CallBack = postData.getString("callback");
                    // A missing "callback" key throws JSONException and is only printed, and a
                    // name failing the identifier pattern is dropped, so in both cases the page
                    // gets no reply.
                    if (!isJsFunctionName(CallBack)) {
                        return;
                    }
                    int count = MsgCenterHelper.getUnreadCount("singer_qa");
                    JSONObject json = new JSONObject();
                    json.put("count", count);
                    // The reply is a script call such as javascript:app.cb({"count":3}), made with
                    // the name checked above.
                    mWebCallback.loadUrl("javascript:" + CallBack + "(" + json.toString() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return "";
    }

    /**
     * 网页系统字号色值表
     * <p>
     * 返回结果：
     * [st:次要字号,ht:主体字号]
     */
    @WebCallCmd(cmdCode = 774)
    public String getTextColorJson(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16582868976652L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // If reading a colour throws, whatever was already put is still returned, for example only
        // "st", or "{}".
        JSONObject obj = new JSONObject();

        try {
            obj.put("st", getStringColor(SkinColorKey.SECONDARY_TEXT));
            obj.put("ht", getStringColor(SkinColorKey.HEADLINE_TEXT));
            return obj.toString();
        } catch (Exception e) {
            return obj.toString();
        }
    }

    //获取webfragment的stack
    @WebCallCmd(cmdCode = 250)
    public String getWebFragmentStack(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16569984074761L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Stays "" only when the loop or serialization throws; an empty stack yields "[]".
        String stack = "";
        try {
            JSONArray stackJson = new JSONArray();

            FlexoWebRecorder recorder = FlexoWebRecorder.getInstance();
            List<WeakReference<AbsBaseFlexoWebFragment>> fragments = recorder.getFragments();

            for (WeakReference<AbsBaseFlexoWebFragment> item : fragments) {
                AbsBaseFlexoWebFragment fragment = item.get();
                // Entries whose fragment has been garbage collected are skipped, so the array can
                // be shorter than the recorder's list.
                if (fragment != null) {
                    JSONObject pageJson = new JSONObject();
                    pageJson.put("fragmentHash", fragment.getContainerId());
                    // The "url" key carries getPageTitle2(), and "title" is added only when the
                    // fragment has a title delegate.
                    pageJson.put("url", fragment.getPageTitle2());
                    if (fragment.getTitleDelegate() != null) {
                        pageJson.put("title", fragment.getTitleDelegate().getTitleString());
                    }
                    stackJson.put(pageJson);
                }
            }
            stack = stackJson.toString();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }

        return stack;
    }

    @WebCallCmd(cmdCode = 148)
    public String isFirstEnter(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16595753878543L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String response = "";
        try {
            // Non-JSON input throws here, so the reply is "" and the stored first-visit flag is
            // left unchanged.
            JSONObject params = new JSONObject(data);
            String url = params.optString("url");
            // The flag is stored per URL and defaults to 1, so a URL never seen before reports
            // isFirst 1.
            int isFirst = PreferenceUtils.getInt(mContext, url, 1);

            JSONObject json = new JSONObject();
            json.put("isFirst", isFirst);
            json.put("statusBarHeight", SystemUtils.getStatusBarHeight(mContext));
            int safeAreaInsetTop = getSafeAreaInsetTop();
            json.put("safeAreaInsetTop", safeAreaInsetTop);
            json.put("dpSafeAreaInsetTop", SystemUtils.pxToDp(mContext,  safeAreaInsetTop));
            json.put("titleBarHeight", (int) mContext.getResources().getDimension(R.dimen.common_title_bar_height));

            // Clearing the flag after the reply is built makes the first call for a URL return 1
            // and later calls return 0; a missing "url" key uses the empty string as the key.
            PreferenceUtils.putInt(mContext, url, 0);

            response = json.toString();
            if (DebugLog.loggingActive) {
                DebugLog.logInfo("cwt log: " + response);
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }

        return response;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(requestCode, resultCode, data, this, 16612933748235L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        //加载ThirdAuthPresenter的回调
        if (ssaBindUtil != null) {
            ssaBindUtil.onActivityResult(requestCode, resultCode, data);
        }

        // Once past the proxy check this always reports false, so the result is never claimed as
        // consumed here, even after the presenter has handled it.
        return false;
    }

    @WebCallCmd(cmdCode = 795)
    public String onCommonVerifyThirdAuthorize(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16587163943949L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(data);
            int partner = object.optInt("partner");
            int returnUserInfo = object.optInt("returnUserInfo");

            // Each call replaces the stored presenter, and only the newest one gets activity
            // results and destroy; mDelegateFragment must be non-null here.
            ssaBindUtil = new MivaRiaPresenter(mDelegateFragment.getActivity(), mWebCallback);
            ssaBindUtil.setAuthType(returnUserInfo);
            // Partner 1 starts the primary flow, 2 the tertiary and 95 the secondary; any other
            // value, including a missing key read as 0, creates the presenter but starts nothing.
            switch (partner) {
                case 2:
                    ssaBindUtil.startTertiaryAuth();
                    break;
                case 1:
                    ssaBindUtil.startPrimaryAuth();
                    break;
                case 95:
                    ssaBindUtil.startSecondaryAuth();
                    break;
            }
        } catch (JSONException e) {
            DebugLog.reportError(e);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16621523682829L).isSupported) {
            return;
        }
        super.onDestroy();
        if (ssaBindUtil != null) {
            ssaBindUtil.onDestroy();
        }
        // Unregistering after the presenter is destroyed stops further TextHolder events reaching
        // a handler whose page is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on an EventBus background thread and pushes the token in the event to the page as a
     * script call, not as a bridge return value.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(TextHolder msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(msg, this, 16617228715532L).isSupported) {
            return;
        }
        if (msg == null)
            return;
        if (mWebCallback != null) {
            JSONObject data = new JSONObject();
            try {
                JSONObject inner = new JSONObject();
                // A non-empty text gives status 1 with the token; an empty text gives status 0 and
                // "-" in its place, and the other fields are always "-".
                if (!TextUtils.isEmpty(msg.getText())) {
                    data.put("status", 1);
                    inner.put("access_token", msg.getText());
                } else {
                    data.put("status", 0);
                    inner.put("access_token", "-");
                }
                inner.put("partner", 75);
                inner.put("openid", "-");
                inner.put("third_code", "-");
                inner.put("third_appid", "-");

                data.put("data", inner);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }
            if (DebugLog.loggingActive)
                DebugLog.logDebugWithPrefix(TAG, "getOpenplatInfoStatus: " + data);
            // If building the object failed part-way, the partly filled object is still sent.
            mWebCallback.loadUrl("javascript:KgWebMobileCall.getOpenplatInfoStatus(" + data + ")");
        }
    }

    @WebCallCmd(cmdCode = 252)
    public String onVerify(String data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(data, this, 16574279042058L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject object = new JSONObject(data);
            int close = object.optInt("close");
            String ticket = object.optString("ticket");

            // Any value other than 1, including a missing "close" read as 0, stores the ticket (or
            // "" if absent) as the pending account name before closing.
            if (close != 1) {
                if (mDelegateFragment instanceof KGFelxoWebFragment) {
                    KGFelxoWebFragment fragment = (KGFelxoWebFragment) mDelegateFragment;
                    fragment.setPendingAccountName(ticket);
                }
            }

            // The fragment is finished in every parsed case. When it has no delegate, the hosting
            // activity is finished too.
            mDelegateFragment.finish();
            if (mDelegateFragment.getDelegate() == null)
                mDelegateFragment.getActivity().finish();

        } catch (JSONException e) {
            DebugLog.reportError(e);
        }

        return "";
    }
}
