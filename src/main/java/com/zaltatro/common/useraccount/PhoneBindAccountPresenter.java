/*
 * Presenter for a screen where a user who logged in by phone is bound to an existing account. At
 * construction it copies the phone number and verification code from the fragment's arguments.
 * After login it sends them to the server on an IO thread to bind the mobile number to the
 * account. Without waiting for that reply, it may prompt for WeChat binding and then closes the
 * fragment. setup() instead returns to the caller with a cancel result that asks it to go to
 * registration.
 */
package com.zaltatro.common.useraccount;

import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import account.ServerResponse;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.UpdateLoginMobileProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 手机直接登录绑定已有帐号
 */
public class PhoneBindAccountPresenter extends ThirdBindBasePresenter {
	private String phoneNumber;// 电话号码
	private String verifyCode;// 验证码

	/**
	 * The fragment must already carry its arguments bundle with both keys; either value is null if
	 * its key is absent.
	 */
	@Deprecated
	public PhoneBindAccountPresenter(BindLocalAccountFragment fragment) {
		super(fragment);
		BaseBundle extra = fragment.getArguments();
		phoneNumber = extra.getString("phone_number");
		verifyCode = extra.getString("verify_code");
	}

	@Override
	void setup() {
		// Across this class, a supported SwordProxy call replaces the method body entirely.
		if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 101734891855886L).isSupported) {
			return;
		}
		Log.d("PhoneBindAccountPresent", "onCreateNewAccountClicked() called");
		// Both the fragment and its activity are checked, because the result has to be set on the
		// activity before the fragment finishes.
		if (fragmentRef.get() != null && fragmentRef.get().getActivity() != null) {
			Intent intent = new Intent();
			// The go_register extra, sent with RESULT_CANCELED, tells the calling activity that
			// the user chose to register instead of binding.
			intent.putExtra("go_register", true);
			fragmentRef.get().getActivity().setResult(Activity.RESULT_CANCELED, intent);
			fragmentRef.get().finish();
		}
	}

	@Override
	public void handleLoginResult(UserData userData, int loginType) {
		if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(userData, loginType, this, 101730596888589L).isSupported) {
			return;
		}

		Observable.just(new UpdateLoginMobileProtocol()).map(new Func1<UpdateLoginMobileProtocol, ServerResponse>() {
			@Override
			public ServerResponse call(UpdateLoginMobileProtocol updateLoginMobileProtocol) {
				if (SwordSwitches.switches1 != null) {
					SwordProxyResult result = SwordProxy.proxy1Arg(updateLoginMobileProtocol, this, 91581589017098L);
					if (result.isSupported) {
						return (ServerResponse) result.result;
					}
				}
				// The emitted protocol object is ignored and a new one performs the bind. The two
				// false flags are passed through to bindMobile2 as they stand.
				return new UpdateLoginMobileProtocol().bindMobile2(verifyCode, phoneNumber, false, false);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ServerResponse>() {
			@Override
			public void call(ServerResponse response) {
				if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(response, this, 95816426833932L).isSupported) {
					return;
				}
				// Only status 1 counts as success. A null response, any other status, or a
				// fragment that is gone or of another type shows nothing.
				if (response != null && response.status == 1) {
					//如果绑定成功，提示已绑定此手机
					if (fragmentRef.get() instanceof BindLocalAccountFragment) {
						((BindLocalAccountFragment) fragmentRef.get()).showBindSuccess();
					}
				}
			}
		}, new Action1<Throwable>() {
			// Errors from the bind request produce no UI or callback.
			@Override
			public void call(Throwable throwable) {

			}
		});
		if (fragmentRef.get() != null && fragmentRef.get().getActivity() != null) {
			// The WeChat binding check runs only when the logged-in user data has an empty WeChat
			// id; null userData skips it.
			if (userData != null && TextUtils.isEmpty(userData.getWechatId())) {
				PhoneBindingChecker.checkWeChatBinding(fragmentRef.get().getActivity(), false);
			}
		}
		// Runs regardless of the bind outcome, which may still be pending at this point.
		if (fragmentRef.get() != null) {
			fragmentRef.get().finish();
		}
	}
}
