/*
 * Handles navigation commands sent from a web page through the JS bridge. Each @WebCallCmd method
 * parses a JSON string from the page and then does one of three things: forwards it to the web
 * callback, starts a page, or closes pages. On normal return it gives back an empty string, unless
 * the proxy guard supplies a result. The handler registers itself with EventBus when built and
 * unregisters in onDestroy, and it posts TextHolder or TextBundleHolder events that carry close
 * details. Private helpers decide whether only the fragment closes or its whole host activity
 * finishes.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.pagejump;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.android.app.MediaActivity;
import com.zaltatro.android.app.flexowebview.FlexoWebRecorder;
import com.zaltatro.android.app.flexowebview.KGFelxoWebFragment;
import com.zaltatro.android.app.flexowebview.KGFlexoWebActivity;
import com.zaltatro.android.app.flexowebview.WebCommandDispatcher;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.pulu.userinfo.fragment.UserInfoFragment;
import com.zaltatro.scan.api.IScan;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.binding.AccountBindHelper;
import app.binding.VerifyLoginView;
import app.model6.TextBundleHolder;
import app.model6.TextHolder;
import hive.HiveFactory;

import org.json.JSONException;
import org.json.JSONObject;

@WebBridgeSupport
public class CommonPageJumpBridgeHandler extends BaseJsBridgeHandler {
    /**
     * All arguments go to the base class first, so the fragment, context and web callback are
     * ready before this instance registers with EventBus. The registration must be matched by the
     * unregister in onDestroy, or the bus keeps referencing this handler after its page is gone.
     */
    public CommonPageJumpBridgeHandler(int cmdCode, String cmdName, final IKugouBaseWebCallback iKugouBaseWebCallback,
            DelegateFragment delegateFragment, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(cmdCode, cmdName, iKugouBaseWebCallback, delegateFragment, webBridgeContext);
        EventBus.getDefault().register(this.getClass().getClassLoader(), this.getClass().getName(), this);
        if (KGLog.DEBUG) {
            KGLog.d(TAG, "CommonPageJumpBridgeHandler: construct");
        }
    }

    /**
     * When non-null, this helper receives the onDestroy and onActivityResult calls forwarded by
     * this handler.
     */
    private AccountBindHelper accBindUtil;
    private VerifyLoginView accVerifyLoginUtil;

    @WebCallCmd(cmdCode = 123)
    public String openUrl(String params) {
        // If the proxy switch object is set and the proxy reports the call as supported, its
        // result is returned and the body below is skipped. Each method here opens with the same
        // guard, using its own long key.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 16647293487115L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            // Without a network connection nothing is dispatched, and the page gets an empty
            // string.
            if (!NetworkUtils.checkNetworkAvailable(mDelegateFragment.getContext())) {
                return "";
            }
            JSONObject jsonObject = new JSONObject(params);
            // browser defaults to 0 when it is missing or not an int. 0 matches none of the codes
            // below, so it ends in openUrlByInner. isClose defaults to 0 in the same way.
            final int browser = jsonObject.optInt("browser", 0);
            final int isClose = jsonObject.optInt("isClose", 0);
            jsonObject.optString("url");
            jsonObject.optString("cover");
            // A trace id exists only when the host is a KGFelxoWebFragment. When it is non-empty,
            // it is added to the JSON and params is rebuilt, so every branch below gets the
            // enriched string; otherwise the page's own string is passed on unchanged.
            final String funnelTraceId =
                    mDelegateFragment instanceof KGFelxoWebFragment ? ((KGFelxoWebFragment) mDelegateFragment)
                            .getVipFunnelTraceId() : null;
            if (!TextUtils.isEmpty(funnelTraceId)) {
                jsonObject.put("funnelTraceId", funnelTraceId);
                params = jsonObject.toString();
            }
            final String json = params;
            // Codes 1 to 5 each map to one web-callback method, and code 6 goes to openUrlByInner.
            if (browser == 1) {
                mWebCallback.runScript(json);
            }
            else if (browser == 2) {
                mWebCallback.callJs(json);
            }
            else if (browser == 3) {
                mWebCallback.showDialog(json);
            }
            else if (browser == 4) {
                mWebCallback.shareContent(json);
            }
            else if (browser == 5) {
                mWebCallback.setCallbackUrl(json);
            }
            else if (browser == 6) {
                openUrlByInner(json);
            }
            // type 12 is ignored
            else if (browser != 12) {
                // Codes 13, 14, 16 and 17 go to WebCommandDispatcher together with isClose. Any
                // other code that is not 12, for example 7 or 15, goes to openUrlByInner.
                if (browser != 13 && browser != 14 && browser != 17 && browser != 16) {
                    openUrlByInner(json);
                }
                else {
                    WebCommandDispatcher.dispatchAction(mDelegateFragment, json, browser, isClose);
                }
            }
        } catch (Exception e) {
            // Any exception is reported here, whether a JSON parse error or a failure inside a
            // callback, and the page still receives an empty string.
            KGLog.reportError(e);
        }
        return "";
    }

    @WebCallCmd(cmdCode = 194)
    public String openOnBrowser(String params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 16651588454412L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        JSONObject jsonObject;
        String linkUrl;
        try {
            jsonObject = new JSONObject(params);
            linkUrl = jsonObject.optString("linkUrl");
            SystemUtils.openBrowser(mContext, linkUrl);
        } catch (JSONException e) {
            if (KGLog.DEBUG) {
                KGLog.reportError(e);
            }
        }
        return "";
    }

    @WebCallCmd(cmdCode = 245)
    public String openFullPage(String params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 16655883421709L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject jsonObject = new JSONObject(params);
            String url = jsonObject.optString("url");
            // anim defaults to 1, so swiping stays enabled unless the page sends another value;
            // anim 0 gives canSwipe false.
            boolean canSwipe = jsonObject.optInt("anim", 1) == 1;
            // The new KGFlexoWebActivity gets the url, a transparent full-page flag and the swipe
            // flag as extras, and it is started from the delegate fragment.
            Intent intent = new Intent(mDelegateFragment.getContext(), KGFlexoWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putBoolean("extra_full_page_transparent",true);
            bundle.putBoolean("canSwipe", canSwipe);
            intent.putExtras(bundle);
            mDelegateFragment.startActivity(intent);
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return "";
    }


    @WebCallCmd(cmdCode = 281)
    public String openScanPage(String params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 16668768324104L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        final IScan scanner = HiveFactory.createImpl(IScan.class);
        // When HiveFactory has no IScan implementation, the method returns at once and the current
        // page stays open.
        if (scanner == null) {
            return "";
        }
        // The current page is finished first, and the scan starts 600 ms later on ThreadUtils2. The
        // scan is therefore launched after the finish has been requested, not before.
        mDelegateFragment.finish();
        ThreadUtils2.postDelayed(new Runnable() {
            public void run() {
                scanner.startScan("h5", false, null);
            }
        }, 600);
        return "";
    }


    @WebCallCmd(cmdCode = 182)
    public String callJumpToGuestUserCenter(String params) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 16660178389006L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject json = new JSONObject(params);
            if (KGLog.DEBUG) {
                KGLog.d(TAG, "182 json = " + json.toString());
            }
            // Integer.MIN_VALUE, widened to long, marks a missing userid. An absent or non-numeric
            // userid returns early, and so does a page that sends exactly -2147483648.
            long kugouId = json.optLong("userid", Integer.MIN_VALUE);
            if (kugouId == Integer.MIN_VALUE) {
                return "";
            }
            // When there is no delegate fragment, the fragment currently reported by
            // AgreementPageLauncher hosts the user info page.
            UserInfoFragment.Companion.startUserInfo(mDelegateFragment == null
                    ? AgreementPageLauncher.getCurrentFragment()
                    : mDelegateFragment, kugouId);

        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return "";
    }

    @Override
    public void onDestroy() {
        // A supported proxy result skips all cleanup below, including the EventBus unregister.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16703128062984L).isSupported) {
            return;
        }
        // The base cleanup runs first, then the account helper, and the EventBus unregister comes
        // last.
        super.onDestroy();
        if (accBindUtil != null) {
            accBindUtil.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(requestCode, resultCode, data, this, 16698833095183L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Both the base class and the optional helper see every result. On this path the method
        // itself returns false, whatever they do with it.
        super.onActivityResult(requestCode, resultCode, data);
        if (accBindUtil != null) {
            accBindUtil.onActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    /**
     * The whole JSON string from the page, not just a url, is handed to mWebCallback.setUserAgent.
     * openUrl calls this for code 6 and for unmatched codes.
     */
    private void openUrlByInner(String jsonStr) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(jsonStr, this, 16673063291401L).isSupported) {
            return;
        }
        mWebCallback.setUserAgent(jsonStr);
    }

    @WebCallCmd(cmdCode = 247)
    public String closeWebView(String strData) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(strData, this, 16664473356303L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        try {
            JSONObject json = new JSONObject(strData);
            // count defaults to 0 and goes straight to FlexoWebRecorder, before paramInfo is read.
            // A later parse error therefore cannot undo closing the recent fragments.
            int count = json.optInt("count", 0);
            FlexoWebRecorder.getInstance().finishRecentFragments(count);
            if (json.has("paramInfo")) {
                // getJSONObject throws when paramInfo is not an object, and getString throws when
                // closeType or type is absent. The catch below reports those cases without posting
                // any event.
                JSONObject paramInfoJson = json.getJSONObject("paramInfo");
                if (paramInfoJson != null) {
                    String closeType = paramInfoJson.getString("closeType");
                    String type = paramInfoJson.getString("type");
                    // In practice the event is posted only when type is "2", and in that case the
                    // outer test always passes. For example, closeType "1" with type "2" posts a
                    // TextHolder holding the paramInfo JSON, while type "1" posts nothing.
                    if (!"1".equals(closeType) || !"1".equals(type)) {
                        if ("2".equals(type)) {
                            EventBus.getDefault().post(new TextHolder(paramInfoJson.toString()));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            KGLog.reportError(e);
        }
        return "";
    }

    private void checkCloseSource(String param) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(param, this, 16677358258698L).isSupported) {
            return;
        }
        // Both values start empty, and a parse failure is swallowed and keeps them empty, so a
        // malformed string posts nothing.
        String sourceName = "";
        String paramInfo = "";
        try {
            JSONObject json = new JSONObject(param);
            sourceName = json.optString("closeSource");
            paramInfo = json.optString("paramInfo");
        } catch (JSONException e) {
        }
        // Each event is posted on its own and only when its value is non-empty. A string with only
        // paramInfo therefore yields just the TextHolder.
        if (!TextUtils.isEmpty(sourceName)) {
            EventBus.getDefault().post(new TextBundleHolder(sourceName));
        }
        if (!TextUtils.isEmpty(paramInfo)) {
            EventBus.getDefault().post(new TextHolder(paramInfo));
        }
    }


    public void goBack(String params) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(params, this, 16694538127886L).isSupported) {
            return;
        }
        // A null or empty string skips parsing. Otherwise the type, default 0, is read and only
        // logged in debug builds.
        if (!TextUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                int type = jsonObject.optInt("type", 0);
                if (KGLog.DEBUG) {
                    KGLog.i("jump-log", "json:" + params + "type:" + type);
                }
            } catch (JSONException e) {
                KGLog.reportError(e);
            }
        }
    }

    private void finishCurPage() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16690243160589L).isSupported) {
            return;
        }
        // With no delegate fragment, nothing is closed.
        if (mDelegateFragment != null) {
            // Outside MediaActivity, in main mode, the whole host activity is finished. In every
            // other case only the fragment closes, without animation.
            if (!(mDelegateFragment.getActivity() instanceof MediaActivity) && AgreementPageLauncher.isMainMode()) {
                mDelegateFragment.getActivity().finish();
                return;
            }
            mDelegateFragment.finishWithoutAnimation();
            if (AgreementPageLauncher.isMainMode()) {
                return;
            }
        }
    }


    private void finishWebFragment(String param) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(param, this, 16681653225995L).isSupported) {
            return;
        }

        // These defaults survive a parse failure: type 0 and isStack false, which leads to
        // finishFeedbackFragment.
        int openType = 0;
        int type = 0;
        boolean isStack = false;
        try {
            JSONObject json = new JSONObject(param);
            type = json.optInt("type");
            int isError = json.optInt("isError", 0);
            isStack = json.optBoolean("isStack");
            openType = json.optInt("openType");
        } catch (JSONException e) {
        }

        // isStack is checked before type, so a stacked page always closes with animation whatever
        // type it sends.
        if (isStack) {
            mDelegateFragment.finishWithAnimation();
            return;
        }
        // Type 1 closes only the fragment, without animation. Types 2, 5 and 7 go through
        // finishCurPage, which may finish the host activity. Any other type, such as 0 or 3, goes
        // to finishFeedbackFragment.
        if (type == 1) {
            mDelegateFragment.finishWithoutAnimation();
        }
        else if (type == 2) {
            finishCurPage();
        }
        else if (type == 5) {
            finishCurPage();
        }
        else if (type == 7) {
            finishCurPage();
        }
        else {
            finishFeedbackFragment();
        }
    }

    private void finishFeedbackFragment() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 16685948193292L).isSupported) {
            return;
        }
        // The host activity is finished only when the delegate fragment exists and reports itself
        // alive; otherwise this is a no-op.
        if (mDelegateFragment != null) {
            if (mDelegateFragment.isAlive()) {
                mDelegateFragment.getActivity().finish();
                return;
            }
        }
    }

}
