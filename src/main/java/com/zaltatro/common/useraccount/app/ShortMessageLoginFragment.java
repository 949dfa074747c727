/*
 * Drives the SMS-code login screen: the user enters an 11-digit mobile number, requests a code,
 * and logs in through UserLogin, with loginCallback receiving every outcome. Requesting a code
 * starts a 30-second resend countdown and can escalate to an image-code dialog. onActivityCreated
 * must run initListeners before initViews, because initViews attaches the listener fields to views
 * and passes loginCallback to the ThirdLoginView. Server error codes sent to loginCallback lead to
 * inline code tips, an account-picker dialog or the registration check, and a successful login
 * broadcasts the result and finishes the activity. Network calls run on RxJava io threads and
 * report back on the main thread, and onDestroy releases the Subscriptions, dialogs and
 * ThirdLoginView.
 */
package com.zaltatro.common.useraccount.app;

import account.Account;
import account.MediaItem2;
import account.ResultGroup;
import account.SearchQuery;
import account.SelectableTrack;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.setting.DefaultPrefs;
import com.zaltatro.common.useraccount.PhoneBindingChecker;
import com.zaltatro.common.useraccount.app.presenter.MobileOneClickBasePresenter;
import com.zaltatro.common.useraccount.app.presenter.MobileQuickClickManager;
import com.zaltatro.common.useraccount.entity.LoginExtraEntity;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.CheckMobileV4Protocol;
import com.zaltatro.common.useraccount.protocol.LoginResultDispatcher;
import com.zaltatro.common.useraccount.protocol.ResultInfo;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.zaltatro.common.useraccount.utils.CheckMobileBindInfoDelegate;
import com.zaltatro.common.useraccount.widget.AccountSelectedDialog;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.userinfo.msglogin.MsgLoginSetPasswordActivity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.statistics.easytrace.EasyTraceIds;
import com.zaltatro.framework.statistics.easytrace.Function2Part1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.util6.AccountWebLauncher;
import app.util6.FeatureSwitch;
import app.util6.ImageCodeDialog;
import app.util6.SubscriptionUtils;
import app.stats2.StatEvent;
import app.loadinfo.LoadInfo;
import app.loadinfo.LoadInfoManager;
import app.event.tracking.WebEventTracker;
import app.ui.config.SkinColorKey;
import statistics.EasyTraceReporter;
import click.ViewClicks;
import config3.ConfigManager2;
import app.AppContext;
import skin.SkinManager;
import user.EnvManager;
import rx.Subscriber;
import events.PasswordSetEvent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 短信登录
 */
@PageInfoAnnotation(id = 611979441)
public class ShortMessageLoginFragment extends CommonBaseAccountFragment
		implements View.OnClickListener {
	/**
	 * Whether the one-click page is showing. It picks the page label in reportLoginPageClick and
	 * gates the carrier-failure report and the timeout flag in initQuickLogin. The
	 * other-login-type click sets it back to false.
	 */
	private boolean quickLoginPage = false;
	private AccountSelectedDialog.AccSelectedListener accountSelectedListener;
	/**
	 * Handles for in-flight RxJava requests: sending the code, the registration check and code
	 * verification. onDestroy unsubscribes all of them together with bindInfoSubscription.
	 */
	Subscription sendCodeSubscription;
	Subscription checkMobileSubscription;
	Subscription verifyCodeSubscription;
	View quickLoginContainer;
	View loginContainer;
	TextView accountMobileText;
	TextView otherLoginTypeText;
	Button quickLoginButton;
	/**
	 * Password from the latest PasswordSetEvent, and empty until one arrives.
	 * loginWithPendingToken and the direct branch of attemptLogin reuse it, and gotoRegister
	 * passes it on as the registration password.
	 */
	private String pendingToken = "";
	KGInputEditText mobileEdit;
	KGInputEditText codeEdit;
	Button sendCodeButton;
	Button loginButton;
	TextView registerButton;
	LinearLayout thirdLoginContainer;
	private boolean fromGuide;
	ThirdLoginView thirdLoginView;
	TextView legalLinkText;
	TextView retrieveAccountText;
	/** 是否开启找回账号 */
	private boolean retrieveEnabled;
	private String loginSourceType;
	/**
	 * Passed to checkMobile3 in verifyCode. When it equals 1, onEventMainThread logs in even if
	 * the number or code field is empty.
	 */
	int loginType;

	boolean fromVipPage;
	boolean fromFirstLogin;
	String sourceFrom;

	/** 发送验证码计时 */
	Timer countdownTimer;
	private AccountSelectedDialog accountSelectedDialog;
	/** 倒计时秒数 */
	private static int countdownTotal = 31;
	int countdownLeft = countdownTotal;
	/** 短信验证码验证 */
	ImageCodeDialog verifyDialog;
	/** 手机号验证 */
	String mobileErrorMessage;
	/** 验证码 */
	String codeErrorMessage;
	/** 验证码失效，错误 */
	String codeExpiredMessage;

	/**
	 * Tapping this bar retries the login with pendingToken, and resetLoginButton hides it again.
	 */
	View refreshBar;
	View.OnClickListener loginListener;
	/** 发送短信验证码 */
	View.OnClickListener sendCodeListener;
	View.OnClickListener registerListener;
	View.OnClickListener refreshListener;
	/** 用户登录 */
	LoginResultDispatcher loginCallback;
	WebEventTracker flexoWebHelper;
	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new SafeHandler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (countdownLeft > 1) {
				countdownLeft--;
				sendCodeButton.setEnabled(false);
				sendCodeButton.setTextColor(SkinManager.getInstance().getColor(
						SkinColorKey.PRIMARY_DISABLE_TEXT));
				// Only the digits are recolored: for 30 the span covers indices 0 to 2 of "30秒",
				// and the 秒 suffix keeps the disabled text color.
				SpannableString str = new SpannableString(countdownLeft + "秒");
				str.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(
						SkinColorKey.HEADLINE_TEXT)), 0, String
						.valueOf(countdownLeft).length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sendCodeButton.setText(str);
			} else if (countdownLeft == 1) {
				countdownLeft = countdownTotal;
				sendCodeButton.setText("重新发送");
				sendCodeButton.setEnabled(true);
				sendCodeButton.setTextColor(SkinManager.getInstance().getColor(
						SkinColorKey.HEADLINE_TEXT));
				// Cancelling the Timer stops further ticks. A later startCountdown creates a new
				// Timer.
				countdownTimer.cancel();
			}
		}
	};
	private CheckMobileBindInfoDelegate bindInfoDelegate;
	private Subscription bindInfoSubscription;

	/** 找回账号 */
	private View.OnClickListener weiboOrSearchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!SystemUtils.hasNetwork(hostContext)) {
				ToastUtil.showToast(hostContext,
						getString(R.string.kg_no_network));
				return;
			}
			if (!EnvManager.isNetworkOk()) {
				SystemUtils.showOfflineModeDialog(hostContext);
				return;
			}
			if (retrieveEnabled) {
				String showUserUrlRetrieveAccount = ConfigManager2.getInstance().getString(KGConfigKeysBase.showUserUrlRetrieveAccount);//找回账户的地址
				if (TextUtils.isEmpty(showUserUrlRetrieveAccount)) {
					showUserUrlRetrieveAccount = "https://h5.example/apps/retrive-account/dist/#/index";//默认值
				}
				AccountWebLauncher.startAccountWebActivity(getContext(), "找回账号", showUserUrlRetrieveAccount, false);
			}
			EasyTraceReporter.reportDefault(new BaseTraceTask(EasyTraceIds.RETRIEVE_ACCOUNT).setSvar1(retrieveEnabled ? "1" : "0"));
			// Flag kept by the base fragment. onResume clears it again unless UserLogin reports a
			// login or a third-party bind still in progress.
			isNavigatedAway = true;
		}
	};

	/**
	 * Called when login reports error 34175. It asks CheckMobileBindInfoDelegate for the accounts
	 * bound to the entered number and code. A null or unsuccessful result marks the code field as
	 * wrong. A non-empty list opens AccountSelectedDialog, whose selection reaches
	 * accountSelectedListener and then loginWithExtra. An empty list or an error shows a generic
	 * toast.
	 */
	public void checkMobileBindInfo() {
		// Like many methods here, this one returns at once when SwordSwitches.switches1 is set and
		// SwordProxy reports the call as supported; methods that return a value return the proxy's
		// result instead.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98612450585103L).isSupported) {
			return;
		}
		// A new delegate is created on each call, and onDestroy cancels only the query held by the
		// latest one.
		bindInfoDelegate = new CheckMobileBindInfoDelegate();
		bindInfoDelegate.queryBindInfoByAccount(this.mobileEdit.getText(), this.codeEdit.getText(),
				new CheckMobileBindInfoDelegate.MobileBindInfoListener() {
					@Override
					public void onBindInfoLoaded(ResultGroup resultGroup) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultGroup, this, 98711234834446L).isSupported) {
							return;
						}
						// A failed lookup is shown as a code error beside the code field rather
						// than as a toast.
						if (resultGroup == null || !resultGroup.isSuccess()) {
							codeEdit.setShowTipIcon(true);
							codeErrorMessage = hostContext
									.getString(R.string.v8_kg_verdify_code_error_1);
							showTipAtOffset(codeEdit, codeErrorMessage, sendCodeButton.getWidth());
							return;
						}

						if (!resultGroup.items.isEmpty()) {
							ArrayList<Account> accounts = resultGroup.items;
							accountSelectedDialog = new AccountSelectedDialog(getActivity(), accounts,
									accountSelectedListener, 4,
									mobileEdit.getText(), codeEdit.getText());
							accountSelectedDialog.mDialogInfoBean = new DialogInfoBean("D-902").setDialogType(
									1);
							accountSelectedDialog.askShow();
						} else
							ToastUtil.showToast(hostContext, "系统错误，请稍后重试");
					}

					@Override
					public void onBindInfoError(Throwable e) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(e, this, 98715529801743L).isSupported) {
							return;
						}
						ToastUtil.showToast(hostContext, "系统错误，请稍后重试");
					}
				});
	}

	/**
	 * Only builds the listener objects and loginCallback; nothing is attached to a view here.
	 * initViews and initFromArguments read these fields, so this method has to run first.
	 */
	public void initListeners() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98500781433869L).isSupported) {
			return;
		}
		this.sendCodeListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EasyTraceReporter.reportDefault(new BaseTraceTask(
						ShortMessageLoginFragment.this.getContext(),
						StatEvent.SMS_CODE_REQUEST, "短信登录-点击获取短信验证码"));
				// checkMobileInput(true) also shows the tip for an empty number, so no code is
				// requested without an 11-digit numeric entry.
				if (!ShortMessageLoginFragment.this.checkMobileInput(true)) {
					return;
				}
				if (!SystemUtils
						.checkNetworkState(ShortMessageLoginFragment.this.getActivity())) {
					return;
				}
				// The countdown starts before the request returns, so the send button stays
				// disabled even if sending fails.
				ShortMessageLoginFragment.this.startCountdown();
				ShortMessageLoginFragment.this
						.requestSmsCode(new SearchQuery(
								ShortMessageLoginFragment.this.mobileEdit
										.getText()));
			}
		};
		this.registerListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!SystemUtils
						.checkNetworkState(ShortMessageLoginFragment.this.getActivity())) {
					return;
				}
				ShortMessageLoginFragment.this
						.startRegByMobileVerify(ShortMessageLoginFragment.this
								.getArguments());
			}
		};
		// Receives the results of every UserLogin started here and of the ThirdLoginView.
		// gotoRegister's error path and the user data returned to onActivityResult also end up
		// here.
		this.loginCallback = new LoginResultDispatcher() {
			@Override
			public Activity getCurrentActivity() {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy0Arg(this, 95992520495629L);
					if (result.isSupported) {
						return (Activity) result.result;
					}
				}
				return ShortMessageLoginFragment.this.getActivity();
			}

			@Override
			public void finishLogin(UserData userData, LoadInfo loadInfo) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loadInfo, this, 95979635593738L).isSupported) {
					return;
				}

				// errorCode is a field of LoginResultDispatcher. A null or empty code skips all
				// the routing and goes straight to resetting the form.
				if ((this.errorCode != null) && (!"".equals(this.errorCode))) {
					// 20020 and 20021 are handled the same way: the code field is cleared and a
					// tip is shown beside it. The tip reads 验证码失效 for 20020 and 验证码错误 for 20021.
					if ("20020".equals(this.errorCode)) {
						if (ShortMessageLoginFragment.this.codeEdit != null)
							ShortMessageLoginFragment.this.codeEdit.setText("");
						ShortMessageLoginFragment.this.codeEdit
								.setShowTipIcon(true);
						ShortMessageLoginFragment.this.codeExpiredMessage = "验证码失效";
						ShortMessageLoginFragment.this
								.showTipWithRightMargin(ShortMessageLoginFragment.this.codeEdit,
										ShortMessageLoginFragment.this.codeExpiredMessage,
										ShortMessageLoginFragment.this.sendCodeButton
												.getWidth());
					} else if ("20021".equals(this.errorCode)) {
						if (ShortMessageLoginFragment.this.codeEdit != null)
							ShortMessageLoginFragment.this.codeEdit.setText("");
						ShortMessageLoginFragment.this.codeEdit
								.setShowTipIcon(true);
						ShortMessageLoginFragment.this.codeExpiredMessage = "验证码错误";
						ShortMessageLoginFragment.this
								.showTipWithRightMargin(ShortMessageLoginFragment.this.codeEdit,
										ShortMessageLoginFragment.this.codeExpiredMessage,
										ShortMessageLoginFragment.this.sendCodeButton
												.getWidth());
					} else if ("34175".equals(this.errorCode)) {
						// 34175 hands over to the bound-account lookup. 34182 goes to the
						// registration check with the current number, code and pendingToken.
						ShortMessageLoginFragment.this.checkMobileBindInfo();
						if (loadInfo != null) {
							loadInfo.reportSuccess();
						}

					} else if ("34182".equals(this.errorCode)) {
						ShortMessageLoginFragment.this.gotoRegister(
								ShortMessageLoginFragment.this.mobileEdit
										.getText(), ShortMessageLoginFragment.this.codeEdit
										.getText(),
								ShortMessageLoginFragment.this.pendingToken);
						if (loadInfo != null) {
							loadInfo.reportSuccess();
						}
					}
				}

				// Runs for every error code, including those handled above, so the button and both
				// fields are unlocked after any failure.
				ShortMessageLoginFragment.this.resetLoginButton();
				if (loadInfo != null) {
					loadInfo.failAndRun(null);
				}
			}

			@Override
			public boolean isRetryAllowed() {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy0Arg(this, 95988225528332L);
					if (result.isSupported) {
						return (Boolean) result.result;
					}
				}
				// Retry is never offered from this dispatcher unless the proxy supplies a value.
				return false;
			}

			@Override
			public void onLoginSucceedCallback(UserData userData, int loginType) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loginType, this, 95983930561035L).isSupported) {
					return;
				}
				// The base handling runs before the validation below.
				super.onLoginSucceedCallback(userData, loginType);

				// A user id of 0, an empty token or an empty user name counts as a failed login.
				// The method then stops without finishing the activity.
				if ((userData == null) || (userData.getUserid() == 0L)
						|| (TextUtils.isEmpty(userData.getToken()))
						|| (TextUtils.isEmpty(userData.getUserName()))) {
					onLoginFailed(null, null);
					return;
				}
				// loginType 4 is the type this class reports as an SMS login success. When such an
				// account has no mobile number, the phone-binding check starts and the page is
				// marked as left.
				if ((loginType == 4) && (TextUtils
						.isEmpty(userData.getMobile()))) {
					PhoneBindingChecker
							.checkWeChatBindIfPhoneBound(ShortMessageLoginFragment.this.getActivity(), false);
					ShortMessageLoginFragment.this.isNavigatedAway = true;
				}

				if (loginType == 4) {
					EasyTraceReporter.reportDefault(new BaseTraceTask(
							ShortMessageLoginFragment.this.getContext(),
							StatEvent.SMS_LOGIN_SUCCESS, "短信登录-登录成功")
							.setAbsSvar3(ShortMessageLoginFragment.this.loginSourceType));
				}
				// A caller that launched the login with from_net_list gets result code 20 on the
				// host activity.
				if(ShortMessageLoginFragment.this.getActivity().getIntent().getBooleanExtra("from_net_list",false)){
					ShortMessageLoginFragment.this.getActivity().setResult(20);
				}
				AppContext.sendBroadcast(new Intent(
						"com.zaltatro.android.action.finish_login").putExtra("result_login",
						true));
				if (ShortMessageLoginFragment.this.getArguments() != null) {
					if (ShortMessageLoginFragment.this.getArguments().getBoolean(
							"go_to_vip")) {
						AppContext.sendBroadcast(new Intent("action_go_to_vip"));
					}
					boolean goToKuqun = ShortMessageLoginFragment.this.getArguments().getBoolean("go_to_kuqun", false);
					int groupId = ShortMessageLoginFragment.this.getArguments().getInt("groupid", 0);
					String kuqunEntryId = ShortMessageLoginFragment.this.getArguments().getString("kuqun_entryid", "");
					long songId = ShortMessageLoginFragment.this.getArguments().getLong("songId", 0);
					// The group event is posted only when go_to_kuqun is true and groupid is
					// positive, so the defaults of false and 0 suppress it.
					if (goToKuqun && groupId > 0) {
						EventBus.getDefault().post(new AccountRecord(groupId, songId, kuqunEntryId,false));
					}
				}
				if (ShortMessageLoginFragment.this.fromFirstLogin)
					EventBus.getDefault().post(new LoginParams());
				// Finishing comes last, after every broadcast and event has been sent.
				ShortMessageLoginFragment.this.getActivity().finish();
			}
		};
		this.refreshListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShortMessageLoginFragment.this.loginWithPendingToken();
			}
		};
		this.loginListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ShortMessageLoginFragment.this.attemptLogin();
			}
		};
	}

	/**
	 * Binds the views, configures both inputs, builds the ThirdLoginView and attaches the
	 * listeners created by initListeners. The findViewById calls come first because
	 * initFromArguments adds the ThirdLoginView into thirdLoginContainer.
	 */
	public void initViews(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 98556616009738L).isSupported) {
			return;
		}

		this.accountMobileText = ((TextView) findViewById(R.id.comm_account_mobile));
		this.otherLoginTypeText = ((TextView) findViewById(R.id.comm_other_login_type));
		this.quickLoginButton = ((Button) findViewById(R.id.comm_quick_login));

		this.mobileEdit = ((KGInputEditText) findViewById(R.id.short_msg_phone_num_edit));
		this.codeEdit = ((KGInputEditText) findViewById(R.id.short_msg_login_code_edittext));
		this.sendCodeButton = ((Button) findViewById(R.id.short_msg_login_send_code));
		this.loginButton = ((Button) findViewById(R.id.short_msg_btn_login));
		this.registerButton = ((TextView) findViewById(R.id.btn_register));
		this.registerButton.setVisibility(View.GONE);
		this.refreshBar = findViewById(R.id.refresh_bar);

		this.loginContainer = findViewById(R.id.login_container);
		this.quickLoginContainer = findViewById(R.id.quick_login_container);


		this.thirdLoginContainer = ((LinearLayout) findViewById(R.id.comm_third));
		this.legalLinkText = ((TextView) findViewById(R.id.comm_quick_login_legal_link));
		this.retrieveAccountText = ((TextView) findViewById(R.id.retrieve_account_text));

		// 2 is View.IMPORTANT_FOR_AUTOFILL_NO, so autofill skips the number field and the code
		// field.
		this.mobileEdit.getEditText().setImportantForAutofill(2);
		this.codeEdit.getEditText().setImportantForAutofill(2);
		// The same flag later decides whether the retrieve listener opens the web page.
		retrieveEnabled = ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.retrieveAccountSwitch);//读取找回账号的配置
		if (retrieveEnabled) {
			this.retrieveAccountText.setVisibility(View.VISIBLE);
		} else
			this.retrieveAccountText.setVisibility(View.GONE);
		this.retrieveAccountText.setOnClickListener(this.weiboOrSearchListener);


		initMobileInput();
		initCodeInput();
		// Needs loginCallback to exist already, because the ThirdLoginView built there receives
		// it.
		initFromArguments(savedInstanceState);


		boolean hasAccount = this.hasLocalAccount();
		updateThirdLoginVisibility(hasAccount);

		this.sendCodeButton.setOnClickListener(this.sendCodeListener);
		this.registerButton.setOnClickListener(this.registerListener);
		this.loginButton.setOnClickListener(this.loginListener);
		this.refreshBar.setOnClickListener(this.refreshListener);

		ViewClicks.clicks(this.sendCodeButton).throttleFirst(1L, TimeUnit.SECONDS);

		// Choosing an account in the bound-account dialog retries the SMS login with that account
		// name. Closing the dialog does nothing.
		this.accountSelectedListener = new AccountSelectedDialog.AccSelectedListener() {
			@Override
			public void onAccountSelected(Account account) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(account, this, 99295350395406L).isSupported) {
					return;
				}

				ShortMessageLoginFragment.this
						.loginWithExtra(account.getAccountName());
			}

			@Override
			public void onClose() {
				if (SwordSwitches.switches1 != null) {
					boolean isSupported = SwordProxy.proxy0Arg(this, 99299645362703L).isSupported;
				}
			}
		};
		this.otherLoginTypeText.setOnClickListener(this);
		this.quickLoginButton.setOnClickListener(this);

		// The page always opens on the SMS form, with the quick-login container hidden.
		loginContainer.setVisibility(View.VISIBLE);
		quickLoginContainer.setVisibility(View.GONE);

		// 显示版权
		showLoginCopyright();
	}

	/**
	 * Sets up one-click login only when DisplayUtils allows it. It installs a factory that builds
	 * a MobileQuickClickManager for this fragment and loginSourceType, then starts
	 * pre-authorization. Carrier failures are reported with a carrier label, and a timeout sets
	 * quickLoginConfirmed; both happen only while quickLoginPage is false.
	 */
	@Override
	public void initQuickLogin() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98616745552904L).isSupported) {
			return;
		}
		if (!com.zaltatro.common.utils.DisplayUtils.canUseQuickLogin(getContext())) {
			return;
		}
		initQuickClickManager(new MobileQuickClickManager.MobileQuickClickManagerFactory() {
			@Override
			public MobileQuickClickManager create() {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy0Arg(this, 101511553553418L);
					if (result.isSupported) {
						return (MobileQuickClickManager) result.result;
					}
				}
				return new MobileQuickClickManager(ShortMessageLoginFragment.this,
						ShortMessageLoginFragment.this.loginSourceType);
			}
		});
		getQuickClickManager().startOneClickLogin(new MobileOneClickBasePresenter.MobileQuickLoginListener() {
			@Override
			public void onOperatorFailed(int operatorType) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(operatorType, this, 99617472947721L).isSupported) {
					return;
				}
				// An operatorType of 0 produces no report. Types 1 to 3 are named through
				// getCarrierName.
				if (!quickLoginPage && operatorType != 0) {
					EasyTraceReporter.reportDefault(new BaseTraceTask(Function2Part1.QUICK_LOGIN_PRE_AUTH)
							.setSvar1(getCarrierName(operatorType))
							.setSvar2("预授权失败"));
				}
			}

			@Override
			public void onTimeout() {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99608883012623L).isSupported) {
					return;
				}
				if (!quickLoginPage) {
					ShortMessageLoginFragment.this.quickLoginConfirmed = true;
				}
			}
		});
	}

	/**
	 * 是否一键登录页面
	 */
	public boolean isQuickLogin() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 98638220389389L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return quickLoginPage;
	}

	/**
	 * 登录页面入口统计
	 */
	private void reportLoginPageClick() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98633925422092L).isSupported) {
			return;
		}
		EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.LOGIN_BUTTON_CLICK).setSvar1(quickLoginPage ? "一键登录页" : "手机号登录页")
				.setAbsSvar3(loginSourceType));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initListeners must come before initViews. initViews attaches the listener fields and
		// initFromArguments gives loginCallback to the ThirdLoginView, so swapping the two calls
		// would attach null listeners.
		initListeners();//loginCallback在此初始化
		initViews(savedInstanceState);
		this.initQuickLogin();
		// PasswordSetEvent reaches onEventMainThread between this registration and the unregister
		// call in onDestroyView.
		EventBus.getDefault().register(getApplicationContext().getClassLoader(), getActivity().getClass().getName(), this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 5678 with result code 0 is handled, and a null Intent is ignored. The
		// extras either send the user to the registration check or pass returned user data to
		// finishLogin. showThirdLoginFromLocal then gets the same extras.
		if ((requestCode == 5678) && (resultCode == 0)) {
			if (data == null)
				return;
			if (data.getBooleanExtra("go_register", false)) {
				gotoRegister(this.mobileEdit.getText(), this.codeEdit.getText(), this.pendingToken);
			} else if (data.getParcelableExtra("user_data") != null) {
				UserData userData = (UserData) data.getParcelableExtra("user_data");
				if (this.loginCallback != null) {
					// With a null LoadInfo, only the error-code routing and the form reset in
					// finishLogin take effect.
					this.loginCallback.finishLogin(userData, null);
				}
			}

			showThirdLoginFromLocal(data.getExtras());
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (R.id.comm_other_login_type == viewId) {// 其他登录方式
			quickLoginPage = false;
			thirdLoginView.setLoginPage(2);
			loginContainer.setVisibility(View.VISIBLE);
			quickLoginContainer.setVisibility(View.GONE);
			showLoginCopyright();
			EasyTraceReporter.reportLegacy(Function2Part1.OTHER_LOGIN_TYPE);
		} else if (R.id.comm_quick_login == viewId) {// 一键登录
			if (!isCmccAgreementChecked()) {
				// The toast names the carrier's agreement through getAgreementName, and the click
				// then stops.
				ToastUtil.showToast(hostContext, "请先勾选页面下方的“同意".concat(getAgreementName()).concat("《用户协议》和《隐私政策》”"));
				return;
			}
			if (getQuickClickManager() != null) {
				getQuickClickManager().clearLoginState();
			}
			isNavigatedAway = true;
			reportLoginPageClick();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 98492191499275L);
			if (result.isSupported) {
				return (View) result.result;
			}
		}
		return inflater.inflate(R.layout.short_msg_login_layout,
				container, false);
	}

	@Override
	public void onDestroy() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98625335487498L).isSupported) {
			return;
		}
		super.onDestroy();
		if (this.countdownHandler != null) {
			// A null token removes every queued message and callback, so no further countdown
			// updates reach the button.
			this.countdownHandler.removeCallbacksAndMessages(null);
		}
		if (this.verifyDialog != null) {
			this.verifyDialog.cancelRequests();
		}
		if (this.thirdLoginView != null) {
			this.thirdLoginView.release();
			// With the field nulled, initFromArguments would build a new view if the fragment is
			// set up again.
			this.thirdLoginView = null;
		}
		if (this.bindInfoDelegate != null) {
			this.bindInfoDelegate.cancelQuery();
		}
		if (this.accountSelectedDialog != null) {
			this.accountSelectedDialog.dismiss();
		}

		if (this.loginCallback != null) {
			this.loginCallback.releaseSubscriptions();
		}
		SubscriptionUtils.unsubscribeAll(this.checkMobileSubscription,
				this.sendCodeSubscription, this.verifyCodeSubscription,
				this.bindInfoSubscription);
		hideSoftInput();
	}

	@Override
	public void onDestroyView() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98496486466572L).isSupported) {
			return;
		}
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * EventBus delivers this on the main thread when a password has been set. The password, with
	 * null turned into an empty string, is stored as pendingToken. Unless loginType is 1, an empty
	 * number or code stops here with only a debug log; otherwise the SMS login starts with that
	 * password.
	 */
	public void onEventMainThread(PasswordSetEvent event) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 98505076401166L).isSupported) {
			return;
		}
		if (event != null) {
			if (event.password == null) {
				event.password = "";
			}
			this.pendingToken = event.password;
			if ((this.loginType != 1) && (TextUtils.isEmpty(this.mobileEdit.getText()) || TextUtils.isEmpty(this.codeEdit.getText()))) {
				if (DebugLog.isDebug) {
					DebugLog.v("dev-log", "收到跳过点击事件");
				}
				return;
			}
			loginWithMobile(event.password);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (this.thirdLoginView != null) {
			this.thirdLoginView.onWechatResume();
		}
		// isNavigatedAway stays set while UserLogin reports a login or third-party bind still
		// running.
		if ((!UserLogin.loginInProgress) && (!UserLogin.thirdBindPending))
			this.isNavigatedAway = false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(outState, this, 98487896531978L).isSupported) {
			return;
		}
		if (this.thirdLoginView != null) {
			// Saves the partner id so initFromArguments can restore it into the new ThirdLoginView
			// after recreation.
			outState.putInt("partnerid", this.thirdLoginView.getPartnerid());
		}
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks CheckMobileV4Protocol on an io thread whether this number and code can register, using
	 * type 5. On the main thread it then opens RegByMobileCompleteActivity or shows the error.
	 * errorCode 1 is the only success. Status 20020 or 20021 clears the code and shows an inline
	 * tip, and any other failure shows a toast. An exception in the chain goes to
	 * loginCallback.onLoginFailed.
	 */
	public void gotoRegister(final String mobile, final String code,
			final String pendingToken) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(mobile, code, pendingToken, this, 98530846205452L).isSupported) {
			return;
		}
		checkMobileSubscription = Observable
				.create(new Observable.OnSubscribe<ResultInfo>() {
					@Override
					public void call(
							Subscriber<? super ResultInfo> subscriber) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(subscriber, this, 96168614157326L).isSupported) {
							return;
						}
						// Emits exactly one result and then completes; an exception thrown by the
						// protocol call reaches onError instead.
						subscriber.onNext(new CheckMobileV4Protocol()
								.checkMobile3(mobile, code, 5));
						subscriber.onCompleted();
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ResultInfo>() {
					@Override
					public void onNext(ResultInfo resultInfo) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultInfo, this, 99600293078029L).isSupported) {
							return;
						}
						if ((resultInfo != null)
								&& (resultInfo.errorCode == 1)) {
							Intent intent = new Intent();
							// The fragment's own arguments bundle is reused when present, so these
							// registration extras are also written into it.
							Bundle bundle = ShortMessageLoginFragment.this.getArguments();
							if (bundle == null)
								bundle = new Bundle();
							bundle.putString(RegBaseFragment.EXTRA_REG_MOBILE, mobile);
							bundle.putString(RegBaseFragment.EXTRA_REG_BY_MOBILE_CODE, code);
							bundle.putString(RegBaseFragment.EXTRA_REG_PASSWORD, pendingToken);
							bundle.putBoolean(
									RegBaseFragment.EXTRA_FROM_SHORTMSG_LOGIN, true);
							bundle.putBoolean("from_guide", ShortMessageLoginFragment.this.fromGuide);
							bundle.putString("login_source_type", ShortMessageLoginFragment.this.loginSourceType);
							intent.setClass(ShortMessageLoginFragment.this.getActivity(),
									RegByMobileCompleteActivity.class);
							intent.putExtras(bundle);
							ShortMessageLoginFragment.this.startActivity(intent);
							ShortMessageLoginFragment.this.resetLoginButton();
							ShortMessageLoginFragment.this.isNavigatedAway = true;
						} else {
							ShortMessageLoginFragment.this.resetLoginButton();
							// A null result counts as status 0 with an empty message, which falls
							// through to the toast branch.
							String message = resultInfo == null ? "" : resultInfo.message;
							int status = resultInfo == null ? 0 : resultInfo.status;

							if(status == 20020 || status == 20021){
								ShortMessageLoginFragment.this.codeExpiredMessage = MediaItem2.getErrorTip(ShortMessageLoginFragment.this.getContext(),
										status, message);
								if (ShortMessageLoginFragment.this.codeEdit != null) {
									ShortMessageLoginFragment.this.codeEdit.setText("");
									ShortMessageLoginFragment.this.codeEdit.setShowTipIcon(true);
								}
								ShortMessageLoginFragment.this
										.showTipWithRightMargin(ShortMessageLoginFragment.this.codeEdit,
												ShortMessageLoginFragment.this.codeExpiredMessage,
												ShortMessageLoginFragment.this.sendCodeButton
														.getWidth());
								return;
							}

							String toastText = MediaItem2.getErrorTip(
									ShortMessageLoginFragment.this.getContext(), status,
									message);
							ToastUtil
									.showToast(ShortMessageLoginFragment.this.getContext(),
											toastText);
							ShortMessageLoginFragment.this.isNavigatedAway = true;
						}
					}

					@Override
					public void onCompleted() {
						if (SwordSwitches.switches1 != null) {
							boolean isSupported = SwordProxy.proxy0Arg(this, 99595998110732L).isSupported;
						}
					}

					@Override
					public void onError(Throwable throwable) {
						if (loginCallback != null)
							loginCallback.onLoginFailed(null, null);
					}
				});
	}

	/**
	 * Accepts exactly 11 characters that isNumeric accepts, for example 13800138000. An empty
	 * field fails with a tip only when hasShowTips is true; with false it returns true. Non-empty
	 * invalid input always shows the tip and fails.
	 */
	private boolean checkMobileInput(boolean hasShowTips) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(hasShowTips, this, 98582385814024L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (TextUtils.isEmpty(this.mobileEdit.getText())) {
			if (hasShowTips) {
				mobileEdit.setShowTipIcon(true);
				mobileErrorMessage = "请输入有效手机号码";
				showTipFromText(this.mobileEdit, mobileErrorMessage);
				return false;
			}
		} else {
			if ((this.mobileEdit.getText().length() != 11) || (!isNumeric(this.mobileEdit.getText()))) {
				this.mobileEdit.setShowTipIcon(true);
				this.mobileErrorMessage = "请输入有效手机号码";
				showTipFromText(this.mobileEdit, this.mobileErrorMessage);
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks only that the code is not empty; the digits check is in verifyCodeInput.
	 */
	private boolean checkCodeInput() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 98586680781321L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		if (TextUtils.isEmpty(this.codeEdit.getText())) {
			this.codeEdit.setShowTipIcon(true);
			this.codeErrorMessage = "验证码不能为空";
			showTipAtOffset(this.codeEdit, "验证码不能为空", this.sendCodeButton.getWidth());
			return false;
		}
		return true;
	}

	/**
	 * Server-side code check used when FeatureSwitch is on. The progress dialog shown by
	 * verifyCodeInput is dismissed on every exit, whether the network check fails or a result
	 * arrives. Any earlier verification is unsubscribed first, so only the latest result is
	 * applied. errorCode 1 opens MsgLoginSetPasswordActivity; anything else, including a null
	 * result, marks the code as wrong.
	 */
	private void verifyCode(String code) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(code, this, 98590975748618L).isSupported) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(hostContext)) {
			dismissProgressDialog();
			ToastUtil.showToast(hostContext, getString(R.string.kg_no_network));
			return;
		}
		if (!EnvManager.isNetworkOk()) {
			dismissProgressDialog();
			SystemUtils.showOfflineModeDialog(hostContext);
			return;
		}
		SubscriptionUtils.unsubscribeAll(verifyCodeSubscription);
		verifyCodeSubscription = Observable.just(code).map(new Func1<String, ResultInfo>() {
			@Override
			public ResultInfo call(String verifyCode) {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy1Arg(verifyCode, this, 100716984591881L);
					if (result.isSupported) {
						return (ResultInfo) result.result;
					}
				}
				return new CheckMobileV4Protocol()
						.checkMobile3(ShortMessageLoginFragment.this.mobileEdit.getText(), verifyCode, ShortMessageLoginFragment.this.loginType);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ResultInfo>() {
					@Override
					public void call(ResultInfo resultInfo) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultInfo, this, 96855808934926L).isSupported) {
							return;
						}
						ShortMessageLoginFragment.this.dismissProgressDialog();
						if (resultInfo != null && resultInfo.errorCode == 1) {
							MsgLoginSetPasswordActivity.launch(ShortMessageLoginFragment.this.getContext());
						} else {
							ShortMessageLoginFragment.this.codeEdit.setShowTipIcon(true);
							ShortMessageLoginFragment.this.codeErrorMessage = ShortMessageLoginFragment.this.hostContext
									.getString(R.string.v8_kg_verdify_code_error_1);
							ShortMessageLoginFragment.this.showTipWithRightMargin(ShortMessageLoginFragment.this.codeEdit,
									ShortMessageLoginFragment.this.codeErrorMessage,
									ShortMessageLoginFragment.this.sendCodeButton.getWidth());
						}
					}
				});
	}

	private void dismissVerifyDialog() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98539436140046L).isSupported) {
			return;
		}
		if ((this.verifyDialog != null) && (this.verifyDialog.isShowing())) {
			this.verifyDialog.dismiss();
		}
	}

	/**
	 * Maps carrier types 1, 2 and 3 to fixed Chinese labels and any other value to 未知. Only the
	 * quick-login failure report uses it.
	 */
	private String getCarrierName(int carrierType) {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy1Arg(carrierType, this, 98621040520201L);
			if (result.isSupported) {
				return (String) result.result;
			}
		}
		String name;
		switch (carrierType) {
			case 1:
				name = "移动";
				break;
			case 2:
				name = "联通";
				break;
			case 3:
				name = "电信";
				break;
			default:
				name = "未知";
				break;
		}

		return name;
	}


	private boolean hasLocalAccount() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult result = SwordProxy.proxy0Arg(this, 98569500911629L);
			if (result.isSupported) {
				return (Boolean) result.result;
			}
		}
		return LoginHelper.getInstance().hasLoginUsers();
	}

	private void initCodeInput() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98573795878926L).isSupported) {
			return;
		}
		// 3 is InputType.TYPE_CLASS_PHONE, which gives a phone keypad for the code.
		this.codeEdit.getEditText().setInputType(3);
		this.codeEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
			@Override
			public void onTextChanged2(String text) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 99548753469961L).isSupported) {
					return;
				}
				// Editing the code clears an error tip that is showing; the code is not checked
				// again until the next submit.
				if (ShortMessageLoginFragment.this.codeEdit.isShowTipIcon()) {
					ShortMessageLoginFragment.this.codeEdit.setShowTipIcon(false);
					ShortMessageLoginFragment.this.dismissTip();
				}
			}
		});
		this.codeEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView,
					int actionId, KeyEvent event) {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy3Arg(textView, actionId, event, this, 99638947784206L);
					if (result.isSupported) {
						return (Boolean) result.result;
					}
				}
				// Next or Done on the code field submits the login.
				if ((EditorInfo.IME_ACTION_NEXT == actionId) || (EditorInfo.IME_ACTION_DONE == actionId)) {
					ShortMessageLoginFragment.this.attemptLogin();
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * The argument is not read: the third-party row is always shown and the register button always
	 * hidden.
	 */
	private void updateThirdLoginVisibility(boolean visible) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(visible, this, 98565205944332L).isSupported) {
			return;
		}

		registerButton.setVisibility(View.GONE);//隐藏注册按钮

		thirdLoginContainer.setVisibility(View.VISIBLE);
	}

	private void initMobileInput() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98578090846223L).isSupported) {
			return;
		}
		this.mobileEdit.getEditText().setInputType(3);
		this.mobileEdit.setOnFocusChangedListener(new KGInputEditText.OnFocusChangedListener() {
			@Override
			public void onFocusChanged(View view, boolean hasFocus) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(view, hasFocus, this, 96172909124623L).isSupported) {
					return;
				}
				// Focus changes while the fragment is hidden are ignored.
				if (isHidden()) {
					return;
				}
				if ((hasFocus) && (ShortMessageLoginFragment.this.mobileEdit.isShowTipIcon())) {
					ShortMessageLoginFragment.this.showTipFromText(ShortMessageLoginFragment.this.mobileEdit, ShortMessageLoginFragment.this.mobileErrorMessage);
				}
				// With false, an empty field passes quietly, but a partial number such as 1380013
				// still shows the invalid-number tip.
				ShortMessageLoginFragment.this.checkMobileInput(false);
			}
		});
		this.mobileEdit.setOnTextChanged(new KGInputEditText.OnTextChanged() {
			@Override
			public void onTextChanged2(String text) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 99999725042698L).isSupported) {
					return;
				}
				// Any non-digit character shows the tip at once; a digits-only text clears a tip
				// that is showing.
				if ((!TextUtils.isEmpty(text)) && (!TextUtils.isDigitsOnly(text))) {
					ShortMessageLoginFragment.this.mobileEdit.setShowTipIcon(true);
					ShortMessageLoginFragment.this.mobileErrorMessage = "请输入有效手机号码";
					ShortMessageLoginFragment.this.showTipFromText(ShortMessageLoginFragment.this.mobileEdit, ShortMessageLoginFragment.this.mobileErrorMessage);
					return;
				}
				if (ShortMessageLoginFragment.this.mobileEdit.isShowTipIcon()) {
					ShortMessageLoginFragment.this.mobileEdit.setShowTipIcon(false);
					ShortMessageLoginFragment.this.dismissTip();
				}
			}
		});
		this.mobileEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy3Arg(textView, actionId, event, this, 99836516282892L);
					if (result.isSupported) {
						return (Boolean) result.result;
					}
				}
				if ((EditorInfo.IME_ACTION_NEXT == actionId) || (EditorInfo.IME_ACTION_DONE == actionId)) {
					ShortMessageLoginFragment.this.codeEdit.getEditText().requestFocus();
					return true;
				}
				return false;
			}
		});
		// Prefills the number from the current_mobilephone argument. This line expects
		// getArguments() to be non-null.
		this.mobileEdit.setText(getArguments().getString("current_mobilephone", ""));
	}

	/**
	 * Starts a third-party login for the first_account extra. The account type is looked up only
	 * when from_bind_view is true; otherwise it stays 0 and nothing starts. Types 3, 2 and 4 start
	 * the QQ, WeChat and Weibo flows, each marked as coming from a local account.
	 */
	private void showThirdLoginFromLocal(Bundle extras) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(extras, this, 98629630454795L).isSupported) {
			return;
		}
		if (extras != null && !TextUtils.isEmpty(extras.getString("first_account"))) {
			String firstAccount = extras.getString("first_account");
			int accountType;
			if (extras.getBoolean("from_bind_view")) {
				accountType = LoginHelper.getInstance().getLoginTypeByName(firstAccount);
			} else {
				accountType = 0;
			}
			if (!TextUtils.isEmpty(firstAccount)) {
				if (accountType == 3) {
					if (this.thirdLoginView != null) {
						this.thirdLoginView.setFromLocalAccount(true);
						this.thirdLoginView.onQqClicked();
					}
				} else if (accountType == 2) {
					if (this.thirdLoginView != null) {
						this.thirdLoginView.setFromLocalAccount(true);
						this.thirdLoginView.onWechatClicked();
					}
				} else if (accountType == 4) {
					if (this.thirdLoginView != null) {
						this.thirdLoginView.setFromLocalAccount(true);
						this.thirdLoginView.onWeiboClicked();
					}
				}
			}
		}
	}

	/**
	 * Reads the launch flags from the arguments and builds the ThirdLoginView once with the QQ,
	 * WeChat and Weibo entries. It restores the view's partner id after recreation and connects it
	 * to the host activity's result listener. The host activity must be a
	 * KgUserLoginAndRegActivity with an Intent, because both are used at the end without checks.
	 */
	private void initFromArguments(Bundle savedInstanceState) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 98560910977035L).isSupported) {
			return;
		}
		if (getArguments() != null) {
			this.fromGuide = getArguments().getBoolean("from_guide", false);
			this.fromVipPage = getArguments().getBoolean(CloudLoginFragment.FROM_VIP_FRAGMENT_KEY, false);
			this.fromFirstLogin = getArguments().getBoolean("from_first", false);
			this.sourceFrom = getArguments().getString("source", "");
			this.loginSourceType = getArguments().getString("login_source_type", "");
		}
		if (this.thirdLoginView == null) {
			ThirdLoginView.LoginEntry[] loginEntries = new ThirdLoginView.LoginEntry[3];
			loginEntries[0] = ThirdLoginView.qqEntry;
			loginEntries[1] = ThirdLoginView.wechatEntry;
			loginEntries[2] = ThirdLoginView.weiboEntry;
			// loginCallback is passed in here, which is why initListeners has to run before this
			// method.
			this.thirdLoginView = new ThirdLoginView(this, this.loginCallback, this.hostContext.getString(R.string.love_login_open_account), this.loginSourceType, loginEntries);
			this.thirdLoginView.setLoginPage(2);
			this.thirdLoginContainer.addView(this.thirdLoginView);
			this.thirdLoginView.refreshButtonImages();
			this.thirdLoginView.setIsFromVIPFragment(this.fromVipPage);
		}
		if (savedInstanceState != null) {
			this.thirdLoginView.setPartnerid(savedInstanceState.getInt("partnerid", 0));
		}

		this.flexoWebHelper = new WebEventTracker(getActivity());
		if ((getActivity() != null) && (getActivity().getIntent() != null)) {
			boolean fromFlexoWeb = getActivity().getIntent().getBooleanExtra("from_flexoweb_key", false);
			this.thirdLoginView.setFromWebPage(fromFlexoWeb, this.flexoWebHelper);
		}
		this.thirdLoginView.setFromGuide(this.fromGuide);
		String str = getActivity().getIntent().getStringExtra("quick_login_from_web_type");
		// The quick_login_from_web_type extra goes to loginByType, and is null when the Intent
		// lacks it.
		this.thirdLoginView.loginByType(str);

		((KgUserLoginAndRegActivity) getActivity()).setActivityResultListener(this.thirdLoginView.getOnActivityResult());
	}

	/**
	 * An empty or non-numeric code stops with a tip taken from string resources. A valid code
	 * shows the progress dialog and hands over to verifyCode, which dismisses the dialog.
	 */
	private void verifyCodeInput() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98513666336264L).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(this.codeEdit.getText())) {
			this.codeEdit.setShowTipIcon(true);
			this.codeErrorMessage = this.hostContext.getString(R.string.v8_kg_verdify_code_error_2);
			showTipAtOffset(this.codeEdit, this.codeErrorMessage, this.sendCodeButton.getWidth());
			return;
		}
		if (!isNumeric(this.codeEdit.getText())) {
			this.codeEdit.setShowTipIcon(true);
			this.codeErrorMessage = this.hostContext.getString(R.string.v8_kg_verdify_code_error_1);
			showTipAtOffset(this.codeEdit, this.codeErrorMessage, this.sendCodeButton.getWidth());
			return;
		}
		this.codeEdit.setShowTipIcon(false);
		showProgressDialog(getString(R.string.register_verifycode));
		verifyCode(this.codeEdit.getText());
	}

	/**
	 * Called from the login button and from Next or Done on the code field. It checks the number,
	 * then the code, requires the user agreement and reports the tap. With FeatureSwitch on it
	 * verifies the code on the server first; otherwise it logs in directly with pendingToken.
	 */
	private void attemptLogin() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98509371368463L).isSupported) {
			return;
		}
		if ((!checkMobileInput(true)) || (!checkCodeInput()))
			return;
		if (!isUserAgreementChecked()) {
			hideSoftInput();
			ToastUtil.showToast(this.hostContext, R.string.login_enable_kugou_copyright);
			return;
		}
		//按钮点击统计
		EasyTraceReporter.reportDefault(new BaseTraceTask(getContext(), StatEvent.SMS_LOGIN_CLICK, "短信登录-点击登录").setAbsSvar3(loginSourceType));

		reportLoginPageClick();
		if (FeatureSwitch.isEnabled()) {
			this.verifyCodeInput();
		} else {
			// pendingToken is empty here unless a PasswordSetEvent has arrived earlier.
			loginWithMobile(this.pendingToken);
		}
	}

	/**
	 * Starts the SMS login with a password and loginCallback as the result handler. It locks the
	 * form with setLoggingInState and records PHONE_PWD as the previous login type. Results come
	 * back through loginCallback, whose finishLogin unlocks the form after an error.
	 */
	private void loginWithMobile(String password) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(password, this, 98526551238155L).isSupported) {
			return;
		}
		if (!SystemUtils.checkNetworkState(getActivity())) {
			return;
		}
		UserLogin userLogin = new UserLogin(loginSourceType);
		userLogin.setFragment(this);
		userLogin.setFromAccountFirst(this.fromGuide);
		userLogin.setLoginResultHandler(this.loginCallback);
		setLoggingInState();
		userLogin.loginByMobileWithPassword(this.mobileEdit.getText(), this.codeEdit.getText(), getContext(), password);
		this.isNavigatedAway = true;
		DefaultPrefs.getInstance().setPreviousLoginType("PHONE_PWD");
	}

	/**
	 * The same login as loginWithMobile, but with the stored pendingToken and without recording
	 * the previous login type. The refresh bar triggers it.
	 */
	private void loginWithPendingToken() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98517961303561L).isSupported) {
			return;
		}
		if (!SystemUtils.checkNetworkState(getActivity())) {
			return;
		}
		setLoggingInState();
		UserLogin userLogin = new UserLogin(this.loginSourceType);
		userLogin.setFragment(this);
		userLogin.setFromAccountFirst(this.fromGuide);
		userLogin.setLoginResultHandler(this.loginCallback);
		userLogin.loginByMobileWithPassword(this.mobileEdit.getText(), this.codeEdit.getText(), getContext(), this.pendingToken);
		this.isNavigatedAway = true;
	}

	/**
	 * Second attempt after the bound-account dialog. It checks the code again, attaches the chosen
	 * account name as a LoginExtraEntity and calls loginByMobile with no password.
	 */
	private void loginWithExtra(String accountName) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(accountName, this, 98522256270858L).isSupported) {
			return;
		}
		if (!SystemUtils.checkNetworkState(getActivity())) {
			return;
		}
		if (!checkCodeInput()) return;
		setLoggingInState();
		UserLogin userLogin = new UserLogin(this.loginSourceType);
		userLogin.setFragment(this);
		userLogin.setFromAccountFirst(this.fromGuide);
		LoginExtraEntity entity = new LoginExtraEntity();
		entity.setAccountName(accountName);
		userLogin.setLoginExtra(entity);
		userLogin.setLoginResultHandler(this.loginCallback);
		userLogin.loginByMobile(this.mobileEdit.getText(), this.codeEdit.getText(), getContext());
		this.isNavigatedAway = true;
	}

	private void resetVerifyDialog() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98543731107343L).isSupported) {
			return;
		}
		if (this.verifyDialog != null) {
			this.verifyDialog.loadCode();
		}
	}

	/**
	 * Sends the code request with type 5 on an io thread and handles the reply on the main thread.
	 * The reply is wrapped with selected set to true, so the dialog-only branches apply to every
	 * reply. Status 1 focuses the code field. Status 0 branches on the error code: 20015 shows a
	 * toast and closes the image-code dialog, 30709 opens it, 20020 or 20021 reload its image and
	 * show the message there, and any other code shows a toast. A null item or any other status
	 * gives a generic toast.
	 */
	private void requestSmsCode(SearchQuery query) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(query, this, 98535141172749L).isSupported) {
			return;
		}
		// A LoadInfo is built for each request, and only the success branch reports it.
		final LoadInfo loadInfo= LoadInfoManager.newDefaultBuilder().setFragment(this).build();
		sendCodeSubscription = Observable.just(query)
				.subscribeOn(Schedulers.io()).map(new Func1<SearchQuery, SelectableTrack>() {
					@Override
					public SelectableTrack call(SearchQuery query) {
						if (SwordSwitches.switches1 != null) {
							SwordProxyResult result = SwordProxy.proxy1Arg(query, this, 99252400721932L);
							if (result.isSupported) {
								return (SelectableTrack) result.result;
							}
						}
						MediaItem2 mediaItem = new SendMobileCodeProtocolV7().sendCode(query.keyword, 5);
						return new SelectableTrack(mediaItem, true);
					}
				})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<SelectableTrack>() {
					@Override
					public void call(SelectableTrack selectable) {
						if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(selectable, this, 100927437992458L).isSupported) {
							return;
						}
						ShortMessageLoginFragment.this.dismissProgressDialog();
						MediaItem2 track = (MediaItem2) selectable.track;
						if ((track != null) && (track.getStatus() == 1)) {
							if (track.getStatus() == 1) {
								ShortMessageLoginFragment.this.codeEdit.getEditText().requestFocus();
							}
							if (selectable.selected) {
								ShortMessageLoginFragment.this.dismissVerifyDialog();
							}
							loadInfo.reportSuccess();
						} else if ((track != null) && (track.getStatus() == 0)) {
							// MediaItem2.getErrorTip builds the text from the error code and the
							// server message; every error branch below uses it.
							String errorMessage = MediaItem2.getErrorTip(ShortMessageLoginFragment.this.getContext(), track.getErrorCode(), track.getMessage());
							if (track.getErrorCode() == 20015) {
								ToastUtil.showText(ShortMessageLoginFragment.this.getContext(),
										errorMessage);
								ShortMessageLoginFragment.this.dismissVerifyDialog();
							} else if (track.getErrorCode() == 30709) {
								ShortMessageLoginFragment.this.dismissTip();
								ShortMessageLoginFragment.this
										.showVerifyDialog();
							} else if ((track.getErrorCode() == 20020) && (selectable.selected)) {
								ShortMessageLoginFragment.this
										.resetVerifyDialog();
								ShortMessageLoginFragment.this
										.setVerifyDialogMessage(errorMessage);
							} else if ((track.getErrorCode() == 20021) && (selectable.selected)) {
								ShortMessageLoginFragment.this.resetVerifyDialog();
								ShortMessageLoginFragment.this
										.setVerifyDialogMessage(errorMessage);
							} else {
								ToastUtil.showText(ShortMessageLoginFragment.this.getContext(),
										errorMessage);
							}
						} else {
							String errorMessage = "发送验证码失败，请稍后再试";
							ToastUtil.showText(ShortMessageLoginFragment.this.getContext(),
									errorMessage);
						}
					}
				});
	}

	/**
	 * Undoes setLoggingInState and also hides the refresh bar. finishLogin calls it, and
	 * gotoRegister calls it on both outcomes.
	 */
	private void resetLoginButton() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98603860650509L).isSupported) {
			return;
		}
		loginButton.setText("登录");
		refreshBar.setVisibility(View.GONE);
		loginButton.setEnabled(true);
		mobileEdit.setEnabled(true);
		codeEdit.setEnabled(true);
	}

	/**
	 * Locks the button and both fields while a login runs; resetLoginButton unlocks them.
	 */
	private void setLoggingInState() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98608155617806L).isSupported) {
			return;
		}
		loginButton.setText("登录中……");
		loginButton.setEnabled(false);
		mobileEdit.setEnabled(false);
		codeEdit.setEnabled(false);
	}

	private void setVerifyDialogMessage(String message) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 98548026075144L).isSupported) {
			return;
		}
		if (this.verifyDialog != null) {
			this.verifyDialog.showError(message);
		}
	}

	/**
	 * Creates a new ImageCodeDialog on each call and replaces the field with it. The dialog stays
	 * open on button taps and outside touches. The positive click checks the input, then resends
	 * the code request with the number, the entered image code and the check code.
	 * requestSmsCode's reply handling then closes or updates this dialog.
	 */
	private void showVerifyDialog() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98552321042441L).isSupported) {
			return;
		}
		hideSoftInput();
		this.verifyDialog = new ImageCodeDialog(getContext());
		verifyDialog.mDialogInfoBean = new DialogInfoBean("D-901").setDialogType(1);
		verifyDialog.setScene("SmsCheckCode");
		verifyDialog.setDismissOnClickView(false);
		verifyDialog.setCanceledOnTouchOutside(false);
		verifyDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
			@Override
			public void onNegativeClick() {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97336845279246L).isSupported) {
					return;
				}

				ShortMessageLoginFragment.this.verifyDialog.dismiss();
				ShortMessageLoginFragment.this.verifyDialog.sendStatistic(1);
			}

			@Override
			public void onOptionClick(PopDialogOptions options) {
				if (SwordSwitches.switches1 != null) {
					boolean isSupported = SwordProxy.proxy1Arg(options, this, 97332550311949L).isSupported;
				}
			}

			@Override
			public void onPositiveClick() {
				if (!ShortMessageLoginFragment.this.verifyDialog.validateInput()) {
					return;
				}
				ShortMessageLoginFragment.this.showKGProgressDialog(R.string.loading_tips);
				ShortMessageLoginFragment.this
						.requestSmsCode(new SearchQuery(mobileEdit.getText(), verifyDialog.getInputText(), verifyDialog.getCheckCode()));
				ShortMessageLoginFragment.this.verifyDialog.sendStatistic(0);
			}
		});
		this.verifyDialog.askShow();
	}

	/**
	 * Posts message 1 to countdownHandler at once and then every second from the Timer's
	 * background thread. removeMessages runs first, so at most one tick waits in the queue.
	 */
	private void startCountdown() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98595270715915L).isSupported) {
			return;
		}
		this.countdownTimer = new Timer();
		this.countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				countdownHandler.removeMessages(1);
				countdownHandler.sendEmptyMessage(1);
			}
		}, 0L, 1000L);
	}
}
