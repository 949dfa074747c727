package com.zaltatro.common.useraccount.app;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.common.useraccount.protocol.RegisterProtocol;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registration by user name (RegByUserNameActivity, opened from the mobile registration): a user
 * name and a password go to RegisterProtocol.registerByUsername; the new account, once the server
 * accepts it, is kept as the current one and the page closes.
 */
public class RegByUserNameFragment extends CommonBaseAccountFragment {
    private EditText userNameInput;
    private EditText passwordInput;
    private Button registerButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        userNameInput = new EditText(inflater.getContext());
        userNameInput.setHint("用户名");
        userNameInput.setSingleLine(true);
        root.addView(userNameInput);
        passwordInput = new EditText(inflater.getContext());
        passwordInput.setHint("密码");
        passwordInput.setSingleLine(true);
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(passwordInput);
        registerButton = new Button(inflater.getContext());
        registerButton.setText("注册");
        root.addView(registerButton);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here because the button only exists after onCreateView.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // The user name is trimmed, but the password is sent as typed, spaces included.
        final String userName = userNameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            showToast("请输入用户名和密码");
            return;
        }
        // Disabled so a second tap cannot start another request. Both the result and the error
        // handler enable it again.
        registerButton.setEnabled(false);
        Observable.fromCallable(new Callable<UserData>() {
            @Override
            public UserData call() {
                // A blocking call, so it runs on the io scheduler. The result comes back on the
                // main thread, where the views are touched.
                return new RegisterProtocol().registerByUsername(userName, 0, password, userName, "", "", "", "", "");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(userData -> {
            registerButton.setEnabled(true);
            if (userData != null && userData.isSuccess()) {
                // The account is kept before the page closes.
                saveUserData(userData, userData.getToken());
                showToast("注册成功");
                finish();
            } else {
                // The server's message is shown when there is one, otherwise a generic failure
                // text.
                showToast(userData != null && !TextUtils.isEmpty(userData.getErrorMessage()) ? userData.getErrorMessage() : "注册失败");
            }
        }, throwable -> {
            registerButton.setEnabled(true);
            showToast("注册失败");
        });
    }
}
