/*
 * Starts password retrieval by mobile or account. The activity stores its intent extras in a
 * static field and passes them as arguments to a RetrieveByMobileVerdifyFragmentV2 that it
 * creates. The nested RetrieveByMobileVerdifyFragment reads the same static extras. It checks the
 * network and the input, runs the retrieve request on an io thread, and handles the reply on the
 * main thread. A 30709 reply opens an image-code dialog whose confirm button calls queryAccount;
 * other replies go to postResult. The mail link opens an appeal web page through reflection, and
 * an IntHolder event with value 1 closes the activity.
 */
package com.zaltatro.common.useraccount.app;

import android.annotation.SuppressLint;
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
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.protocol.RetrievePwdProtocol;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.ViewStateUtil;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

import account.DownloadItem2;
import model.IntHolder;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import user.EnvManager;
import app.util6.CryptoHelper;
import app.util6.ImageCodeDialog;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@PageInfoAnnotation(id = 751448116)
public class RetrieveByMobileVerdifyActivity extends CommonBaseAccountActivity {


    /**
     * Other guarded methods here follow the same pattern. When the switch is non-null and the
     * proxy reports support, the method returns early, or returns the proxy result, and the body
     * below is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(savedInstanceState, this, 99239515820041L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        // The extras are stored before super.onCreate runs, so they are already set if the base
        // class builds the fragment during that call.
        intentExtras = getIntent().getExtras();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99248105754635L);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        super.onDestroy();
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99243810787338L);
            if (swordProxyResult.isSupported) {
                return (AbsFrameworkFragment) swordProxyResult.result;
            }
        }
        RetrieveByMobileVerdifyFragmentV2 f = new RetrieveByMobileVerdifyFragmentV2();
        // The same Bundle is also kept in the static field, which the nested fragment reads
        // directly.
        f.setArguments(intentExtras);
        return f;
    }

    public static String appealUrl = "http://m.music.example/html/appeal.html";
    /**
     * Because this field is static, every instance shares it and each onCreate overwrites it. It
     * stays null until some onCreate has run.
     */
    private static Bundle intentExtras;

    /**
     * This is the package-private way the nested fragment gets the extras in its
     * onActivityCreated.
     */
    static Bundle getIntentExtras() {
        return intentExtras;
    }


    @PageInfoAnnotation(id = 218381682)
    @SuppressLint("ValidFragment")
    public static class RetrieveByMobileVerdifyFragment extends RetrieveBaseFragment {
        private KGInputEditText accountInput;
        private TextView mailLinkView;
        private Button nextButton;
        /**
         * Stays 0 unless the last submitted account passed isValidPhone, in which case it becomes
         * TYPE_MOBILE. It is written on the io thread inside the request and read on the main
         * thread when the reply is passed to postResult.
         */
        int accountType = 0;

        /**
         * Holds the string chosen by showLookupError. It keeps its old value for codes other than
         * 20020 and 20021.
         */
        private int errorStringRes;
        /**
         * The retrieve request in flight. It is replaced on each submit and cancelled in
         * onDestroy.
         */
        Subscription requestSubscription;
        /**
         * Created lazily by showVerifyDialog and kept so that later failures can show errors in,
         * or reload the code of, the same dialog.
         */
        ImageCodeDialog verifyDialog;

        private void initViews() {
            setTile("找回密码");
            accountInput = (KGInputEditText) findViewById(R.id.kg_retrieve_mobile);
            mailLinkView = (TextView) findViewById(R.id.kg_retrieve_by_mail);
            mailLinkView.setVisibility(View.VISIBLE);

            nextButton = (Button) findViewById(R.id.kg_retrieve_next);
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validateAndSubmit();
                }
            });

            accountInput.getEditText().requestFocus();
            accountInput.setOnTextChanged(new KGInputEditText.OnTextChanged() {
                @Override
                public void onTextChanged2(String text) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(text, this, 97392679855115L);
                        if (swordProxyResult.isSupported) {
                            return;
                        }
                    }
                    // Any edit clears the warning icon and the tip that a failed empty-input check
                    // left behind.
                    accountInput.setShowTipIcon(false);
                    dismissTip();
                }
            });

            // 通过邮箱找回
            mailLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the link for 500 ms stops a quick double tap from opening the
                    // appeal page twice.
                    ViewStateUtil.disableTemporarily(mailLinkView, 500);
                    hideSoftInput();
                    if (!SystemUtils.isNetworkAvailable(hostContext)) {
                        showToast(R.string.kg_no_network);
                        return;
                    } else if (!EnvManager.isNetworkOk()) {
                        SystemUtils.showNetworkTipDialog(hostContext);
                        return;
                    }
                    accountInput.setShowTipIcon(false);
                    TraceStatistics.report(new KeywordEasyTraceTask(hostContext, StatEvent.EVENT_6442));
                    // Passing null opens the plain appeal URL with no userName parameter.
                    sendPasswordResetRequest(null);
                }
            });
        }

        /**
         * Validates in a fixed order. With no network it shows a toast, with a bad network state
         * it shows a dialog, and with an empty account it shows an inline tip and icon. The
         * request is sent only when all checks pass.
         */
        private void validateAndSubmit() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99175091309578L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            hideSoftInput();
            TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6431));
            if (!SystemUtils.isNetworkAvailable(hostContext)) {
                showToast(R.string.kg_no_network);
                return;
            } else if (!EnvManager.isNetworkOk()) {
                SystemUtils.showNetworkTipDialog(hostContext);
                return;
            } else if (TextUtils.isEmpty(accountInput.getText())) {
                accountInput.setShowTipIcon(true);
                showTipFromText(accountInput, "请填写需要找回密码的账号");
                return;
            } else {
                requestPasswordReset(accountInput.getText());
                return;
            }
        }

        /**
         * 用户输入了账号, 并点击'下一步'后, 请求找回密码
         *
         * @param account 用户输入的账号
         */
        private void requestPasswordReset(String account) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(account, this, 99179386276875L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // The previous subscription is cancelled before the new one starts, so only the newest
            // request's reply reaches the handler below.
            showLoading();
            unsubscribe(requestSubscription);
            // Observable.just(null) is a one-shot trigger. subscribeOn(Schedulers.io()) makes the
            // map, and so the blocking protocol call, run on an io thread, while observeOn moves
            // the result handling to the main thread.
            requestSubscription = Observable.just(null).map(new Func1<Object, DownloadItem2>() {
                @Override
                public DownloadItem2 call(Object o) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(o, this, 101331164924424L);
                        if (swordProxyResult.isSupported) {
                            return (DownloadItem2) swordProxyResult.result;
                        }
                    }

                    int ACTION = 0;
                    // If isValidPhone rejects the account, ACTION stays 0 and the protocol gets
                    // type 0.
                    if (RetrievePwdHelper.isValidPhone(account)) {
                        ACTION = RetrievePwdProtocol.TYPE_MOBILE;
                    }

                    accountType = ACTION;
                    // A fresh AES key is made for each request. It is stored in the shared
                    // requestAesKey field and also passed to retrieve along with the account and
                    // type.
                    requestAesKey = CryptoHelper.generateAesKey();
                    return new RetrievePwdProtocol().retrieve(account, requestAesKey, ACTION);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<DownloadItem2>() {
                @Override
                public void call(DownloadItem2 response) {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(response, this, 99840811250189L);
                        if (swordProxyResult.isSupported) {
                            return;
                        }
                    }
                    // 30709: 需要图形验证码
                    if (response != null && response.getErrorCode() == 30709) {
                        requestDismissProgress();
                        showVerifyDialog();
                    } else {
                        // The trailing false is passed as-is to postResult, together with the
                        // account type detected for this request.
                        postResult(accountType, accountInput, false, response);
                    }
                }
            });
        }


        private void dismissVerifyDialog() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99196566146063L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // A null or hidden dialog is left alone, so this method can be called at any time.
            if (verifyDialog != null && verifyDialog.isShowing()) {
                verifyDialog.dismiss();
            }
        }

        private void showVerifyDialog() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99183681244172L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            hideSoftInput();
            // A new dialog is built only when none is showing. If one is already showing, the code
            // falls through to resetSendButton, which runs the network checks and then reloads the
            // image code in the existing dialog.
            if (verifyDialog == null || !verifyDialog.isShowing()) {
                verifyDialog = new ImageCodeDialog(getActivity());
                verifyDialog.mDialogInfoBean = new DialogInfoBean("D-503").setDialogType(1);
                verifyDialog.setScene("PwdCheckCode");
                // Clicks on the dialog's views and touches outside it do not close it. It closes
                // only through the negative button or dismissVerifyDialog.
                verifyDialog.setDismissOnClickView(false);
                verifyDialog.setCanceledOnTouchOutside(false);
                verifyDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
                    @Override
                    public void onOptionClick(PopDialogOptions options) {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxy.proxy1Arg(options, this, 96263103439372L);
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        if (SwordSwitches.switches1 != null) {
                            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 96267398406669L);
                            if (swordProxyResult.isSupported) {
                                return;
                            }
                        }
                        // Cancelling closes the dialog and sends statistic 1; confirming sends
                        // statistic 0 after the query starts.
                        verifyDialog.dismiss();
                        verifyDialog.sendStatistic(1);
                    }

                    @Override
                    public void onPositiveClick() {
                        // Invalid input keeps the dialog open and sends no query.
                        if (!verifyDialog.validateInput()) {
                            return;
                        }
                        if (!SystemUtils.isNetworkAvailable(hostContext)) {
                            showToast(R.string.kg_no_network);
                            return;
                        } else if (!EnvManager.isNetworkOk()) {
                            SystemUtils.showNetworkTipDialog(hostContext);
                            return;
                        }
                        accountInput.setShowTipIcon(false);
                        dismissTip();
                        // queryAccount gets the typed account together with the dialog's entered
                        // text and its check code, so a new query carries the image-code answer.
                        queryAccount(accountInput.getText(), accountInput, verifyDialog.getInputText(), verifyDialog.getCheckCode());
                        verifyDialog.sendStatistic(0);
                    }
                });
                verifyDialog.show();
                return;
            }
            resetSendButton();
        }

        private void dismissDialogLoading() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99192271178766L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            if (verifyDialog != null) {
                // Although the method is named for dismissing, it only reloads the image code in
                // the dialog, and does nothing if the dialog was never created.
                verifyDialog.loadCode();
            }
        }

        private void showDialogMessage(int stringId) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(stringId, this, 99187976211469L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            if (verifyDialog != null) {
                // The error appears inside the image-code dialog rather than as a toast. Nothing
                // happens if the dialog does not exist.
                verifyDialog.showError(getContext().getResources().getString(stringId));
            }
        }

        @Override
        public void hideLoadingDialog() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99205156081161L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // The override makes any call to hide the loading dialog here close the image-code
            // dialog instead.
            dismissVerifyDialog();
        }

        @Override
        public void sendPasswordResetRequest(String username) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(username, this, 99213746015755L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // Without a username the URL is appealUrl unchanged. With one, "?userName=" and the
            // URL-encoded, trimmed name are appended, so " alice " becomes
            // appealUrl?userName=alice. If encoding throws, defaul stays empty and the URL ends in
            // "?userName=".
            String url = appealUrl;
            if (username != null) {
                String defaul = "";
                try {
                    defaul = URLEncoder.encode(username.trim(), "UTF_8");
                } catch (UnsupportedEncodingException e) {
                    KGLog.reportError(e);
                }
                url = new StringBuilder().append(appealUrl).append("?userName=").append(defaul).toString();
            }
            try {
                // The method is looked up by reflection and invoked statically, with a null
                // receiver, passing the context, the title string and the URL. Any failure, such
                // as a missing method or an invocation error, is reported and swallowed, and no
                // page opens.
                Method method = KugouWebUtils.class.getMethod("startAppealWebActivity", new Class[]{Context.class, String.class, String.class});
                Object[] objArr = new Object[3];
                objArr[0] = hostContext;
                objArr[1] = hostContext.getResources().getString(R.string.account_appeal_title);
                objArr[2] = url;
                method.invoke(null, objArr);
            } catch (Exception e) {
                KGLog.reportError(e);
            }
        }

        @Override
        public void resetSendButton() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99209451048458L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // The same two network checks come first. The image code is reloaded only when both
            // pass.
            if (!SystemUtils.isNetworkAvailable(getActivity())) {
                ToastUtil.show(getActivity(), R.string.no_network);
                return;
            } else if (!EnvManager.isNetworkOk()) {
                SystemUtils.showNetworkTipDialog(getActivity());
                return;
            } else {
                dismissDialogLoading();
                return;
            }
        }

        @Override
        public void showLookupError(int failReason) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(failReason, this, 99200861113864L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // Only 20020 and 20021 are handled; each maps to its own string, shown inside the
            // image-code dialog. Any other code is ignored.
            if (failReason == 20020) {
                errorStringRes = R.string.kg_reg_verify_code_invalid;
            } else if (failReason == 20021) {
                errorStringRes = R.string.kg_reg_verify_code_error;
            }
            if (failReason == 20020 || failReason == 20021) {
                showDialogMessage(errorStringRes);
            }
        }

        public void unsubscribe(Subscription subscription) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(subscription, this, 99222335950349L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // The subscription is cancelled only when it is non-null and still subscribed, so
            // null or already-finished subscriptions are ignored.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The fragment registers here and unregisters in onDestroy, so onEvent receives
            // IntHolder events only while it is alive.
            EventBus.getDefault().register(getActivity().getClassLoader(), getClass().getName(), this);
            // The arguments come from the activity's static extras, not from getArguments, so they
            // depend on the activity's onCreate having run.
            readArguments(RetrieveByMobileVerdifyActivity.getIntentExtras());
            initHandlers();
            getBackButton().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The keyboard is hidden for the input before the fragment finishes on
                            // back.
                            hideSoftInput(accountInput.getEditText());
                            finish();
                        }
                    }
            );
            // initViews runs after readArguments and initHandlers, so the click handlers it wires
            // up can use the state those calls set.
            initViews();
            TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_6430));
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99166501374984L);
                if (swordProxyResult.isSupported) {
                    return (View) swordProxyResult.result;
                }
            }
            return inflater.inflate(R.layout.kg_retrieve_mobile_vedify_fragment, container, false);
        }

        @Override
        public void onDestroy() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 99218040983052L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            super.onDestroy();
            // Cancelling the pending request stops its main-thread handler from running against
            // views after the fragment is destroyed.
            unsubscribe(requestSubscription);
            EventBus.getDefault().unregister(this);
        }

        public void onEvent(IntHolder result) {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(result, this, 99170796342281L);
                if (swordProxyResult.isSupported) {
                    return;
                }
            }
            // Only the value 1 closes the host activity; any other value is ignored.
            if (1 == result.getValue()) {
                getActivity().finish();
            }
        }


    }

}
