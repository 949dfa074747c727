/*
 * Runs the SMS verification-code screen used to unbind a phone number from an account, or to check
 * the old number before changing it. The mode comes from the `mobileType` argument:
 * `TYPE_CODE_TWO` means unbind, `TYPE_CODE_THREE` means change, and any other value uses the
 * default unbind call. On open, the fragment registers a bind-result receiver, reads the
 * arguments, starts a resend countdown and wires the buttons. Sending and verifying both run on
 * the io scheduler and report back on the main thread. Their `Subscription`s are kept so a new
 * request cancels the old one, and teardown cancels both.
 */
package com.zaltatro.common.useraccount.app;

import account.MediaItem2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.protocol.CheckMobileV3Protocol;
import com.zaltatro.common.useraccount.protocol.CheckMobileV4Protocol;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.protocol.UnbindMobileProtocolV3;
import com.zaltatro.common.useraccount.protocol.UnbindMobileApi;
import com.zaltatro.common.useraccount.protocol.ResultInfo;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.userinfo.UnbindMobileSucceedActivity;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.ServerResponse;

import app.lifecycle.FragmentLifecycleEvent;
import app.trace2.StartTimeTracker;
import app.ui.config.SkinColorKey;
import app.util6.CryptoHelper;
import app.AppContext;
import skin.SkinManager;
import user.EnvManager;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also serves as the click listener for the masked-mobile tip text. Tapping that text opens the
 * remove-binding page.
 */
public abstract class BaseMobileCodeFragment extends CommonBaseAccountFragment implements View.OnClickListener {
    /** The AES key made for the last code request. */
    private String cryptoKey;

    /**
     * Starts one above the visible count because each tick decrements before drawing. The first
     * tick turns 31 into 30 and shows "30秒". The tick that finds 1 resets the count instead, about
     * 30 seconds after the start.
     */
    private static int COUNTDOWN_SECONDS = 31;
    /**
     * Current remaining seconds. The count is only changed inside `countdownHandler` and is put
     * back to the default when it reaches 1.
     */
    int countdown = COUNTDOWN_SECONDS;
    TextView removeBindingView;
    Timer countdownTimer;
    /**
     * Each message is one timer tick. Above 1, the handler decrements, disables the send button
     * and shows the seconds with only the digits coloured. At exactly 1, it restores the button as
     * "重新发送", enables input and cancels the timer. The count never goes below 1, because 1 is
     * where it resets.
     */
    Handler countdownHandler = new SafeHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (countdown > 1) {
                countdown--;
                sendCodeButton.setEnabled(false);
                sendCodeButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.PRIMARY_DISABLE_TEXT));
                SpannableString ss = new SpannableString(countdown + "秒");
                // The span covers just the digits. For 9 it spans "9" (length 1) and for 10 it
                // spans "10" (length 2), so "秒" keeps the disabled colour.
                ss.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, String.valueOf(countdown).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sendCodeButton.setText(ss);
            } else if (countdown == 1) {
                countdown = getDefaultCountdown();
                sendCodeButton.setText("重新发送");
                sendCodeButton.setEnabled(true);
                codeInput.setEnabled(true);
                sendCodeButton.setTextColor(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT));
                // Cancelling stops further ticks. A later `scheduleCountdown` builds a new `Timer`
                // rather than reusing this one.
                countdownTimer.cancel();
            }
        }
    };
    protected Button nextButton;

    /**
     * 手机号
     */
    protected String mobile;
    /**
     * Holds the `EXTRA_FROM_TYPE` argument. Every mode check, title choice and server call branch
     * is decided by this value, so it must be read before the tip text or title is built.
     */
    protected int mobileType;
    protected KGInputEditText codeInput;
    protected Button sendCodeButton;
    /**
     * Kept so a new verify can cancel an in-flight one and `onDestroy` can cancel it.
     */
    private Subscription verifySubscription;
    /**
     * Kept so a resend can cancel an in-flight send and `onDestroy` can cancel it.
     */
    private Subscription sendSubscription;

    /**
     * The text of the error tip last shown under the code input. It is written through
     * `setTipText` just before each `showTipAtOffset`.
     */
    private String tipText;

    /**
     * On a bind-success broadcast, it asks other screens to refresh and closes the host activity.
     * On a bind-fail broadcast, it relays a UI failure notice and closes the activity. The
     * SMS-code action it is also registered for matches neither branch, so that broadcast has no
     * effect here.
     */
    private final BroadcastReceiver bindResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 96860103902223L).isSupported) {
                return;
            }

            if (intent.getAction().equals("com.zaltatro.android.action.bind_mobile_succ")) {
                AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.refresh_request"));
                getActivity().finish();
            } else if (intent.getAction().equals("com.zaltatro.android.action.bind_mobile_fail")) {
                AppContext.sendBroadcast(new Intent("com.zaltatro.android.action.notify_ui_bind_mobile_fail"));
                getActivity().finish();
            }
        }
    };

    /**
     * Used by the handler to reset `countdown` once the count reaches 1.
     */
    static int getDefaultCountdown() {
        return COUNTDOWN_SECONDS;
    }

    /**
     * These static accessors take the fragment explicitly. The anonymous listeners and Rx
     * callbacks below reach private fields and methods through them.
     */
    static Subscription getVerifySubscription(BaseMobileCodeFragment baseMobileCodeFragment) {
        return baseMobileCodeFragment.verifySubscription;
    }

    static void setVerifySubscription(BaseMobileCodeFragment baseMobileCodeFragment, Subscription subscription) {
        baseMobileCodeFragment.verifySubscription = subscription;
    }
    static void resendMobileCode(BaseMobileCodeFragment baseMobileCodeFragment) {
        baseMobileCodeFragment.requestMobileCode();
    }
    static boolean isChangingMobile(BaseMobileCodeFragment baseMobileCodeFragment) {
        return baseMobileCodeFragment.isChangeMobileMode();
    }
    static void startCountdown(BaseMobileCodeFragment baseMobileCodeFragment) {
        baseMobileCodeFragment.scheduleCountdown();
    }

    static String getTipText(BaseMobileCodeFragment baseMobileCodeFragment) {
        return baseMobileCodeFragment.tipText;
    }

    static void setTipText(BaseMobileCodeFragment baseMobileCodeFragment, String tipText) {
        baseMobileCodeFragment.tipText = tipText;
    }

    /**
     * Builds "已向原绑定手机" plus the masked number plus the change-phone notice. The closing phrase is
     * coloured so it reads as the tappable part that leads to `onClick`.
     */
    private CharSequence buildChangeMobileTip(String mobile) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mobile, this, 100966092698635L);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        final int spanColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);

        String mobilePre = maskMobile(mobile);

        builder.append("已向原绑定手机");

        builder.append(mobilePre);

        builder.append("发送了一条验证短信，如已更换手机，请点击申请解绑");

        // The last four characters are "申请解绑", so the span colours exactly that phrase. Changing
        // the trailing text needs this offset changed too.
        builder.setSpan(new ForegroundColorSpan(spanColor), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Shows a progress dialog and cancels any earlier send. It then sends the code on the io
     * scheduler with a newly generated AES key. The server returns a `MediaItem2` result, and a
     * status of 1 counts as sent. On that status the countdown starts, a toast confirms the send,
     * and null is passed on. Any other result, including null, is passed on unchanged for the
     * error toast.
     */
    private void requestMobileCode() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100987567535624L).isSupported) {
            return;
        }

        showProgressDialog();

        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
        }

        sendSubscription = Observable.just(null).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Func1<Object, MediaItem2>() {
            @Override
            public MediaItem2 call(Object o) {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy1Arg(o, this, 99329710134286L);
                    if (proxyResult.isSupported) {
                        return (MediaItem2) proxyResult.result;
                    }
                }

                cryptoKey = CryptoHelper.generateAesKey();
                SendMobileCodeProtocolV7 p = new SendMobileCodeProtocolV7();
                // The request type depends on the mode: unbind mode (`TYPE_CODE_TWO`) sends 7,
                // while change mode and the default path send 4.
                int ttype = mobileType == RegBaseFragment.TYPE_CODE_TWO ? 7 : 4;
                MediaItem2 result = p.sendCode(mobile, ttype);
                // A status 0 result with error code 101 passes this outer test but not the inner
                // one. It is therefore returned and shown like any other failure.
                if (result != null && (result.getStatus() == 1 || (result.getStatus() == 0 && result.getErrorCode() == 101))) {
                    if (result.getStatus() == 1) {
                        startCountdown(BaseMobileCodeFragment.this);
                        showToast(getString(R.string.kg_userinfo_bind_mobile_common_tip_mobile_code_sent));
                        return null;
                    }
                }
                return result;
            }
        }).compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MediaItem2>() {
                    @Override
                    public void call(MediaItem2 result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 101352639760909L).isSupported) {
                            return;
                        }

                        dismissProgressDialog();
                        // A null value, which is also what a successful send maps to, becomes
                        // `Integer.MIN_VALUE` with no message. A toast appears only if
                        // `getErrorTip` yields non-empty text.
                        int status = result != null ? result.getErrorCode() : Integer.MIN_VALUE;
                        String error = result != null ? result.getMessage() : null;
                        String tip = MediaItem2.getErrorTip(getActivity(), status, error);
                        if (!TextUtils.isEmpty(tip)) {
                            showToast(tip);
                        }
                    }
                });
    }


    /**
     * Change mode delegates to `buildChangeMobileTip`. Otherwise the text is "解绑需验证原手机" plus the
     * masked number plus the sent notice. The final four characters, "申请解绑", are coloured.
     */
    private CharSequence buildMobileTip(String mobile) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mobile, this, 100970387665932L);
            if (proxyResult.isSupported) {
                return (CharSequence) proxyResult.result;
            }
        }

        if (isChangeMobileMode()) {
            return buildChangeMobileTip(mobile);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        final int spanColor = SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT);

        String mobilePre = isChangeMobileMode() ? "已向原绑定手机" : "解绑需验证原手机";
        String mobilePost = maskMobile(mobile);

        builder.append(mobilePre);
        builder.append(mobilePost);
        builder.append("，已发送一条验证短信");
        builder.append("。如已更换手机，请点击申请解绑");

        builder.setSpan(new ForegroundColorSpan(spanColor), builder.length() - 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Reads `mobile` and `mobileType` from the arguments first, because the tip text, title and
     * later server calls all depend on them. It then sets up the views and starts the countdown,
     * so resend stays disabled for the first 30 seconds on open.
     */
    private void initViews() {
        initBackButton();

        mobile = getArguments().getString(RegBaseFragment.EXTRA_REG_MOBILE);
        mobileType = getArguments().getInt(RegBaseFragment.EXTRA_FROM_TYPE);

        TextView mobileTextView = (TextView) findViewById(R.id.reg_verdify_mobile_tv);

        // An empty number hides the tip line. The tip is still built and set below, so
        // `maskMobile` receives the empty or null value.
        if (TextUtils.isEmpty(mobile)) {
            mobileTextView.setVisibility(View.GONE);
        } else {
            mobileTextView.setVisibility(View.VISIBLE);
        }

        mobileTextView.setSingleLine(false);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mobileTextView.getLayoutParams();
        // Copies the right margin to the left so the wrapped tip text sits symmetrically.
        lp.leftMargin = lp.rightMargin;

        mobileTextView.setText(buildMobileTip(mobile));
        mobileTextView.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.reg_next);

        // Unbind mode also relabels the next button to "确定". Change mode and the default path keep
        // the layout's label.
        if (isUnbindMode()) {
            setTile(getString(R.string.kg_userinfo_unbind_email_title));
            mobileTextView.setSingleLine(false);
            nextButton.setText("确定");
        } else if (isChangeMobileMode()) {
            setTile("更改手机绑定");
        } else {
            setTile(getString(R.string.kg_userinfo_bind_mobile_unbind_title_unbind));
        }

        scheduleCountdown();

        codeInput = (KGInputEditText) findViewById(R.id.kg_reg_by_mobile_code_edt);
        removeBindingView = (TextView) findViewById(R.id.remove_binding);
        // The separate remove-binding view stays hidden. The tappable tip line above does that job
        // instead.
        removeBindingView.setVisibility(View.GONE);

        // A phone keypad is used because codes are checked to be numeric before sending.
        codeInput.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        codeInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String text) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 99514393731081L).isSupported) {
                    return;
                }

                // Once the user types text that passes `isNumeric` while an error icon is shown,
                // the icon and tip are cleared.
                if (!TextUtils.isEmpty(text) && codeInput.isShowTipIcon() && isNumeric(codeInput.getText())) {
                    codeInput.setShowTipIcon(false);
                    dismissTip();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundServiceUtil.trace(new BaseTraceTask(getApplicationContext(),
                        FunctionPart1.MOBILE_CODE_NEXT));
                // Local checks run before any network call. Empty input shows "请输入验证码", and
                // non-numeric input shows the code-error tip. Both place the tip offset by the
                // send button's width.
                if (TextUtils.isEmpty(codeInput.getText())) {
                    codeInput.setShowTipIcon(true);
                    BaseMobileCodeFragment.setTipText(BaseMobileCodeFragment.this, "请输入验证码");
                    showTipAtOffset(codeInput, BaseMobileCodeFragment.getTipText(BaseMobileCodeFragment.this), sendCodeButton.getWidth());
                    return;
                }
                if (!isNumeric(codeInput.getText())) {
                    codeInput.setShowTipIcon(true);
                    BaseMobileCodeFragment.setTipText(BaseMobileCodeFragment.this, "验证码错误,请重新输入");
                    showTipAtOffset(codeInput, BaseMobileCodeFragment.getTipText(BaseMobileCodeFragment.this), sendCodeButton.getWidth());
                    return;
                }

                showProgressDialog();

                if (getVerifySubscription(BaseMobileCodeFragment.this) != null) {
                    getVerifySubscription(BaseMobileCodeFragment.this).unsubscribe();
                }

                // Verification runs on the io scheduler and always yields a `ServerResponse`.
                // Unbind mode uses `UnbindMobileApi`. Change mode uses a mobile check whose result
                // is folded into status 1 or 0. The default path parses the raw HTTP body itself.
                setVerifySubscription(BaseMobileCodeFragment.this, Observable.just(codeInput.getText()).subscribeOn(Schedulers.io()).map(new Func1<String, ServerResponse>() {
                    @Override
                    public ServerResponse call(String smsCode) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(smsCode, this, 99157911439886L);
                            if (proxyResult.isSupported) {
                                return (ServerResponse) proxyResult.result;
                            }
                        }

                        if (RegBaseFragment.TYPE_CODE_TWO == mobileType) {
                            UnbindMobileApi api = new UnbindMobileApi();
                            return api.unbindMobile(mobile, codeInput.getText(), 1);
                        } else if (isChangingMobile(BaseMobileCodeFragment.this)) {
                            ResultInfo result;
                            // A missing or masked number (one containing "*") cannot be sent. In
                            // that case the V3 check uses only the code; otherwise V4 sends the
                            // number too.
                            if (TextUtils.isEmpty(mobile) || mobile.contains("*")) {
                                result = new CheckMobileV3Protocol().checkMobile2(4, smsCode);
                            } else {
                                result = new CheckMobileV4Protocol().checkMobile3(mobile, smsCode, 4);
                            }
                            ServerResponse serverResponse = new ServerResponse();
                            // Only `errorCode` 1 counts as success here. A null result or any
                            // other code becomes status 0.
                            serverResponse.status = (result != null && result.errorCode == 1) ? 1 : 0;
                            return serverResponse;
                        } else {
                            UnbindMobileProtocolV3 protocol = new UnbindMobileProtocolV3();
                            ResponseBody httpResponse = protocol.unbindMobile(4, mobile, codeInput.getText(), EnvManager.getUserId());

                            ServerResponse response = new ServerResponse();
                            try {
                                // The body is parsed by hand. "status" goes to `status`,
                                // "error_code" to `flag`, and "data" to `hint`. A failure (status
                                // 0) returns at once. On success "data" is read again as an int:
                                // {"status":1,"data":3} gives hint "3" and count 3.
                                String content = httpResponse.string();
                                if (!TextUtils.isEmpty(content)) {
                                    try {
                                        JSONObject json = new JSONObject(content);
                                        response.status = json.optInt("status");
                                        response.flag = json.optInt("error_code");
                                        response.hint = json.optString("data");
                                        if (response.status == 0) {
                                            return response;
                                        }
                                        response.count = json.optInt("data");
                                    } catch (JSONException e) {
                                        DebugLog.reportError(e);
                                    }
                                }
                            } catch (IOException e) {
                                // A read failure leaves `response` with its default fields, which
                                // the main-thread handler then treats as a failure.
                                e.printStackTrace();
                            }
                            return response;
                        }
                    }
                // asObservable: the tree has no name for the chain's call here, so it passes through.
                }).observeOn(AndroidSchedulers.mainThread()).asObservable().subscribe(new Action1<ServerResponse>() {
                    @Override
                    public void call(ServerResponse response) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(response, this, 96177204092424L).isSupported) {
                            return;
                        }

                        dismissProgressDialog();
                        if (ServerResponse.isSuccess(response) && RegBaseFragment.TYPE_CODE_TWO == mobileType) {
                            ToastUtil.show(getContext(), "解绑成功");
                            hideSoftInput(codeInput.getEditText());
                            // Event code 102 marks a finished unbind. The page closes after
                            // posting it.
                            EventBus.getDefault().post(new UpdateCompleteEvent(102));
                            finish();
                        } else if (isChangingMobile(BaseMobileCodeFragment.this)) {//手机改绑接口流程走这里
                            if (ServerResponse.isSuccess(response)) {
                                codeInput.clearFocus();
                                // The old number is confirmed, so the number and the code just
                                // entered are passed on to the change screen.
                                startBindMobileChange(mobile, codeInput.getText());
                            } else {
                                codeInput.setShowTipIcon(true);
                                BaseMobileCodeFragment.setTipText(BaseMobileCodeFragment.this, hostContext.getString(R.string.v8_kg_verdify_code_error_1));
                                showTipAtOffset(codeInput, BaseMobileCodeFragment.getTipText(BaseMobileCodeFragment.this), sendCodeButton.getWidth());
                            }
                        } else {
                            // On success, the page is closed and replaced by the success screen.
                            // The current user's identity-uploaded marker is reset to -1, and
                            // event 103 is posted.
                            if (ServerResponse.isSuccess(response)) {
                                codeInput.clearFocus();
                                hideSoftInput();
                                finish();
                                startActivity(new Intent(getActivity(), UnbindMobileSucceedActivity.class));

                                SettingPrefs.getInstance().setUserIdentityUploadedUid(EnvManager.getUserId(), -1L);
                                EventBus.getDefault().post(new UpdateCompleteEvent(103));
                            } else {
                                // A null response, such as when parsing failed before a value came
                                // back, falls back to `Integer.MIN_VALUE` and the default
                                // verify-error string.
                                int errorCode = response == null ? Integer.MIN_VALUE : response.flag;
                                String errorMessage = response == null ? getContext().getString(R.string.kg_verify_error_msg_common_default) : response.hint;
                                codeInput.setShowTipIcon(true);
                                BaseMobileCodeFragment.setTipText(BaseMobileCodeFragment.this, MediaItem2.getErrorTip(getContext(), errorCode, errorMessage));
                                showTipAtOffset(codeInput, BaseMobileCodeFragment.getTipText(BaseMobileCodeFragment.this), sendCodeButton.getWidth());
                            }
                        }
                    }
                }));
            }
        });

        // Resending resets the start-time tracker, then goes through `requestMobileCode`, which
        // restarts the countdown only when the send succeeds.
        sendCodeButton = (Button) findViewById(R.id.code_again_btn);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundServiceUtil.trace(new BaseTraceTask(getApplicationContext(),
                        FunctionPart1.MOBILE_CODE_RESEND));
                StartTimeTracker.getInstance().resetStartTime();
                resendMobileCode(BaseMobileCodeFragment.this);
            }
        });

        // Focus is taken at once. The soft keyboard is requested 500 ms later from a one-shot
        // `Timer`.
        codeInput.getEditText().requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                showSoftInput(codeInput.getEditText());
            }
        }, 500);

        int color = SkinManager.getInstance().getColor(SkinColorKey.MSG_BOX);
        findViewById(R.id.reg_code_layout).setBackgroundColor(color);
    }

    /**
     * True only for `TYPE_CODE_THREE`. Both tip building and verification branch on this.
     */
    private boolean isChangeMobileMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100978977600526L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return mobileType == RegBaseFragment.TYPE_CODE_THREE;
    }

    /**
     * True only for `TYPE_CODE_TWO`. Here it drives only the title, line mode and button label.
     */
    private boolean isUnbindMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 100974682633229L);
            if (proxyResult.isSupported) {
                return (Boolean) proxyResult.result;
            }
        }

        return mobileType == RegBaseFragment.TYPE_CODE_TWO;
    }

    /**
     * Fires at once and then every 1000 ms. Each run drops any pending tick before posting a new
     * one, so if the handler falls behind, ticks collapse instead of queuing up.
     */
    private void scheduleCountdown() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100991862502921L).isSupported) {
            return;
        }

        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    /**
     * Static, so the proxy check passes null as the instance. The masking itself is done by
     * `RetrievePwdHelper.maskPhone`.
     */
    public static String maskMobile(String mobile) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(mobile, null, 101000452437515L);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
        }

        return RetrievePwdHelper.maskPhone(mobile);
    }

    /**
     * The receiver is registered here and unregistered in `onDestroyView`, so each view lifetime
     * pairs one register with one unregister. The back button is replaced so it hides the keyboard
     * before closing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.action.ACTION_USER_REG_SMS_VCODE");
        intentFilter.addAction("com.zaltatro.android.action.bind_mobile_succ");
        intentFilter.addAction("com.zaltatro.android.action.bind_mobile_fail");
        AppContext.registerReceiver(this.bindResultReceiver, intentFilter);


        initViews();

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(codeInput.getEditText());
                finish();
            }
        });
        BackgroundServiceUtil.trace(new BaseTraceTask(getApplicationContext(),
                FunctionPart1.MOBILE_CODE_PAGE_ENTER));

        enableRxLifeDelegate();
    }

    /**
     * Only the tip line is handled. `startRemoveBindingActivity(Activity)` is looked up and
     * invoked by reflection as a static method. The page closes only when it returns true. Any
     * exception, such as a missing method or a bad cast, is reported, and the page stays open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reg_verdify_mobile_tv) {
            hideSoftInput(codeInput.getEditText());

            try {
                Class[] argTypes = new Class[]{Activity.class};
                boolean success = (Boolean) KugouWebUtils.class.getMethod("startRemoveBindingActivity", argTypes)
                        .invoke(null, getActivity());
                if (success) {
                    finish();
                }
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
        }
    }

    /**
     * Inflated without attaching; the fragment manager adds the view to `viewGroup`.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, viewGroup, savedInstanceState, this, 100957502764041L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }

        return inflater.inflate(R.layout.kg_reg_mobile_code_fragment, viewGroup, false);
    }

    /**
     * Both requests are cancelled and cleared so no callback touches the fragment after
     * destruction.
     */
    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101004747404812L).isSupported) {
            return;
        }

        super.onDestroy();
        if (verifySubscription != null) {
            verifySubscription.unsubscribe();
            verifySubscription = null;
        }
        if (sendSubscription != null) {
            sendSubscription.unsubscribe();
            sendSubscription = null;
        }
    }

    /**
     * Cancelling the timer here stops ticks from reaching the handler after the view is gone.
     */
    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100961797731338L).isSupported) {
            return;
        }

        super.onDestroyView();
        AppContext.unregisterReceiver(this.bindResultReceiver);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Only the dialog is closed. Any running request continues, and its callback calls dismiss
     * again when it arrives.
     */
    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 100996157470218L).isSupported) {
            return;
        }

        super.onPause();
        if (isProgressDialogShowing()) {
            dismissProgressDialog();
        }
    }

    /**
     * Hands the number and the verified code to `BindMobileChangeActivity` under the same argument
     * keys this fragment reads. The current page is left open.
     */
    public void startBindMobileChange(String mobile, String smsCode) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(mobile, smsCode, this, 100983272567823L).isSupported) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(RegBaseFragment.EXTRA_REG_MOBILE, mobile);
        bundle.putString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, smsCode);
        Intent intent = new Intent(getActivity(), BindMobileChangeActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
