/*
 * Lets a user start password retrieval from an entered phone number or account name, with an
 * image-code check and a link to an appeal page. The Next button runs onNextClicked, which checks
 * the network and the input and then calls requestVerifyCode. That method runs
 * RetrievePwdProtocol.retrieve on an io thread and delivers the result on the main thread. If the
 * server answers 30709, an ImageCodeDialog asks for a code, and its positive click sends it
 * through queryAccount; every other answer goes to postResult. The subscription field holds the
 * single pending request, which is dropped before each new request and in onDestroy.
 */
package com.zaltatro.common.useraccount.app;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.android.app.flexowebview.KugouWebUtils;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.protocol.RetrievePwdProtocol;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ViewStateUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import account.DownloadItem2;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.util6.CryptoHelper;
import app.util6.ImageCodeDialog;
import model.IntHolder;
import user.EnvManager;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@PageInfoAnnotation(id = 218381682)
public class RetrieveByMobileVerdifyFragmentV2 extends RetrieveBaseFragment {
    /** The AES key made for the last retrieve request. */
    private String requestKey;
    /**
     * Null until the first image-code prompt, so every user of it checks for null first;
     * showVerifyDialog replaces it only when no dialog is showing.
     */
    ImageCodeDialog verifyDialog;
    /**
     * The one retrieve request in flight; requestVerifyCode unsubscribes it before starting
     * another, so only the newest response reaches postResult.
     */
    Subscription subscription;
    /**
     * Written on the io thread inside requestVerifyCode and read on the main thread when the
     * result is posted: TYPE_MOBILE if isValidPhone accepts the input, otherwise 0.
     */
    int accountType = 0;
    private KGInputEditText mobileInput;
    private TextView retrieveByMailView;
    private Button nextButton;
    /**
     * Keeps its last value, because showLookupError assigns it only for codes 20020 and 20021.
     */
    private int verifyErrorResId;

    /**
     * Public and not final; sendPasswordResetRequest appends "?userName=" plus the encoded name to
     * it.
     */
    public static String APPEAL_URL = "http://m.zaltatro.com/html/appeal.html";
    /**
     * Static, so it holds the arguments of the most recently created instance and is shared by
     * every instance.
     */
    private static Bundle arguments;

    /**
     * Hides the keyboard, then either refreshes an open dialog or builds and shows a new one, so a
     * second 30709 answer while the dialog is up reloads the code instead of stacking a second
     * dialog.
     */
    private void showVerifyDialog() {
        if (SwordSwitches.switches1 != null) {
            // When the switch table is loaded and the proxy reports the call as supported, the
            // method returns at once; the same guard opens many methods below.
            if (SwordProxy.proxy0Arg(this, 97044787499018L).isSupported) return;
        }
        hideSoftInput();
        if (verifyDialog != null && verifyDialog.isShowing()){
            // resetSendButton repeats the network checks and then reloads the image code through
            // hideLoadingDialog2.
            resetSendButton();
            return;
        }
        verifyDialog = new ImageCodeDialog(getActivity());
        verifyDialog.mDialogInfoBean = new DialogInfoBean("D-1011").setDialogType(1);
        verifyDialog.setScene("PwdCheckCode");
        // Button clicks and outside touches do not close the dialog, so it stays open until
        // onNegativeClick or dismissVerifyDialog closes it.
        verifyDialog.setDismissOnClickView(false);
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
            @Override
            public void onOptionClick(PopDialogOptions option) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(option, this, 96275988341263L).isSupported) return;
                }
            }

            @Override
            public void onPositiveClick() {
                // Checks run in order: the entered code, device connectivity, then EnvManager's
                // network state; any failure returns with the dialog still open.
                if (!verifyDialog.validateInput()) {
                    return;
                }
                if (!SystemUtils.isNetworkConnected(hostContext)) {
                    showToast(R.string.kg_no_network);
                    return;
                }
                if (!EnvManager.isNetworkOk()) {
                    SystemUtils.checkNetWorkAvailable(hostContext);
                    return;
                }
                getMobileInput().setShowTipIcon(false);
                dismissTip();
                // Passes the account text, the input view for tips, the typed image code and the
                // dialog's check code to the base class lookup.
                queryAccount(getMobileInput().getText(), getMobileInput(), verifyDialog.getInputText(),
                        verifyDialog.getCheckCode());
                // Statistic 0 marks the confirm path and 1 the cancel path.
                verifyDialog.sendStatistic(0);
            }

            @Override
            public void onNegativeClick() {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy0Arg(this, 96280283309064L).isSupported) return;
                }
                verifyDialog.dismiss();
                verifyDialog.sendStatistic(1);
            }
        });
        verifyDialog.askShow();
    }

    private KGInputEditText getMobileInput() {
        return mobileInput;
    }

    private TextView getRetrieveByMailView() {
        return retrieveByMailView;
    }

    private void triggerSubmit() {
        this.onNextClicked();
    }

    private void triggerShowVerifyDialog() {
        this.showVerifyDialog();
    }

    private void dismissVerifyDialog() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 97057672400909L).isSupported) return;
        }
        if (verifyDialog != null && verifyDialog.isShowing()){
            verifyDialog.dismiss();
        }
    }

    /**
     * The map step runs on an io thread because of subscribeOn, and observeOn moves the subscriber
     * onto the main thread, so UI calls in call() are made from that thread.
     */
    private void requestVerifyCode(final String phone) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(phone, this, 97040492531721L).isSupported) return;
        }
        showLoading();

        // Dropping the old request first prevents an earlier, slower response from posting a
        // result after the newer one.
        unsubscribe(subscription);
        subscription = Observable.just(null)
                .map(new Func1<Object, DownloadItem2>() {
                    @Override
                    public DownloadItem2 call(Object o) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult proxyResult  = SwordProxy.proxy1Arg(o ,this, 97384089920521L);
                            if (proxyResult .isSupported) {
                                return (DownloadItem2) proxyResult .result;
                            }
                        }
                        // Input that is not a valid phone number is sent with type 0, so account
                        // names take the same request path.
                        int type = 0;
                        if (RetrievePwdHelper.isValidPhone(phone)){
                            type = RetrievePwdProtocol.TYPE_MOBILE;
                        }
                        accountType = type;
                        // A fresh key is generated for each request, on the io thread, before the
                        // protocol call uses it.
                        requestKey = CryptoHelper.generateAesKey();
                        return new RetrievePwdProtocol().retrieve(phone, requestKey, type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<DownloadItem2>() {
                    @Override
                    public void call(DownloadItem2 data) {
                        if (SwordSwitches.switches1 != null) {
                            if (SwordProxy.proxy1Arg(data, this, 96821449196046L).isSupported) return;
                        }
                        // 30709: the server asks for an image verification code first
                        if (data != null && data.getErrorCode() == 30709) {
                            // A 30709 answer is not posted as a result; the base class retry hook
                            // runs first and then the image-code dialog opens.
                            onRetryRequested();
                            triggerShowVerifyDialog();
                        } else {
                            // Any other answer, including a null one, goes to postResult with the
                            // account type computed for this request.
                            postResult(accountType, getMobileInput(), false, data);
                        }
                    }
                });
    }

    /**
     * Must run after the view is inflated, because it looks up the input, mail link and Next
     * button by id.
     */
    private void initViews(){
        setTile("找回密码");
        mobileInput = (KGInputEditText) findViewById(R.id.kg_retrieve_mobile);
        retrieveByMailView = (TextView) findViewById(R.id.kg_retrieve_by_mail);
        retrieveByMailView.setVisibility(View.VISIBLE);
        nextButton = (Button) findViewById(R.id.kg_retrieve_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSubmit();
            }
        });

        // Focuses the inner edit text so the user can type the account straight away.
        mobileInput.getEditText().requestFocus();
        mobileInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
            @Override
            public void onTextChanged2(String s) {
                if (SwordSwitches.switches1 != null) {
                    if (SwordProxy.proxy1Arg(s, this, 101460013944846L).isSupported) return;
                }
                // Editing the input clears any error icon and tip left from a previous attempt.
                getMobileInput().setShowTipIcon(false);
                dismissTip();
            }
        });

        retrieveByMailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the link for 500 ms so a double tap opens the appeal page only once.
                ViewStateUtil.disableTemporarily(getRetrieveByMailView(), 500);
                hideSoftInput();
                if (!SystemUtils.isNetworkConnected(hostContext)) {
                    showToast(R.string.kg_no_network);
                    return;
                }
                if (!EnvManager.isNetworkOk()) {
                    SystemUtils.checkNetWorkAvailable(hostContext);
                    return;
                }
                getMobileInput().setShowTipIcon(false);
                TraceStatistics.report(new KeywordEasyTraceTask(hostContext, StatEvent.EVENT_6442));
                // A null name opens the appeal page without a userName query parameter.
                sendPasswordResetRequest(null);
            }
        });
    }

    /**
     * 点击继续
     */
    private void onNextClicked() {
        // Order matters: the keyboard is hidden and the click is logged before the checks, so
        // every tap is counted even when it stops at the network or empty-input check.
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 97036197564424L).isSupported) return;
        }
        hideSoftInput();

        TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6431));

        if (!SystemUtils.isNetworkConnected(hostContext)) {
            showToast(R.string.kg_no_network);
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.checkNetWorkAvailable(hostContext);
            return;
        }
        // An empty account shows the tip icon and a message on the input and sends no request.
        if (TextUtils.isEmpty(getMobileInput().getText())) {
            getMobileInput().setShowTipIcon(true);
            showTipFromText(getMobileInput(),
                    "请填写需要找回密码的账号");
            return;
        }

        requestVerifyCode(getMobileInput().getText());
    }

    /**
     * Reloads the image code in the dialog if one has been created; it does nothing when no dialog
     * exists.
     */
    private void hideLoadingDialog2(){
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 97053377433612L).isSupported) return;
        }
        if (verifyDialog != null){
            verifyDialog.loadCode();
        }
    }

    /**
     * Shows the resolved string inside the verify dialog and does nothing when no dialog exists.
     */
    private void showErrorTip(int strId){
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(strId, this, 97049082466315L).isSupported) return;
        }
        if (verifyDialog != null){
            verifyDialog.showError(getContext().getResources().getString(strId));
        }
    }

    /**
     * Overrides the base class hook so that hiding the loading state closes the image-code dialog.
     */
    @Override
    public void hideLoadingDialog() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 97066262335503L).isSupported) return;
        }
        dismissVerifyDialog();
    }

    @Override
    public void sendPasswordResetRequest(String username) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(username, this, 97074852270601L).isSupported) return;
        }
        String url = APPEAL_URL;
        if (username != null) {
            String encodedUsername = "";
            try {
                encodedUsername = URLEncoder.encode(username.trim(),
                        "UTF_8");
            } catch (UnsupportedEncodingException e) {
                KGLog.reportError(e);
            }
            url = APPEAL_URL + "?userName="
                    + encodedUsername;
        }
        try {
            Class<?>[]   para  =  {  Context.class,  String.class,String.class };
            Method method =  KugouWebUtils.class.getMethod("startAppealWebActivity", para);
            method.invoke(null, hostContext, hostContext.getResources().getString(R.string.account_appeal_title), url);
        } catch (Exception e) {
            // A missing method or a failed invoke is reported through KGLog rather than thrown, so
            // the tap simply opens nothing.
            KGLog.reportError(e);
        }
    }

    /**
     * Without network it only shows a toast or the network check and leaves the image code as it
     * is; with network it reloads the code.
     */
    @Override
    public void resetSendButton() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 97070557303304L).isSupported) return;
        }
        if (!SystemUtils.isNetworkConnected(getActivity())) {
            ToastUtil.show(getActivity(), R.string.no_network);
            return;
        }
        if (!EnvManager.isNetworkOk()) {
            SystemUtils.checkNetWorkAvailable(getActivity());
            return;
        }
        hideLoadingDialog2();
    }

    @Override
    public void showLookupError(int errorCode) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(errorCode, this, 97061967368206L).isSupported) return;
        }
        if (errorCode == 20020) {
            verifyErrorResId = R.string.kg_reg_verify_code_invalid; // 验证码已失效
        } else if (errorCode == 20021) {
            verifyErrorResId = R.string.kg_reg_verify_code_error; // 验证码错误
        }
        // Only these two image-code errors are shown; every other code leaves the dialog
        // unchanged.
        if (errorCode == 20020 || errorCode == 20021) {
            showErrorTip(verifyErrorResId);
        }
    }

    /**
     * Accepts null or an already finished subscription without effect; the parameter shadows the
     * field.
     */
    public void unsubscribe(Subscription subscription) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(subscription, this, 97083442205195L).isSupported) return;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Registers with EventBus before the views are built, so onEvent can receive IntHolder posts
     * once the activity exists; initHandlers runs before initViews.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(getActivity().getClassLoader(),
                getClass().getName(), this);
        arguments = getArguments();
        readArguments(arguments);

        initHandlers();

        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard bound to the input before finishing, so it does not stay open
                // over the previous screen.
                hideSoftInput(getMobileInput().getEditText());
                finish();
            }
        });

        initViews();
        TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6430));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult  = SwordProxy.proxy3Arg(inflater, container, savedInstanceState ,this, 97027607629326L);
            if (proxyResult .isSupported) {
                return (View) proxyResult .result;
            }
        }
        // Passes false because the fragment manager attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.kg_retrieve_mobile_vedify_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 97079147237898L).isSupported) return;
        }
        super.onDestroy();
        // Dropping the pending request keeps its result from reaching the destroyed fragment's
        // views.
        unsubscribe(subscription);
        EventBus.getDefault().unregister(this);
    }

    /**
     * An IntHolder value of 1 finishes the host activity; any other value is ignored.
     */
    public void onEvent(IntHolder inputNextHolder) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(inputNextHolder, this, 97031902596623L).isSupported) return;
        }
        if (1 == inputNextHolder.getValue()) {
            getActivity().finish();
        }
    }
}
