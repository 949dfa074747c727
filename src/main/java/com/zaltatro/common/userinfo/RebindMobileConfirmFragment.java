/*
 * Shows a confirmation screen before moving a mobile number onto the current account, reading the
 * number, SMS code, login credentials and confirm type from the hosting activity's intent extras.
 * The confirm type picks the title, the OK button label and what OK does: bind the number through
 * a background protocol call, forward to the mobile-registration completion screen, or log in with
 * the stored password plus SMS code. Results come back on the main thread and either open the
 * bind-success screen, show an error, or close this screen. The bind request's subscription is
 * kept in a field so that detaching the fragment cancels it.
 */
package com.zaltatro.common.userinfo;

import account.MediaItem2;
import account.MediaOption;
import account.ServerResponse;

import app.dialog2.MessageDialog;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.util6.AccountCodec;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.useraccount.app.RegByMobileCompleteActivity;
import com.zaltatro.common.useraccount.app.RegByMobileCompleteFragment;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UpdateLoginMobileProtocol;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.loadinfo.LoadInfo;

public class RebindMobileConfirmFragment extends CommonBaseAccountFragment {

    /**
     * These fields are filled from the intent extras in onActivityCreated, and the click handlers
     * and login callbacks read them later, so they are only valid after that method has run.
     */
    String mobile;
    String smsCode;
    String loginUserName;
    String loginPassword;
    Bundle extras;
    /**
     * Holds the running bind request so onDetach can unsubscribe it; each OK click in bind mode
     * overwrites it with the newest request.
     */
    private Subscription subscription;

    /**
     * Falls back to an empty string when the extra is absent; it is forwarded to the registration
     * screen and to UserLogin.
     */
    private String loginSourceType;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDelegates();

        TextView titleView = (TextView) findViewById(R.id.common_title_bar_text);
        titleView.setText(R.string.kg_userinfo_verify_mobile_title);

        // Every read below dereferences these extras, so this screen must be launched with an
        // intent that carries them.
        extras = getActivity().getIntent().getExtras();
        mobile = extras.getString("arg_mobile");
        smsCode = extras.getString("arg_sms_code");
        loginUserName = extras.getString("arg_login_user_name");
        loginPassword = extras.getString("arg_login_pwd");
        loginSourceType = extras.getString("login_source_type", "");
        // Three values are recognised below: type_bind_mobile, type_register and type_login; the
        // title, the button label and the click branch all depend on it.
        final String confirmType = extras.getString("arg_confirm_type");

        // Only login mode switches to the bind title; bind and register modes keep the verify
        // title.
        int titleResId = R.string.kg_userinfo_verify_mobile_title;
        if ("type_login".equals(confirmType)) {
            titleResId = R.string.kg_userinfo_bind_mobile_bind_title_bind;
        }
        titleView.setText(titleResId);

        String ok = null;
        if ("type_bind_mobile".equals(confirmType) || "type_login".equals(confirmType)) {
            ok = getString(R.string.kg_userinfo_bind_mobile_rebind_btn_bind);
        } else if ("type_register".equals(confirmType)) {
            ok = getString(R.string.kg_userinfo_bind_mobile_rebind_btn_register);
        }

        // The message is built from two formatted strings, part1 holding the mobile number and
        // part2 the button label, and only part2 gets the headline colour; for example, with a
        // 20-char part1 and a 10-char part2 the span covers indices 20 to 30.
        SpannableStringBuilder contentText = new SpannableStringBuilder();
        String part1 = getString(R.string.kg_userinfo_bind_mobile_rebind_msg_confirm1, mobile);
        String part2 = getString(R.string.kg_userinfo_bind_mobile_rebind_msg_confirm2, ok);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.skin_headline_text));
        contentText.append(part1);
        contentText.append(part2);
        contentText.setSpan(colorSpan, part1.length(), contentText.length(), 0);
        ((TextView) findViewById(R.id.tv_rebind_mobile_msg)).setText(contentText);

        // Shown in the origin user fields exactly as passed in; a missing extra yields an empty
        // text view.
        String userId = extras.getString("arg_user_id");
        String userName = extras.getString("arg_user_name");
        ((TextView) findViewById(R.id.tv_origin_user_id)).setText(userId);
        ((TextView) findViewById(R.id.tv_origin_user_name)).setText(userName);

        Button okBtn = (Button) findViewById(R.id.btn_rebind_ok);
        okBtn.setText(ok);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Traced before branching, so every OK click is counted whatever the confirm type.
                BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.REBIND_MOBILE_CONFIRM_OK));
                showProgressDialog();
                if ("type_bind_mobile".equals(confirmType)) {
                    // Observable.just(null) only starts the chain on the io scheduler, where the
                    // network call in map runs; observeOn hands the result back to the main thread
                    // for the UI work in the subscriber.
                    subscription = Observable.just(null)
                            .subscribeOn(Schedulers.io())
                            .map(new Func1<Object, Integer>() {
                                @Override
                                public Integer call(Object o) {
                                    // When the switch table exists and the proxy reports the call
                                    // as supported, the proxy's result replaces the body below;
                                    // the same guard opens the other methods in this file.
                                    if (SwordSwitches.switches2 != null) {
                                        SwordProxyResult result = SwordProxy.proxy1Arg(o, this, 111398566880272L);
                                        if (result.isSupported) {
                                            return (Integer) result.result;
                                        }
                                    }
                                    UpdateLoginMobileProtocol protocol = new UpdateLoginMobileProtocol();
                                    ServerResponse response = protocol.bindMobile2(smsCode, mobile, true, false);
                                    // Result encoding: null means success (status 1 and flag 0), a
                                    // server flag means a server-side failure, and
                                    // Integer.MIN_VALUE means no response at all; the subscriber
                                    // turns any non-null value into an error tip.
                                    if (response != null && response.status == 1 && response.flag == 0) {
                                        //success
                                        return null;
                                    } else if (response != null) {
                                        return response.flag;
                                    }
                                    return Integer.MIN_VALUE;
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Integer>() {
                                @Override
                                public void call(Integer integer) {
                                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(integer, this, 113924007687700L).isSupported) {
                                        return;
                                    }
                                    dismissProgressDialog();
                                    // A non-null value is an error code from map; null is the
                                    // success case.
                                    if (integer != null) {
                                        showToast(MediaItem2.getErrorTip(getContext(), integer));
                                    } else {
                                        Intent intent = new Intent(getActivity(), BindMobileSucceedActivity.class);
                                        intent.putExtra("arg_mobile", mobile);
                                        // The original launch extras are passed along with the new
                                        // intent that already carries the mobile number.
                                        BindMobileSucceedActivity.startFromBundle(intent, extras);
                                        hideSoftInput();
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            });
                } else if ("type_register".equals(confirmType)) {
                    // Registration mode makes no request here: it reads the SMS code and password
                    // already stored in this activity's intent and forwards them with the mobile
                    // to the completion screen, forcing registration by mobile code.
                    Intent intent = getActivity().getIntent();
                    String code = intent.getStringExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE);
                    String password = intent.getStringExtra(RegBaseFragment.EXTRA_REG_PASSWORD);
                    intent = new Intent(getActivity(), RegByMobileCompleteActivity.class);
                    intent.putExtra(RegBaseFragment.EXTRA_REG_MOBILE, mobile);
                    intent.putExtra(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, code);
                    intent.putExtra(RegBaseFragment.EXTRA_REG_PASSWORD, password);
                    intent.putExtra(RegByMobileCompleteFragment.ARG_FORCE_REG_BY_MOBILE_CODE, true);
                    intent.putExtra("login_source_type", loginSourceType);
                    // Nothing asynchronous ran in this branch, so the dialog shown above is
                    // dismissed at once.
                    dismissProgressDialog();
                    hideSoftInput();
                    startActivity(intent);
                    finish();
                    TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6453));
                } else if ("type_login".equals(confirmType)) {
                    // Login mode hands off; the progress dialog is dismissed by the login result
                    // callbacks.
                    startPasswordLogin(loginUserName, loginPassword, getContext());
                }
            }
        });
        // One listener serves both the cancel button and the title bar back button, so both trace
        // the cancel and close the screen without any request.
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.REBIND_MOBILE_CONFIRM_CANCEL));
                finish();
            }
        };
        findViewById(R.id.btn_rebind_cancel).setOnClickListener(cancelListener);
        getBackButton().setOnClickListener(cancelListener);
    }

    /**
     * Logs in with the saved user name and password, attaching the mobile number and SMS code as
     * captcha info, and routes each outcome through the handler below: success opens the
     * bind-success screen, failures go to loadInfo, a dialog or a toast.
     */
    private void startPasswordLogin(final String userName, final String pwd, Context context) {
        if (SwordSwitches.switches2!=null&&SwordProxy.proxy3Arg(userName,pwd,context,this,113855288209940L).isSupported)return;
        showProgressDialog();
        UserLogin login = new UserLogin(loginSourceType);
        login.setFragment(this);
        login.setLoginResultHandler(new UserLogin.LoginResultHandler() {
            @Override
            public void onLoginFailed(UserData userData, LoadInfo loadInfo) {
                if (SwordSwitches.switches2!=null&&SwordProxy.proxy2Arg(userData,loadInfo,this,110698487200277L).isSupported)return;
                dismissProgressDialog();
                // A silent failure is reported to loadInfo as success and shows nothing to the
                // user.
                if (userData != null && userData.isSilentFail()) {
                    if (loadInfo != null) {
                        loadInfo.reportSuccess();
                    }
                } else {
                    String errorMsg = null;
                    if (userData != null) {
                        // The numeric error code is turned into a string for the message lookup; a
                        // null userData leaves errorMsg null.
                        errorMsg = AccountCodec.getLoginErrorMessage(String.valueOf(userData.getErrorCode()), userData.getErrorMessage());
                    }
                    // Long messages go to a modal single-button dialog instead of a toast; for
                    // example, a 30-char message takes this branch, while a 10-char one goes to
                    // reportFail or a toast.
                    if (errorMsg != null && errorMsg.length() > 25) {
                        if (loadInfo != null) {
                            loadInfo.failAndRun(null);
                        }
                        MessageDialog dialog = new MessageDialog.MessageDialogBuilder(getContext())
                                .setTitle("提示")
                                .message(errorMsg)
                                .setPositiveHint("知道了")
                                .setButtonMode(1)
                                .build();
                        dialog.show();
                    } else {
                        // With a loadInfo the failure text goes to it; without one a toast is
                        // shown, where a null or empty message falls back to the default busy
                        // text.
                        if (loadInfo != null) {
                            loadInfo.reportFail(errorMsg);
                        } else {
                            showErrorMessage(RebindMobileConfirmFragment.this, errorMsg);
                        }
                    }
                }
            }

            @Override
            public void onLoginError(LoadInfo loadInfo) {
                if (SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(loadInfo,this,110711372102672L).isSupported)return;
                dismissProgressDialog();
                if (loadInfo != null) {
                    loadInfo.reportFail("系统繁忙，请稍后再试");
                } else {
                    // An empty message makes showToastSafely show its default busy text.
                    showErrorMessage(RebindMobileConfirmFragment.this, "");
                }
            }

            @Override
            public void onLoginSucceed(UserData userData, int onecekKey, LoadInfo loadInfo) {
                if (SwordSwitches.switches2!=null&&SwordProxy.proxy3Arg(userData,onecekKey,loadInfo,this,110702782167574L).isSupported)return;
                // Only the dismissal is posted to the UI thread; the checks and navigation below
                // do not wait for it.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                    }
                });
                // Login counts as complete only with a non-zero user id and non-empty token and
                // user name; anything else shows the busy toast.
                if (userData != null && userData.getUserid() != 0 && !TextUtils.isEmpty(userData.getToken()) && !TextUtils.isEmpty(userData.getUsername())) {
                    //成功登录
                    Intent intent = new Intent(getActivity(), BindMobileSucceedActivity.class);
                    intent.putExtra("arg_mobile", mobile);
                    intent.putExtra("arg_userdata", userData);
                    BindMobileSucceedActivity.startFromBundle(intent, extras);
                    startActivity(intent);
                    getActivity().finish();
                } else {
                    showErrorMessage(RebindMobileConfirmFragment.this, "系统繁忙，请稍后再试");
                }
                // loadInfo is told of success in both branches, including the one that showed an
                // error toast.
                if (loadInfo != null) {
                    loadInfo.reportSuccess();
                }
            }

            @Override
            public void onLoginSucceedForSSO(boolean reg, String thirdType, String accessToken, String thirdNickName, String thirdPhotoUrl, LoadInfo loadInfo) {
                if (SwordSwitches.switches2!=null&&SwordProxy.proxy6Arg(reg,thirdType,accessToken,thirdNickName,thirdPhotoUrl,loadInfo,this,110707077134871L).isSupported)return;
                if (loadInfo != null) {
                    loadInfo.reportSuccess();
                }
            }
        });
        // The mobile number and SMS code travel in the captcha slot, key holding the number and
        // label the code, with enabled set so the login uses them.
        MediaOption captchaInfo = new MediaOption();
        captchaInfo.enabled = true;
        captchaInfo.key = mobile;
        captchaInfo.label = smsCode;
        login.setCaptchaInfo(captchaInfo);

        login.login(false, 1, userName, "", pwd, getActivity());
    }

    /**
     * Static wrapper so the anonymous handler above can reach the private toast method through the
     * outer instance.
     */
    static void showErrorMessage(RebindMobileConfirmFragment fragment, String message) {
        fragment.showToastSafely(message);
    }

    /**
     * Posts to the UI thread so it can be called from any thread; a null or empty message shows
     * the default busy text instead.
     */
    private void showToastSafely(final String message) {
        if (SwordSwitches.switches2!=null&&SwordProxy.proxy1Arg(message,this,113859583177237L).isSupported)return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.show(getContext(), "系统繁忙，请稍后再试");
                } else {
                    ToastUtil.show(getContext(), message);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 113850993242643L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kg_reg_mobile_rebind_confirm_fragment, container, false);
    }

    @Override
    public void onDetach() {
        if (SwordSwitches.switches2!=null&&SwordProxy.proxy0Arg(this,113863878144534L).isSupported)return;
        // Unsubscribing stops a pending bind result from reaching the subscriber after detach; the
        // field is cleared so it is not reused.
        super.onDetach();
        if(subscription!=null) subscription.unsubscribe();
        subscription = null;
    }
}
