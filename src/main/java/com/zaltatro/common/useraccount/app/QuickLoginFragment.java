/*
 * Runs the one-click operator login page and falls back to other login pages when that login can't
 * go ahead. onActivityCreated reads the arguments, binds the views, builds the agreement link,
 * adds the third-party login buttons, registers a login-success receiver and starts the one-click
 * flow through the quick-click manager. If there is no network, or the operator fails or times out
 * before quick login is done, IndexHolder(1) is posted on the default EventBus; the other-login
 * link posts IndexHolder(2). The host activity is finished by the login-success broadcast or by a
 * successful login reported through loginCallback. onDestroyView undoes the receiver registration
 * and releases the third-party view and the callback's subscriptions.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.common.R;
import com.zaltatro.common.base.AgreementPageLauncher;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;
import app.model2.IndexHolder;
import app.loadinfo.LoadInfo;
import res.ColorIds;
import skin.SkinManager;
import statistics.EasyTraceReporter;
import app.ui.config.SkinColorKey;
import app.event.tracking.WebEventTracker;

import de.greenrobot.event.EventBus;

/**
 * @Description: 运营商一键登录
 */
@PageInfoAnnotation(id = 832930643)
public class QuickLoginFragment extends CommonBaseAccountFragment implements View.OnClickListener {
    private boolean quickLoginDone = false;// 快速登录是否已经成功
    /**
     * Only the timeout callback sets this, and only while quick login is not done.
     */
    private boolean quickLoginTriggered = false;

    private TextView titleView;
    private TextView mobileView;
    private ImageView imageView;
    private TextView otherLoginTypeView;
    private Button quickLoginButton;
    /**
     * Read from the "source" and "login_source_type" arguments; both stay null when the fragment
     * has no arguments, but become "" when only the key is missing.
     */
    private String loginSource;
    private String loginSourceType;
    private ThirdLoginView thirdLoginView;
    private LinearLayout thirdLayout;
    private WebEventTracker flexoWebHelper;
    /**
     * Taken from the activity intent's "from_flexoweb_key" extra, default false, and passed to the
     * third-party view together with flexoWebHelper.
     */
    private boolean fromFlexoWeb;
    private LinearLayout quickLoginContainer;
    private View loadingView;
    private TextView legalLinkView;

    /**
     * Must run before initThirdLogin and initQuickLogin, because both pass loginSource or
     * loginSourceType on to the objects they create.
     */
    private void readArguments() {
        // When SwordSwitches.switches1 is set and SwordProxy reports this call as supported, the
        // body is skipped; most methods in these files open with the same guard.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99969660271115L).isSupported) {
            return;
        }
        if (getArguments() != null) {
            loginSource = getArguments().getString("source", "");
            loginSourceType = getArguments().getString("login_source_type", "");
        }
    }

    /**
     * Builds the consent line as plain text followed by a link span that opens the operator
     * agreement page; it uses legalLinkView, so initViews must have run first.
     */
    private void initLegalText() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99982545173006L).isSupported) {
            return;
        }
        SpannableStringBuilder legalTextHoler = new SpannableStringBuilder();
        legalTextHoler.append("同意");
        SpannableString legalJustText = new SpannableString("中国移动认证服务条款");
        applyLinkSpan(legalJustText, new UnderlinelessClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementPageLauncher.openCmccAgreement(hostContext);
            }
        }));
        legalTextHoler.append(legalJustText);
        legalLinkView.setText(legalTextHoler);
        // Without LinkMovementMethod the TextView does not route touches to ClickableSpan, so the
        // link would show but not react to taps.
        legalLinkView.setMovementMethod(LinkMovementMethod.getInstance());
        legalLinkView.setHighlightColor(getContext().getResources().getColor(ColorIds.linkHighlight));
    }

    /**
     * Registered on AppContext rather than on the fragment's activity; onDestroyView unregisters
     * the same receiver object, so each call here must be matched by a view destruction.
     */
    private void registerLoginReceiver() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99978250205709L).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.user_login_success");
        AppContext.registerReceiver(loginSuccessReceiver, intentFilter);
    }


    /**
     * A ClickableSpan that forwards taps to the wrapped listener and draws without an underline;
     * ClickableSpan and View.OnClickListener both declare onClick(View), so one method serves
     * both.
     */
    class UnderlinelessClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public UnderlinelessClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ds, this, 99570228306446L).isSupported) {
                return;
            }
            ds.setUnderlineText(false); // here you can remove underline
        }
    }

    /**
     * Covers the whole text, from 0 to length, with the skin's HEADLINE_TEXT colour and the click
     * span; with SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start joins the spans and text
     * appended at the end does not.
     */
    private void applyLinkSpan(SpannableString text, UnderlinelessClickSpan span) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(text, span, this, 99986840140303L).isSupported) {
            return;
        }
        text.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(SkinColorKey.HEADLINE_TEXT)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * The null check means the ThirdLoginView is built and added to thirdLayout once per view
     * lifetime; onDestroyView clears it so a new view hierarchy gets a new one.
     */
    private void initThirdLogin(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 99991135108104L).isSupported) {
            return;
        }
        if (thirdLoginView == null) {
            thirdLoginView = new ThirdLoginView(this,
                    loginCallback, hostContext.getString(R.string.love_login_open_account), loginSourceType);
            thirdLoginView.setmSource(loginSource);
            thirdLayout.addView(thirdLoginView);
            thirdLoginView.refreshButtonImages();
        }
        // Restores the partner id that onSaveInstanceState stored, falling back to 0 when the key
        // is absent.
        if (savedInstanceState != null) {
            thirdLoginView.setPartnerid(savedInstanceState.getInt("partnerid", 0));
        }
        // Only a KgUserLoginAndRegActivity host gets the third-party view's result handler,
        // registered under request code 1; other hosts do not have it registered here.
        if (getActivity() instanceof KgUserLoginAndRegActivity) {
            KgUserLoginAndRegActivity activity = (KgUserLoginAndRegActivity) getActivity();
            activity.registerActivityResult(
                    1,
                    thirdLoginView.getOnActivityResult());
        }
        flexoWebHelper = new WebEventTracker(getActivity());
        // fromFlexoWeb is left false and the third-party view is not told about the web helper
        // when there is no activity or intent.
        if (getActivity() != null && getActivity().getIntent() != null) {
            fromFlexoWeb = getActivity().getIntent().getBooleanExtra("from_flexoweb_key", false);
            thirdLoginView.setFromWebPage(fromFlexoWeb, flexoWebHelper);
        }
    }


    /**
     * Binds the views, wires the click handlers and puts the page in its loading state, with the
     * loading view shown and the quick-login container hidden.
     */
    public void initViews() {
        mobileView = (TextView) findViewById(R.id.comm_account_mobile);
        imageView = (ImageView) findViewById(R.id.comm_account_imageview);
        otherLoginTypeView = (TextView) findViewById(R.id.comm_other_login_type);
        quickLoginButton = (Button) findViewById(R.id.comm_quick_login);
        thirdLayout = (LinearLayout) findViewById(R.id.comm_third_layout);
        quickLoginContainer = (LinearLayout) findViewById(R.id.quick_login_container);
        loadingView = findViewById(R.id.quick_login_loading);
        legalLinkView = (TextView) findViewById(R.id.comm_quick_login_legal_link);


        otherLoginTypeView.setOnClickListener(this);
        quickLoginButton.setOnClickListener(this);
        enableTitleDelegate();
        findViewById(R.id.kg_login_title_bar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back event is reported before the keyboard is hidden and the activity
                // closes.
                EasyTraceReporter.reportLegacy(Function2Part1.QUICK_LOGIN_BACK);
                hideSoftInput();
                getActivity().finish();
            }
        });

        titleView = (TextView) findViewById(R.id.common_title_bar_text);
        titleView.setText("登录");
        loadingView.setVisibility(View.VISIBLE);
        quickLoginContainer.setVisibility(View.GONE);
    }

    /**
     * Decides at once whether one-click login can start; every failure path here ends in posting
     * IndexHolder(1) rather than showing an error.
     */
    @Override
    public void initQuickLogin() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99973955238412L).isSupported) {
            return;
        }
        // With no network the quick-click manager is never created and the flow is not started.
        if (!DisplayUtils.isNetworkAvailable(getContext())) {
            EventBus.getDefault().post(new IndexHolder(1));
            return;
        }
        // The factory builds the manager with this fragment and its loginSourceType; the manager
        // is then fetched through getQuickClickManager() to start the flow.
        initQuickClickManager(new MobileQuickClickManager.MobileQuickClickManagerFactory() {
            @Override
            public MobileQuickClickManager create() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxyResult result = SwordProxy.proxy0Arg(this, 96834334098441L);
                    if (result.isSupported) {
                        return (MobileQuickClickManager) result.result;
                    }
                }
                return new MobileQuickClickManager(QuickLoginFragment.this, getLoginSourceType(QuickLoginFragment.this));
            }
        });
        getQuickClickManager().startOneClickLogin(new MobileOneClickBasePresenter.MobileQuickLoginListener() {

            @Override
            public void onOperatorFailed(int code) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(code, this, 97448514430984L).isSupported) {
                    return;
                }
                // The quickLoginDone check keeps a late operator failure from switching pages
                // after quick login has succeeded.
                if (!isQuickLoginDone(QuickLoginFragment.this)) {
                    EventBus.getDefault().post(new IndexHolder(1));
                }
            }

            @Override
            public void onTimeout() {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97439924495886L).isSupported) {
                    return;
                }
                // A timeout after success is ignored in the same way; otherwise
                // quickLoginTriggered is marked before IndexHolder(1) is posted.
                if (!isQuickLoginDone(QuickLoginFragment.this)) {
                    setQuickLoginTriggered(QuickLoginFragment.this, true);
                    EventBus.getDefault().post(new IndexHolder(1));
                }
            }
        });
    }

    /**
     * The order matters: arguments before anything that uses loginSource, views before the legal
     * text and third-party setup that use them, and the receiver registered before the login flow
     * starts.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readArguments();
        initViews();
        initLegalText();
        initThirdLogin(savedInstanceState);
        registerLoginReceiver();
        initQuickLogin();
    }

    /**
     * Finishes the host activity when the login-success action arrives; the action check ignores
     * any other intent delivered to this receiver.
     */
    private BroadcastReceiver loginSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SwordSwitches.switches1 != null
                    && SwordProxy.proxy2Arg(context, intent, this, 99926710597641L).isSupported) {
                return;
            }
            String action = intent.getAction();
            if ("com.zaltatro.android.user_login_success".equals(action)) {
                getActivity().finish();
            }
        }

    };

    /**
     * Passed to ThirdLoginView and used by onActivityResult; each override runs the base handling
     * first, then dismisses progress or closes the page.
     */
    private LoginResultDispatcher loginCallback = new LoginResultDispatcher() {
        @Override
        public Activity getCurrentActivity() {
            if (SwordSwitches.switches1 != null) {
                SwordProxyResult result = SwordProxy.proxy0Arg(this, 101296805185544L);
                if (result.isSupported) {
                    return (Activity) result.result;
                }
            }
            // Returns null while the fragment is not attached to an activity.
            return QuickLoginFragment.this.getActivity();
        }

        @Override
        public void finishLoginError(LoadInfo loadInfo) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(loadInfo, this, 101292510217743L).isSupported) {
                return;
            }
            super.finishLoginError(loadInfo);
            QuickLoginFragment.this.requestDismissProgress();
        }

        @Override
        public void finishLogin(UserData data, LoadInfo info) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(data, info, this, 101288215250446L).isSupported) {
                return;
            }
            super.finishLogin(data, info);
            QuickLoginFragment.this.requestDismissProgress();
        }

        @Override
        public void onLoginSucceedCallback(UserData userData, int loginType) {
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loginType, this, 101283920283149L).isSupported) {
                return;
            }
            super.onLoginSucceedCallback(userData, loginType);
            QuickLoginFragment.this.getActivity().finish();
        }
    };

    /**
     * Only request code 5678 with RESULT_CANCELED and non-null data is handled; every other result
     * does nothing beyond the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5678) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data == null) {
                    return;
                }
                // A returned UserData is reported through loginCallback.finishLogin with a null
                // LoadInfo, and that call dismisses the progress dialog.
                if (data.getParcelableExtra("user_data") != null) {
                    UserData userData = (UserData) data.getParcelableExtra("user_data");
                    if (loginCallback != null) {
                        loginCallback.finishLogin(userData, null);
                    }
                }
                Bundle bundle = data.getExtras();
                if (bundle != null && !TextUtils.isEmpty(bundle.getString("first_account"))) {

                    String account = bundle.getString("first_account");
                    // loginMethod is looked up by account name only when from_bind_view is true;
                    // for example, with from_bind_view false it stays 0, so the else branch below
                    // opens KgUserFirstLoginActivity.
                    int loginMethod = 0;

                    boolean isFromBindView = bundle.getBoolean("from_bind_view");
                    if (isFromBindView) {
                        loginMethod = LoginHelper.getInstance().getLoginTypeByName(account);
                    }

                    if (!TextUtils.isEmpty(account)) {
                        if (loginMethod == 3) { // 登录方式类型 ,3:qq
                            if (thirdLoginView != null) {
                                thirdLoginView.setFromLocalAccount(true);
                                thirdLoginView.onQqClicked();
                            }
                        } else if (loginMethod == 2) { // ,2:微信
                            if (thirdLoginView != null) {
                                thirdLoginView.setFromLocalAccount(true);
                                thirdLoginView.onWechatClicked();
                            }
                        } else if (loginMethod == 4) { // ,4:微博
                            if (thirdLoginView != null) {
                                thirdLoginView.setFromLocalAccount(true);
                                thirdLoginView.onWeiboClicked();
                            }
                        } else {
                            // These flags are added to the returned extras, which are then
                            // forwarded whole to KgUserFirstLoginActivity.
                            bundle.putBoolean("from_first", true);
                            bundle.putBoolean("from_guide", false);
                            Intent intent = new Intent(getActivity(),
                                    KgUserFirstLoginActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }

            }
        }

    }


    /**
     * The other-login link posts IndexHolder(2) and reports the event; the quick-login button only
     * clears the manager's login state.
     */
    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (R.id.comm_other_login_type == viewId) {
            EventBus.getDefault().post(new IndexHolder(2));
            EasyTraceReporter.reportLegacy(Function2Part1.QUICK_LOGIN_OTHER_WAY);
        } else if (R.id.comm_quick_login == viewId) {
            getQuickClickManager().clearLoginState();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 99961070336521L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.quick_login_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99995430075401L).isSupported) {
            return;
        }
        // Mirrors the setup in onActivityCreated. The receiver is unregistered, the third-party
        // view is released and nulled so initThirdLogin will build a new one, and the callback's
        // subscriptions are dropped while the callback object itself is kept.
        super.onDestroyView();
        AppContext.unregisterReceiver(loginSuccessReceiver);
        if (thirdLoginView != null) {
            thirdLoginView.release();
            thirdLoginView = null;
        }
        if (loginCallback != null) {
            loginCallback.releaseSubscriptions();
        }
    }

    @Override
    public void onResume() {
        // The third-party view's WeChat resume handling runs before the base onResume.
        if (thirdLoginView != null) {
            thirdLoginView.onWechatResume();
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outState, this, 99965365303818L).isSupported) {
            return;
        }
        // The partner id is saved only while the third-party view exists; initThirdLogin reads it
        // back with a default of 0.
        if (thirdLoginView != null) {
            outState.putInt("partnerid", thirdLoginView.getPartnerid());
        }
        super.onSaveInstanceState(outState);
    }

    // Accessors used by the anonymous callbacks above
    static boolean isQuickLoginDone(QuickLoginFragment fragment) {
        return fragment.quickLoginDone;
    }

    static String getLoginSourceType(QuickLoginFragment fragment) {
        return fragment.loginSourceType;
    }

    /**
     * Called from onTimeout when quick login is not yet done.
     */
    static void setQuickLoginTriggered(QuickLoginFragment fragment, boolean triggered) {
        fragment.quickLoginTriggered = triggered;
    }
}
