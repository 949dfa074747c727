/*
 * Builds a set-password screen on top of the base password fragment: it supplies the layout and
 * views, and both its confirm button and the confirm field's editor action run the local checks
 * and then the server check with submit set. An accepted password is posted on the default
 * EventBus as a PasswordSetEvent and the screen closes. Skip posts the event with a null password
 * and closes; the back button closes without posting.
 */
package com.zaltatro.common.userinfo.msglogin;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.useraccount.widget.CheckPasswordImageView;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import events.PasswordSetEvent;

public class MsgLoginSetPassWordFragment extends BaseCheckPassWordFragment {
    Button confirmButton;
    Button skipButton;

    @Override
    public void initInputViews() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114052856708626L).isSupported) {
            return;
        }
        super.initInputViews();
    }

    @Override
    public void setupInputs() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114061446643220L).isSupported) {
            return;
        }
        // The base listeners are attached first, and the button and editor-action listeners below
        // are added on top of them.
        super.setupInputs();
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgLoginSetPassWordFragment.dispatchConfirm(MsgLoginSetPassWordFragment.this);
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View button) {
                MsgLoginSetPassWordFragment.dispatchSkip(MsgLoginSetPassWordFragment.this);
                // The button stays disabled for 50 ms after a tap, so a quick second tap does not
                // run skip again.
                button.setEnabled(false);
                button.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setEnabled(true);
                    }
                }, 50L);
            }
        });
        getPasswordInput().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(v, actionId, keyEvent, this, 114186000696849L);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                // Action ids 5 and 6 move focus to the confirm field and consume the event.
                if (actionId == 5 || actionId == 6) {
                    MsgLoginSetPassWordFragment.this.confirmInput.getEditText().requestFocus();
                    return true;
                }
                return false;
            }
        });
        getConfirmInput().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult proxyResult = SwordProxy.proxy3Arg(v, actionId, keyEvent, this, 114022791937043L);
                    if (proxyResult.isSupported) {
                        return ((Boolean) proxyResult.result).booleanValue();
                    }
                }
                if (actionId != 5 && actionId != 6) {
                    return false;
                }
                // Action ids 5 and 6 submit, and returning false still leaves the event to default
                // handling.
                MsgLoginSetPassWordFragment.dispatchConfirm(MsgLoginSetPassWordFragment.this);
                return false;
            }
        });
    }

    @Override
    public void initPresenter() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114057151675923L).isSupported) {
            return;
        }
        super.initPresenter();
        // Also sets the screen title; in the base order this runs before initViews.
        setTile("设置密码");
    }

    @Override
    public void initViews() {
        super.initViews();
        // Assigns the fields that setupInputs and every tip rely on; the base calls this before
        // setupInputs.
        this.passwordInput = (KGInputEditText) findViewById(R.id.kg_set_password);
        this.confirmInput = (KGInputEditText) findViewById(R.id.kg_verify_password);
        this.confirmButton = (Button) findViewById(R.id.kg_set_password_confirm);
        this.skipButton = (Button) findViewById(R.id.kg_set_password_skip);
        this.showPasswordView = (CheckPasswordImageView) findViewById(R.id.kg_pwd_show);
        // The show-password toggle acts on the password field only.
        this.showPasswordView.setInputEditText(this.passwordInput);
    }

    @Override
    public void onConfirmClick(View confirmBtn) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(confirmBtn, this, 114048561741329L).isSupported) {
            return;
        }
        super.onConfirmClick(confirmBtn);
        hideSoftInput(getPasswordInput().getEditText());
        finish();
    }

    @Override
    public void onPasswordVerified(String password) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(password, this, 114065741610517L).isSupported) {
            return;
        }
        super.onPasswordVerified(password);
        postResultEvent(password);
        finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the base has finished setting up the views and listeners.
        showSoftKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 114039971806231L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 114044266774032L);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
        }
        // The view is not attached here; the fragment framework adds it to container.
        return inflater.inflate(R.layout.kg_userinfo_msg_login_set_password_fragment, container, false);
    }

    private void postResultEvent(String password) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(password, this, 114078626512912L).isSupported) {
            return;
        }
        // Subscribers receive the chosen password, or null when the user skipped.
        EventBus.getDefault().post(new PasswordSetEvent(password));
    }

    private void submitPassword() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114074331545111L).isSupported) {
            return;
        }
        // The local checks must pass before the server check; a failure leaves its tip showing and
        // keeps the screen open.
        if (checkInputValid()) {
            verifyPassword(getPasswordInput().getText(), true);
        }
    }

    private void skipSetPassword() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114070036577814L).isSupported) {
            return;
        }
        postResultEvent(null);
        finish();
    }

    /**
     * Let the anonymous listeners reach the private submit and skip handlers.
     */
    static void dispatchConfirm(MsgLoginSetPassWordFragment fragment) {
        fragment.submitPassword();
    }

    static void dispatchSkip(MsgLoginSetPassWordFragment fragment) {
        fragment.skipSetPassword();
    }
}
