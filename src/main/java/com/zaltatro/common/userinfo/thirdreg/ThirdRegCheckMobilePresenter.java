/*
 * Presenter for third-party registration screens that adds a lookup of the check-mobile delegate,
 * Weibo-only gender reporting with avatar replacement, and a login report. handleWeiboBindCheck
 * reads the avatar URL that ThirdLoginHandler.saveAvatarUrl stores under key 147 while no user is
 * logged in. It applies that URL on the main thread when the current image is empty or equals the
 * fixed URL.
 */
package com.zaltatro.common.userinfo.thirdreg;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.AppState;
import app.stats2.StatEvent;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.useraccount.ThirdBindAccountPresenter;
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
import util.subscriptions.SubscriptionPool;

public class ThirdRegCheckMobilePresenter<V extends KGThirdRegBaseDelegate<?>> extends ThirdRegBasePresenter<V> implements IRecHostCheckMobileListener {

    protected KGThirdRegCheckMobileBindDelegate checkMobileDelegate;
    protected SubscriptionPool accountManager = SubscriptionPool.create();

    public ThirdRegCheckMobilePresenter(V abstractDelegate) {
        super(abstractDelegate);
    }

    @Override
    public KGThirdRegCheckMobileBindDelegate getCheckMobileBindDelegate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 112532438263312L);
            if (result.isSupported) {
                return (KGThirdRegCheckMobileBindDelegate) result.result;
            }
        }
        // Returns null while no view is attached, so callers must check the result.
        return null == getView() ? null : getView().getCheckMobileBindDelegate();
    }

    /**
     * 微博登录时上报性别，并在头像缺失时使用第三方头像
     */
    public void handleWeiboBindCheck(ThirdBindAccountPresenter.SimpleThirdEntity mEntity, @NonNull int loginType) {
        if (SwordSwitches.switches2 != null
                && SwordProxy
                .proxy2Arg(mEntity, loginType, this, 112541028197906L).isSupported) {
            return;
        }
        // Runs only when notifications are enabled and the type is 3. Otherwise nothing is
        // reported or replaced.
        if (EnvManager.isNotifyEnabled() && (loginType == 3)) {
            if (mEntity != null) {
                int sex = mEntity.getSex();
                // A negative sex skips the report. 0 reports 女, 1 reports 男, and any other value,
                // such as 2, reports 保密.
                if (sex >= 0) {
                    int third_type = mEntity.getExtra();
                    String thirdType = "";
                    // The label comes from the entity's extra code, not from loginType: 98 gives
                    // QQ, 97 gives 微信, 3 gives 微博, and anything else gives an empty label.
                    if (third_type == 98) {
                        thirdType = "QQ";
                    } else if (third_type == 97) {
                        thirdType = "微信";
                    } else if (third_type == 3) {
                        thirdType = "微博";
                    }
                    EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.THIRD_LOGIN_SEX)
                            .setSvar1(sex == 0 ? "女" : sex == 1 ? "男" : "保密")
                            .setSvar2(thirdType));
                }
            }
            //检测头像是否正确，不正确则替换
            String p = EnvManager.getUserImage();
            // The avatar check runs even when mEntity is null.
            if (TextUtils.isEmpty(p) || p.equals("http://avatar.example/icon/165/20160113/20160113180717663307.jpg")) {
                // Reads the URL that ThirdLoginHandler.saveAvatarUrl stores under the same key. An
                // empty value means nothing was stored, and the current image stays.
                String avatarUrl = GlobalValueStore.getInstance().getString(147, "");
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // The writes move to the main thread and run after this method returns, not
                    // inside it.
                    Observable.just(avatarUrl)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String url) {
                                    if (SwordSwitches.switches2 != null
                                            && SwordProxy
                                            .proxy1Arg(url, this, 113039244411414L).isSupported) {
                                        return;
                                    }
                                    // These are the same three writes as the logged-in path of
                                    // saveAvatarUrl.
                                    CommonSettingPrefs.getInstance().saveUserImage(url);
                                    EnvManager.setUserImage(url);
                                    CommonSettingPrefs.getInstance().set3rdLoginHeadPhoto(EnvManager.getUserId() + "", url);
                                }
                            });
                }
            }
        }
    }

    public void reportLoginEvent(String login_os_id, String login_type) {
        if (SwordSwitches.switches2 != null
                && SwordProxy
                .proxy2Arg(login_os_id, login_type, this, 112536733230609L).isSupported) {
            return;
        }
        // Both strings go through unchanged as the event's two values, sent with the application
        // context.
        EasyTraceReporter.reportDefault(new BaseTraceTask(AppState.getContext(), StatEvent.LOGIN_REPORT)
                .setSvar1(login_os_id)
                .setSvar2(login_type));
    }
}
