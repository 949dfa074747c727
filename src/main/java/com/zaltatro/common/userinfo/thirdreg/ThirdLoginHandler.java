/*
 * Takes third-party login callbacks from UserLogin and records the login type and whether the
 * login succeeded directly or needs an account bind. It then saves the partner id on a background
 * thread and calls the presenter that matches type 3, 97 or 98. handleThirdLoginResult takes the
 * profile object the platform returned, reports gender and updates nickname and sex in the
 * background. When a bind is pending, it also opens a bind screen with the values stored by
 * setBindParams. saveAvatarUrl keeps the returned avatar either for later use or on the logged-in
 * user. The fields are written by these callbacks and read later by background runnables, so the
 * order of calls decides what each step sees.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.IndexedName;
import account.RankedName;
import account.SongDetail;
import account.UserInfoChangedEvent;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
import com.zaltatro.common.useraccount.app.QQLoginPresenter;
import com.zaltatro.common.useraccount.app.SinaLoginPresenter;
import com.zaltatro.common.useraccount.app.ThirdLoginViewInterface;
import com.zaltatro.common.useraccount.app.WeChatLoginPresenter;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.UpdateUserInfo;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UpdateUserInfoProtocol;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ThreadUtils2;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import statistics.EasyTraceReporter;
import user.EnvManager;
import user.GlobalValueStore;

public class ThirdLoginHandler implements UserLogin.ThirdLoginListener {
    /**
     * Each presenter is called only when it is non-null, chosen by loginType 3, 97 or 98.
     */
    private SinaLoginPresenter weiboCallback;
    private WeChatLoginPresenter weixinCallback;
    private QQLoginPresenter qqCallback;
    private AbsFrameworkFragment fragment;
    private ThirdLoginViewInterface viewCallback;
    /**
     * Platform code from the latest callback. It stays 0 until onThirdRegister or
     * onNeedBindAccount runs.
     */
    private int loginType = 0;
    /**
     * Set when onThirdRegister sees status 1, and nothing in this class clears it. It also
     * controls the gender report in handleThirdLoginResult.
     */
    private boolean loginSuccess = false;
    /**
     * Set by onNeedBindAccount and cleared only after handleThirdLoginResult has launched a bind
     * screen, so one bind result opens at most one bind page.
     */
    private boolean bindPending;
    /**
     * Bind data stored by onNeedBindAccount. handleThirdLoginResult fills in name and sex, passes
     * it to the bind screen, and then clears it.
     */
    private ThirdBindAccountPresenter.SimpleThirdEntity thirdEntity;
    private boolean localAccountFlag;
    /**
     * Public bind settings, written by setBindParams and read when the bind screen is opened.
     */
    public boolean needBindPhone;
    public boolean needSetPassword;
    public String bindAccount;
    public String bindToken;
    public boolean isNewAccount;

    public ThirdLoginHandler(@NonNull AbsFrameworkFragment fragment, ThirdLoginViewInterface viewChange) {
        this.fragment = fragment;
        this.viewCallback = viewChange;
    }

    private void notifyLoginResult() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112931870227477L).isSupported) {
            return;
        }
        // loginType is read when the runnable runs, not when it is posted. A later callback that
        // changes loginType in between changes which presenter gets called.
        ThreadUtils2.runInBackground(new Runnable() {

            @Override
            public void run() {
                // The partner id is saved whatever the condition below decides.
                CommonSettingPrefs.getInstance().setLastLoginPartnerId(loginType);
                // Callbacks only fire after a direct login, a pending bind, or when the current
                // login key matches the last one; getLoveLoginNickName must not return null or this
                // throws.
                if (loginSuccess || bindPending || CommonSettingPrefs.getInstance().getLoveLoginNickName().equals(CommonSettingPrefs.getInstance().getLoveUsername())) {
                    // For any other type, the runnable ends after saving the partner id.
                    switch (loginType) {
                        case 3:
                            if (weiboCallback != null) {
                                weiboCallback.fetchUserInfo();
                            }
                            break;
                        case 97:
                            if (weixinCallback != null) {
                                weixinCallback.startAuth();
                            }
                            break;
                        case 98:
                            // The QQ case enables notifications before stopping its presenter,
                            // even when that presenter is null.
                            EnvManager.setNotificationEnabled(true);
                            if (qqCallback != null) {
                                qqCallback.stop();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onThirdRegister(UserData data, @NonNull int loginType) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy2Arg(data, loginType, this, 112923280292883L).isSupported) {
            return;
        }
        this.loginType = loginType;
        // Only status 1 counts as a direct login. Any other status just records the type and
        // triggers nothing. data must not be null.
        if (data.getStatus() == 1) {
            //1.直接登录成功
            loginSuccess = true;
            notifyLoginResult();
        }
    }

    @Override
    public void onNeedBindAccount(UserData data, @NonNull int loginType,
            ThirdBindAccountPresenter.SimpleThirdEntity thirdEntity,
            boolean localAccountFlag) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy4Arg(data, loginType, thirdEntity, localAccountFlag, this, 112914690358289L).isSupported) {
            return;
        }
        // The flag is set before notifyLoginResult so the background condition passes even without
        // a direct login.
        bindPending = true;
        this.loginType = loginType;
        // Stored for handleThirdLoginResult; no bind screen opens here.
        this.thirdEntity = thirdEntity;
        this.localAccountFlag = localAccountFlag;
        notifyLoginResult();
    }

    /**
     * 在主线程关闭进度提示
     */
    public void onLoginCancelled() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112918985325586L).isSupported) {
            return;
        }
        // Posted to the UI thread so callers on any thread can use it. Each target is
        // null-checked.
        ThreadUtils2.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (fragment != null) {
                    fragment.dismissProgressDialog();
                }
                if (viewCallback != null) {
                    viewCallback.dismissProgress();
                }
            }
        });
    }

    /**
     * Static, so it holds no reference to the handler. It runs updateProfile on whatever thread
     * calls run, which is why it is started through runInBackground.
     */
    private static class UpdateUserInfoTask implements Runnable {
        private String userName;
        private int sex;

        public UpdateUserInfoTask(String userName, int sex) {
            this.userName = userName;
            this.sex = sex;
        }

        @Override
        public void run() {
            // 未登录
            if (!EnvManager.isLoggedIn()) {
                return;
            }

            UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol();
            UpdateUserInfo info = new UpdateUserInfo();
            // An empty name leaves the nickname unset, but sex is always sent.
            if (!TextUtils.isEmpty(userName)) {
                info.setNickName(userName);
            }
            info.setSex(String.valueOf(sex));
            // Sex is saved locally before the request, so the local value changes even when the
            // update fails.
            CommonSettingPrefs.getInstance().setUserSex(sex);
            // Status 1 means success. Only then is a UserInfoChangedEvent posted with the name.
            if (protocol.updateProfile(String.valueOf(EnvManager.getUserId()), info).status == 1) {
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("login_by_openlat", "UserInfoModifyProtocol--success" + userName);
                }
                EventBus.getDefault().post(new UserInfoChangedEvent(2, userName));
            } else {
                if (KGLog.loggingActive) {
                    KGLog.logErrorWithTag("login_by_openlat", "UserInfoModifyProtocol--failded" + userName);
                }
            }
        }
    }

    public void saveAvatarUrl(String url){
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(url, this, 112927575260180L).isSupported) {
            return;
        }
        //保存返回的用户头像
        if(TextUtils.isEmpty(url)){
            return;
        }
        ThreadUtils2.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (!EnvManager.isLoggedIn()) {
                    // With no user logged in, the URL is stored under key 147, the same key
                    // handleWeiboBindCheck reads later.
                    GlobalValueStore.getInstance().putString(147, url);
                } else {
                    String p = EnvManager.getUserImage();
                    // For a logged-in user, the image is replaced only when it is empty or equals
                    // this fixed URL. The new URL is then written to prefs, to EnvManager and to
                    // the per-user third-party head photo.
                    if (TextUtils.isEmpty(p) || p.equals("http://avatar.example/icon/165/20160113/20160113180717663307.jpg")) {
                        CommonSettingPrefs.getInstance().saveUserImage(url);
                        EnvManager.setUserImage(url);
                        CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto(EnvManager.getUserId() + "", url);
                    }
                }
            }
        });
    }

    /**
     * 第三方登录后连带第三方返回的用户信息更新信息
     */
    public void handleThirdLoginResult(Object result) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy1Arg(result, this, 112936165194774L).isSupported) {
            return;
        }
        // These defaults apply to any other result type: name "", gender 1 and label 其他. The
        // update task then sends sex "1" and no nickname.
        int gender = 1;
        String userName = "", thirdType = "其他";

        // Each known type supplies a name, a numeric gender and the platform label used by the
        // report.
        if (result instanceof RankedName) {
            RankedName dBean = (RankedName) result;
            userName = dBean.getName();
            gender = dBean.getIndex();
            thirdType = "QQ";
        } else if (result instanceof SongDetail) {
            SongDetail dBean = (SongDetail) result;
            userName = dBean.getFileUrl();
            gender = dBean.getDuration();
            thirdType = "微信";
        } else if (result instanceof IndexedName) {
            IndexedName dBean = (IndexedName) result;
            userName = dBean.getName();
            gender = dBean.getIndex();
            thirdType = "微博";
        }
        // The gender is reported only after a direct login: 0 reports 女, 1 reports 男, and any
        // other value reports 保密.
        if (loginSuccess) {
            EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.THIRD_LOGIN_SEX)
                    .setSvar1(gender == 0 ? "女" : gender == 1 ? "男" : "保密")
                    .setSvar2(thirdType));
        }

        //更新账号信息
        ThreadUtils2.runInBackground(new UpdateUserInfoTask(userName, gender));

        //跳转注册绑定流程
        if (bindPending && thirdEntity != null && fragment != null) {
            // The nickname goes into the entity's head image field, as ThirdLoginView does.
            thirdEntity.setHeadImgUrl(userName);
            // Sex goes into the entity too before it is passed on.
            thirdEntity.setSex(gender);
            //使用新的页面
            Bundle data = KGThirdRegBindPhoneActivity.createArgs(needBindPhone, needSetPassword, bindAccount, bindToken);
            // If handleNewThirdReg returns false, the older bind screen starts instead, with the
            // same settings plus localAccountFlag and request code 5678.
            if (!KGThirdRegBindPhoneActivity.handleNewThirdReg(fragment.getActivity(), thirdEntity, data, true)) {
                BindLocalAccountActivity.setBindParams(needBindPhone, needSetPassword, bindAccount, bindToken, localAccountFlag);
                BindLocalAccountActivity.startBindLocalAccount(fragment.getActivity(), loginType, thirdEntity, 5678);
            } else {
                if (KGLog.isDebugEnabled()) {
                    KGLog.logDebug("ThirdLoginHandler: handleNewThirdReg,跳转到新的注册绑定流程");
                }
            }
            // Progress UI is dismissed and thirdEntity is dropped together with the flag, so a
            // later call only updates the profile.
            onLoginCancelled();
            bindPending = false;
            thirdEntity = null;
        }
    }

    /**
     * Call this before handleThirdLoginResult; values set afterwards miss the bind screen that
     * call opens.
     */
    public void setBindParams(boolean needBindPhone, boolean needSetPassword, String bindAccount, String bindToken, boolean isNewAccount) {
        if (SwordSwitches.switches2 != null
                && SwordProxy.proxy5Arg(needBindPhone, needSetPassword, bindAccount, bindToken, isNewAccount, this, 112910395390992L).isSupported) {
            return;
        }
        this.needBindPhone = needBindPhone;
        this.needSetPassword = needSetPassword;
        this.bindAccount = bindAccount;
        this.bindToken = bindToken;
        this.isNewAccount = isNewAccount;
    }
}
