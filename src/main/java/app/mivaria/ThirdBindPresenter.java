/*
 * Drives the flow that binds a third-party login to the current account and reports each outcome
 * to a ThirdBindingViewInterface. A check request in checkBindRegistration decides whether the
 * third-party identity already belongs to another account. If it does not, routeBindFlow leads to
 * bindWithVerify, which either starts a verification screen or calls bindAccount directly;
 * separately, forceBind rebinds when call2 receives a "bind_openplat" event. Network calls run on
 * the RxJava io scheduler, and results return to the Android main thread, where dialogs, toasts
 * and view callbacks are issued. Two Subscription fields let a new check or bind cancel the
 * previous one, and release cancels both, closes dialogs and unregisters from EventBus.
 */
package app.mivaria;

import account.BindResponse;
import account.CheckBindResponse;
import account.UserProfile;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;

import app.AppState;
import app.dialog2.MessageDialog;
import app.model2.FragmentExitEvent;
import app.model2.InfoHolder;
import app.model2.TitledUrl;
import rx.Subscriber;
import skin.SkinManager;
import app.ui.config.SkinColorKey;
import app.util6.AccountCodec;

import abtest.FeatureFlag;
import statistics.EasyTraceReporter;
import routing.RouterManager;
import config3.ConfigManager2;

import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.useraccount.app.ThirdBindVerifyActivity;
import com.zaltatro.common.useraccount.app.thirdbind.ThirdBindingViewInterface;
import com.zaltatro.common.useraccount.entity.ThirdBindVerifyTypeResponse;
import com.zaltatro.common.useraccount.protocol.CheckThirdBindProtocolV3;
import com.zaltatro.common.useraccount.protocol.GetThirdBindVerifyTypeProtocol;
import com.zaltatro.common.useraccount.protocol.PartnerUserRequest;
import com.zaltatro.common.useraccount.protocol.ThirdPartyBindProtocol;
import com.zaltatro.common.userinfo.AccountBindedTipsDialog;
import com.zaltatro.common.userinfo.MobileIsRegisteredTipsDialog;
import com.zaltatro.common.userinfo.RegisteredUserTipsDialog;
import com.zaltatro.common.utils.EBCallable;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.NumberParseUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ThirdBindPresenter implements EBCallable {
    /**
     * Static fields shared by every instance and written only when the user confirms in a
     * cancellation or transfer prompt (showBindError and createAccountDetailListener), so they
     * keep the last chosen third-party details after the presenter is released.
     */
    public static String accessToken = null;
    public static String bindExtra = null;
    public static String nickName = null;
    public static String openId = null;
    /**
     * Stays 0 until a confirmation stores the parsed partner id.
     */
    public static int partnerId = 0;
    /**
     * Boxed, so null means no transfer choice has been recorded yet; it is set only by the
     * account-detail listener, together with bindExtra.
     */
    public static Boolean transferFlag = null;
    /**
     * Dialog fields are kept so release can dismiss any that are still showing; bindDialog is the
     * registered-user prompt and forceBindDialog the already-bound prompt.
     */
    private RegisteredUserTipsDialog bindDialog;
    /**
     * Replaced on each matching failure in bindAccount; a previous one that is still visible is
     * dismissed first, so two don't stack.
     */
    private MessageDialog bindFailDialog;
    /**
     * Holds the latest forceBind or bindAccount request; each new call unsubscribes one that is
     * still running, so only the newest result reaches the view.
     */
    private Subscription bindSubscription;
    /**
     * Set just before the verification activity starts; while it is true, an InfoHolder event is
     * taken as the result of that verification, and a FragmentExitEvent clears it.
     */
    private boolean awaitingVerify = false;
    /**
     * The latest checkBindRegistration pipeline, replaced on every call.
     */
    private Subscription checkSubscription;
    /**
     * Package-visible; the click listener built alongside it reads it back to send statistics.
     */
    MessageDialog cancelAccountDialog;
    /**
     * When true, the dialog, toast and progress steps that check it are skipped after a response
     * arrives.
     */
    private boolean destroyed = false;
    private AccountBindedTipsDialog forceBindDialog;
    /**
     * Receives progress and result callbacks and supplies the Activity used for dialogs and
     * navigation.
     */
    private ThirdBindingViewInterface view;

    /**
     * Registers with the default EventBus so the onEventMainThread handlers receive InfoHolder and
     * FragmentExitEvent; the isRegistered check avoids a second registration, which the bus
     * rejects with an exception.
     */
    public ThirdBindPresenter(ThirdBindingViewInterface thirdBindingViewInterface) {
        this.view = thirdBindingViewInterface;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Tears down everything the presenter started; call it when the owning screen goes away,
     * because the EventBus registration made in the constructor keeps a reference to this
     * presenter until it is unregistered.
     */
    public void release() {
        // Each method begins with a check of this form: when the proxy switches are set and the
        // proxy reports the call as supported, the method returns at once, or returns the proxy's
        // result, and its body does not run.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97968205481481L).isSupported) {
            return;
        }
        // Unsubscribing stops pending callbacks, so a response that arrives after release no
        // longer touches the view or opens dialogs.
        Subscription subscription = this.checkSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = this.bindSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ThirdBindingViewInterface thirdBindingViewInterface = this.view;
        if (thirdBindingViewInterface != null) {
            thirdBindingViewInterface.dismissProgressDialog();
        }
        // Only dialogs that are showing are dismissed; a null field means that dialog was never
        // created.
        Dialog dialog = this.forceBindDialog;
        if (dialog != null && dialog.isShowing()) {
            this.forceBindDialog.dismiss();
        }
        dialog = this.bindDialog;
        if (dialog != null && dialog.isShowing()) {
            this.bindDialog.dismiss();
        }
        dialog = this.bindFailDialog;
        if (dialog != null && dialog.isShowing()) {
            this.bindFailDialog.dismiss();
        }
        // Mirrors the constructor; without it, the default bus keeps delivering events to a
        // released presenter.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread by EventBus. Events are ignored unless a verification started
     * by bindWithVerify is pending; otherwise success is reported using the profile's level and
     * region, which match the fields where bindWithVerify stored partnerId and nickName.
     */
    public void onEventMainThread(InfoHolder infoHolder) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(infoHolder, this, 97998270253064L).isSupported) {
            return;
        }
        if (!this.awaitingVerify) {
            return;
        }
        // getInfo must return a non-null profile here, or the next line throws a
        // NullPointerException.
        UserProfile userProfile = infoHolder.getInfo();
        this.view.onBindResult2(true, false, userProfile.getLevel(), userProfile.getRegion());
    }

    /**
     * Clears the pending-verification flag when a fragment exit is posted, so a later InfoHolder
     * event is not mistaken for a bind result.
     */
    public void onEventMainThread(FragmentExitEvent fragmentExitEvent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(fragmentExitEvent, this, 98002565220361L).isSupported) {
            return;
        }
        this.awaitingVerify = false;
    }

    /**
     * Callback entry for EBCallable. Only TitledUrl objects titled "bind_openplat" act: their url
     * query is parsed, and forceBind runs with force true and option false, with isWxAuth true
     * only when the query value is exactly "1".
     */
    @Override
    public void call2(final Object obj) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(obj, this, 97955320579086L).isSupported) {
            return;
        }
        if (obj != null && (obj instanceof TitledUrl)) {
            TitledUrl titledUrl = (TitledUrl) obj;
            // Debug trace that pairs the event's hash with this presenter's hash, showing which
            // instance received a given event when several exist.
            if (KGLog.loggingActive) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("827 onEvent source:");
                stringBuilder.append(titledUrl.title);
                stringBuilder.append(", \n");
                stringBuilder.append(">> event instance: ");
                stringBuilder.append(titledUrl.hashCode());
                stringBuilder.append(", \n");
                stringBuilder.append(">> current place: ");
                stringBuilder.append(hashCode());
                KGLog.logDebugWithPrefix("log.test.dev827", stringBuilder.toString());
            }
            // The same "bind_openplat" value is sent as the fr parameter of the cancellation page
            // URLs built below.
            if (TextUtils.equals(titledUrl.title, "bind_openplat")) {
                Map<String, String> queryParams = parseQueryParams(titledUrl.url);
                // Example: a url ending "?partnerid=3&openid=abc&isWxAuth=1" gives partner id 3,
                // openid "abc" and isWxAuth true; keys missing from the query come back from the
                // map as null.
                forceBind(NumberParseUtil.parseInt(queryParams.get("partnerid")), queryParams.get("openid"), queryParams.get("access_token"), queryParams.get("nickName"), true, false, TextUtils.equals(queryParams.get("isWxAuth"), "1"), false);
            }
        }
    }

    /**
     * Runs the check with registerMode and isWxAuth both false, whatever the caller passes.
     */
    public void checkThirdBind(String openId, String partnerId, String accessToken, String nickName, boolean registerMode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy5Arg(openId, partnerId, accessToken, nickName, Boolean.valueOf(registerMode), this, 97942435677195L).isSupported) {
            return;
        }
        checkBindRegistration(openId, partnerId, accessToken, nickName, false, false);
    }

    /**
     * Same as checkThirdBind, but both flags are forwarded unchanged.
     */
    public void checkThirdBindWithOptions(String openId, String partnerId, String accessToken, String nickName, boolean registerMode, boolean isWxAuth) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(openId, partnerId, accessToken, nickName, Boolean.valueOf(registerMode), Boolean.valueOf(isWxAuth), this, 97946730644492L).isSupported) {
            return;
        }
        checkBindRegistration(openId, partnerId, accessToken, nickName, registerMode, isWxAuth);
    }

    /**
     * Asks the server whether this third-party identity is already bound elsewhere, then either
     * starts a bind through routeBindFlow or shows a prompt describing the existing account.
     * partnerId arrives as a decimal string; it is parsed with Integer.valueOf on the bind path
     * and compared as text in parseBindType.
     */
    public void checkBindRegistration(final String openId, final String partnerId, final String accessToken, final String nickName, final boolean registerMode, final boolean isWxAuth) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(openId, partnerId, accessToken, nickName, Boolean.valueOf(registerMode), Boolean.valueOf(isWxAuth), this, 97951025611789L).isSupported) {
            return;
        }
        // Cancels an earlier check so a slow old response can't open a second prompt.
        Subscription subscription = this.checkSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Observable.just(null) only seeds the chain: the first map runs on the main thread to
        // show progress, the second runs the blocking check on the io scheduler, and the result
        // comes back on the main thread.
        this.checkSubscription = Observable.just(null).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object obj) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(obj, this, 98427766988812L);
                    if (result.isSupported) {
                        return result.result;
                    }
                }
                if (!ThirdBindPresenter.this.destroyed) {
                    ThirdBindPresenter.this.view.showProgressDialog();
                }
                return null;
            }
        }).observeOn(Schedulers.io()).map(new Func1<Object, CheckBindResponse>() {
            @Override
            public CheckBindResponse call(Object obj) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy1Arg(obj, this, 98419177054218L);
                    if (result.isSupported) {
                        return (CheckBindResponse) result.result;
                    }
                }
                // Blocking network call; it runs off the main thread because of the preceding
                // observeOn(Schedulers.io()).
                return new CheckThirdBindProtocolV3().checkThirdBind(openId, partnerId, accessToken, isWxAuth);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CheckBindResponse>() {
            @Override
            public void call(CheckBindResponse checkBindResponse) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(checkBindResponse, this, 98303212935183L).isSupported) {
                    return;
                }
                if (!ThirdBindPresenter.this.destroyed) {
                    ThirdBindPresenter.this.view.showProgressDialog();
                }
                // The bind path is taken when the response is missing or unsuccessful, or when the
                // feature flag is on and registerMode is true; the inner !isEnabled() term is
                // false whenever isEnabled() has just returned true. Otherwise a prompt is shown:
                // with the flag off, registerMode picks the registered-user dialog or the
                // already-bound dialog; with the flag on, only registerMode false reaches the
                // prompt branch.
                if (checkBindResponse == null || !checkBindResponse.isSuccess() || (FeatureFlag.INSTANCE.isEnabled() && (!FeatureFlag.INSTANCE.isEnabled() || registerMode))) {
                    // Integer.valueOf throws NumberFormatException if partnerId is not a decimal
                    // integer string, so callers must pass a numeric id.
                    ThirdBindPresenter.this.routeBindFlow(false, openId, accessToken, nickName, Integer.valueOf(partnerId).intValue(), isWxAuth);
                } else if (!ThirdBindPresenter.this.destroyed) {
                    // Copies the check response into the info object the dialogs display;
                    // registered is true only when registeredCode is 1, and userId and accountId
                    // are stored as text.
                    final MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo mobileIsRegisteredInfo = new MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo();
                    mobileIsRegisteredInfo.mobile = checkBindResponse.mobile;
                    mobileIsRegisteredInfo.email = checkBindResponse.email;
                    mobileIsRegisteredInfo.account = checkBindResponse.account;
                    mobileIsRegisteredInfo.token = String.valueOf(checkBindResponse.userId);
                    mobileIsRegisteredInfo.password = String.valueOf(checkBindResponse.accountId);
                    mobileIsRegisteredInfo.status = checkBindResponse.status;
                    mobileIsRegisteredInfo.registered = checkBindResponse.registeredCode == 1;
                    mobileIsRegisteredInfo.message = checkBindResponse.message;
                    // With the flag on, a registered account gets the already-bound dialog and any
                    // other account gets the tips dialog; both receive a listener that opens
                    // cancellation or transfer pages. The early return skips the trace report
                    // further down.
                    if (FeatureFlag.INSTANCE.isEnabled()) {
                        if (mobileIsRegisteredInfo.registered) {
                            ThirdBindPresenter.this.forceBindDialog = new AccountBindedTipsDialog(ThirdBindPresenter.this.view.getAttachActivity(), mobileIsRegisteredInfo, ThirdBindPresenter.this.parseBindType(partnerId));
                            ThirdBindPresenter.this.forceBindDialog.mDialogInfoBean = new DialogInfoBean("D-1081").setDialogType(1);
                            ThirdBindPresenter.this.forceBindDialog.setAccountDetailListener(ThirdBindPresenter.this.createAccountDetailListener(openId, partnerId, accessToken, nickName, registerMode, isWxAuth, checkBindResponse, false));
                            ThirdBindPresenter.this.forceBindDialog.askShow();
                        } else {
                            MobileIsRegisteredTipsDialog mobileIsRegisteredTipsDialog = new MobileIsRegisteredTipsDialog(ThirdBindPresenter.this.view.getAttachActivity(), mobileIsRegisteredInfo, ThirdBindPresenter.this.parseBindType(partnerId));
                            mobileIsRegisteredTipsDialog.mDialogInfoBean = new DialogInfoBean("D-853").setDialogType(1);
                            mobileIsRegisteredTipsDialog.setAccountDetailListener(ThirdBindPresenter.this.createAccountDetailListener(openId, partnerId, accessToken, nickName, registerMode, isWxAuth, checkBindResponse, true));
                            mobileIsRegisteredTipsDialog.show();
                        }
                        return;
                    } else if (registerMode) {
                        ThirdBindPresenter.this.bindDialog = new RegisteredUserTipsDialog(ThirdBindPresenter.this.view.getAttachActivity(), mobileIsRegisteredInfo, ThirdBindPresenter.this.parseBindType(partnerId));
                        ThirdBindPresenter.this.bindDialog.mDialogInfoBean = new DialogInfoBean("D-1080").setDialogType(1);
                        ThirdBindPresenter.this.bindDialog.show();
                        ThirdBindPresenter.this.view.dismissProgressDialog();
                    } else {
                        ThirdBindPresenter.this.forceBindDialog = new AccountBindedTipsDialog(ThirdBindPresenter.this.view.getAttachActivity(), mobileIsRegisteredInfo, ThirdBindPresenter.this.parseBindType(partnerId));
                        ThirdBindPresenter.this.forceBindDialog.mDialogInfoBean = new DialogInfoBean("D-1081").setDialogType(1);
                        ThirdBindPresenter.this.forceBindDialog.setAccountDetailListener(ThirdBindPresenter.this.createAccountDetailListener(openId, partnerId, accessToken, nickName, registerMode, isWxAuth, checkBindResponse, false));
                        ThirdBindPresenter.this.forceBindDialog.askShow();
                    }
                    // parseBindType returns 3 for any partner id other than "1" and "3", so the
                    // show event is reported only for those other partners, and only on the
                    // flag-off paths.
                    if (ThirdBindPresenter.this.parseBindType(partnerId) == 3) {
                        EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.THIRD_BIND_REGISTERED_TIPS_SHOW));
                    }
                }
            }
        });
    }

    /**
     * Rebinds a third-party identity, passing force and option to the bind protocol; it is reached
     * from call2. The request runs on the io scheduler and its result is handled on the main
     * thread. Success reports to the view and shows a toast; failure reports to the view and then
     * calls showBindError.
     */
    public void forceBind(final int partnerId, final String openId, final String accessToken, final String nickName, final boolean force, final boolean option, final boolean isWxAuth, boolean extra) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{Integer.valueOf(partnerId), openId, accessToken, nickName, Boolean.valueOf(force), Boolean.valueOf(option), Boolean.valueOf(isWxAuth), Boolean.valueOf(extra)}, this, 97985385350669L).isSupported) {
            return;
        }
        // Unsubscribing a live earlier bind keeps its late result from reaching the view after
        // this newer request.
        Subscription subscription = this.bindSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.bindSubscription.unsubscribe();
        }
        // runOnUiThread runs the step at once when already on the main thread and posts it
        // otherwise; getAttachActivity must return a live Activity here.
        this.view.getAttachActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdBindPresenter.this.view.showProgressDialog();
            }
        });
        // subscribeOn(Schedulers.io()) moves the whole OnSubscribe body, including the blocking
        // protocol call, off the main thread.
        this.bindSubscription = Observable.create(new Observable.OnSubscribe<BindResponse>() {
            @Override
            public void call(Subscriber<? super BindResponse> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 98423472021515L).isSupported) {
                    return;
                }
                // One result is emitted, then the stream completes; an exception thrown by the
                // protocol call reaches onError instead.
                emitter.onNext(new ThirdPartyBindProtocol().bindThirdParty(partnerId, openId, accessToken, nickName, force, option, isWxAuth));
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BindResponse>() {
            @Override
            public void onCompleted() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98071284698121L).isSupported) {
                    return;
                }
                if (KGLog.loggingActive) {
                    KGLog.logInfoWithTag("dev-log", "doForceBind onCompleted");
                }
            }

            @Override
            public void onError(Throwable th) {
                // Reports failure with the same flags as an unsuccessful response.
                ThirdBindPresenter.this.view.onBindResult2(false, true, 0, null);
            }

            @Override
            public void onNext(BindResponse bindResponse) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bindResponse, this, 98075579665418L).isSupported) {
                    return;
                }
                ThirdBindPresenter.this.view.dismissProgressDialog();
                // Maps partner ids 1, 3 and 36 to fixed display names and any other id to an empty
                // string; the name is then embedded in messages.
                String platformName = partnerId == 1 ? "QQ" : partnerId == 3 ? "微博" : partnerId == 36 ? "微信" : "";
                // Status 1 is the only success value; a null response or any other status counts
                // as failure.
                if (bindResponse == null || bindResponse.getStatus() != 1) {
                    ThirdBindPresenter.this.view.onBindResult2(false, true, 0, null);
                    if (!ThirdBindPresenter.this.destroyed) {
                        ThirdBindPresenter.this.showBindError(bindResponse, platformName, partnerId, openId, accessToken, nickName, isWxAuth);
                    }
                    return;
                }
                ThirdBindPresenter.this.view.onBindResult2(true, true, partnerId, nickName);
                // The same display name fills both placeholders of the success message.
                ToastUtil.showToast(AppState.getContext(), true, String.format("%s已绑定至新账号，可以通过%s登录", new Object[]{platformName, platformName}));
            }
        });
    }

    /**
     * Performs the bind, or with usePartnerRequest a partner request instead, and handles its
     * outcome. force and option are unboxed only on the bind path, so they must be non-null when
     * usePartnerRequest is false; every caller in this class passes Boolean.FALSE.
     */
    public void bindAccount(final boolean usePartnerRequest, final String openId, final String accessToken, final String nickName, final int partnerId, final Boolean force, final Boolean option, final boolean isWxAuth) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxyALotArgs(new Object[]{Boolean.valueOf(usePartnerRequest), openId, accessToken, nickName, Integer.valueOf(partnerId), force, option, Boolean.valueOf(isWxAuth)}, this, 97976795416075L).isSupported) {
            return;
        }
        Subscription subscription = this.bindSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.bindSubscription.unsubscribe();
        }
        this.view.getAttachActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdBindPresenter.this.view.showProgressDialog();
            }
        });
        this.bindSubscription = Observable.create(new Observable.OnSubscribe<BindResponse>() {
            @Override
            public void call(Subscriber<? super BindResponse> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 97830766525961L).isSupported) {
                    return;
                }
                // usePartnerRequest selects which request runs; both return a BindResponse that
                // goes through the same status check below.
                emitter.onNext(usePartnerRequest ? new PartnerUserRequest().fetchForPartner(partnerId) : new ThirdPartyBindProtocol().bindThirdParty(partnerId, openId, accessToken, nickName, force.booleanValue(), option.booleanValue(), isWxAuth));
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BindResponse>() {
            @Override
            public void onCompleted() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98114234371595L).isSupported) {
                    return;
                }
            }

            @Override
            public void onError(Throwable th) {
            }

            @Override
            public void onNext(BindResponse bindResponse) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bindResponse, this, 98118529338892L).isSupported) {
                    return;
                }
                ThirdBindPresenter.this.view.dismissProgressDialog();
                // On the failure path, the view is told only for a real bind, not for a partner
                // request, before the message is chosen.
                if (bindResponse == null || bindResponse.getStatus() != 1) {
                    if (!usePartnerRequest) {
                        ThirdBindPresenter.this.view.onBindResult2(false, false, 0, null);
                    }
                    String platformName = partnerId == 1 ? "QQ" : partnerId == 3 ? "微博" : partnerId == 36 ? "微信" : "";
                    // A null response means nothing usable came back, and it is shown as a network
                    // error toast.
                    if (bindResponse == null) {
                        if (!ThirdBindPresenter.this.destroyed) {
                            ToastUtil.showToast(AppState.getContext(), "网络错误,请稍后重试");
                        }
                    } else if (bindResponse.getErrorCode() == 30710 && !TextUtils.isEmpty(bindResponse.getBoundAccount())) {
                        if (bindResponse.getBoundAccount().startsWith("kgopen")) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("绑定失败，该");
                            stringBuilder.append(platformName);
                            stringBuilder.append("号已绑定乐音账号");
                            String message = stringBuilder.toString();
                            if (!ThirdBindPresenter.this.destroyed) {
                                ToastUtil.showToast(AppState.getContext(), message);
                            }
                        } else {
                            // A previous failure dialog still on screen is dismissed before a new
                            // one replaces the field.
                            if (ThirdBindPresenter.this.bindFailDialog != null && ThirdBindPresenter.this.bindFailDialog.isShowing()) {
                                ThirdBindPresenter.this.bindFailDialog.dismiss();
                            }
                            if (!ThirdBindPresenter.this.destroyed) {
                                ThirdBindPresenter.this.bindFailDialog = new MessageDialog(ThirdBindPresenter.this.view.getAttachActivity());
                                ThirdBindPresenter.this.bindFailDialog.mDialogInfoBean = new DialogInfoBean("D-1082").setDialogType(1);
                                ThirdBindPresenter.this.bindFailDialog.setTitle("绑定失败");
                                StringBuilder stringBuilder2 = new StringBuilder();
                                stringBuilder2.append("绑定失败，该");
                                stringBuilder2.append(platformName);
                                stringBuilder2.append("号已绑定如下乐音账号：");
                                stringBuilder2.append(bindResponse.getBoundAccount());
                                String message = stringBuilder2.toString();
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
                                // The highlight runs from the fixed offset 18 to the end of the
                                // message, so it depends on the length of the text in front of the
                                // account name; changing that text or a platform name shifts which
                                // characters are coloured.
                                spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 18, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ThirdBindPresenter.this.bindFailDialog.getMessageView().setText(spannableStringBuilder);
                                // Button mode 1, with only a positive hint set.
                                ThirdBindPresenter.this.bindFailDialog.setButtonMode(1);
                                ThirdBindPresenter.this.bindFailDialog.getMessageView().setGravity(Gravity.CENTER_HORIZONTAL);
                                ThirdBindPresenter.this.bindFailDialog.setPositiveHint("我知道了");
                                ThirdBindPresenter.this.bindFailDialog.show();
                            }
                        }
                    } else if (!ThirdBindPresenter.this.destroyed) {
                        ThirdBindPresenter.this.showBindError(bindResponse, platformName, partnerId, openId, accessToken, nickName, isWxAuth);
                    }
                    return;
                }
                // On success, a partner request reports through onBindError and a real bind
                // through onBindResult2, with the second flag false.
                if (usePartnerRequest) {
                    ThirdBindPresenter.this.view.onBindError(partnerId, nickName);
                } else {
                    ThirdBindPresenter.this.view.onBindResult2(true, false, partnerId, nickName);
                }
            }
        });
    }

    /**
     * Picks the next step once a check finds no conflicting account: a partner request goes
     * straight to bindAccount, and anything else goes to bindWithVerify. Both paths pass
     * Boolean.FALSE for force and option.
     */
    private void routeBindFlow(boolean usePartnerRequest, String openId, String accessToken, String nickName, int partnerId, boolean isWxAuth) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy6Arg(Boolean.valueOf(usePartnerRequest), openId, accessToken, nickName, Integer.valueOf(partnerId), Boolean.valueOf(isWxAuth), this, 97972500448778L).isSupported) {
            return;
        }
        if (usePartnerRequest) {
            Boolean off = Boolean.FALSE;
            bindAccount(usePartnerRequest, openId, accessToken, nickName, partnerId, off, off, isWxAuth);
            return;
        }
        Boolean off = Boolean.FALSE;
        bindWithVerify(openId, accessToken, nickName, partnerId, off, off, isWxAuth);
    }

    /**
     * Decides whether a verification screen must come before binding. A config value of 0 for
     * accountThirdBindVerify skips it, and when the key is absent the default of 1 keeps it on.
     * Otherwise the verify type is fetched, and an unusable answer or an error falls back to
     * bindAccount.
     */
    private void bindWithVerify(final String openId, final String accessToken, final String nickName, final int partnerId, final Boolean force, final Boolean option, final boolean isWxAuth) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy7Arg(openId, accessToken, nickName, Integer.valueOf(partnerId), force, option, Boolean.valueOf(isWxAuth), this, 97981090383372L).isSupported) {
                return;
            }
        }
        if (ConfigManager2.getInstance().getInt(CommonConfigKeys.accountThirdBindVerify, 1) == 0) {
            Boolean off = Boolean.FALSE;
            bindAccount(false, openId, accessToken, nickName, partnerId, off, off, isWxAuth);
            return;
        }
        // doOnSubscribe shows progress as the fetch begins; both outcomes below dismiss it before
        // going on.
        GetThirdBindVerifyTypeProtocol.fetchThirdBindVerifyType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98475011629583L).isSupported) {
                    return;
                }
                ThirdBindPresenter.this.view.showProgressDialog();
            }
        }).subscribe(new Action1<ThirdBindVerifyTypeResponse>() {
            @Override
            public void call(ThirdBindVerifyTypeResponse thirdBindVerifyTypeResponse) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(thirdBindVerifyTypeResponse, this, 98054104828429L).isSupported) {
                        return;
                    }
                }
                ThirdBindPresenter.this.view.dismissProgressDialog();
                // Verification is needed only when status is 1, data and verifyData are present
                // and verifyType is positive; for example, verifyType 0 goes straight to the bind.
                if (thirdBindVerifyTypeResponse.status != 1 || thirdBindVerifyTypeResponse.data == null || thirdBindVerifyTypeResponse.data.verifyData == null || thirdBindVerifyTypeResponse.data.verifyType <= 0) {
                    Boolean off = Boolean.FALSE;
                    ThirdBindPresenter.this.bindAccount(false, openId, accessToken, nickName, partnerId, off, off, isWxAuth);
                    return;
                }
                // The profile carries the bind inputs through the verification activity in fields
                // named for other data: name holds openId, level partnerId, nickname accessToken,
                // region nickName and enabled isWxAuth; onEventMainThread(InfoHolder) reads level
                // and region back.
                UserProfile userProfile = new UserProfile();
                userProfile.setName(openId);
                userProfile.setLevel(partnerId);
                userProfile.setNickname(accessToken);
                userProfile.setRegion(nickName);
                userProfile.setEnabled(isWxAuth);
                userProfile.setToken("");
                // Set before the activity starts, so the InfoHolder event that follows is
                // accepted.
                ThirdBindPresenter.this.awaitingVerify = true;
                ThirdBindVerifyActivity.Companion.start(ThirdBindPresenter.this.view.getAttachActivity(), thirdBindVerifyTypeResponse.data.verifyData.loginMobile, userProfile);
            }
        }, new Action1<Throwable>() {
            // A failed fetch is logged and handled like an unusable answer: progress closes and
            // the bind goes ahead without verification.
            @Override
            public void call(Throwable th) {
                KGLog.logThrowableError(th);
                ThirdBindPresenter.this.view.dismissProgressDialog();
                Boolean off = Boolean.FALSE;
                ThirdBindPresenter.this.bindAccount(false, openId, accessToken, nickName, partnerId, off, off, isWxAuth);
            }
        });
    }

    /**
     * Shows the message for a failed bind. Code 34264 opens a cancellation prompt with the
     * existing account name highlighted, and a few other codes map to fixed texts. Any other code
     * uses AccountCodec's message when it is non-empty, and otherwise the network error text that
     * a null response also gets.
     */
    private void showBindError(final BindResponse bindResponse, String platformName, final int partnerId, final String openId, final String accessToken, final String nickName, final boolean isWxAuth) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy7Arg(bindResponse, platformName, Integer.valueOf(partnerId), openId, accessToken, nickName, Boolean.valueOf(isWxAuth), this, 97989680317966L).isSupported) {
            return;
        }
        String message = "网络错误,请稍后重试";
        if (bindResponse == null) {
            ToastUtil.showToast(AppState.getContext(), "网络错误,请稍后重试");
            return;
        }
        // This branch returns after showing the dialog, so no toast follows.
        if (bindResponse.getErrorCode() == 34264) {
            String content = "解绑后该账号将不能登录，所以当前账号无法绑定该".concat(platformName).concat("，请注销“").concat(bindResponse.getAccountName()).concat("”后，再次绑定").concat(platformName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            // The highlight covers the first occurrence of the account name in the text, from
            // indexOf up to indexOf plus the name's length.
            int indexOf = content.indexOf(bindResponse.getAccountName());
            spannableStringBuilder.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), indexOf, bindResponse.getAccountName().length() + indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The dialog is not cancelable, so the user must press one of its two buttons; the
            // casts restore the MessageDialogBuilder type so the chained setters can continue.
            this.cancelAccountDialog = (MessageDialog) ((MessageDialog.MessageDialogBuilder) ((MessageDialog.MessageDialogBuilder) ((MessageDialog.MessageDialogBuilder) new MessageDialog.MessageDialogBuilder(this.view.getAttachActivity()).setCancelable(false).message(spannableStringBuilder).setNegativeHint("取消").setPositiveHint("注销原账号")).setButtonMode(2)).setOnDialogClickListener(new OnPopDialogClickListener() {
                @Override
                public void onOptionClick(PopDialogOptions popDialogOptions) {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(popDialogOptions, this, 98466421694989L).isSupported) {
                        return;
                    }
                }

                @Override
                public void onPositiveClick() {
                    // Builds the cancellation page URL from the failed response's uid plus the
                    // bind inputs. For isWxAuth, the openId goes into third_code and openid is set
                    // to "-"; otherwise the openId goes into openid.
                    StringBuilder stringBuilder = new StringBuilder("https://web.example/webapp/account/static/cancel_account_v2.html?");
                    stringBuilder.append("uid=");
                    stringBuilder.append(bindResponse.getUid());
                    stringBuilder.append("&fr=bind_openplat");
                    stringBuilder.append("&access_token=");
                    stringBuilder.append(accessToken);
                    stringBuilder.append("&partnerid=");
                    stringBuilder.append(partnerId);
                    if (isWxAuth) {
                        stringBuilder.append("&openid=");
                        stringBuilder.append("-");
                        stringBuilder.append("&third_appid=");
                        stringBuilder.append("YOUR_WECHAT_APP_ID");
                        stringBuilder.append("&third_code=");
                        stringBuilder.append(openId);
                    } else {
                        stringBuilder.append("&openid=");
                        stringBuilder.append(openId);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", stringBuilder.toString());
                    bundle.putString("web_title", "账号注销");
                    bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                    RouterManager.getInstance().openActivity(ThirdBindPresenter.this.view.getAttachActivity(), "kugou@common@KGFlexoWebActivity", bundle);
                    // The bind inputs are copied into the static fields, so they stay available
                    // after this dialog and presenter are gone.
                    ThirdBindPresenter.openId = openId;
                    ThirdBindPresenter.accessToken = accessToken;
                    ThirdBindPresenter.partnerId = partnerId;
                    ThirdBindPresenter.nickName = nickName;
                    EasyTraceReporter.reportLegacy(EasyTraceIds.CANCEL_ACCOUNT_CONFIRM);
                    // The positive choice sends statistic 0; onNegativeClick sends 1.
                    ThirdBindPresenter.this.cancelAccountDialog.sendStatistic(0);
                }

                @Override
                public void onNegativeClick() {
                    if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98470716662286L).isSupported) {
                        return;
                    }
                    EasyTraceReporter.reportLegacy(EasyTraceIds.CANCEL_ACCOUNT_CANCEL);
                    ThirdBindPresenter.this.cancelAccountDialog.sendStatistic(1);
                }
            })).build();
            this.cancelAccountDialog.mDialogInfoBean = new DialogInfoBean("D-1082").setDialogType(1);
            this.cancelAccountDialog.show();
            EasyTraceReporter.reportLegacy(EasyTraceIds.CANCEL_ACCOUNT_DIALOG_SHOW);
            return;
        }
        // The remaining codes each pick a fixed toast text; 30762 and 30710 insert the platform
        // name.
        if (bindResponse.getErrorCode() == 30761) {
            message = "已绑定当前乐音账号";
        } else if (bindResponse.getErrorCode() == 30762) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("当前账号已经绑定过");
            stringBuilder.append(platformName);
            message = stringBuilder.toString();
        } else if (bindResponse.getErrorCode() == 30763) {
            message = "解绑账号和之前绑定账号不一致";
        } else if (bindResponse.getErrorCode() == 30764) {
            message = "注册账号，不能解绑";
        } else if (bindResponse.getErrorCode() == 30710) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("绑定失败，该");
            stringBuilder2.append(platformName);
            stringBuilder2.append("号已绑定乐音账号");
            message = stringBuilder2.toString();
        } else if (!TextUtils.isEmpty(AccountCodec.getAccountErrorMessage(bindResponse.getErrorCode(), bindResponse.getErrorExtra()))) {
            message = AccountCodec.getAccountErrorMessage(bindResponse.getErrorCode(), bindResponse.getErrorExtra());
        }
        ToastUtil.showToast(AppState.getContext(), message);
    }

    /**
     * Maps the partner id string to a dialog bind type: "1" gives 4, "3" gives 5, and anything
     * else, including null, gives 3. The comparison is textual, so " 1" or "01" also give 3.
     */
    private int parseBindType(String partnerId) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(partnerId, this, 97993975285263L);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
        }
        if (String.valueOf(1).equals(partnerId)) {
            return 4;
        }
        if (String.valueOf(3).equals(partnerId)) {
            return 5;
        }
        return 3;
    }

    /**
     * Builds the listener for the account-detail dialogs. A cancel choice opens an account
     * cancellation page; any other choice opens a song-list transfer page. Either way, the bind
     * inputs, the transfer choice and the check response's message go into the static fields, so
     * checkBindResponse must be non-null.
     */
    public MobileIsRegisteredTipsDialog.AccountDetailListener createAccountDetailListener(final String openId, final String partnerId, final String accessToken, final String nickName, boolean registerMode, final boolean isWxAuth, final CheckBindResponse checkBindResponse, boolean isTipsDialog) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxyALotArgs(new Object[]{openId, partnerId, accessToken, nickName, Boolean.valueOf(registerMode), Boolean.valueOf(isWxAuth), checkBindResponse, Boolean.valueOf(isTipsDialog)}, this, 97959615546383L);
            if (result.isSupported) {
                return (MobileIsRegisteredTipsDialog.AccountDetailListener) result.result;
            }
        }
        return new MobileIsRegisteredTipsDialog.AccountDetailListener() {
            @Override
            public void onAccountDetail(MobileIsRegisteredTipsDialog.MobileIsRegisteredInfo mobileIsRegisteredInfo, boolean cancelAccount, boolean transfer) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(mobileIsRegisteredInfo, Boolean.valueOf(cancelAccount), Boolean.valueOf(transfer), this, 98062694763023L).isSupported) {
                    return;
                }
                if (cancelAccount) {
                    // The feature flag switches to a different cancellation page; it also changes
                    // the isWxAuth parameters and adds nickName further down.
                    String url = "https://web.example/webapp/account/static/cancel_account_v2.html?";
                    if (FeatureFlag.INSTANCE.isEnabled()) {
                        url = "https://h5.example/account/v-9d8e052d/index.html?";
                    }
                    StringBuilder stringBuilder = new StringBuilder(url);
                    stringBuilder.append("uid=");
                    // The uid parameter is taken from the info's token field, which
                    // checkBindRegistration filled with the check response's user id.
                    stringBuilder.append(mobileIsRegisteredInfo.token);
                    stringBuilder.append("&fr=bind_openplat");
                    stringBuilder.append("&access_token=");
                    stringBuilder.append(accessToken);
                    stringBuilder.append("&transfer=");
                    // transfer is sent as "1" or "0"; for example, cancelAccount true with
                    // transfer true gives "&transfer=1".
                    stringBuilder.append(transfer ? "1" : "0");
                    stringBuilder.append("&partnerid=");
                    stringBuilder.append(partnerId);
                    // For isWxAuth with the flag on, the real openId is sent plus isWxAuth=1; with
                    // the flag off, openid is "-". In both cases openId is repeated as third_code
                    // alongside the fixed app id.
                    if (isWxAuth) {
                        if (FeatureFlag.INSTANCE.isEnabled()) {
                            stringBuilder.append("&openid=");
                            stringBuilder.append(openId);
                            stringBuilder.append("&isWxAuth=");
                            stringBuilder.append("1");
                        } else {
                            stringBuilder.append("&openid=");
                            stringBuilder.append("-");
                        }
                        stringBuilder.append("&third_appid=");
                        stringBuilder.append("YOUR_WECHAT_APP_ID");
                        stringBuilder.append("&third_code=");
                        stringBuilder.append(openId);
                    } else {
                        stringBuilder.append("&openid=");
                        stringBuilder.append(openId);
                    }
                    // nickName is added to the URL only when the flag is on.
                    if (FeatureFlag.INSTANCE.isEnabled()) {
                        stringBuilder.append("&nickName=");
                        stringBuilder.append(nickName);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", stringBuilder.toString());
                    bundle.putString("web_title", "账号注销");
                    bundle.putBoolean("felxo_fragment_has_playing_bar", false);
                    RouterManager.getInstance().openActivity(ThirdBindPresenter.this.view.getAttachActivity(), "kugou@common@KGFlexoWebActivity", bundle);
                } else {
                    // A non-cancel choice opens a fixed page whose URL carries none of the bind
                    // inputs; they are passed on only through the static fields set below.
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("web_url", "https://activity.example/songlist/v-099b3f46/index.html");
                    bundle2.putString("web_title", "转移歌单");
                    bundle2.putBoolean("felxo_fragment_has_playing_bar", false);
                    RouterManager.getInstance().openActivity(ThirdBindPresenter.this.view.getAttachActivity(), "kugou@common@KGFlexoWebActivity", bundle2);
                }
                ThirdBindPresenter.openId = openId;
                ThirdBindPresenter.accessToken = accessToken;
                // Integer.valueOf requires a decimal string here, as in checkBindRegistration.
                ThirdBindPresenter.partnerId = Integer.valueOf(partnerId).intValue();
                ThirdBindPresenter.nickName = nickName;
                ThirdBindPresenter.transferFlag = Boolean.valueOf(transfer);
                ThirdBindPresenter.bindExtra = checkBindResponse.message;
                EasyTraceReporter.reportLegacy(EasyTraceIds.CANCEL_ACCOUNT_CONFIRM);
            }

            // Only closes the progress dialog that checkBindRegistration left open.
            @Override
            public void onCancel() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98066989730824L).isSupported) {
                    return;
                }
                ThirdBindPresenter.this.view.dismissProgressDialog();
            }
        };
    }

    /**
     * Splits the query part of a URL into decoded key/value pairs. The text after the first '?'
     * (char 63) is split on '&', and each pair is cut at its first '=' (char 61). Pairs without
     * '=' are skipped, and a repeated key keeps its last value. Without a '?', indexOf gives -1
     * and the whole string is parsed. Example: "x?a=1&b&c=%20" gives a="1" and c=" ". url must be
     * non-null.
     */
    public static Map<String, String> parseQueryParams(String url) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(url, null, 98006860187658L);
            if (result.isSupported) {
                return (Map) result.result;
            }
        }
        Map<String, String> hashMap = new HashMap<>();
        try {
            for (String pair : url.substring(url.indexOf(63) + 1).split("&")) {
                int indexOf = pair.indexOf(61);
                if (indexOf != -1) {
                    hashMap.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8"), URLDecoder.decode(pair.substring(indexOf + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run; pairs decoded before any caught failure stay in the returned map.
            e.printStackTrace();
        } catch (StringIndexOutOfBoundsException ignored) {
            System.out.println("URL格式错误或不包含参数");
        }
        return hashMap;
    }
}
