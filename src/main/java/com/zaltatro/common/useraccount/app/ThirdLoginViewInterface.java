/*
 * Callbacks a third-party login flow uses to drive its screen: start, result, error and info
 * reports, progress display and the host activity.
 */
package com.zaltatro.common.useraccount.app;

import androidx.fragment.app.FragmentActivity;

public interface ThirdLoginViewInterface {
	void onLoginStart();

	void onLoginResult(Object result);

	boolean isLoginInProgress();

	void onLoginError(int errorCode, String message, String title);

	void onLoginInfo(String info);

	void dismissProgress();

	void showKGProgressDialog(int display);

	FragmentActivity getAttachActivity();
}
