/*
 * Checks after login whether the account has a bound phone and, on some paths, whether any binding
 * exists at all, and opens a binding page when one is missing. The phone-check entry points all
 * end in doCheckPhoneBound, which runs GetBindPhoneProtocol on an IO thread and hands the Boolean
 * to an optional listener on the main thread. checkWeChatBindIfPhoneBound and checkBindAfterLogin
 * pass listeners that go on to checkWeChatBinding only when the phone is bound. checkWeChatBinding
 * fetches private info through UserInfoHelper and decides on the main thread whether to start
 * BindWeChatActivity. State is static and process-wide: checking gates the phone query, and
 * showedBind3rd limits the skip in needSkipBind to one.
 */
package com.zaltatro.common.useraccount;

import android.content.Context;

import com.zaltatro.common.useraccount.entity.UserPrivateInfoResultInfo;
import com.zaltatro.common.useraccount.protocol.GetBindPhoneProtocol;
import com.zaltatro.common.useraccount.utils.SimpleConsumer;
import com.zaltatro.common.userinfo.SetOrBindPhoneActivity;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import logging2.AppLogger;
import carrier.OneClickManager;
import app.user.UserInfoHelper;

/**
 * 手机号、微信绑定检查。
 */
public class PhoneBindingChecker {

    /**
     * When true, doCheckPhoneBound returns at once without querying or calling its listener, so a
     * caller's listener may never hear back.
     */
    public static boolean checking;

    /**
     * 检查手机绑定，未绑定时引导绑定。
     */
    public static void checkPhoneBound(Context context) {
        // If SwordProxy switches are set and the proxy reports the call supported, the method
        // returns here; most methods and callbacks in this class open with this guard, and those
        // with a result return the proxy's value instead.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, null, 90056875603983L).isSupported) {
            return;
        }
        // A first-login check with no listener: an unbound phone may open the bind-phone page, and
        // the result is otherwise dropped.
        checkPhoneBoundAsync(context, true, null);
    }

    /**
     * 异步检查手机绑定，结果回调给 checkListener。
     */
    public static void checkPhoneBoundAsync(Context context, boolean fromFirstLogin, SimpleConsumer<Boolean> checkListener) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy3Arg(context, fromFirstLogin, checkListener, null, 90074055473675L).isSupported) {
            return;
        }
        // Both third-login flags are false, so an unbound phone leads to
        // SetOrBindPhoneActivity.start, not the third-first-login page.
        doCheckPhoneBound(context, fromFirstLogin, checkListener, false, false);
    }

    /**
     * 查询手机绑定状态，未绑定时按需打开绑定手机页。
     */
    public static void doCheckPhoneBound(Context context, boolean fromFirstLogin, SimpleConsumer<Boolean> checkListener,
                                          boolean isThirdLoginFirst, boolean isForceIntoThirdLogin) {
        if (SwordSwitches.switches1 != null
                && SwordProxy.proxy5Arg(context, fromFirstLogin, checkListener, isThirdLoginFirst, isForceIntoThirdLogin, null, 90078350440972L).isSupported) {
            return;
        }
        if (checking) {
            return;
        }
        // Observable.just(null) only triggers the work: map runs the blocking query on
        // Schedulers.io(), and the subscriber runs on the main thread. A query error goes to
        // logCheckError and the listener is not called.
        Observable.just(null)
                .map(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 91139207378955L);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                        }
                        GetBindPhoneProtocol protocol = new GetBindPhoneProtocol();
                        return protocol.queryBindStatus(context).bindMobile;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isBind) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isBind, this, 101550208259595L).isSupported) {
                            return;
                        }
                        // The listener hears the result first, for bound and unbound alike, before
                        // any page is opened.
                        if (checkListener != null) {
                            checkListener.accept(isBind);
                        }
                        // Nothing opens unless the phone is unbound, the check comes from first
                        // login and OneClickManager.tryTake() returns true; tryTake is called only
                        // in that case, and its result is logged.
                        if (!isBind && fromFirstLogin) {
                            boolean tryTake = OneClickManager.tryTake();
                            if (KGLog.isDebugEnabled()) {
                                KGLog.logDebug("AccountBindingChecker: checkIsPhoneBound tryTake = " + tryTake);
                            }
                            AppLogger.info("AccountBindingChecker", "tryTake:%b", tryTake);
                            if (tryTake) {
                                // isThirdLoginFirst picks the third-first-login entry and passes
                                // isForceIntoThirdLogin on; otherwise the plain bind page opens
                                // with the "is_from_third_login" string.
                                if (isThirdLoginFirst) {
                                    SetOrBindPhoneActivity.startThirdFirstLogin(context, true, isForceIntoThirdLogin);
                                } else {
                                    SetOrBindPhoneActivity.start(context, true, "is_from_third_login");
                                }
                            }
                        }
                    }
                }, e -> logCheckError(e));
    }

    /**
     * 手机已绑定时，再检查微信绑定。
     */
    public static void checkWeChatBindIfPhoneBound(Context context, boolean needShowBindWeChatAct) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, needShowBindWeChatAct, null, 90069760506378L).isSupported) {
            return;
        }
        // fromFirstLogin is true here, so an unbound phone can still open the bind-phone page;
        // only a bound phone continues to checkWeChatBinding.
        checkPhoneBoundAsync(context, true, new SimpleConsumer<Boolean>() {
            @Override
            public void accept(Boolean isBind) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isBind, this, 90086940375566L).isSupported) {
                    return;
                }
                if (isBind) {
                    checkWeChatBinding(context, needShowBindWeChatAct);
                }
            }
        });
    }

    /**
     * 登录后检查手机绑定，已绑定时再检查微信绑定。
     */
    public static void checkBindAfterLogin(Context context, boolean isThirdFirst, boolean jump2ThirdLogin) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(context, isThirdFirst, jump2ThirdLogin, null, 90065465539081L).isSupported) {
            return;
        }
        // Like checkWeChatBindIfPhoneBound, but the caller's third-login flags reach
        // doCheckPhoneBound and needShowBindWeChatAct is fixed to false.
        doCheckPhoneBound(context, true, new SimpleConsumer<Boolean>() {
            @Override
            public void accept(Boolean isBind) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isBind, this, 91577294049801L).isSupported) {
                    return;
                }
                if (isBind) {
                    checkWeChatBinding(context, false);
                }
            }
        }, isThirdFirst, jump2ThirdLogin);
    }

    /**
     * 查询用户隐私信息，均未绑定时按条件打开绑定微信页。
     */
    public static void checkWeChatBinding(Context context, boolean needShowBindWeChatAct) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, needShowBindWeChatAct, null, 90052580636686L).isSupported) {
            return;
        }
        // UserInfoHelper is built on the calling thread, fetchUserInfo runs on an IO thread and
        // the decision below runs on the main thread.
        Observable.just(new UserInfoHelper())
                .map(new Func1<UserInfoHelper, UserPrivateInfoResultInfo>() {
                    @Override
                    public UserPrivateInfoResultInfo call(UserInfoHelper helper) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(helper, this, 93419835046926L);
                            if (result.isSupported) {
                                return (UserPrivateInfoResultInfo) result.result;
                            }
                        }
                        return helper.fetchUserInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UserPrivateInfoResultInfo>() {
                    @Override
                    public void call(UserPrivateInfoResultInfo userPrivateInfoResultInfo) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userPrivateInfoResultInfo, this, 91637423592463L).isSupported) {
                            return;
                        }
                        // An item with weight 2 sets isPhoneBind and one with weight 1 sets
                        // isWXBind; other weights are ignored, and a null items list leaves both
                        // false.
                        boolean isPhoneBind = false;
                        boolean isWXBind = false;
                        if (userPrivateInfoResultInfo.items != null) {
                            for (UserPrivateInfoResultInfo.ItemInfo item : userPrivateInfoResultInfo.items) {
                                if (item.weight == 2) {
                                    isPhoneBind = true;
                                }
                                if (item.weight == 1) {
                                    isWXBind = true;
                                }
                            }
                        }
                        // needSkipBind is evaluated only when neither flag is set, which matters
                        // because its first true answer uses up the single skip.
                        if (isPhoneBind || isWXBind || needSkipBind()) {
                            return;
                        }
                        // tryTake() is reached only when the feature flag is off, so with the flag
                        // on no page opens and nothing is taken.
                        if (!abtest.FeatureFlag.INSTANCE.isEnabled() && OneClickManager.tryTake()) {
                            // 均未绑定，打开绑定微信入口
                            BindWeChatActivity.start2(context, (byte) 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // 忽略错误
                    }
                });
    }

    /**
     * Logs the throwable with AppLogger; the listener given to doCheckPhoneBound gets no result on
     * this path.
     */
    private static void logCheckError(Throwable e) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(e, null, 90082645408269L).isSupported) {
            return;
        }
        AppLogger.errorWithThrowable("AccountBindingChecker", e, "checkIsPhoneBound err");
    }

    /**
     * Set only when needSkipBind returns true and not reset in this class, so the skip happens at
     * most once per process.
     */
    private static boolean showedBind3rd = false;

    /**
     * 判断是否跳过绑定流程，进程内最多跳过一次。
     *
     * @return true:需要跳过，False:需要弹出绑定流程
     */
    public static boolean needSkipBind() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 90048285669389L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // Skips only when install type is 0, start-up count is below 2 and no skip has happened;
        // with type 0 and count 1 the first call returns true and the next returns false. The
        // prefs are read again for the log.
        boolean needSkip = (SettingPrefs.getInstance().getInstallType() == 0) && (SettingPrefs.getInstance().getStartUpCount() < 2) && !showedBind3rd;
        AppLogger.info("AccountBindingChecker", "getInstallType: " +
                SettingPrefs.getInstance().getInstallType()
                + " getStartUpCount: " + SettingPrefs.getInstance().getStartUpCount()
                + " showedBind3rdInLifeTime: " + showedBind3rd + " needSkip: " + needSkip);
        if (needSkip) {  // 已跳过一次，不再跳过
            showedBind3rd = true;
        }
        return needSkip;
    }
}
