/*
 * A base fragment for the password-retrieval screens. queryAccount, sendEmailVerification and
 * postResult pack their inputs into Messages for RequestHandler, which runs on the work looper,
 * calls a retrieve or send-code protocol synchronously and hands the reply to
 * dispatchProtocolResult. That method picks a numbered UI outcome and posts it to ResultHandler,
 * whose cases call hooks that subclasses override, such as resetSendButton, hideLoadingDialog and
 * showLookupError. initHandlers must run before any entry method, because both handlers stay null
 * until then. It also registers a receiver that closes the host activity on the retrieve-complete
 * broadcast, and onDestroyView unregisters it.
 */
package com.zaltatro.common.useraccount.app;

import account.DownloadItem2;
import account.MediaItem2;
import account.TrackMeta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.AppContext;
import app.dialog2.MessageDialog;
import app.stats2.StatEvent;
import app.trace.TraceStatistics;
import app.util6.CryptoHelper;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.useraccount.RetrievePwdHelper;
import com.zaltatro.common.useraccount.protocol.RetrievePwdProtocol;
import com.zaltatro.common.useraccount.protocol.SendMobileCodeProtocolV7;
import com.zaltatro.common.utils.KGLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.zaltatro.framework.unifydialog.DialogInfoBean;
import user.EnvManager;

public class RetrieveBaseFragment extends CommonBaseAccountFragment {

	/**
	 * Each instance that has run initHandlers finishes its activity when this action is broadcast,
	 * so one broadcast closes every registered retrieve screen.
	 */
	public static String ACTION_RETRIEVE_PWD_COMPLETE = "action_retrieve_pwd_complete";
	/**
	 * These are the what-codes RequestHandler handles; ResultHandler uses its own separate
	 * numbering from 1 to 6.
	 */
	public static int MSG_QUERY_ACCOUNT = 1;
	public static int MSG_SEND_EMAIL = 2;
	public static int MSG_SEND_MOBILE_CODE = 3;
	public static int MSG_POST_RESULT = 4;

	public RequestHandler requestHandler;
	public ResultHandler resultHandler;

	public String mobile;
	public String mail;
	public String code;
	/**
	 * This key comes from the arguments bundle under "aeskey", unlike requestAesKey, which is
	 * generated for each request sent from here.
	 */
	public String aesKey;
	/** The key made for the last retrieve request; the next screen goes on with it. */
	public String requestAesKey;
	public String username;
	private KGInputEditText inputEditText;
	public boolean hasSendEmail = false;
	public boolean hasSendSMSCode = false;
	/**
	 * The query and email branches set this; it names the next screen's account and is the
	 * argument to sendPasswordResetRequest.
	 */
	String accountName;
	MessageDialog onlineReportDialog;

	/**
	 * Only ACTION_RETRIEVE_PWD_COMPLETE is in the filter, and it ends the whole host activity, not
	 * just this fragment.
	 */
	private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_RETRIEVE_PWD_COMPLETE)) {
				getActivity().finish();
			}

		}
	};

	/**
	 * Protocol calls run synchronously on the thread of the looper passed in, which initHandlers
	 * takes from getWorkLooper.
	 */
	class RequestHandler extends SafeHandler{
		public RequestHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The caller has already fetched the result. arg1 is the requested type, and arg2 is
			// the never-received flag, which becomes hasSendCode.
			if (msg.what == MSG_POST_RESULT) {
				DownloadItem2 protocolItem = (DownloadItem2) msg.obj;
				int type = msg.arg1;
				boolean hasSendCode = false;
				hasSendCode = msg.arg2 == 1;
				dispatchProtocolResult(hasSendCode,type,protocolItem );
				dismissProgressDialog();
			} else if (msg.what == MSG_QUERY_ACCOUNT) {
				showProgressDialog("加载中...");
				TrackMeta trackMeta = (TrackMeta) msg.obj;
				// The TrackMeta title is the account name; its artist and album pass straight
				// through to doRetrieve.
				accountName = trackMeta.getTitle();

				// an account name that is a mobile number is retrieved by SMS
				int type = 0;
				if (RetrievePwdHelper.isValidPhone(accountName)) {
					type = RetrievePwdProtocol.TYPE_MOBILE;
				}
				// A fresh key is made per request; on an email success it is forwarded to the next
				// screen under "aeskey".
				requestAesKey = CryptoHelper.generateAesKey();
				RetrievePwdProtocol protocol = new RetrievePwdProtocol();
				DownloadItem2 protocolItem =
						protocol.doRetrieve(accountName, trackMeta.getArtist(), trackMeta.getAlbum(), requestAesKey, type);
				// queryAccount never sets arg1, so it stays 0 and hasSendCode is false on this
				// path.
				handleProtocolResult(msg, type, protocolItem);
				dismissProgressDialog();
			} else if (MSG_SEND_EMAIL == msg.what) {
				showProgressDialog("加载中...");

				int type = RetrievePwdProtocol.TYPE_EMAIL;
				// arg1 here carries sendEmailVerification's hasSendMobileCode flag, which
				// handleProtocolResult turns back into a boolean.
				accountName = (String) msg.obj;
				requestAesKey = CryptoHelper.generateAesKey();
				RetrievePwdProtocol protocol = new RetrievePwdProtocol();
				DownloadItem2 protocolItem = protocol.retrieve(accountName, requestAesKey, type);
				handleProtocolResult(msg, type, protocolItem);
				dismissProgressDialog();
			} else if (MSG_SEND_MOBILE_CODE == msg.what) {
				showProgressDialog("正在获取验证码");

				requestAesKey = CryptoHelper.generateAesKey();
				SendMobileCodeProtocolV7 sendMobileCodeProtocol = new SendMobileCodeProtocolV7();
				MediaItem2 verifyCodeItem = sendMobileCodeProtocol.sendCode(mobile, 3);
				// Only status 1 counts as sent; a null item or any other status shows the same
				// failure toast.
				if (verifyCodeItem != null) {
					int status = verifyCodeItem.getStatus();
					if (status != 1) {
						showToast("发送失败，请稍后再试");
					}
				} else {
					showToast("发送失败，请稍后再试");
				}
				dismissProgressDialog();
			}
		}
	}

	/**
	 * Outcomes: 1 is a generic failure, 2 marks the account as not found on the input, 3 opens the
	 * online-report dialog, 4 passes the error code in arg1 to showLookupError, 5 resets the send
	 * button, and 6 hides loading.
	 */
	class ResultHandler extends SafeHandler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				resetSendButton();
				showToast("发送失败，请稍后再试");
				break;
			case 2:
				hideLoadingDialog();
				// inputEditText is only set by queryAccount or postResult, so it can still be null
				// after an email request.
				if (inputEditText != null) {
					inputEditText.setShowTipIcon(true);
					showTipFromText(inputEditText, "您输入的账号不存在，请重新输入");
				}
				break;
			case 3:
				hideLoadingDialog();
				showOnlineReportDialog();
				break;
			case 4:
				// 需要显示错误信息
				resetSendButton();
				showLookupError(msg.arg1);
				break;
			case 5:
				resetSendButton();
				break;
			case 6:
				hideLoadingDialog();
				break;
			}
		}
	}

	/**
	 * This is the shared path for requests built here, where arg1 rather than arg2 holds the
	 * sent-code flag.
	 */
	private void handleProtocolResult(Message msg, int type, DownloadItem2 item) {
		boolean hasSendCode = false;
		hasSendCode = msg.arg1 == 1;
		dispatchProtocolResult(hasSendCode, type, item);
	}

	/**
	 * Before each post, any pending copy of the same outcome is removed so that it is queued once.
	 * Status 0 with error 101 passes the outer test but fails the status check below, so nothing
	 * is posted for it.
	 */
	private void dispatchProtocolResult(boolean hasSendCode, int type, DownloadItem2 item) {
		if (item != null && (item.getStatus() == 1 || (item.getStatus() == 0 && item.getErrorCode() == 101))) {
			if (item.getStatus() == 1) {
				// getSize gives the channel the server used, and getCount the attempts left; for
				// example, size TYPE_EMAIL with count 0 only shows the "used up today" toast.
				if (item.getSize() == RetrievePwdProtocol.TYPE_MOBILE) {
					resultHandler.removeMessages(6);
					resultHandler.sendEmptyMessage(6);
					if (item.getCount() == 0) {
						showToast("您今天的手机验证次数用光了，请明天重试");
					} else {
						RetrievePwdHelper.startModifyPassword(hostContext, item.getName(), item.getUrl(),
								hasSendCode,accountName);
					}
				} else if (item.getSize() == RetrievePwdProtocol.TYPE_EMAIL) {
					resultHandler.removeMessages(6);
					resultHandler.sendEmptyMessage(6);
					if (item.getCount() == 0) {
						showToast("您今天的邮箱验证次数用光了，请明天重试");
					} else {
						// These keys are the ones readArguments reads, so the email-complete
						// screen restores this account, address, code and key.
						Bundle bundleForComplete = new Bundle();
						bundleForComplete.putString("username", accountName);
						bundleForComplete.putString("mobile", item.getName());
						bundleForComplete.putString("code", item.getMessage());
						bundleForComplete.putString("aeskey", requestAesKey);
						bundleForComplete.putString("mail", item.getUrl());
						bundleForComplete.putBoolean("hasSendEmail", true);
						bundleForComplete.putBoolean("hasSendSMSCode", hasSendCode);
						RetrievePwdHelper.startRetrieveByEmailComplete(hostContext, bundleForComplete);
						showToast("已重新发送邮件，请查收");
					}
				} else if (item.getSize() == 0) {
					if (type == RetrievePwdProtocol.TYPE_EMAIL) {
						showToast("发送验证邮件失败，请重试");
					} else if (type == RetrievePwdProtocol.TYPE_MOBILE) {
						showToast("发送手机验证码失败，请重试");
					} else {
						if (TextUtils.isEmpty(item.getUrl()) && TextUtils.isEmpty(item.getName())) {
							resultHandler.removeMessages(3);
							resultHandler.sendEmptyMessage(3);
							return;
						}
						showToast("发送验证邮件或手机验证码失败，请重试");
					}
					resultHandler.removeMessages(5);
					resultHandler.sendEmptyMessage(5);
				} else {
					resultHandler.removeMessages(3);
					resultHandler.sendEmptyMessage(3);
				}
			}
		} else {
			if (item != null
					&& item.getStatus() == 0) {
				// These five codes all go to outcome 2, the account-not-found tip.
				if (item.getErrorCode() == 30750
						|| item.getErrorCode() == 30731 || item.getErrorCode() == 30703
						|| item.getErrorCode() == 30752 || item.getErrorCode() == 30753) { // 用户账号不存在
					resultHandler.removeMessages(2);
					resultHandler.sendEmptyMessage(2);
				} else if (item.getErrorCode() == 20020 || item.getErrorCode() == 20021) {
					resultHandler.removeMessages(4);
					resultHandler.obtainMessage(4, item.getErrorCode(), 0).sendToTarget();
				} else {
					resultHandler.removeMessages(1);
					resultHandler.sendEmptyMessage(1);
				}
			} else {
				resultHandler.removeMessages(1);
				resultHandler.sendEmptyMessage(1);
			}
		}
	}

	public void onRetryRequested() {
		dismissProgressDialog();
	}

	/**
	 * This hook is empty here. ResultHandler calls it, so subclasses override it to close their
	 * own loading UI.
	 */
	public void hideLoadingDialog() {

	}

	/**
	 * A null bundle throws on the first read and is swallowed, leaving earlier values in place;
	 * missing keys give null strings and false flags.
	 */
	public void readArguments(Bundle input) {
		try {
			mobile = input.getString("mobile");
			mail = input.getString("mail");
			username = input.getString("username");
			code = input.getString("code");
			aesKey = input.getString("aeskey");
			hasSendEmail = false;
			hasSendSMSCode = false;
			hasSendEmail = input.getBoolean("hasSendEmail");
			hasSendSMSCode = input.getBoolean("hasSendSMSCode");
			if (KGLog.loggingActive) {
				KGLog.logInfoWithTag("getArguments",
						"hasSendEmail--" + hasSendEmail + "-hasSendSMSCode-" + hasSendSMSCode);
			}
		} catch (Exception ignored) {

		}

	}

	/**
	 * This must run before the request methods and before onDestroyView, which unregisters the
	 * receiver registered here.
	 */
	public void initHandlers() {
		requestHandler = new RequestHandler(getWorkLooper());
		resultHandler = new ResultHandler();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_RETRIEVE_PWD_COMPLETE);
		AppContext.registerReceiver(actionReceiver, filter);
	}

	/**
	 * This is empty here; the online-report dialog's positive button calls it with accountName.
	 */
	public void sendPasswordResetRequest(String phone) {
	}

	public void resetSendButton() {

	}

	/**
	 * The edit text is kept so that outcome 2 can attach the not-found tip to it.
	 */
	public void queryAccount(String trackTitle, KGInputEditText editText, String artist, String album) {
		inputEditText = editText;
		Message msg = new Message();
		msg.what = MSG_QUERY_ACCOUNT;
		msg.obj = new TrackMeta(trackTitle, artist, album);
		requestHandler.sendMessage(msg);
	}


	public void sendEmailVerification(String username, boolean hasSendMobileCode) {
		Message msg = new Message();
		msg.what = MSG_SEND_EMAIL;
		msg.obj = username;
		msg.arg1 = hasSendMobileCode ? 1 : 0;
		requestHandler.sendMessage(msg);
	}

	/**
	 * The result is already in hand, so RequestHandler only dispatches it and dismisses progress.
	 */
	public void postResult(int type, KGInputEditText edit, boolean isClickNeverReceivedMsg, DownloadItem2 resultInfo) {
		inputEditText = edit;
		Message msg = new Message();
		msg.what = MSG_POST_RESULT;
		msg.obj = resultInfo;
		msg.arg1 = type;
		msg.arg2 = (isClickNeverReceivedMsg ? 1 : 0);
		requestHandler.sendMessage(msg);
	}

	public void showLoading() {
		showProgressDialog("加载中...");
	}

	/**
	 * The positive button first checks network availability, then the environment's network
	 * permission, and only then calls sendPasswordResetRequest; either failure returns early.
	 */
	public void showOnlineReportDialog() {
		onlineReportDialog = new MessageDialog(hostContext);
		onlineReportDialog.mDialogInfoBean = new DialogInfoBean("D-754").setDialogType(1);
		onlineReportDialog.setTitle("在线申诉");
		String message = "该账号未绑定手机和邮箱,\n可在线申诉找回密码";
		onlineReportDialog.setMessageText(message);
		onlineReportDialog.setPositiveHint("在线申诉");
		onlineReportDialog.setOnDialogClickListener(new OnPopDialogClickListener() {
			@Override
			public void onPositiveClick() {
				TraceStatistics.report(new KeywordEasyTraceTask(hostContext, StatEvent.EVENT_6443));

				if (!SystemUtils.isNetworkAvailable(hostContext)) {
					showToast(R.string.kg_no_network);
					return;
				}

				if (!EnvManager.isNetworkOk()) {
					SystemUtils.showNetworkRestrictedDialog(hostContext);
					return;
				}
				sendPasswordResetRequest(accountName);
				onlineReportDialog.sendStatistic(0);
			}

			@Override
			public void onNegativeClick() {
				TraceStatistics.report(new KeywordEasyTraceTask(hostContext, StatEvent.EVENT_6444));
				onlineReportDialog.sendStatistic(1);
			}

			@Override
			public void onOptionClick(PopDialogOptions option) {

			}
		});
		onlineReportDialog.askShow();
		TraceStatistics.report(new KeywordEasyTraceTask(hostContext, StatEvent.EVENT_6432));
	}

	public void showLookupError(int errorCode) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// This pairs with the registration in initHandlers.
		AppContext.unregisterReceiver(actionReceiver);
		super.onDestroyView();
	}
}
