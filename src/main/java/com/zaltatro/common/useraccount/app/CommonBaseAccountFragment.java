/*
 * Base for account-page fragments that passes toasts, progress dialogs, soft-input control and
 * finishing on to the host CommonBaseAccountActivity captured in onAttach, and sends and
 * unregisters broadcasts through AppContext. Most methods first ask SwordProxy, when
 * SwordSwitches.switches1 is non-null, whether the call is handled there; if the result
 * isSupported, the method skips its own body, and methods that return a value return the proxy's
 * result instead. Many forwards check activity for null and do nothing before attach. The toast
 * methods and showSoftInput call it directly, so they need onAttach to have run first.
 */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.AppContext;

import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.useraccount.protocol.UserLogin;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class CommonBaseAccountFragment extends RegBaseFragment {
	/**
	 * The host activity, cast and stored in onAttach; null until then.
	 */
	protected CommonBaseAccountActivity activity = null;
	/** 持有Application的Context **/
	protected Context appContext = null;
	/**
	 * May stay null; hideSoftInput checks it before closing the in-app keyboard.
	 */
	protected KeyboardUtil keyboardUtil;
	/** Set by account pages when their views are made; accountPageType says which kind (0 is the first). */
	protected boolean isAccountPage;
	protected int accountPageType;

	/** Called by a page once its views and listeners are set up. */
	protected void onInitFinished() {
	}

	@Override
	public void showToast(int txtid) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(txtid, this, 99772091772429L).isSupported) {
			return;
		}
		// activity is used without a null check, so this must only be called while attached.
		activity.showToast(txtid);
	}

	@Override
	public void showToast(CharSequence text) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(text, this, 99776386739726L).isSupported) {
			return;
		}
		activity.showToast(text);
	}

	/**
	 * Shows the host's showCannotCacenlProgressDialog variant, not the one opened by
	 * showProgressDialog; does nothing before attach.
	 */
	public void showCancelProgressDialog() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99827926348298L).isSupported) {
			return;
		}
		if (activity != null) {
			activity.showCannotCacenlProgressDialog();
		}
	}

	public void showToastResId(int resId) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resId, this, 99797861576715L).isSupported) {
			return;
		}
		// Goes to the host's success toast rather than its plain showToast(int).
		activity.showSuccessToast(resId);

	}

	@Override
	public void dismissProgressDialog() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 99819336413704L).isSupported) {
			// Both the fragment's own dialog (through super) and the host's dialog are closed, so
			// whichever one is open goes away.
			super.dismissProgressDialog();
			if (activity != null) {
				activity.dismissProgressDialog();
			}
		}
	}

	/**
	 * 关闭当前Activity中正在显示的Dialog
	 */
	public void dismissActivityProgressDialog() {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 99810746478606L).isSupported) {
			return;
		}
		if (activity != null) {
			activity.dismissProgressDialog();
		}
	}

	/**
	 * 关闭 Fragment 依附的 Activity
	 */
	@Override
	public void finish() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 99832221315595L).isSupported) {
			if (getActivity() != null) {
				// Posting to the UI thread lets finish be called from any thread. The host is
				// captured before posting.
				final Activity host = getActivity();
				host.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						host.finish();
					}
				});

			}
		}
	}

	@Override
	public void hideSoftInput() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 99754911903241L).isSupported) {
			if (activity != null) {
				activity.hideSoftInput();
			}
			// Closes every part of the in-app keyboard as well as the system soft input above.
			if (keyboardUtil != null) {
				keyboardUtil.hideKeyboard();
				keyboardUtil.hideKeyboardPopup();
				keyboardUtil.hideKeyboardView();
			}
		}
	}

	/**
	 * 判断当前ProgressDialog是否显示
	 */
	public boolean isProgressDialogShowing() {
		if (SwordSwitches.switches1 != null) {
			SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 99823631381001L);
			if (proxyResult.isSupported) {
				return (Boolean) proxyResult.result;
			}
		}
		// Reports false while detached, because there is no host whose dialog could be showing.
		if (activity != null) {
			return activity.isProgressDialogShowing();
		}
		return false;
	}

	@Override
	public void onAttach(Activity activity) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(activity, this, 99729142098955L).isSupported) {
			super.onAttach(activity);
			try {
				// A host that is not a CommonBaseAccountActivity fails here; the exception is
				// thrown again with a message naming the required type, so the fragment cannot
				// attach to any other activity.
				this.activity = (CommonBaseAccountActivity) activity;
				appContext = this.activity.getApplicationContext();
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString() + " must be CommonBaseAccountActivity");
			}
		}
	}

	@Override
	public void sendBroadcast(Intent intent) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(intent, this, 99737732033549L).isSupported) {
			// Goes through AppContext rather than the host activity, so sending does not depend on
			// the attached host.
			AppContext.sendBroadcast(intent);
		}
	}

	//比如显示弹框的时候使用
	public void showKGProgressDialog(int resId) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resId, this, 99806451511309L).isSupported) {
			return;
		}
		if (activity != null) {
			// The resource id is resolved to text first, and false is passed as the first
			// argument, where showProgressMessage passes true.
			String text = activity.getString(resId);
			activity.showProgressDialog(false, text);
		}
	}

	@Override
	public void showProgressDialog() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 99815041445903L).isSupported) {
			if (activity != null) {
				activity.showProgressDialog();
			}
		}
	}

	/** The page's in-app keyboard, null on pages without one. */
	public KeyboardUtil getKeyboardUtil() {
		return keyboardUtil;
	}

	/** The handler of this page's login results; none by default, pages that log in return theirs. */
	public UserLogin.LoginResultHandler getLoginResultHandler() {
		return null;
	}

	/** A third-party login was cancelled: the host's progress dialog goes. */
	public void onLoginCancel() {
		if (activity != null) {
			activity.dismissProgressDialog();
		}
	}

	public void showProgressMessage(String message) {
		if (activity != null) {
			activity.showProgressDialog(true, message);
		}
	}

	public void showSoftInput() {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 99759206870538L).isSupported) {
			activity.showSoftInput();
		}
	}

	public void showToastLong(String message) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(message, this, 99767796805132L).isSupported) {
			return;
		}
		activity.showToastLong(message);
	}

	@Override
	public void unregisterReceiver(BroadcastReceiver receiver) {
		if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(receiver, this, 99746321968143L).isSupported) {
			// Unregisters through AppContext, matching how sendBroadcast sends.
			AppContext.unregisterReceiver(receiver);
		}
	}
}
