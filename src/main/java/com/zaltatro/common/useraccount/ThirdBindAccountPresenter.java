/*
 * Runs a third-party account login and then a bind check for a login fragment, and reports the
 * outcome back to the hosting activity. The constructor reads the partner id and, for three
 * partner ids, a SimpleThirdEntity from the fragment arguments. setup() then starts a UserLogin
 * with this presenter as its result handler. The login callbacks set the activity result and
 * finish it. handleLoginResult asks ThirdBindPresenter to check the bind, and onBindResult2 and
 * onBindError pass bind outcomes on to the fragment. Most methods first let the SwordProxy hook
 * take the call. SimpleThirdEntity is the Parcelable that carries the account's uid, nickname,
 * head image, sex, extra value and bind flag.
 */
package com.zaltatro.common.useraccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.AppState;
import app.loadinfo.LoadInfo;
import app.mivaria.ThirdBindPresenter;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.zaltatro.common.useraccount.entity.BindLocalAccountActivity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import statistics.EasyTraceReporter;
import user.EnvManager;
import user.GlobalValueStore;

public class ThirdBindAccountPresenter extends ThirdBindBasePresenter implements ThirdBindingViewInterface, UserLogin.LoginResultHandler {
    /**
     * Set only for partner ids 3, 97 and 98. setup, handleLoginResult and the report in
     * onLoginSucceed read it, so for other ids it stays null.
     */
    private SimpleThirdEntity thirdEntity;
    private ThirdBindPresenter bindHelper;
    private String accountId;
    /**
     * Zero means the "partner_id" argument was absent, because Bundle.getInt defaults to 0.
     */
    private int partnerId;

    /**
     * Needs non-null fragment arguments, since getInt is called on them directly. When the partner
     * id is 0 the early return leaves accountId, bindHelper and thirdEntity null.
     */
    @Deprecated
    public ThirdBindAccountPresenter(BindLocalAccountFragment fragment, String accountId) {
        super(fragment);
        Bundle arguments = fragment.getArguments();
        this.partnerId = arguments.getInt("partner_id");
        if (this.partnerId == 0) {
            return;
        }
        this.accountId = accountId;
        bindHelper = new ThirdBindPresenter(this);
        if (partnerId == 3 || partnerId == 97 || partnerId == 98) {
            thirdEntity = arguments.getParcelable("third_entity");
        }
    }

    @Override
    public void onBindResult2(boolean isBindResultSucc, boolean isLoginNeedReLogin, int status, String errMsg) {
        // When the SwordProxy switches are loaded and the proxy reports the call as supported, the
        // proxy has handled it and the local body is skipped. The same guard opens most methods in
        // this file.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy4Arg(isBindResultSucc, isLoginNeedReLogin, status, errMsg, this, 90159954820623L).isSupported) {
            return;
        }
        // instanceof is false for a null reference, so a released fragment, or one of another
        // type, gets no forwarding.
        if (fragmentRef.get() instanceof BindLocalAccountFragment) {
            ((BindLocalAccountFragment) fragmentRef.get()).onBindResult2(isBindResultSucc, isLoginNeedReLogin, status, errMsg);
        }
        // The phone-binding check runs after every bind result, success or failure, as long as the
        // fragment is still referenced.
        if (fragmentRef.get() != null) {
            PhoneBindingChecker.checkPhoneBound(fragmentRef.get().getContext());
        }
    }

    @Override
    public void onLoginFailed(UserData loginResult, LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(loginResult, loadInfo, this, 90168544755721L).isSupported) {
            return;
        }
        Log.d("ThirdBindAccountPresent", "onLoginFailed() called with: loginResult = [" + loginResult + "]");
        // The load info is optional, and when it is present it is failed with a null follow-up
        // action.
        if (loadInfo != null) {
            loadInfo.failAndRun(null);
        }
        // On failure the login result travels under the "user_data" key with RESULT_CANCELED,
        // whereas onLoginSucceed uses "userdata". Nothing happens to the activity once the
        // fragment has been released.
        if (getAttachActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("user_data", loginResult);
            getAttachActivity().setResult(Activity.RESULT_CANCELED, intent);
            getAttachActivity().finish();
        }
    }

    @Override
    public void onLoginError(LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 90181429657612L).isSupported) {
            return;
        }
        Log.d("ThirdBindAccountPresent", "onLoginError() called");
        if (getAttachActivity() != null) {
            // The same network-error text is either reported through the load info or, without
            // one, shown as a toast. Neither happens when no activity is attached.
            if (loadInfo != null) {
                loadInfo.reportFail("网络异常，请稍后重试");
            } else {
                ToastUtil.show(getAttachActivity(), "网络异常，请稍后重试");
            }
            // Unlike onLoginFailed, the cancel result carries no intent data.
            getAttachActivity().setResult(Activity.RESULT_CANCELED);
            getAttachActivity().finish();
        }
    }

    @Override
    public void onLoginSucceed(final UserData userData, final int loginResultType, LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(userData, loginResultType, loadInfo, this, 90172839723018L).isSupported) {
            return;
        }
        Log.d("ThirdBindAccountPresent", "onLoginSucceed() called with: userData = [" + userData + "], loginType = [" + loginResultType + "]");
        if (loadInfo != null) {
            loadInfo.reportSuccess();
        }
        // 上报
        if (EnvManager.isNotifyEnabled() && loginResultType == 3) {
            if (thirdEntity != null) {
                int sex = thirdEntity.sex;
                // A negative sex, such as the -1 that the three-argument constructor stores, skips
                // the report. Partner id 98 and 97 each map to their own label and any other id, 3
                // included, maps to a third. Sex 0 gives the female text, 1 the male text, and any
                // other non-negative value the undisclosed text.
                if (sex >= 0) {
                    String s = partnerId == 98 ? "QQ" : (partnerId == 97) ? "微信" : "微博";
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.JA).setSvar1(sex == 0 ? "女" :
                            sex == 1 ? "男" : "保密").setSvar2(s));
                }
            }
            // The stored image is replaced only when it is empty or equals the fixed default image
            // URL.
            String url = EnvManager.getUserImage();
            if (TextUtils.isEmpty(url) || url.equals("http://images.example/icon/165/20160113/20160113180717663307.jpg")) {
                // Falls back to the value stored under key 147. An empty result means there is
                // nothing to apply.
                final String headImageUrl = GlobalValueStore.getInstance().getString(147, "");
                if (!TextUtils.isEmpty(headImageUrl)) {
                    // Emits the single URL and runs the subscriber on the Android main thread.
                    Observable.just(headImageUrl).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String imageUrl) {
                            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(imageUrl, this, 101554503226892L).isSupported) {
                                return;
                            }
                            // Writes the URL to three places: the settings prefs, the in-memory
                            // EnvManager value, and the third-login head photo keyed by the user
                            // id as a string.
                            CommonSettingPrefs.getInstance().saveUserImage(imageUrl);
                            EnvManager.setUserImage(imageUrl);
                            CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto(EnvManager.getUserId() + "", imageUrl);
                        }
                    });
                }
            }
        }
        if (getAttachActivity() != null) {
            Intent intent = new Intent();
            // The intent built here is handed to setResult, so the caller receives RESULT_OK
            // with the "userdata" extra.
            intent.putExtra("userdata", userData);
            getAttachActivity().setResult(Activity.RESULT_OK, intent);
            getAttachActivity().finish();
            // finish() only schedules the close, so the activity can still serve as the context
            // here. The check runs only when the user data has no phone number, and it passes
            // whether the user type equals 1.
            if (userData != null && TextUtils.isEmpty(userData.getPhoneNumber())) {
                PhoneBindingChecker.checkBindAfterLogin(getAttachActivity(), userData.getUserType() == 1, true);
            }
        }
    }

    @Override
    public void onLoginSucceedForSSO(boolean isAutoLogin, String username, String password, String uid, String token, LoadInfo loadInfo) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(isAutoLogin, username, password, uid, token, loadInfo, this, 90177134690315L).isSupported) {
            return;
        }
        // The log line includes the username and uid but leaves out the password and token.
        Log.d("ThirdBindAccountPresent", "onLoginSucceedForSSO() called with: isAutoLogin = [" + isAutoLogin + "], username = [" + username + "]," +
                " uid = [" + uid + "]");
        if (loadInfo != null) {
            loadInfo.reportSuccess();
        }
        if (getAttachActivity() != null) {
            // SSO success gives RESULT_OK with no intent data.
            getAttachActivity().setResult(Activity.RESULT_OK);
            getAttachActivity().finish();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90151364886029L).isSupported) {
            return;
        }
        // Does nothing once the fragment reference has been cleared. showProgressDialog behaves
        // the same way.
        if (fragmentRef.get() != null) {
            fragmentRef.get().dismissProgressDialog();
        }
    }

    @Override
    public SimpleThirdEntity getThirdEntity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90138479984138L);
            if (result.isSupported) {
                return (SimpleThirdEntity) result.result;
            }
        }
        // The base call's return value is discarded. The result is the field, which is null unless
        // the constructor read an entity.
        super.getThirdEntity();
        return thirdEntity;
    }

    @Override
    void setup() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90142774951435L).isSupported) {
            return;
        }
        // Needs thirdEntity set, because its uid and nickName are read below. That only happens
        // for partner ids 3, 97 or 98 with a "third_entity" argument.
        UserLogin userLogin = new UserLogin(accountId);
        userLogin.setFragment(fragmentRef.get());
        userLogin.setLoginResultHandler(this);
        userLogin.setForceLogin(true);
        // The three static values on BindLocalAccountActivity are copied at call time, so they
        // must be set before setup() runs.
        userLogin.setSkipVipGift(BindLocalAccountActivity.isQuickLogin);
        userLogin.setFromAccountFirst(BindLocalAccountActivity.isPhoneBind);
        // The source tag is set only for a non-empty bind account, so null and "" both leave it
        // untouched.
        if(!TextUtils.isEmpty(BindLocalAccountActivity.bindAccount)){
            userLogin.setSourceTag(BindLocalAccountActivity.bindAccount);
        }
        SimpleThirdEntity entity = thirdEntity;
        userLogin.loginByThird(false, entity.uid, partnerId, entity.nickName, AppState.getContext(), 0L, 0L);
    }

    @Override
    public void handleLoginResult(UserData loginResult, int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(loginResult, type, this, 90134185016841L).isSupported) {
            return;
        }
        // The partner-id test also guarantees that bindHelper exists, because the constructor
        // skips creating it only when the partner id is 0. The partner id is sent as a string, for
        // example 97 becomes "97".
        if ((partnerId == 3 || partnerId == 97 || partnerId == 98) &&
                thirdEntity != null && loginResult != null) {
            bindHelper.checkThirdBind(thirdEntity.uid, String.valueOf(partnerId), thirdEntity.nickName, thirdEntity.headImgUrl, true);
        }
    }

    @Override
    public Activity getAttachActivity() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 90155659853326L);
            if (result.isSupported) {
                return (Activity) result.result;
            }
        }
        // Every callback above reaches the activity through this method. The result is null when
        // the fragment has been released, and it can also be null if the fragment is not attached.
        if (fragmentRef.get() != null) {
            return fragmentRef.get().getActivity();
        }
        return null;
    }

    @Override
    public void showProgressDialog() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90147069918732L).isSupported) {
            return;
        }
        if (fragmentRef.get() != null) {
            fragmentRef.get().showProgressDialog();
        }
    }

    @Override
    public void onBindError(int errorNo, String msg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(errorNo, msg, this, 90164249788424L).isSupported) {
            return;
        }
        // Forwards in the same way as onBindResult2 but runs no phone-binding check.
        if (fragmentRef.get() instanceof BindLocalAccountFragment) {
            ((BindLocalAccountFragment) fragmentRef.get()).onBindError(errorNo, msg);
        }
    }

    /**
     * Fields are package-private, so the outer presenter reads sex, uid, nickName and headImgUrl
     * directly. The getters serve other callers.
     */
    public static class SimpleThirdEntity implements Parcelable {
        /**
         * createFromParcel rebuilds an entity through the Parcel constructor, and newArray returns
         * an array of nulls of the requested size.
         */
        public static final Parcelable.Creator<ThirdBindAccountPresenter.SimpleThirdEntity> CREATOR =
                new Parcelable.Creator<ThirdBindAccountPresenter.SimpleThirdEntity>() {
                    @Override
                    public ThirdBindAccountPresenter.SimpleThirdEntity createFromParcel(Parcel parcel) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(parcel, this, 91603063853583L);
                            if (result.isSupported) {
                                return (ThirdBindAccountPresenter.SimpleThirdEntity) result.result;
                            }
                        }
                        return new ThirdBindAccountPresenter.SimpleThirdEntity(parcel);
                    }

                    @Override
                    public ThirdBindAccountPresenter.SimpleThirdEntity[] newArray(int size) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(size, this, 91607358821384L);
                            if (result.isSupported) {
                                return (ThirdBindAccountPresenter.SimpleThirdEntity[]) result.result;
                            }
                        }
                        return new ThirdBindAccountPresenter.SimpleThirdEntity[size];
                    }
                };
        /**
         * -1 stands for no value here: the three-argument constructor stores it, and
         * onLoginSucceed skips negatives.
         */
        int sex;
        String headImgUrl;
        String nickName;
        /**
         * Starts at -1 in every constructor and changes only through setExtra or the parcel.
         */
        int extra;
        boolean bindFlag;
        String uid;

        private SimpleThirdEntity() {
            this.extra = -1;
            this.bindFlag = false;
        }


        /**
         * Must read in exactly the order writeToParcel writes: uid, nickName, headImgUrl, sex,
         * extra, then the bind flag as an int. Only 1 reads back as true. The defaults set first
         * are overwritten by the parcel values.
         */
        public SimpleThirdEntity(Parcel parcel) {
            this.extra = -1;
            this.bindFlag = false;
            this.uid = parcel.readString();
            this.nickName = parcel.readString();
            this.headImgUrl = parcel.readString();
            this.sex = parcel.readInt();
            this.extra = parcel.readInt();
            this.bindFlag = parcel.readInt() == 1;
        }


        /**
         * Delegates with sex -1, so entities built this way never trigger the sex report.
         */
        public SimpleThirdEntity(String uid, String nickName, String headImgUrl) {
            this(uid, nickName, headImgUrl, -1);
        }


        public SimpleThirdEntity(String uid, String nickName, String headImgUrl, int sex) {
            this.extra = -1;
            this.bindFlag = false;
            this.uid = uid;
            this.nickName = nickName;
            this.headImgUrl = headImgUrl;
            this.sex = sex;
        }
        public String getNickName() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101584567998475L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return this.nickName;
        }
        public String getHeadImgUrl() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101593157933069L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return this.headImgUrl;
        }
        public String getUid() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101575978063881L);
                if (result.isSupported) {
                    return (String) result.result;
                }
            }
            return this.uid;
        }
        public int getExtra() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101610337802761L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return this.extra;
        }
        @Override
        public int describeContents() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101567388128783L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            // Zero declares that the parcel holds no file descriptors.
            return 0;
        }
        public int getSex() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101606042835464L);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
            }
            return this.sex;
        }

        /**
         * Returns this so that setBindFlag and setExtra can be chained.
         */
        public ThirdBindAccountPresenter.SimpleThirdEntity setBindFlag(boolean bindFlag) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(bindFlag, this, 101618927737355L);
                if (result.isSupported) {
                    return (ThirdBindAccountPresenter.SimpleThirdEntity) result.result;
                }
            }
            this.bindFlag = bindFlag;
            return this;
        }

        public void setHeadImgUrl(String headImgUrl) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(headImgUrl, this, 101597452900366L).isSupported) {
                return;
            }
            this.headImgUrl = headImgUrl;
        }

        public ThirdBindAccountPresenter.SimpleThirdEntity setExtra(@NonNull int extra) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy1Arg(extra, this, 101614632770058L);
                if (result.isSupported) {
                    return (ThirdBindAccountPresenter.SimpleThirdEntity) result.result;
                }
            }
            this.extra = extra;
            return this;
        }

        public void setSex(int sex) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sex, this, 101601747867663L).isSupported) {
                return;
            }
            this.sex = sex;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(parcel, flags, this, 101571683096584L).isSupported) {
                return;
            }
            // The write order is the contract that the Parcel constructor reads back. Reordering
            // either side swaps field values after a round trip.
            parcel.writeString(this.uid);
            parcel.writeString(this.nickName);
            parcel.writeString(this.headImgUrl);
            parcel.writeInt(this.sex);
            parcel.writeInt(this.extra);
            parcel.writeInt(this.bindFlag ? 1 : 0);
        }
    }
}
