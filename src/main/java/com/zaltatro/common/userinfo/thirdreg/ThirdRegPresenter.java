/*
 * Registers or logs in a user by mobile number (one-click operator token or SMS code) or by a
 * third-party open id, attaching encrypted third-party verify data so the account can be linked in
 * the same request. The constructor reads the third-party entity and flags from the fragment's
 * arguments; each entry point then builds a fresh UserLogin, wraps the caller's handler in one
 * shared ThirdRegLoginHandler, shows a progress dialog and starts the request. That shared handler
 * dismisses the progress on every outcome and, for error codes 34351 and 34373, shows a blocked or
 * cooling dialog; the cooling dialog's confirm button replays pendingAction, which only the two
 * account-login methods set. cancelLogin detaches the caller's handler from the shared one.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.Account;
import account.ItemInfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.zaltatro.common.base.AbsPromptActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.app.AccountCoolingDialog;
import com.zaltatro.common.useraccount.app.LoginBlockedDialog;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.fanxing.pro.base.GsonUtil2;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;

import app.util6.CryptoHelper;
import app.util6.ParamCrypto;

import app.loadinfo.LoadInfo;

import app.page3.DeviceInfo2;

import javax.annotation.Nonnull;

import org.json.JSONObject;

public class ThirdRegPresenter implements IThirdReg {

    private static final String TAG = "ThirdRegPresenter";

    /**
     * Read from EXTRA_KEY_SIMPLETHIRDENTITY; null when the arguments lack it, which makes
     * buildRegVerifyData return null and createAccountByOpenId do nothing.
     */
    private ThirdBindAccountPresenter.SimpleThirdEntity thirdEntity;
    public boolean fromGuide;
    public boolean fromVip;
    public String source;
    private String sourceType;
    protected AbsFrameworkFragment fragment;

    /**
     * Created once by createResultHandler and reused for every later request; only its inner
     * handler changes.
     */
    private ThirdRegLoginHandler resultHandler;
    // Repeats the last login attempt when the account cooling dialog is confirmed
    private Runnable pendingAction;

    /**
     * The sourceType argument is a default that readArguments replaces when the bundle holds a
     * non-empty EXTRA_KEY_SOURCETYPE.
     */
    public ThirdRegPresenter(@Nonnull AbsFrameworkFragment fragment, String sourceType) {
        this.fragment = fragment;
        this.sourceType = sourceType;
        readArguments(fragment.getArguments());
    }

    private void dismissProgress() {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112227495580689L).isSupported) && fragment != null) {
            fragment.dismissProgressDialog();
        }
    }

    /**
     * Returns null for a null entity or for an extra other than 97 or 98, because the verify
     * string then stays empty. Static, so it reads only the entity passed in.
     */
    private static ItemInfo buildRegVerifyData(ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdEntity) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(simpleThirdEntity, null, 112266150286866L);
            if (result.isSupported) {
                return (ItemInfo) result.result;
            }
        }
        if (simpleThirdEntity == null) {
            return null;
        }
        ItemInfo itemInfo = null;
        try {
            int extra = simpleThirdEntity.getExtra();
            String nickName = simpleThirdEntity.getNickName();
            String uid = simpleThirdEntity.getUid();
            String verifyData = "";
            // Extra 97 builds wechat_* fields with uid as wechat_code; extra 98 builds qq_* fields
            // with nickName as qq_token and uid as qq_openid, e.g. nickName "n", uid "u" gives
            // "qq_token=n;qq_openid=u;qq_clientid=..." .
            if (extra == 97) {
                verifyData = verifyData.concat("wechat_token=").concat("-").concat(";wechat_openid=").concat("-").concat(";wechat_appid=").concat("YOUR_WECHAT_APP_ID").concat(";wechat_code=").concat(uid);
            } else if (extra == 98) {
                verifyData = verifyData.concat("qq_token=").concat(nickName).concat(";qq_openid=").concat(uid).concat(";qq_clientid=").concat("YOUR_QQ_CLIENT_ID");
            }
            if (TextUtils.isEmpty(verifyData)) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            long currentTimeMillis = System.currentTimeMillis();
            // A new AES key is generated per call; the plain verify string is encrypted with it,
            // and the key itself travels in the pk part, encrypted together with the client time
            // in ms using the puluAppRsa config value.
            String key = CryptoHelper.generateAesKey();
            JSONObject json = new JSONObject();
            json.put("clienttime_ms", currentTimeMillis);
            json.put("key", key);
            // Result format is "params=<AES of verify string>;pk=<encrypted JSON of clienttime_ms
            // and key>", stored below in itemInfo.url.
            sb.append("params=").append(CryptoHelper.encryptAes(verifyData, key)).append(";pk=").append(ParamCrypto.encrypt(json.toString(), ConfigManager2.getInstance().getString(CommonConfigKeys.puluAppRsa)));
            itemInfo = new ItemInfo();
            // count carries the platform extra (97 or 98) and type the entity's sex value.
            itemInfo.count = extra;
            itemInfo.type = simpleThirdEntity.getSex();
            String headImgUrl = simpleThirdEntity.getHeadImgUrl();
            if (!TextUtils.isEmpty(headImgUrl)) {
                String jsonNickName = GsonUtil2.toJson(headImgUrl);
                // Each double quote is prefixed with a backslash, e.g. a"b becomes a\"b; an empty
                // or null URL skips this and is stored unchanged.
                String escaped = headImgUrl.replaceAll("\"", "\\\\\"");
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebug("KGThirdRegPresenter: getRegVerifyData nickName = " + headImgUrl + ", tmpNickName = " + escaped + ", jsonNickName = " + jsonNickName);
                }
                headImgUrl = escaped;
            }
            itemInfo.name = headImgUrl;
            itemInfo.url = sb.toString();
            ThirdRegHelper.logAsync(TAG, "getRegVerifyData verifyData = %s,aes verifyData = %s", "***", itemInfo.url);
            return itemInfo;
        } catch (Throwable ignored) {
            return itemInfo;
        }
    }

    /**
     * A null bundle leaves every field at its default and keeps the constructor's sourceType.
     */
    private void readArguments(Bundle bundle) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 112231790547986L).isSupported) && bundle != null) {
            this.thirdEntity = (ThirdBindAccountPresenter.SimpleThirdEntity) bundle.getParcelable("EXTRA_KEY_SIMPLETHIRDENTITY");
            this.fromGuide = bundle.getBoolean("EXTRA_KEY_FROM_GUIDE");
            this.fromVip = bundle.getBoolean("EXTRA_KEY_FROM_VIP");
            this.source = bundle.getString("EXTRA_KEY_SOURCE");
            String string = bundle.getString("EXTRA_KEY_SOURCETYPE");
            if (!TextUtils.isEmpty(string)) {
                this.sourceType = string;
            }
        }
    }

    /**
     * True only when the account does not yet have the entity's platform bound: extra 98 checks
     * QQ, 97 checks WeChat; null input or any other extra gives false. Callers attach verify data
     * only when this is true.
     */
    private boolean isThirdInfoMatched(ThirdBindAccountPresenter.SimpleThirdEntity simpleThirdEntity, Account account) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(simpleThirdEntity, account, this, 112261855319569L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        boolean matched = false;
        if (!(simpleThirdEntity == null || account == null)) {
            if (simpleThirdEntity.getExtra() == 98) {
                matched = !account.isQqBound();
            } else if (simpleThirdEntity.getExtra() == 97) {
                matched = !account.isWechatBound();
            }
            ThirdRegHelper.logAsync(TAG, "isUserThirdInfo : %b , mThirdLoginInfo : %s, accountSimple: %s ", matched, GsonUtil2.toJson(simpleThirdEntity), GsonUtil2.toJson(account));
        }
        return matched;
    }

    /**
     * Replay target for pendingAction after a cooling dialog: it enables setSupportCalm on the
     * same UserLogin and repeats the one-click mobile login.
     */
    private void loginByMobile(UserLogin userLogin, String mobile) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userLogin, mobile, this, 112274740221460L).isSupported)) {
            userLogin.setSupportCalm(true);
            userLogin.loginByMobileWithSavedCode(mobile, fragment.getContext(), null, 1);
        }
    }

    /**
     * Same replay as loginByMobile for the SMS-code path, resending the stored mobile and code.
     */
    private void loginByMobileCode(UserLogin userLogin, String mobile, String code) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy3Arg(userLogin, mobile, code, this, 112279035188757L).isSupported)) {
            userLogin.setSupportCalm(true);
            userLogin.loginByMobileCodeForBusiness(mobile, code, fragment.getContext(), null, 1);
        }
    }

    /**
     * Progress is shown only when the host activity is an AbsPromptActivity; otherwise nothing
     * appears, while dismissProgress still calls the fragment.
     */
    private void showRegProgress(String message) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(message, this, 112223200613392L).isSupported)) {
            FragmentActivity activity = fragment == null ? null : fragment.getActivity();
            if (activity instanceof AbsPromptActivity) {
                ((AbsPromptActivity) activity).showProgressDialog(false, message);
            }
        }
    }

    /**
     * Called after the fragment's source path was set as the source tag, so a non-empty source is
     * applied last. A null UserLogin is ignored.
     */
    private void applyLoginFlags(UserLogin userLogin) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(userLogin, this, 112236085515283L).isSupported)) {
            if (userLogin != null) {
                userLogin.setSkipVipGift(this.fromVip);
                userLogin.setFromAccountFirst(this.fromGuide);
                if (!TextUtils.isEmpty(this.source)) {
                    userLogin.setSourceTag(this.source);
                }
            }
        }
    }

    /**
     * Lazily builds one ThirdRegLoginHandler and on every call points it at the given handler, so
     * a newer request redirects callbacks of an older one still in flight.
     */
    public UserLogin.LoginResultHandler createResultHandler(final UserLogin.LoginResultHandler handler) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(handler, this, 112270445254163L);
            if (result.isSupported) {
                return (UserLogin.LoginResultHandler) result.result;
            }
        }
        if (this.resultHandler == null) {
            this.resultHandler = new ThirdRegLoginHandler() {

                private void clearPendingAction() {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112528143295511L).isSupported) {
                        return;
                    }
                    pendingAction = null;
                }

                @Override
                public Activity getCurrentActivity() {
                    if (SwordSwitches.switches2 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 112510963426323L);
                        if (result.isSupported) {
                            return (Activity) result.result;
                        }
                    }
                    // Assumes fragment is non-null, unlike dismissProgress which checks it.
                    return fragment.getActivity();
                }

                @Override
                public void finishLogin(UserData userData, LoadInfo loadInfo) {
                    if (!(SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 112519553360917L).isSupported)) {
                        // The base handling runs before the progress is dismissed and any dialog
                        // is chosen; a null or empty errorCode shows no dialog.
                        super.finishLogin(userData, loadInfo);
                        ThirdRegPresenter.this.dismissProgress();
                        if (this.errorCode != null && !"".equals(this.errorCode)) {
                            if ("34351".equals(this.errorCode)) {
                                LoginBlockedDialog loginBlockedDialog = new LoginBlockedDialog(getCurrentActivity());
                                loginBlockedDialog.setLoginType("mobile");
                                loginBlockedDialog.askShow();
                            } else if ("34373".equals(this.errorCode)) {
                                AccountCoolingDialog accountCoolingDialog = new AccountCoolingDialog(getCurrentActivity());
                                accountCoolingDialog.setExtraValue("手机");
                                accountCoolingDialog.setPositiveAction(ThirdRegPresenter.this.pendingAction);
                                accountCoolingDialog.setNegativeAction(() -> clearPendingAction());
                                accountCoolingDialog.askShow();
                            }
                        }
                    }
                }

                @Override
                public void onLoginSucceedCallback(UserData userData, int loginType) {
                    if (!(SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(userData, loginType, this, 112515258393620L).isSupported)) {
                        super.onLoginSucceedCallback(userData, loginType);
                        ThirdRegPresenter.this.dismissProgress();
                    }
                }

                @Override
                public void onLoginError(LoadInfo loadInfo) {
                    if (!(SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(loadInfo, this, 112523848328214L).isSupported)) {
                        super.onLoginError(loadInfo);
                        ThirdRegPresenter.this.dismissProgress();
                    }
                }
            };
        }
        // Runs on every call, including the first, so the handler passed now is the one that
        // receives results.
        this.resultHandler.setResultHandler(handler);
        return this.resultHandler;
    }

    /**
     * Registration flow: forceLogin is on and verify data is always attached when it can be built;
     * without network the call does nothing and the handler gets no callback.
     */
    public void createAccountByOneClick(String mobile, String token, @Nonnull int operatorType, String loginFrom, UserLogin.LoginResultHandler handler) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(mobile, token, operatorType, loginFrom, handler, this, 112244675449877L).isSupported)) {
            if (SystemUtils.isNetworkAvailable(fragment.getContext())) {
                UserLogin userLogin = new UserLogin(this.sourceType, loginFrom);
                userLogin.setFragment(fragment);
                userLogin.setForceLogin(true);
                userLogin.setLoginResultHandler(createResultHandler(handler));
                LoginExtraEntity loginExtraEntity = new LoginExtraEntity();
                loginExtraEntity.setOpenId("YOUR_ONE_CLICK_APP_ID");
                loginExtraEntity.setToken(token);
                loginExtraEntity.setLoginType(MobileOneClickBasePresenter.convertOperatorType(operatorType));
                loginExtraEntity.setRegistered(true);
                loginExtraEntity.setUnionId("YOUR_ONE_CLICK_APP_KEY");
                // selected is set on the verify item before it is attached, the same in every flow
                // that attaches it.
                ItemInfo verifyData = buildRegVerifyData(this.thirdEntity);
                if (verifyData != null) {
                    verifyData.selected = true;
                    loginExtraEntity.setExtraInfo(verifyData);
                }
                String sourcePath = this.fragment.getSourcePath();
                if (sourcePath != null) {
                    userLogin.setSourceTag(sourcePath);
                }
                userLogin.setLoginExtra(loginExtraEntity);
                applyLoginFlags(userLogin);
                showRegProgress("注册中，请稍候");
                // Started last, after the extra info, flags and progress dialog are in place, so
                // all of them are part of this request.
                userLogin.loginByMobileWithSavedCode(mobile, fragment.getContext(), null, 1);
                ThirdRegHelper.logAsync(TAG, "handleCreateNewAccountByMobileOneClick, sourceType = %s, mThirdLoginInfo = %s, mobileStr = %s", this.sourceType, GsonUtil2.toJson(this.thirdEntity), mobile);
            }
        }
    }

    /**
     * Same registration flow as createAccountByOneClick but with an SMS code and no operator token
     * fields in the extra entity.
     */
    public void createAccountByMobileCode(String mobile, String code, String loginFrom, UserLogin.LoginResultHandler handler) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy4Arg(mobile, code, loginFrom, handler, this, 112248970417174L).isSupported)) {
            if (SystemUtils.isNetworkAvailable(fragment.getContext())) {
                UserLogin userLogin = new UserLogin(this.sourceType, loginFrom);
                userLogin.setFragment(fragment);
                userLogin.setForceLogin(true);
                userLogin.setLoginResultHandler(createResultHandler(handler));
                LoginExtraEntity loginExtraEntity = new LoginExtraEntity();
                ItemInfo verifyData = buildRegVerifyData(this.thirdEntity);
                if (verifyData != null) {
                    verifyData.selected = true;
                    loginExtraEntity.setExtraInfo(verifyData);
                }
                String sourcePath = this.fragment.getSourcePath();
                if (sourcePath != null) {
                    userLogin.setSourceTag(sourcePath);
                }
                userLogin.setLoginExtra(loginExtraEntity);
                applyLoginFlags(userLogin);
                showRegProgress("注册中，请稍候");
                userLogin.loginByMobileCodeForBusiness(mobile, code, fragment.getContext(), null, 1);
                ThirdRegHelper.logAsync(TAG, "handleCreateNewAccountByMobileVerifyCode, sourceType = %s, mThirdLoginInfo = %s, mobileStr = %s", this.sourceType, GsonUtil2.toJson(this.thirdEntity), mobile);
            }
        }
    }

    /**
     * Registers from the third-party identity alone (uid, extra, nickName); a null thirdEntity or
     * no network makes it a no-op.
     */
    public void createAccountByOpenId(String loginFrom, UserLogin.LoginResultHandler handler) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(loginFrom, handler, this, 112240380482580L).isSupported) && SystemUtils.isNetworkAvailable(fragment.getContext())) {
            if (this.thirdEntity != null) {
                UserLogin userLogin = new UserLogin(this.sourceType, loginFrom);
                userLogin.setFragment(fragment);
                userLogin.setLoginResultHandler(createResultHandler(handler));
                userLogin.setForceLogin(true);
                applyLoginFlags(userLogin);
                showRegProgress("注册中，请稍候");
                userLogin.loginByThird(false, this.thirdEntity.getUid(), this.thirdEntity.getExtra(), this.thirdEntity.getNickName(), fragment.getContext(), 0L, 0L);
                ThirdRegHelper.logAsync(TAG, "handleCreateNewAccountByOpenLat, sourceType = %s, mThirdLoginInfo = %s", this.sourceType, GsonUtil2.toJson(this.thirdEntity));
            }
        }
    }

    /**
     * Logs into an existing account: forceLogin is not set, verify data is attached only when
     * isThirdInfoMatched holds, and the account's user id is sent as accountName.
     */
    public void loginByOneClick(@Nonnull Account account, String mobile, String token, int operatorType, String loginFrom, UserLogin.LoginResultHandler handler) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy6Arg(account, mobile, token, operatorType, loginFrom, handler, this, 112257560352272L).isSupported)) {
            if (SystemUtils.isNetworkAvailable(fragment.getContext())) {
                UserLogin userLogin = new UserLogin(this.sourceType, loginFrom);
                userLogin.setFragment(fragment);
                userLogin.setLoginResultHandler(createResultHandler(handler));
                LoginExtraEntity loginExtraEntity = new LoginExtraEntity();
                loginExtraEntity.setOpenId("YOUR_ONE_CLICK_APP_ID");
                loginExtraEntity.setToken(token);
                loginExtraEntity.setLoginType(MobileOneClickBasePresenter.convertOperatorType(operatorType));
                loginExtraEntity.setRegistered(true);
                loginExtraEntity.setUnionId("YOUR_ONE_CLICK_APP_KEY");
                if (isThirdInfoMatched(this.thirdEntity, account)) {
                    ItemInfo verifyData = buildRegVerifyData(this.thirdEntity);
                    if (verifyData != null) {
                        verifyData.selected = true;
                        loginExtraEntity.setExtraInfo(verifyData);
                    }
                }
                loginExtraEntity.setAccountName(account.getUserId());
                String sourcePath = this.fragment.getSourcePath();
                if (sourcePath != null) {
                    userLogin.setSourceTag(sourcePath);
                }
                userLogin.setLoginExtra(loginExtraEntity);
                // Captures this same UserLogin and mobile so a confirmed cooling dialog repeats
                // exactly this request.
                this.pendingAction = () -> {
                    loginByMobile(userLogin, mobile);
                };
                applyLoginFlags(userLogin);
                showRegProgress("登录中，请稍候");
                userLogin.loginByMobileWithSavedCode(mobile, fragment.getContext(), null, 1);
                ThirdRegHelper.logAsync(TAG, "handleCreateNewAccountByMobileOneClick, sourceType = %s, mThirdLoginInfo = %s, mobileStr = %s, uid = %s", this.sourceType, GsonUtil2.toJson(this.thirdEntity), mobile, account.getUserId());
            }
        }
    }

    /**
     * SMS-code counterpart of loginByOneClick, with the same matching rule, accountName and
     * replayable pendingAction.
     */
    public void loginByVerifyCode(@Nonnull Account account, String mobile, String code, String loginFrom, UserLogin.LoginResultHandler handler) {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy5Arg(account, mobile, code, loginFrom, handler, this, 112253265384471L).isSupported)) {
            if (SystemUtils.isNetworkAvailable(fragment.getContext())) {
                UserLogin userLogin = new UserLogin(this.sourceType, loginFrom);
                userLogin.setFragment(fragment);
                userLogin.setLoginResultHandler(createResultHandler(handler));
                LoginExtraEntity loginExtraEntity = new LoginExtraEntity();
                if (isThirdInfoMatched(this.thirdEntity, account)) {
                    ItemInfo verifyData = buildRegVerifyData(this.thirdEntity);
                    if (verifyData != null) {
                        verifyData.selected = true;
                        loginExtraEntity.setExtraInfo(verifyData);
                    }
                }
                loginExtraEntity.setAccountName(account.getUserId());
                String sourcePath = this.fragment.getSourcePath();
                if (sourcePath != null) {
                    userLogin.setSourceTag(sourcePath);
                }
                userLogin.setLoginExtra(loginExtraEntity);
                this.pendingAction = () -> {
                    loginByMobileCode(userLogin, mobile, code);
                };
                applyLoginFlags(userLogin);
                showRegProgress("登录中，请稍候");
                userLogin.loginByMobileCodeForBusiness(mobile, code, fragment.getContext(), null, 1);
                ThirdRegHelper.logAsync(TAG, "handleLoginByMobileVerifyCode, sourceType = %s, mThirdLoginInfo = %s, mobileStr = %s, uid = %s", this.sourceType, GsonUtil2.toJson(this.thirdEntity), mobile, account.getUserId());
            }
        }
    }

    /**
     * Only detaches the caller's handler from the shared one; the request itself is not stopped,
     * and nothing happens if no handler was ever created.
     */
    public void cancelLogin() {
        if (!(SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112218905645591L).isSupported) && this.resultHandler != null) {
            this.resultHandler.setResultHandler(null);
        }
    }
}
