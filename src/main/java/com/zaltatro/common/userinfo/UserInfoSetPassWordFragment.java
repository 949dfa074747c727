/*
 * Lets an account that has no password set one, using two masked fields typed on a custom
 * keyboard, a server strength check and a request that saves the password. Focus and text
 * listeners call validateOnFocus and validateOnTextChange, which show tips for length, character
 * and mismatch problems. The next button calls validateAndSubmit. Valid input reaches
 * submitPassword, which races the strength check against a one-second timer before
 * submitPasswordRequest sends the password. On success that request stores any returned token and
 * moves on according to flags read from the launching Intent. pwdKey is shared by the keyboard,
 * the visibility toggle and every XOR helper call, so all of them must get the same value.
 */
package com.zaltatro.common.userinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltatro.android.common.utils.KGSystemUtil;
import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.dialog8.OnPopDialogClickListener;
import com.zaltatro.common.dialog8.PopDialogOptions;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.skinpro.widget.SkinButtonCornerView;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.useraccount.keyboard.KeyboardUtil;
import com.zaltatro.common.useraccount.protocol.ThirdUserSetPwdProtocolV3;
import com.zaltatro.common.useraccount.protocol.CheckPwdProtocol;
import com.zaltatro.common.useraccount.widget.CheckPasswordImageView;
import com.zaltatro.common.userinfo.helper.LoginHelper;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ThreadPoolManager;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.framework.common.utils.stacktrace.SafeHandler;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import app.util6.StringUtils2;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import com.zaltatro.common.utils.DateFormatUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.dialog2.MessageDialog;
import app.passwordinput.KeyboardTouchListener;
import app.passwordinput.MaskedPasswordTransformation;
import account.ServerResponse;
import store.BundleStore;
import user.EnvManager;
import app.AppContext;

/**
 * Runs inside a host activity whose Intent supplies the flow flags; keyboardUtil is used here
 * without being declared in this class, so it comes from CommonBaseAccountFragment and holds the
 * keyboard built in setupKeyboard.
 */
public class UserInfoSetPassWordFragment extends CommonBaseAccountFragment {

    private KGInputEditText verifyPasswordInput;
    /**
     * Strength checker created in onActivityCreated; submitPassword calls it on a pool thread, and
     * the timer task may cancel it from the Timer thread.
     */
    private CheckPwdProtocol passwordChecker;
    private TextView mainTipView;
    private TextView thirdTipView;
    private LinearLayout tipsLayout;
    /**
     * Pending set-password request chain, stored so onDestroy can unsubscribe it and stop its
     * callbacks after the fragment is gone.
     */
    public Subscription subscription;
    private SkinButtonCornerView nextButton;
    private KGInputEditText setPasswordInput;
    private CheckPasswordImageView checkPasswordView;
    private boolean isJustSetPassword = false;
    /**
     * Set to false on the io thread in submitPasswordRequest when a bound phone number is stored.
     */
    private boolean shouldRefreshToken = true;
    /**
     * Last tip resource shown for the new-password field, kept so that focusing that field again
     * while its tip icon is on can show the same tip.
     */
    private int tipResId;
    /**
     * Last tip text shown for the confirmation field, reused the same way as tipResId when that
     * field regains focus.
     */
    private String tipMessage;
    /**
     * This flag and isJumpToBindEmail come from the Intent and choose the screen opened after a
     * successful request; isJustSetPassword takes precedence over both.
     */
    private boolean isJumpToBindMobile = false;
    private boolean isJumpToBindEmail = false;
    private String fromSource;
    /**
     * Posts the weak-password result from the pool thread back to the fragment; created before any
     * listener can trigger a check.
     */
    private WeakStrengthHandler handler;
    /**
     * Key passed to the XOR helpers, the keyboard and checkPasswordView; in debug builds
     * onActivityCreated gives it a random value from 1 to 125.
     */
    private int pwdKey;

    /**
     * Shows the weak-password tip when the strength check asks for it, holding the fragment only
     * weakly so a queued message doesn't keep a closed screen in memory.
     */
    private static class WeakStrengthHandler extends SafeHandler {
        private WeakReference<UserInfoSetPassWordFragment> fragmentRef;

        public WeakStrengthHandler(UserInfoSetPassWordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            UserInfoSetPassWordFragment fragment = fragmentRef.get();
            // Only message 1, which submitPassword sends when the check reports data 1, is acted
            // on; messages for a collected or no longer alive fragment are dropped.
            if (fragment == null || !fragment.isAlive() || msg.what != 1) {
                return;
            }
            // Setting the tip icon also makes a later focus on this field repeat the tip and clear
            // the text.
            fragment.setPasswordInput.setShowTipIcon(true);
            fragment.tipResId = R.string.kg_reg_toast_pws_weak;
            fragment.showTipFromResIdWithOffset(fragment.setPasswordInput, fragment.tipResId,
                    fragment.checkPasswordView.getWidth());
        }
    }

    /**
     * Focus listener that holds the fragment weakly; isVerifyField picks which of the two fields
     * the event is validated for.
     */
    private static class WeakFocusListener implements KGInputEditText.OnFocusChangedListener {
        private WeakReference<UserInfoSetPassWordFragment> fragmentRef;
        private boolean isVerifyField;

        private WeakFocusListener(UserInfoSetPassWordFragment fragment, boolean isVerifyField) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isVerifyField = isVerifyField;
        }

        @Override
        public void onFocusChanged(View v, boolean hasFocus) {
            // When SwordSwitches.switches2 is set and SwordProxy reports the call as supported,
            // the proxy has handled it and the body below is skipped; most methods in this class
            // open with the same guard.
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(v, hasFocus, this, 113567525397009L).isSupported) {
                return;
            }
            UserInfoSetPassWordFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAlive()) {
                return;
            }
            fragment.validateOnFocus(hasFocus, isVerifyField);
        }
    }

    /**
     * Text listener with the same weak reference and field flag as WeakFocusListener, forwarding
     * each change to validateOnTextChange.
     */
    private static class WeakTextWatcher implements KGInputEditText.OnTextChanged {
        private WeakReference<UserInfoSetPassWordFragment> fragmentRef;
        private boolean isVerifyField;

        private WeakTextWatcher(UserInfoSetPassWordFragment fragment, boolean isVerifyField) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isVerifyField = isVerifyField;
        }

        @Override
        public void onTextChanged2(String text) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 112115826428951L).isSupported) {
                return;
            }
            UserInfoSetPassWordFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAlive()) {
                return;
            }
            // While the password is shown in clear through checkPasswordView, text changes trigger
            // no validation at all.
            if (fragment.checkPasswordView.isPasswordVisible()) {
                return;
            }
            fragment.validateOnTextChange(text, isVerifyField);
        }
    }

    /**
     * Validates one field when it gains or loses focus; the confirmation field is compared with
     * the new-password field, and the new-password field gets length, character and strength
     * checks.
     */
    private void validateOnFocus(boolean hasFocus, boolean isVerifyField) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(hasFocus, isVerifyField, this, 113889647948820L).isSupported) {
            return;
        }
        if (isVerifyField) {
            // A flagged confirmation field that regains focus shows its last tip again and is
            // emptied so the user retypes it.
            if (hasFocus && verifyPasswordInput.isShowTipIcon()) {
                showTipFromText(verifyPasswordInput, tipMessage);
                verifyPasswordInput.setText("");
            } else if (TextUtils.isEmpty(verifyPasswordInput.getText())) {
                if (!TextUtils.isEmpty(setPasswordInput.getText()) && hasFocus) {
                    if (verifyPasswordInput.isShowTipIcon()) {
                        verifyPasswordInput.setShowTipIcon(true);
                        tipMessage = "请再次输入密码";
                        showTipFromText(verifyPasswordInput, "请再次输入密码");
                    }
                } else {
                    // An empty confirmation field dismisses the tip when focus leaves it or when
                    // the new-password field is still empty.
                    dismissTip();
                }
            } else if (!verifyPasswordInput.getText().equals(setPasswordInput.getText())) {
                verifyPasswordInput.setShowTipIcon(true);
                tipMessage = "两次密码输入不一致";
                showTipFromText(verifyPasswordInput, "两次密码输入不一致");
            }
        } else {
            // Same refocus behaviour as the confirmation field: the stored tipResId is shown
            // again, offset by the toggle's width, and the text is cleared.
            if (hasFocus && setPasswordInput.isShowTipIcon()) {
                showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                setPasswordInput.setText("");
            } else if (!TextUtils.isEmpty(setPasswordInput.getText())) {
                // The length must be 8 to 16 inclusive and containsChineseXor must be false; for
                // example 7 or 17 characters go to the else branch and show kg_reg_toast_pwd_err.
                if (setPasswordInput.getText().length() <= 16 && setPasswordInput.getText().length() >= 8
                        && !StringUtils2.containsChineseXor(setPasswordInput.getText(), pwdKey)) {
                    // The character check comes before the second content check, so text that
                    // fails both shows only kg_reg_toast_pws_err_chart.
                    if (isNonBlankAfterXor(setPasswordInput.getText(), pwdKey)) {
                        setPasswordInput.setShowTipIcon(true);
                        tipResId = R.string.kg_reg_toast_pws_err_chart;
                        showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                    } else if (isNotEmptyAfterXor(setPasswordInput.getText(), pwdKey)) {
                        setPasswordInput.setShowTipIcon(true);
                        tipResId = R.string.kg_userinfo_modify_pwd_err_new;
                        showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                    } else {
                        // Text that passes still goes to the strength check, but with shouldSubmit
                        // false, so a focus change can at most raise the weak-password tip and
                        // never sends the password.
                        submitPassword(decodeXorString(setPasswordInput.getText(), pwdKey), false);
                    }
                } else {
                    setPasswordInput.setShowTipIcon(true);
                    tipResId = R.string.kg_reg_toast_pwd_err;
                    showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                }
            }
        }
    }

    /**
     * Runs when the next button is tapped: checks both fields, shows every applicable tip, and
     * sends only when no check failed.
     */
    private void validateAndSubmit() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113898237883414L).isSupported) {
            return;
        }
        boolean canSubmit = true;
        // An empty or mismatched confirmation only clears canSubmit; the new-password checks below
        // still run, so both fields can be flagged in one tap.
        if (TextUtils.isEmpty(verifyPasswordInput.getText())) {
            verifyPasswordInput.setShowTipIcon(true);
            tipMessage = "请再次输入密码";
            showTipFromText(verifyPasswordInput, "请再次输入密码");
            canSubmit = false;
        } else if (!verifyPasswordInput.getText().equals(setPasswordInput.getText())) {
            verifyPasswordInput.setShowTipIcon(true);
            tipMessage = "两次密码输入不一致";
            showTipFromText(verifyPasswordInput, "两次密码输入不一致");
            canSubmit = false;
        }

        // The new-password checks run after the confirmation checks, so their tip is shown last
        // and focus moves to the new-password field.
        if (TextUtils.isEmpty(setPasswordInput.getText())) {
            canSubmit = false;
            setPasswordInput.setShowTipIcon(true);
            tipResId = R.string.kg_reg_toast_pwd_err;
            setPasswordInput.getEditText().requestFocus();
            showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
        } else if (setPasswordInput.getText().length() <= 16 && setPasswordInput.getText().length() >= 8
                && !StringUtils2.containsChineseXor(setPasswordInput.getText(), pwdKey)) {
            if (isNonBlankAfterXor(setPasswordInput.getText(), pwdKey)) {
                setPasswordInput.setShowTipIcon(true);
                tipResId = R.string.kg_reg_toast_pws_err_chart;
                setPasswordInput.getEditText().requestFocus();
                showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                canSubmit = false;
            } else if (isNotEmptyAfterXor(setPasswordInput.getText(), pwdKey)) {
                setPasswordInput.setShowTipIcon(true);
                tipResId = R.string.kg_userinfo_modify_pwd_err_new;
                setPasswordInput.getEditText().requestFocus();
                showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                canSubmit = false;
            }
        } else {
            canSubmit = false;
            setPasswordInput.setShowTipIcon(true);
            tipResId = R.string.kg_reg_toast_pwd_err;
            setPasswordInput.getEditText().requestFocus();
            showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
        }

        if (canSubmit) {
            // Only this call passes shouldSubmit true, so a weak result still blocks the send,
            // while a failed check or the timeout lets the password through.
            submitPassword(decodeXorString(setPasswordInput.getText(), pwdKey), true);
        }
    }

    /**
     * Runs the strength check on a pool thread and, when shouldSubmit is true, sends the password
     * through submitPasswordRequest unless the check reports it as weak.
     */
    private void submitPassword(final String encryptedPassword, final boolean shouldSubmit) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(encryptedPassword, shouldSubmit, this, 113902532850711L).isSupported) {
            return;
        }
        // If the strength check has not answered within a second, stop waiting for it
        Timer timer = new Timer();
        // Lets exactly one of the timer task and the check task act for this call; compareAndSet
        // makes that choice atomically across the two threads.
        final AtomicBoolean handled = new AtomicBoolean(false);
        // Fallback if the strength check is slow. After 1000 ms, if the check has not answered, the
        // check is cancelled and, when shouldSubmit is set, the password is sent anyway. A new
        // Timer is created on every call.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (handled.compareAndSet(false, true)) {
                    // Cancelling here stops waiting on the check; if it returns later, the handled
                    // flag makes the check task return without acting.
                    passwordChecker.cancel();
                    if (shouldSubmit) {
                        submitPasswordRequest(encryptedPassword);
                    }
                }
            }
        }, 1000L);

        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                // A blocking call, which is why it runs on the thread pool rather than on the UI
                // thread.
                CheckPwdProtocol.CheckPwdResult result = passwordChecker.checkPassword(encryptedPassword, "");
                // Whichever of the check and the timer comes first handles this call; if the timer
                // fires after the check has returned, it neither cancels the check nor submits.
                if (!handled.compareAndSet(false, true)) {
                    return;
                }
                // Status 1 with data 0 sends the password, data 1 posts message 1 so handler shows
                // the weak tip and nothing is sent, and any other data value does nothing.
                if (result.status == 1) {
                    if (result.data == 0) {
                        if (shouldSubmit) {
                            submitPasswordRequest(encryptedPassword);
                        }
                    } else if (result.data == 1) {
                        handler.sendEmptyMessage(1);
                    }
                } else if (shouldSubmit) {
                    submitPasswordRequest(encryptedPassword);
                }
            }
        });
    }

    /**
     * Updates tips while the user types, without sending anything; a tip is cleared only once the
     * text is acceptable.
     */
    private void validateOnTextChange(String text, boolean isVerifyField) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(text, isVerifyField, this, 113893942916117L).isSupported) {
            return;
        }
        if (isVerifyField) {
            // Typing into a flagged confirmation field clears its tip at once; whether the two
            // fields match is checked only on focus change and on submit.
            if (!TextUtils.isEmpty(text) && verifyPasswordInput.isShowTipIcon()) {
                verifyPasswordInput.setShowTipIcon(false);
                dismissTip();
            }
        } else {
            if (!TextUtils.isEmpty(text)) {
                // Character problems are reported while typing, and focus is moved back to the
                // new-password field.
                if (isNonBlankAfterXor(text, pwdKey)) {
                    setPasswordInput.setShowTipIcon(true);
                    tipResId = R.string.kg_reg_toast_pws_err_chart;
                    setPasswordInput.getEditText().requestFocus();
                    showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                } else if (isNotEmptyAfterXor(text, pwdKey)) {
                    setPasswordInput.setShowTipIcon(true);
                    tipResId = R.string.kg_userinfo_modify_pwd_err_new;
                    setPasswordInput.getEditText().requestFocus();
                    showTipFromResIdWithOffset(setPasswordInput, tipResId, checkPasswordView.getWidth());
                } else if (text.length() <= 16 && text.length() >= 8
                        && !StringUtils2.containsChineseXor(text, pwdKey)) {
                    if (setPasswordInput.isShowTipIcon()) {
                        setPasswordInput.setShowTipIcon(false);
                        dismissTip();
                    }
                }
            }
        }
    }

    /**
     * 读取Intent传入的参数
     */
    private void readIntentExtras() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113885352981523L).isSupported) {
            return;
        }
        // Missing boolean extras default to false, and a missing is_from leaves fromSource null,
        // which applyFromSource ignores.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            isJustSetPassword = intent.getBooleanExtra("is_just_set_password", false);
            isJumpToBindMobile = intent.getBooleanExtra("is_jump_to_bind_mobile", false);
            isJumpToBindEmail = intent.getBooleanExtra("is_jump_to_bind_email", false);
            fromSource = intent.getStringExtra("is_from");
            // The sticky event stays available to later EventBus subscribers until the success
            // path in submitPasswordRequest or onDestroy removes it.
            if ("from_create_kuqun".equals(fromSource)) {
                EventBus.getDefault().postSticky(new UserInfoSetBindMobileFragment.CreateKuqunEvent());
            }
        }
    }

    /**
     * 配置键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupKeyboard() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113876763046929L).isSupported) {
            return;
        }
        // Casts the root view to LinearLayout, so the layout's root must be one; it also needs the
        // fields found in onActivityCreated, which is why that method calls it last.
        LinearLayout mainView = (LinearLayout) getView();
        ScrollView scrollView = (ScrollView) mainView.findViewById(R.id.sv_main);
        // The keyboard gets the same pwdKey as checkPasswordView and the XOR helpers.
        keyboardUtil = new KeyboardUtil(getContext(), mainView, scrollView);
        keyboardUtil.setPwdKey(pwdKey);
        // Touching either field goes through KeyboardTouchListener with the same arguments, so
        // both fields use the same keyboard setup.
        setPasswordInput.getEditText().setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1, null));
        verifyPasswordInput.getEditText().setOnTouchListener(new KeyboardTouchListener(keyboardUtil, 6, -1, null));
        // Sharing the keyboard with the visibility toggle lets the toggle work with the same
        // keyboard instance.
        checkPasswordView.setKeyboardUtil(keyboardUtil);
    }

    /**
     * 根据来源设置标题和提示
     *
     * @param from 来源
     */
    private void applyFromSource(String from) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(from, this, 113919712720403L).isSupported) {
            return;
        }
        // An empty or null source keeps the default title "设置密码" and the default tips.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        // Each known source changes the title or the tip texts; any other source leaves the screen
        // unchanged.
        if ("from_create_kuqun".equals(from)) {
            setTile(getString(R.string.kg_kuqun_verify_phone));
            tipsLayout.setVisibility(View.VISIBLE);
        } else if ("from_player_fragment".equals(from) || "from_song_comments".equals(from)) {
            setTile(getString(R.string.kg_change_barrage_color_verify_phone));
            // This branch looks up tv_main_tip again instead of using mainTipView, but it is the
            // same view id.
            TextView mainTipText = (TextView) findViewById(R.id.tv_main_tip);
            mainTipText.setText(R.string.kg_change_barrage_color_verification_tip);
        } else if ("is_from_ugc_verify".equals(from)) {
            mainTipView.setText("为保障账号安全，绑定手机前请先设置账号密码，绑定后可用手机号+密码登录酷狗");
            thirdTipView.setText("第三方登录用户，请先设置密码");
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 提交密码修改请求
     *
     * @param encryptedPassword 加密后的密码
     */
    private void submitPasswordRequest(final String encryptedPassword) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(encryptedPassword, this, 113911122785809L).isSupported) {
            return;
        }
        // The chain is a main-thread filter, an io-thread network call, then main-thread handling;
        // storing the Subscription lets onDestroy cancel it.
        subscription = Observable.just(encryptedPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(s, this, 110870285894677L);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                        }
                        // When offline or given an empty string the item is dropped: no progress
                        // dialog, no request, and neither callback runs, so the user gets no
                        // message.
                        if (!SystemUtils.isNetworkAvailable(getActivity()) || TextUtils.isEmpty(encryptedPassword)) {
                            return false;
                        }
                        // The progress dialog is shown only for an item that will go on to the
                        // request; both callbacks below dismiss it.
                        showProgressDialog();
                        return true;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<String, ServerResponse>() {
                    @Override
                    public ServerResponse call(String s) {
                        if (SwordSwitches.switches2 != null) {
                            SwordProxyResult result = SwordProxy.proxy1Arg(s, this, 111630495117334L);
                            if (result.isSupported) {
                                return (ServerResponse) result.result;
                            }
                        }
                        // A stored bound phone that is neither empty nor the literal text "null"
                        // clears shouldRefreshToken before the request is made.
                        if (!TextUtils.isEmpty(CommonSettingPrefs.getInstance().getUserBindPhone())
                                && !"null".equals(CommonSettingPrefs.getInstance().getUserBindPhone())) {
                            shouldRefreshToken = false;
                        }
                        if (!TextUtils.isEmpty(encryptedPassword)) {
                            return new ThirdUserSetPwdProtocolV3().setPassword(encryptedPassword);
                        }
                        // A null result reaches the subscriber below and shows the generic failure
                        // toast.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ServerResponse>() {
                    @Override
                    public void call(ServerResponse response) {
                        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(response, this, 113739324091409L).isSupported) {
                            return;
                        }
                        dismissProgressDialog();
                        if (response != null) {
                            if (response.status == 1) {
                                // A non-empty message on success is treated as a new token: it is
                                // saved in settings under "lovesign", set in EnvManager and stored
                                // with the current user id by LoginHelper.
                                if (!TextUtils.isEmpty(response.message)) {
                                    if (DebugLog.loggingActive) {
                                        DebugLog.logErrorWithTag("xinshenusercount", "new token received");
                                    }
                                    BundleStore bundle = new BundleStore();
                                    bundle.putString("lovesign", response.message);
                                    CommonSettingPrefs.getInstance().saveAll(bundle);
                                    EnvManager.setToken(response.message);
                                    LoginHelper.getInstance().saveTokenUid(response.message, EnvManager.getUserId());
                                }
                                // At most one follow-up runs, with isJustSetPassword taking
                                // precedence over the bind flags; with none of the three flags
                                // set, the screen stays open after success.
                                if (isJustSetPassword) {
                                    // The dialog can't be cancelled and has a single button, so
                                    // the user must confirm the message, which then leads to a
                                    // fresh login.
                                    new MessageDialog
                                            .MessageDialogBuilder(getContext())
                                            .setCancelable(false)
                                            .message("密码修改成功，请重新登录")
                                            .setPositiveHint("知道了")
                                            .setButtonMode(1)
                                            .setOnDialogClickListener(new OnPopDialogClickListener() {
                                                @Override
                                                public void onNegativeClick() {
                                                    if (SwordSwitches.switches2 != null) {
                                                        SwordProxy.proxy0Arg(this, 110603997918231L);
                                                    }
                                                }

                                                @Override
                                                public void onPositiveClick() {
                                                    // Closes this screen, broadcasts the modify-success
                                                    // action with is_modify_password, saves login info
                                                    // with an empty second field, clears the
                                                    // DateFormatUtil cache, logs the logout and opens
                                                    // the login screen.
                                                    finish();
                                                    Intent intent = new KGIntent("com.zaltatro.android.action.ACTION_USERINFO_MODIFY_SUCCESS");
                                                    intent.putExtra("is_modify_password", true);
                                                    AppContext.sendBroadcast(intent);
                                                    LoginHelper.getInstance().saveLoginUserInfo(EnvManager.getUserNickname(), "", EnvManager.getUserId(), null);
                                                    DateFormatUtil.clearCache();
                                                    DebugLog.writeLoginLog("设置密码登出");
                                                    SystemUtils.startLogin(UserInfoSetPassWordFragment.this.getContext());
                                                }

                                                @Override
                                                public void onOptionClick(PopDialogOptions option) {
                                                    if (SwordSwitches.switches2 != null) {
                                                        SwordProxy.proxy1Arg(option, this, 110599702950934L);
                                                    }
                                                }
                                            })
                                            .build().show();
                                } else if (isJumpToBindMobile) {
                                    if ("from_create_kuqun".equals(fromSource)) {
                                        // The sticky event is removed before the phone screen
                                        // starts, and is_from is passed on so that screen still
                                        // knows the flow source.
                                        EventBus.getDefault().removeStickyEvent(UserInfoSetBindMobileFragment.CreateKuqunEvent.class);
                                        Intent intent = new KGIntent(activity, SetOrBindPhoneActivity.class);
                                        intent.putExtra("is_jump_once", false);
                                        intent.putExtra("is_from", fromSource);
                                        activity.startActivity(intent);
                                    } else {
                                        SetOrBindPhoneActivity.startBindPhoneWeb(activity);
                                    }
                                    // UpdateCompleteEvent also reaches onEventMainThread here,
                                    // which finishes the host activity once the bind screen has
                                    // started.
                                    EventBus.getDefault().post(new UpdateCompleteEvent(true));
                                } else if (isJumpToBindEmail) {
                                    Intent intent = new KGIntent(activity, ModifyOrSetBindEmailActivity.class);
                                    intent.putExtra("is_jump_once", false);
                                    activity.startActivity(intent);
                                    EventBus.getDefault().post(new UpdateCompleteEvent(true));
                                }
                            } else if (response.flag == 20006) {
                                showToast("接口验证失败");
                            } else if (response.flag == 20010) {
                                showToast("参数验证错误");
                            } else if (response.flag == 20014) {
                                showToast("当前网络环境设置次数过多，请更换网络环境后重试");
                            } else if (response.flag == 30740) {
                                showToast("非第一次设置酷狗密码");
                            } else {
                                showToast("密码设置失败");
                            }
                        } else {
                            showToast("密码设置失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors from any step, including the network call, dismiss the dialog and
                        // show the generic failure toast.
                        throwable.printStackTrace();
                        dismissProgressDialog();
                        showToast("密码设置失败");
                    }
                });
    }

    @Nullable
    @Override
    public KeyboardUtil getKeyboardUtil() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113872468079632L);
            if (result.isSupported) {
                return (KeyboardUtil) result.result;
            }
        }
        // Null until setupKeyboard runs at the end of onActivityCreated.
        return keyboardUtil;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (DebugLog.isDebug) {
            // nextInt(125) returns 0 to 124, so the key ranges from 1 to 125.
            pwdKey = new SecureRandom().nextInt(125) + 1;
        }
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft input is hidden before finishing so the system keyboard doesn't stay up
                // after the screen closes.
                hideSoftInput(setPasswordInput.getEditText());
                finish();
            }
        });

        // The Intent flags are read first because isJustSetPassword and fromSource are used
        // further down in this method.
        readIntentExtras();
        initDelegates();

        // handler and passwordChecker must exist before the listeners are attached, since any
        // focus or text event can reach submitPassword.
        handler = new WeakStrengthHandler(this);
        passwordChecker = new CheckPwdProtocol();

        setTile("设置密码");

        tipsLayout = (LinearLayout) findViewById(R.id.ll_tips);
        mainTipView = (TextView) findViewById(R.id.tv_main_tip);
        thirdTipView = (TextView) findViewById(R.id.tv_third_tips);

        setPasswordInput = (KGInputEditText) findViewById(R.id.kg_set_password);
        verifyPasswordInput = (KGInputEditText) findViewById(R.id.kg_verify_password);
        nextButton = (SkinButtonCornerView) findViewById(R.id.password_next);
        checkPasswordView = (CheckPasswordImageView) findViewById(R.id.kg_pwd_show);
        // The toggle receives the same key as the keyboard and the XOR helpers.
        checkPasswordView.setPwdKey(pwdKey);

        // The wrapping layouts can't take focus, so focus events come from the inner edit texts
        // that the listeners watch.
        setPasswordInput.getLinearLayout().setFocusable(false);
        setPasswordInput.getLinearLayout().setFocusableInTouchMode(false);
        verifyPasswordInput.getLinearLayout().setFocusable(false);
        verifyPasswordInput.getLinearLayout().setFocusableInTouchMode(false);

        setPasswordInput.setPassword(true);
        verifyPasswordInput.setPassword(true);

        // Both fields are masked, and their long-press menus are turned off below.
        setPasswordInput.getEditText().setTransformationMethod(new MaskedPasswordTransformation());
        verifyPasswordInput.getEditText().setTransformationMethod(new MaskedPasswordTransformation());
        ViewUtils.disableLongClickMenu(setPasswordInput.getEditText());
        ViewUtils.disableLongClickMenu(verifyPasswordInput.getEditText());

        // false marks the new-password field and true the confirmation field, for both kinds of
        // listener.
        WeakFocusListener focusListener1 = new WeakFocusListener(this, false);
        WeakFocusListener focusListener2 = new WeakFocusListener(this, true);
        WeakTextWatcher textWatcher1 = new WeakTextWatcher(this, false);
        WeakTextWatcher textWatcher2 = new WeakTextWatcher(this, true);

        setPasswordInput.setOnFocusChangedListener(focusListener1);
        verifyPasswordInput.setOnFocusChangedListener(focusListener2);
        setPasswordInput.setOnTextChanged(textWatcher1);
        verifyPasswordInput.setOnTextChanged(textWatcher2);
        checkPasswordView.setInputEditText(this.setPasswordInput, this.verifyPasswordInput);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSubmit();
            }
        });
        // When the flow only sets a password, the button reads "确定", and a successful request ends
        // in the re-login dialog.
        if (isJustSetPassword) {
            nextButton.setText("确定");
        }
        // Registration lets onEventMainThread receive UpdateCompleteEvent; onDestroy unregisters
        // it.
        EventBus.getDefault().register(getActivity().getClassLoader(), UserInfoSetPassWordFragment.class.getName(), this);
        applyFromSource(fromSource);
        setupKeyboard();
        // FLAG_SECURE keeps this window out of screenshots and non-secure displays while the
        // password is typed; onDestroy clears it.
        getContext().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 113868173111831L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.kg_userinfo_set_password_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113881058014226L).isSupported) {
            return;
        }
        super.onDestroy();
        // Drops any weak-password message still queued so the handler doesn't act after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Stops delivery of a pending request's result, so its callbacks don't touch dialogs or
        // views of a destroyed fragment.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Removes the sticky event posted in readIntentExtras if the flow ends without a
        // successful request.
        if ("from_create_kuqun".equals(fromSource)) {
            EventBus.getDefault().removeStickyEvent(UserInfoSetBindMobileFragment.CreateKuqunEvent.class);
        }
        EventBus.getDefault().unregister(this);
        // Clears the secure flag set in onActivityCreated, since the host window may outlive this
        // fragment.
        getContext().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Runs on the main thread for each UpdateCompleteEvent, including the ones this fragment posts
     * after starting a bind screen.
     */
    public void onEventMainThread(UpdateCompleteEvent event) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(event, this, 113906827818512L).isSupported) {
            return;
        }
        // Its host is SetPasswordActivity or, on the retrieve path, ModifyPasswordActivity.
        getActivity().finish();
    }

    /**
     * 响应返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open custom keyboard and is consumed; otherwise default
        // handling runs. keyboardUtil has no null check here, so this relies on setupKeyboard
        // having already run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (keyboardUtil.isKeyboardShown) {
                keyboardUtil.hideKeyboard();
                keyboardUtil.hideKeyboardView();
                keyboardUtil.resetKeyboard();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
