/*
 * Shows a login QR code and polls its scan status until a login starts or the code is marked
 * invalid. onViewCreated reads the arguments, binds the views, builds the login result callback
 * and then calls loadQrCode. loadQrCode fetches a code, renders it to a bitmap and, on success,
 * starts pollLoginStatus. The poll ticks once per second and queries the status of the stored
 * qrcode: status 4 starts a UserLogin with the returned credentials, and status 0 shows the
 * invalid overlay, whose tap reloads the code. Both Rx subscriptions are kept in fields so that
 * each reload and onDestroyView can cancel them.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.loadinfo.LoadInfo;
import app.res.ResIdsGroup1;
import app.AppContext;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.useraccount.entity.LoginResponse;
import com.zaltatro.common.useraccount.entity.QRCode;
import com.zaltatro.common.useraccount.entity.QRCodeStatus;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.KGQRCodeApi;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ImageUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.ToastUtil;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@PageInfoAnnotation(id = 611979441)
public class QRCodeLoginFragment extends CommonBaseAccountFragment implements View.OnClickListener {
    /**
     * Tag for the debug lines that log each poll tick.
     */
    private static final String logTag = QRCodeLoginFragment.class.getSimpleName();
    /**
     * Set from the "from_first" argument; when true, a successful login also posts a LoginParams
     * event.
     */
    private boolean fromFirst;

    private TextView topTipView;
    private ImageView qrCodeImageView;
    private View invalidView;
    private TextView refreshButton;
    /**
     * Passed to UserLogin. It stays null when the fragment has no arguments, and is "" when only
     * this argument is absent.
     */
    private String loginSourceType;

    /**
     * Kept so that loadQrCode, pollLoginStatus and onDestroyView can cancel a pending fetch or
     * poll; each is cancelled before it is reassigned, so at most one of each runs.
     */
    private Subscription qrCodeSubscription, pollSubscription;
    private LoginResultDispatcher loginCallback;

    /**
     * Identifier of the current code. The fetch's map step writes it and every poll request reads
     * it; polling starts only after a successful fetch has set it.
     */
    private String qrcode;

    private void onBackClicked(View view) {
        // When the proxy switches exist and the proxy reports this call as supported, the method
        // returns without running its own body. Most methods below repeat this guard and return
        // the proxy's result where a value is expected.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(view, this, 96499326644235L).isSupported) {
            return;
        }
        finish();
    }

    private void loadQrCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96482146774543L).isSupported) {
            return;
        }
        // Cancelling both streams first means a reload from the invalid overlay drops any pending
        // fetch and stops polling the old code before a new one exists.
        if (qrCodeSubscription != null && !qrCodeSubscription.isUnsubscribed()) {
            qrCodeSubscription.unsubscribe();
        }

        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }

        // The success path and the error path of the subscription below both dismiss this dialog.
        showProgressDialog();
        qrCodeSubscription = KGQRCodeApi.getInstance().getQRCode2()
                .subscribeOn(Schedulers.io())
                .map(new Func1<LoginResponse<QRCode>, Bitmap>() {
                    @Override
                    public Bitmap call(LoginResponse<QRCode> response) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(response, this, 97388384887818L);
                            if (result.isSupported) {
                                return (Bitmap) result.result;
                            }
                        }
                        // Only a zero response code with data and a non-empty final string yields
                        // a bitmap. Anything else maps to null, which the subscriber treats as a
                        // load failure. The image encodes the final string, while polling uses
                        // getQrcode.
                        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getFinalQrcodeString())) {
                            qrcode = response.getData().getQrcode();
                            // Side length of 285 dp converted to pixels; it is used for both the
                            // width and the height, so the code is square.
                            int wh = DisplayUtils.dpToPx(getContext(), 285.0F);
                            return ImageUtil.createQrCodeWithColors(response.getData().getFinalQrcodeString(),
                                    wh, wh, Color.BLACK, getResources().getColor(ResIdsGroup1.qrCodeBackgroundColor));
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(bitmap, this, 99273875558921L).isSupported) {
                            return;
                        }
                        // The fragment may be gone by the time the result arrives, and its views
                        // are not touched then.
                        if (!isAlive()) {
                            return;
                        }

                        if (bitmap == null || bitmap.isRecycled()) {
                            showLoadFailedToast();
                        } else {
                            qrCodeImageView.setImageBitmap(bitmap);
                            // Polling starts only once a code is on screen, which also guarantees
                            // that qrcode has been set.
                            pollLoginStatus();
                        }

                        dismissProgressDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (!isAlive()) {
                            return;
                        }

                        showLoadFailedToast();
                        dismissProgressDialog();
                    }
                });
    }

    private void showLoadFailedToast() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96486441742344L).isSupported) {
            return;
        }
        ToastUtil.showToast(hostContext, false, "二维码加载失败");
    }

    private void pollLoginStatus() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96490736709641L).isSupported) {
            return;
        }
        // Restarting cancels any previous poll, so only one interval stream is active.
        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }

        // interval emits 0, 1, 2 and so on, one value per second, with the first value after one
        // second.
        pollSubscription = Observable.interval(1, TimeUnit.SECONDS)
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long aLong) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(aLong, this, 96250218537481L);
                            if (result.isSupported) {
                                return (Observable<Long>) result.result;
                            }
                        }
                        KGLog.logDebugWithPrefix(logTag, "aLong: " + aLong);
                        // after the first minute, only poll every fifth second
                        if (aLong > 60) {
                            // Ticks 0 to 60 all pass. From tick 61 on, only multiples of 5 pass,
                            // so ticks 61 to 64 are dropped and 65, 70 and so on continue.
                            if (aLong % 5 == 0) {
                                return Observable.just(aLong);
                            } else {
                                return Observable.empty();
                            }
                        }
                        return Observable.just(aLong);
                    }
                })
                .flatMap(new Func1<Long, Observable<LoginResponse<QRCodeStatus>>>() {
                    @Override
                    public Observable<LoginResponse<QRCodeStatus>> call(Long aLong) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(aLong, this, 98483601564681L);
                            if (result.isSupported) {
                                return (Observable<LoginResponse<QRCodeStatus>>) result.result;
                            }
                        }
                        KGLog.logDebugWithPrefix(logTag, "aLong2: " + aLong);
                        // after five minutes report the code as expired
                        if (aLong > 300) {
                            // Because of the filter above, the first tick to get here is 305. A
                            // synthetic status 0 is emitted without a network call, so the
                            // subscriber stops polling and shows the invalid overlay.
                            QRCodeStatus qrCodeStatus = new QRCodeStatus();
                            qrCodeStatus.setStatus(0);
                            LoginResponse<QRCodeStatus> loginResponse = new LoginResponse<>();
                            loginResponse.setCode(0);
                            loginResponse.setData(qrCodeStatus);
                            return Observable.just(loginResponse);
                        }
                        // A failed status request becomes an empty stream, so one error skips that
                        // tick instead of ending the whole poll.
                        return KGQRCodeApi.getInstance().getQRCodeUserInfo2(qrcode)
                                .onErrorResumeNext(Observable.<LoginResponse<QRCodeStatus>>empty());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginResponse<QRCodeStatus>>() {
                    @Override
                    public void call(LoginResponse<QRCodeStatus> response) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(response, this, 99063422158344L).isSupported) {
                            return;
                        }
                        if (!isAlive()) {
                            return;
                        }

                        // Responses with a non-zero code or no data are ignored and polling
                        // continues. Status values other than 0, 1, 2 and 4 are ignored as well.
                        if (response.getCode() == 0 && response.getData() != null) {
                            QRCodeStatus status = response.getData();
                            switch (status.getStatus()) {
                                case 4:
                                    // Polling stops before the login, so a later tick cannot start
                                    // a second UserLogin.
                                    if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
                                        pollSubscription.unsubscribe();
                                    }

                                    showProgressMessage("正在登录中");
                                    UserLogin userLogin = new UserLogin(loginSourceType);
                                    userLogin.setLoginResultHandler(loginCallback);
                                    // The user id is turned into a string by concatenation. The
                                    // outcome of the login arrives through loginCallback.
                                    userLogin.login(false, 2, status.getNickname(), status.getUserid() + "", status.getToken(), getApplicationContext());
                                    break;
                                case 1:
                                case 2:
                                    // Statuses 1 and 2 keep the code valid and polling running,
                                    // and they hide the invalid overlay.
                                    invalidView.setVisibility(View.GONE);
                                    break;
                                case 0:
                                    // Status 0, whether it comes from the server or from the
                                    // expiry branch, ends polling. After that, tapping the visible
                                    // overlay is the only way to get a new code.
                                    if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
                                        pollSubscription.unsubscribe();
                                    }
                                    invalidView.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the invalid overlay is registered with this listener, in onViewCreated.
        if (v.getId() == R.id.ll_invalid) {
            loadQrCode();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 96477851807246L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        return inflater.inflate(R.layout.qrcode_login_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 96495031676938L).isSupported) {
            return;
        }
        // Both streams are cancelled before the view is torn down, so their callbacks stop
        // reaching views that are being released.
        if (qrCodeSubscription != null && !qrCodeSubscription.isUnsubscribed()) {
            qrCodeSubscription.unsubscribe();
        }

        if (pollSubscription != null && !pollSubscription.isUnsubscribed()) {
            pollSubscription.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, fromFirst stays false and loginSourceType stays null.
        if (getArguments() != null) {
            fromFirst = getArguments().getBoolean("from_first", false);
            loginSourceType = getArguments().getString("login_source_type", "");
        }

        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(this::onBackClicked);
        ((TextView) findViewById(R.id.common_title_bar_text)).setText("二维码登录");
        topTipView = (TextView) findViewById(R.id.top_tip);
        qrCodeImageView = (ImageView) findViewById(R.id.iv_qrcode);
        invalidView = findViewById(R.id.ll_invalid);
        refreshButton = (TextView) findViewById(R.id.btn_refresh);

        invalidView.setOnClickListener(this);

        // The callback is built before loadQrCode runs, so it is ready when a status 4 triggers
        // UserLogin.
        loginCallback = new LoginResultDispatcher() {

            @Override
            public void onLoginSucceedCallback(UserData userData, int vipType) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, vipType, this, 101481488781835L).isSupported) {
                    return;
                }
                // The superclass handling runs first, before the user data is validated.
                super.onLoginSucceedCallback(userData, vipType);
                //登录对象不能为空
                if (userData == null || userData.getUserid() == 0 ||
                        TextUtils.isEmpty(userData.getToken()) ||
                        TextUtils.isEmpty(userData.getUserName())) {
                    // Missing user data, a zero user id, or an empty token or user name is treated
                    // as a failed login.
                    onLoginFailed(null, null);
                    return;
                }
                Activity activity = getActivity();
                // Result code 20 is set only when the hosting activity was started with
                // from_net_list set to true.
                if (activity != null && activity.getIntent().getBooleanExtra("from_net_list", false)) {
                    activity.setResult(20);
                }
                // Broadcasts that login finished, with result_login set to true.
                AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.finish_login").putExtra("result_login", true));

                if (getArguments() != null) {
                    if (getArguments().getBoolean("go_to_vip")) {
                        AppContext.sendBroadcast(new KGIntent("action_go_to_vip"));
                    }

                    boolean b = getArguments().getBoolean("go_to_kuqun", false);
                    int gid = getArguments().getInt("groupid", 0);
                    String entryId = getArguments().getString("kuqun_entryid", "");
                    long songId = getArguments().getLong("songId", 0);

                    // The AccountRecord event needs go_to_kuqun to be true and a positive groupid.
                    // songId and entryId fall back to 0 and the empty string.
                    if (b && gid > 0) {
                        EventBus.getDefault().post(new AccountRecord(gid, songId, entryId, false));
                    }
                }

                if (fromFirst) {
                    EventBus.getDefault().post(new LoginParams());
                }

                if (activity != null) {
                    // The hosting activity is closed only after all broadcasts and events have
                    // been sent.
                    activity.finish();
                }
            }

            @Override
            public void finishLogin(UserData userData, LoadInfo loadInfo) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 101477193814538L).isSupported) {
                    return;
                }
                if (!"".equals(errorCode)) {
                }
                // Only the loadInfo is acted on here: when present, failAndRun is called on it
                // with a null argument.
                if (loadInfo != null)
                    loadInfo.failAndRun(null);
            }

            @Override
            public Activity getCurrentActivity() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 101490078716429L);
                    if (result.isSupported) {
                        return (Activity) result.result;
                    }
                }
                return getActivity();
            }

            @Override
            public boolean isRetryAllowed() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 101485783749132L);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }
                }
                // Apart from the proxy path, this callback always reports that retries are not
                // allowed.
                return false;
            }
        };

        // The first code load starts only after the views and loginCallback are set, because the
        // fetch callback and the poll use both.
        loadQrCode();
    }

}
