/*
 * Exposes account commands to an embedded web page through the JS bridge, one method per command
 * code, so the page can open registration or login, read the user's state as JSON, get a token,
 * run a quick phone login and report an account cancellation. Most commands act and return an
 * empty string, while 101 and 807 return their data directly. Quick login works in two calls: 831
 * creates the manager and starts pre-authorisation, and 832 reuses that same manager, so 832 does
 * nothing unless 831 ran first on this handler. A pre-authorisation failure reaches the page
 * asynchronously, by loading a javascript: URL that calls a page function.
 */
package com.zaltatro.android.app.flexowebview.jsbridge.webcallhandlers.account;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.AppState;
import app.AppContext;
import config3.ConfigManager2;
import app.model2.TitledUrl;
import model.Info2;
import app.network.CarrierUtils;
import app.popup.PopupRecordStore;
import statistics.EasyTraceReporter;
import app.timing.PerfTimer;
import app.event.tracking.WebEventTracker;
import user.EnvManager;
import userdata.FeedBackLoginInfo;
import userlabel.UserLabelManager;

import com.zaltatro.android.app.flexowebview.jsbridge.BaseJsBridgeHandler;
import com.zaltatro.android.app.flexowebview.jsbridge.WebBridgeManager;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.R;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.event.IKGFlexoWebEvent;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.WechatAccountHelper;
import com.zaltatro.common.useraccount.app.CloudRegisterFragment;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.useraccount.dialog.UserLoginBottomDialog;
import com.zaltatro.common.userCenter.protocol.UserGradeParser;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ImageUrlUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.common.utils.UserDataHelper;
import com.zaltatro.common.web.BaseWebLogicCallback;
import com.zaltatro.common.web.IKugouBaseWebCallback;
import com.zaltatro.common.webbridge.WebBridgeSupport;
import com.zaltatro.common.webbridge.WebCallCmd;
import com.zaltatro.framework.musicfees.utils.MusicPkgFeeUtilsV3;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@WebBridgeSupport
public class AccountBridgeHandler extends BaseJsBridgeHandler {
    /**
     * Created by queryQuickLogin and read by quickLoginAuth. It is null until command 831 has run,
     * and each new 831 call replaces it.
     */
    private MobileQuickClickManager mMobileQuickClickManager;
    /**
     * One tracker per handler, shared by the register and login commands to report the current
     * page title.
     */
    private IKGFlexoWebEvent mIKGFlexoWebEvent;
    private boolean isAdapterOperator = false;
    private boolean isTimeOut = false;
    private boolean hasOpenKS = false;
    private int mOperatorType;

    /**
     * The tracker is built after super(...), using the inherited mContext.
     */
    public AccountBridgeHandler(int mStubHashCode, String mOriginUrl, IKugouBaseWebCallback webDelegate, DelegateFragment fragmen, WebBridgeManager.WebBridgeContext webBridgeContext) {
        super(mStubHashCode, mOriginUrl, webDelegate, fragmen, webBridgeContext);
        mIKGFlexoWebEvent = new WebEventTracker(mContext);
    }

    /**
     * Command 103 returns nothing to the page. The visible result is the register screen, or a
     * toast or dialog if it is blocked.
     */
    @WebCallCmd(cmdCode = 103)
    public String popRegFragment(String json) {
        popRegFragment();
        return "";
    }

    /**
     * Command 831 returns at once. Any failure is sent back later through getPhoneNumberCallback.
     */
    @WebCallCmd(cmdCode = 831)
    public String queryQuickLogin(String json) {
        queryQuickLogin();
        return "";
    }

    /**
     * Command 832 must follow 831 on the same handler, because it relies on the manager that 831
     * stored.
     */
    @WebCallCmd(cmdCode = 832)
    public String quickLoginAuth(String json) {
        quickLoginAuth();
        return "";
    }

    /**
     * On operator failure the page always gets a callback with an empty phone number and the
     * converted operator type. The trace event is skipped when the operator is 0 or
     * isAdapterOperator is set.
     */
    private void queryQuickLogin() {
        mMobileQuickClickManager = new MobileQuickClickManager(mDelegateFragment, "其他");
        mMobileQuickClickManager.startOneClickLogin(new MobileOneClickBasePresenter.MobileQuickLoginListener() {
            @Override
            public void onOperatorFailed(int operator) {
                // Operator 0 is not reported as a pre-authorisation failure, but it still falls
                // through to the page callback below.
                if (!isAdapterOperator && operator != 0) {
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.quickLoginPreAuthFailed)
                            .setSvar1(String.valueOf(operator)).setSvar2("预授权失败"));
                }
                getPhoneNumberCallback("", MobileOneClickBasePresenter.convertOperatorType(operator));
            }

            @Override
            public void onTimeout() {
                // A timeout only sets the flag. No callback is sent to the page on this path.
                if (!isAdapterOperator) {
                    isTimeOut = true;
                }
            }
        });
    }

    private void quickLoginAuth() {
        // Without a prior 831 the manager is null, and the page gets no response at all.
        if (mMobileQuickClickManager != null)
            mMobileQuickClickManager.loginByWeb(mWebCallback);
    }

    /**
     * The checks run in order: no network shows a toast, blocked popups show the restricted
     * dialog, and only when both pass does the register screen open.
     */
    public void popRegFragment() {
        if (!SystemUtils.isNetworkAvailable(mContext)) {
            mDelegateFragment.showToast(R.string.no_network);
        } else if (!PopupRecordStore.canShowPopup()) {
            SystemUtils.showNetworkRestrictedDialog(mContext);
        } else {
            if (DebugLog.DEBUG) {
                DebugLog.logDebugWithPrefix("PanBC", "内嵌页点击注册");
            }
            // The page's title is reported before the account screen opens, as for the login.
            mIKGFlexoWebEvent.onUrlChanged(mDelegateFragment.getTitleDelegate().getTitleString());

            Intent intent = new KGIntent(mContext, CloudRegisterFragment.class);
            // These extras mark the screen as opened from the web page and carry the page title,
            // so the screen can show where it came from.
            intent.putExtra("activity_index_key", 18);
            intent.putExtra("from_flexoweb_key", true);
            intent.putExtra("title_from_flexoweb_key", mDelegateFragment.getTitleDelegate().getTitleString());
            intent.putExtra("title_key", mContext.getString(com.zaltatro.android.R.string.user_register));
            mDelegateFragment.startActivity(intent);
        }
    }

    /**
     * Maps the stored previous login type to the numeric loginType sent to the page: "PLATFORM_QQ"
     * gives 2, "PLATFORM_WECHAT" gives 3, either phone-password value gives 1. Null or any other
     * string gives 4, because equals is called on the literal.
     */
    private static int getLoginType() {
        String loginType = DefaultPrefs.getInstance().getPreviousLoginType();

        if ("PLATFORM_QQ".equals(loginType)) {
            return 2;
        } else if ("PLATFORM_WECHAT".equals(loginType)) {
            return 3;
        } else if ("PHONE_PWD2".equals(loginType) || "PHONE_PWD".equals(loginType)) {
            return 1;
        } else {
            return 4;
        }

    }

    /**
     * Codes 1, 2 and 3 map to three fixed carrier labels. Every other code, including 0 and
     * negatives, maps to the fallback label.
     */
    private String getOperatorsType(int operatorsType) {
        String operator;
        switch (operatorsType) {

            case 1: {
                operator = "移动";
                break;
            }
            case 2: {
                operator = "联通";
                break;
            }
            case 3: {
                operator = "电信";
                break;
            }
            default:
                operator = "未知";
        }
        return operator;
    }

    /**
     * For example, phone "" and type 2 produce
     * javascript:KgWebMobileCall.commGetPhoneNumberCallback({"phone":"","comm_oper":2}). The JSON
     * is built with JSONObject, so string values are escaped before being placed in the URL.
     */
    private void getPhoneNumberCallback(String phoneNumber, int operatorsType) {
        JSONObject data = new JSONObject();
        try {
            data.put("phone", phoneNumber);
            data.put("comm_oper", operatorsType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String call = "javascript:KgWebMobileCall.commGetPhoneNumberCallback(" + data.toString() + ")";
        mWebCallback.loadUrl(call);
    }

    /**
     * Builds the user-state JSON returned for command 101. The logged-in test is userInfo.size ==
     * 0, and the same size value is used as the id field when logged in. Failures while parsing
     * the nested JSON only drop those keys. A failure in any other put leaves the object with the
     * keys added so far, and that partial object is still returned.
     */
    public static String sendUserInfoToWeb(int carrierType, String ori_url) {
        if (DebugLog.DEBUG) {
            PerfTimer.startTimer("sendUserInfoToWeb");
        }
        FeedBackLoginInfo feedBackLoginInfo = new FeedBackLoginInfo();
        Info2 userInfo = EnvManager.getUserInfo();
        // A logged-out user gets status 0 and empty or zero values in every field, so the page
        // always receives the same set of keys.
        if (userInfo.size == 0) {
            //未登录
            feedBackLoginInfo.setStatus(0);
            feedBackLoginInfo.setKugouId(0);
            feedBackLoginInfo.setUserName("");
            feedBackLoginInfo.setNickName("");
            feedBackLoginInfo.setKey("");
            feedBackLoginInfo.setMail("");
            feedBackLoginInfo.setPhone("");
            feedBackLoginInfo.setPhoto("");
            feedBackLoginInfo.setVip(0);
            feedBackLoginInfo.setDataVip("");
            feedBackLoginInfo.setWechat("");
            feedBackLoginInfo.setUserLabel("");
        } else {
            feedBackLoginInfo.setStatus(1);
            feedBackLoginInfo.setKugouId(userInfo.size);
            // userName is filled from the nickname getter and nickName from the account-name
            // getter. When either is empty it falls back to the value stored in settings.
            feedBackLoginInfo.setUserName(EnvManager.getUserNickname());
            feedBackLoginInfo.setNickName(EnvManager.getAccountName());
            if (TextUtils.isEmpty(feedBackLoginInfo.getUserName())) {
                String loveUserName = CommonSettingPrefs.getInstance().getLoveUsername();
                feedBackLoginInfo.setUserName(loveUserName);
                if (DebugLog.DEBUG) {
                    DebugLog.logFormatted("sendUserInfoToWeb", "feedBackLoginInfo.setUserName:%s", loveUserName);
                }
            }
            if (TextUtils.isEmpty(feedBackLoginInfo.getNickName())) {
                String loveLoginNickName = CommonSettingPrefs.getInstance().getLoveLoginNickName();
                feedBackLoginInfo.setNickName(loveLoginNickName);
                if (DebugLog.DEBUG) {
                    DebugLog.logFormatted("sendUserInfoToWeb", "feedBackLoginInfo.setNickName:%s", loveLoginNickName);
                }
            }
            // The token comes from the page's origin URL plus the user's name, so different pages
            // receive different keys for the same user.
            feedBackLoginInfo.setKey(BaseWebLogicCallback.buildCacheKey(ori_url, userInfo.name));
            feedBackLoginInfo.setMail(EnvManager.getProvince());
            feedBackLoginInfo.setPhone(EnvManager.getCity());
            feedBackLoginInfo.setPhoto(UserDataHelper.loadUserData().getPic());
            feedBackLoginInfo.setVip(EnvManager.isVipAny() ? 1 : 0);

            feedBackLoginInfo.setWechat(UserDataHelper.loadUserData().getWechatId());
            feedBackLoginInfo.setUserLabel(UserLabelManager.getInstance().getUserLabel());
            // Backslashes are stripped from the stored VIP JSON before it is parsed again at
            // dataVip below.
            feedBackLoginInfo.setDataVip(CommonSettingPrefs.getInstance().readString("vip_info_json", "").replace("\\", ""));
        }

        // The carrier type is set after both branches, so logged-out users also report it.
        feedBackLoginInfo.setService(carrierType);
        JSONObject obj = new JSONObject();
        try {
            obj.put("status", feedBackLoginInfo.getStatus());
            obj.put("kugouID", feedBackLoginInfo.getKugouId());
            obj.put("nickName", feedBackLoginInfo.getNickName());
            obj.put("userName", feedBackLoginInfo.getUserName());
            obj.put("token", feedBackLoginInfo.getKey());
            obj.put("photo", feedBackLoginInfo.getPhoto());
            obj.put("mail", feedBackLoginInfo.getMail());
            obj.put("isVIP", feedBackLoginInfo.getVip());
            obj.put("vipType", EnvManager.getUserType());
            obj.put("phone", feedBackLoginInfo.getPhone());
            obj.put("wechat", feedBackLoginInfo.getWechat());
            obj.put("service", feedBackLoginInfo.getService());
            obj.put("userLabel", feedBackLoginInfo.getUserLabel());
            obj.put("appid", ConfigManager2.getInstance().getConfig(CommonConfigKeys.puluAppId));
            obj.put("uniqid", CommonSettingPrefs.getInstance().getTaskSysOpenid());
            obj.put("loginType", getLoginType());
            // These three third-party ids are added only when the splash switcher setting is on.
            // Otherwise the keys are absent rather than empty.
            if (DefaultPrefs.getInstance().isSplashSwitcherEnabled()) {
                obj.put("wx_openid", WechatAccountHelper.getWechatOpenId());
                obj.put("qq_openid", WechatAccountHelper.getQzoneToken(AppState.getContext()).getToken());
                obj.put("gdt_media_specified_id", CommonSettingPrefs.getInstance().getGlobalChannelAdNewId());
            }

            obj.put("servertime", SystemUtils.getServerTime());

            //海外
            String overseas = EnvManager.getRegion();
            // The region string is added only if it parses as a JSON object. A bad value drops the
            // overseas key, and the remaining keys are still added.
            if (!TextUtils.isEmpty(overseas)) {
                try {
                    obj.put("overseas", new JSONObject(overseas));
                } catch (Exception e) {
                    if (DebugLog.DEBUG) {
                        DebugLog.logDebugWithPrefix("musicfees", "web_get_userinfo overseas:" + overseas + ",e:" + Log.getStackTraceString(e));
                    }
                }
            }
            JSONObject dataObj = null;
            try {
                // An empty VIP string becomes an empty object, so dataVip is always an object. If
                // parsing throws, both dataVip and gradeData are left out, because gradeData is
                // added later in the same try block.
                if (!TextUtils.isEmpty(feedBackLoginInfo.getDataVip())) {
                    dataObj = new JSONObject(feedBackLoginInfo.getDataVip());
                } else {
                    dataObj = new JSONObject();
                }
                obj.put("dataVip", dataObj);

                //用户等级数据
                String gradeData = DefaultPrefs.getInstance().getUserGradeData(EnvManager.getUserId());
                if (!ImageUrlUtils.isEmpty(gradeData)) {
                    obj.put("gradeData", UserGradeParser.parseGradeInfo(gradeData));
                }

            } catch (Exception e) {
                if (DebugLog.DEBUG) {
                    DebugLog.logDebugWithPrefix("musicfees", "web_get_userinfo vipData:" + feedBackLoginInfo.getDataVip() + ",originVipData:" + CommonSettingPrefs.getInstance().readString("vip_info_json", "") + ",e:" + Log.getStackTraceString(e));
                }
            }

            obj.put("downloads", EnvManager.getVipType());
            // package is always sent as 0.
            obj.put("package", 0);

            obj.put("download_coupon_batch_number", MusicPkgFeeUtilsV3.getDownloadConponBatchNum());


            if (DebugLog.DEBUG) {
                DebugLog.logFormatted("musicfees", "loginInfoSee: %s", UserDataHelper.loadUserData());
                DebugLog.logFormatted("musicfees", "feedBackLoginInfo: %s", feedBackLoginInfo);
                DebugLog.logDebugWithPrefix("musicfees", "web_get_userinfo: " + obj.toString());
            }
        } catch (JSONException e) {
            // Errors here are reported, but obj is still returned below with whatever keys were
            // added before the failure.
            DebugLog.reportError(e);
        }
        if (DebugLog.DEBUG) {
            PerfTimer.endTimer("sendUserInfoToWeb");
        }
        return obj.toString();
    }

    /**
     * Command 102 defaults popupType to 1. Only popupType 2 opens the bottom login dialog. Any
     * other value, or an empty payload, starts the full login activity. A payload that is not
     * valid JSON is reported, and no login screen opens.
     */
    @WebCallCmd(cmdCode = 102)
    public String callLogin(String json) {
        //点击登录
        if (DebugLog.DEBUG) {
            DebugLog.logDebugWithPrefix("PanBC", "内嵌页点击登录");
        }
        if (mDelegateFragment != null && mDelegateFragment.getTitleDelegate() != null) {
            // Reported like the page logic's own login (KugouTingWebLogicOld.startLogin).
            mIKGFlexoWebEvent.onUrlChanged(mDelegateFragment.getTitleDelegate().getTitleString());
        }

        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int popupType = jsonObject.optInt("popupType", 1);
                if (popupType == 2) {
                    // The dialog's source comes from loginFo, falling back to topicName, and is
                    // empty if both are missing.
                    String loginFo = jsonObject.optString("loginFo", "");
                    if (TextUtils.isEmpty(loginFo)) {
                        loginFo = jsonObject.optString("topicName", "");
                    }
                    final String loginFrom = loginFo;
                    // The dialog is posted to the UI thread, since Android views must be created
                    // there, and the method returns before it is shown.
                    ThreadUtils2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UserLoginBottomDialog.Companion.toLoginBottomDialogForWeb(mDelegateFragment, loginFrom);
                        }
                    });
                    return "";
                }
                UserLoginAndRegActivity.start(mContext, "内嵌页", null);
            } catch (JSONException e) {
                DebugLog.reportError(e);
            }

        } else {
            UserLoginAndRegActivity.start(mContext, "内嵌页", null);
        }

        return "";
    }

    /**
     * Uses the current carrier type and this handler's origin URL, so the token in the result is
     * tied to the page that created the handler.
     */
    @WebCallCmd(cmdCode = 101)
    public String getUserInfo(String json) {

        return sendUserInfoToWeb(CarrierUtils.getCarrierType(), mOriginUrl);
    }

    /**
     * Returns the raw username as plain text rather than JSON.
     */
    @WebCallCmd(cmdCode = 807)
    public String getUserToken(String json) {
        return EnvManager.getUsername();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the flag when the handler is destroyed.
        if (hasOpenKS) {
            hasOpenKS = false;
        }
    }

    /**
     * Command 827 broadcasts the cancellation fields and then posts the current URL on the
     * EventBus. Missing fields default to 0, 0 and "". An empty or malformed payload returns ""
     * with nothing sent.
     */
    @WebCallCmd(cmdCode = 827)
    public String sentCancellationAccount(String json) {
        if (DebugLog.DEBUG) {
            DebugLog.logDebugWithPrefix("log.test.hc827", "827 called:" + json);
        }
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                long kugouid = jsonObject.optLong("kugouid", 0);
                int status = jsonObject.optInt("status", 0);
                String from = jsonObject.optString("fr");

                Intent intent = new KGIntent("com.zaltatro.android.cancellation_account");
                intent.putExtra("kugouid", kugouid);
                intent.putExtra("status", status);
                intent.putExtra("fr", from);
                AppContext.sendBroadcast(intent);
                if (DebugLog.DEBUG) {
                    DebugLog.logDebugWithPrefix("log.test.hc827", "json:" + json);
                }

                // A separate try block, so a failure here happens after the broadcast has already
                // been sent. The event is posted only when the current URL is non-empty.
                try {
                    String curUrl = getCurrentUrl();
                    if (DebugLog.DEBUG) {
                        DebugLog.logDebugWithPrefix("log.test.hc827", "curUrl:" + curUrl);
                    }
                    if (!TextUtils.isEmpty(curUrl)) {
                        EventBus.getDefault().post(new TitledUrl(from, curUrl));
                    }

                } catch (Exception e) {
                    DebugLog.reportError(e);
                }
            } catch (Exception e) {

            }
        }
        return "";
    }
}
