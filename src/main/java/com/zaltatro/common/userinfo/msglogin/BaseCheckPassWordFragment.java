/*
 * Holds the shared logic for a screen where a new password is entered and then entered again. A
 * password must be 6 to 16 characters long, contain no Chinese characters and pass two more local
 * rules before CheckPwdProtocol is asked, on an io thread, whether it is weak; that check is cut
 * off after one second. onActivityCreated wires the back button and then calls initInputViews,
 * initPresenter, initViews and setupInputs, in that order. Subclasses assign the input fields in
 * initViews, and setupInputs attaches listeners that route focus, tap and text events back into
 * the private validators. Each Rx subscription goes into a pool that onCreate creates and
 * onDestroy clears. When SwordSwitches.switches2 is set, most methods consult SwordProxy first and
 * skip their own body if it reports the call as supported.
 */
package com.zaltatro.common.userinfo.msglogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import rx.Subscriber;

import com.zaltatro.common.R;
import com.zaltatro.common.base.KGInputEditText;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.protocol.CheckPwdProtocol;
import com.zaltatro.common.useraccount.widget.CheckPasswordImageView;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.SystemUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.util6.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import util.subscriptions.SubscriptionPool;

public class BaseCheckPassWordFragment extends CommonBaseAccountFragment {

    /**
     * Holds the fragment only through a weak reference and drops events once the fragment is gone
     * or not alive, so a field that outlives the fragment can't call into it; isConfirm picks
     * which field's validator runs.
     */
    private static class FocusListener implements KGInputEditText.OnFocusChangedListener {
        private WeakReference<BaseCheckPassWordFragment> fragmentRef;
        private boolean isConfirm;

        private FocusListener(BaseCheckPassWordFragment fragment, boolean isConfirm) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isConfirm = isConfirm;
        }

        @Override
        public void onFocusChanged(View view, boolean hasFocus) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(view, hasFocus, this, 114035676838934L).isSupported) {
                return;
            }
            BaseCheckPassWordFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isAlive()) {
                fragment.validateInput(hasFocus, this.isConfirm);
            }
        }
    }

    /**
     * Turns a tap on a field's edit text into a call to onInputFocusChanged for that field,
     * passing its isConfirm flag along.
     */
    private static class ClickListener implements View.OnClickListener {
        private boolean isConfirm = false;
        private WeakReference<BaseCheckPassWordFragment> fragmentRef;

        public ClickListener(boolean isConfirm, BaseCheckPassWordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isConfirm = isConfirm;
        }

        @Override
        public void onClick(View view) {
            BaseCheckPassWordFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isAlive()) {
                BaseCheckPassWordFragment.dispatchFocusChange(fragment, this.isConfirm ? fragment.getConfirmInput() : fragment.getPasswordInput(), this.isConfirm);
            }
        }
    }

    /**
     * Sends each edit to onTextChangedInternal, which re-checks the password while the user types
     * or hides the confirm tip.
     */
    private static class TextChangedListener implements KGInputEditText.OnTextChanged {
        private WeakReference<BaseCheckPassWordFragment> fragmentRef;
        private boolean isConfirm;

        private TextChangedListener(BaseCheckPassWordFragment fragment, boolean isConfirm) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.isConfirm = isConfirm;
        }

        @Override
        public void onTextChanged2(String text) {
            if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 114014202002449L).isSupported) {
                return;
            }
            BaseCheckPassWordFragment fragment = this.fragmentRef.get();
            if (fragment != null && fragment.isAlive()) {
                BaseCheckPassWordFragment.dispatchTextChange(fragment, text, this.isConfirm);
            }
        }
    }

    /**
     * Created in onCreate and cleared in onDestroy; every timer and every check subscription is
     * added here, so none of them outlives the fragment.
     */
    SubscriptionPool subscriptionManager;
    protected CheckPwdProtocol passwordPresenter;
    /**
     * Holds only the most recently started subscription; earlier ones are reached only through
     * subscriptionManager.
     */
    Subscription lastSubscription;
    protected KGInputEditText passwordInput;
    protected KGInputEditText confirmInput;
    /**
     * Its width is the offset used whenever a tip is shown for the password field.
     */
    protected CheckPasswordImageView showPasswordView;
    /**
     * Each check sets this true, and its result or its one-second timeout, whichever comes
     * first, clears it. Each check keeps its own answered flag, so a late answer to an earlier
     * check can't take over a newer one.
     */
    protected boolean requesting = true;
    /**
     * String resource of the last password tip shown; it is shown again when the flagged field is
     * revisited, and clearPasswordErrorTip reads it to hide only the character-rule tip.
     */
    private int lastErrorRes;
    /**
     * Same role for the confirm field, holding either the mismatch message or the enter-again
     * message.
     */
    private int lastConfirmErrorRes;
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * FocusListener calls this with the field's flag, and the flag selects the confirm check or
     * the password check.
     */
    public void validateInput(boolean hasFocus, boolean isConfirm) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(hasFocus, isConfirm, this, 114134461088277L).isSupported) {
            return;
        }
        if (isConfirm) {
            validateConfirmPassword(hasFocus);
        } else {
            validatePassword(hasFocus);
        }
    }

    private void validateConfirmPassword(boolean hasFocus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hasFocus, this, 114143051022871L).isSupported) {
            return;
        }
        // Returning to a flagged field shows its message again and empties the field so the repeat
        // is typed afresh; no comparison is made in this case.
        if (hasFocus && this.confirmInput.isShowTipIcon()) {
            showTipFromResId(this.confirmInput, this.lastConfirmErrorRes);
            this.confirmInput.setText("");
            return;
        }
        // An empty confirm field is left alone here; checkInputValid reports it on submit.
        // Example: with password abc123 and confirm abc124 the tip is kg_reg_pwd_different, and
        // changing the confirm to abc123 hides it.
        if (!TextUtils.isEmpty(this.confirmInput.getText())) {
            if (!this.confirmInput.getText().equals(this.passwordInput.getText())) {
                this.confirmInput.setShowTipIcon(true);
                this.lastConfirmErrorRes = R.string.kg_reg_pwd_different;
                showTipFromResId(this.confirmInput, this.lastConfirmErrorRes);
            } else if (this.confirmInput.isShowTipIcon()) {
                this.confirmInput.setShowTipIcon(false);
                dismissTip();
            }
        }
    }

    /**
     * Runs on focus changes of the password field; a non-empty value goes through the rules in
     * order, and the first one that fails sets the tip.
     */
    private void validatePassword(boolean hasFocus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(hasFocus, this, 114138756055574L).isSupported) {
            return;
        }
        if (hasFocus && this.passwordInput.isShowTipIcon()) {
            showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            this.passwordInput.setText("");
            return;
        }
        if (!TextUtils.isEmpty(this.passwordInput.getText())) {
            // Accepted lengths are 6 to 16 inclusive: a 5-character abc12 or any 17-character
            // value fails here, as does any value in which StringUtils2 finds Chinese characters.
            if (this.passwordInput.getText().length() > 16 || this.passwordInput.getText().length() < 6 || StringUtils2.containsChinese(this.passwordInput.getText())) {
                this.passwordInput.setShowTipIcon(true);
                this.lastErrorRes = R.string.kg_reg_toast_pwd_err;
                showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            } else if (isNonBlank(this.passwordInput.getText())) {
                this.passwordInput.setShowTipIcon(true);
                this.lastErrorRes = R.string.kg_reg_toast_pws_err_chart;
                showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            } else if (isNotEmpty(this.passwordInput.getText())) {
                this.passwordInput.setShowTipIcon(true);
                this.lastErrorRes = R.string.kg_userinfo_modify_pwd_err_new;
                showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            } else {
                // Passing every local rule starts a server check with submit set to false, so its
                // only visible outcome is the weak-password tip.
                verifyPassword(this.passwordInput.getText(), false);
            }
        }
    }

    /**
     * Runs on each edit. Unlike validatePassword, it tests the two character rules before the
     * length rule, and it never raises a length error while the user types.
     */
    private void validatePasswordText(String text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 114125871153683L).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            if (isNonBlank(text)) {
                this.passwordInput.setShowTipIcon(true);
                this.lastErrorRes = R.string.kg_reg_toast_pws_err_chart;
                showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            } else if (isNotEmpty(text)) {
                this.passwordInput.setShowTipIcon(true);
                this.lastErrorRes = R.string.kg_userinfo_modify_pwd_err_new;
                showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            } else if (text.length() > 16 || text.length() < 6 || StringUtils2.containsChinese(text)) {
                clearPasswordErrorTip(this.passwordInput);
            } else if (this.passwordInput.isShowTipIcon()) {
                this.passwordInput.setShowTipIcon(false);
                dismissTip();
            }
        } else if (this.passwordInput.isShowTipIcon()) {
            this.passwordInput.setShowTipIcon(false);
            dismissTip();
        }
    }

    /**
     * Hides the tip only when the tip showing is the kg_reg_toast_pws_err_chart message.
     */
    private void clearPasswordErrorTip(KGInputEditText inputEditText) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(inputEditText, this, 114147345990672L).isSupported) {
            return;
        }
        if (inputEditText.isShowTipIcon() && this.lastErrorRes == R.string.kg_reg_toast_pws_err_chart) {
            inputEditText.setShowTipIcon(false);
            dismissTip();
        }
    }

    /**
     * Shown when the server reports data 1; verifyPassword then does not call onPasswordVerified,
     * even for a submit.
     */
    private void showWeakPasswordTip() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114164525859860L).isSupported) {
            return;
        }
        this.passwordInput.setShowTipIcon(true);
        this.lastErrorRes = R.string.kg_reg_toast_pws_weak;
        showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
    }

    /**
     * Any edit of the confirm field hides its tip, whatever the new text is; the match is checked
     * again on the next focus change or submit.
     */
    private void clearConfirmTip(String text) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(text, this, 114130166120980L).isSupported) {
            return;
        }
        if (this.confirmInput.isShowTipIcon()) {
            this.confirmInput.setShowTipIcon(false);
            dismissTip();
        }
    }

    /**
     * Runs the full check before a submit. Rules run in a fixed order, and only the first failure
     * shows a tip and returns false: the password rules first, then an empty confirm, then a
     * mismatch, which also moves focus to the confirm field. Example: abc123 with an empty confirm
     * gives kg_reg_input_pwd_again.
     */
    public boolean checkInputValid() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 114160230892563L);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
        }
        if (TextUtils.isEmpty(this.passwordInput.getText())) {
            this.passwordInput.setShowTipIcon(true);
            this.lastErrorRes = R.string.kg_reg_toast_pwd_err;
            showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            return false;
        } else if (this.passwordInput.getText().length() > 16 || this.passwordInput.getText().length() < 6 || StringUtils2.containsChinese(this.passwordInput.getText())) {
            this.passwordInput.setShowTipIcon(true);
            this.lastErrorRes = R.string.kg_reg_toast_pwd_err;
            showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            return false;
        } else if (isNonBlank(this.passwordInput.getText())) {
            this.passwordInput.setShowTipIcon(true);
            this.lastErrorRes = R.string.kg_reg_toast_pws_err_chart;
            showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            return false;
        } else if (isNotEmpty(this.passwordInput.getText())) {
            this.passwordInput.setShowTipIcon(true);
            this.lastErrorRes = R.string.kg_userinfo_modify_pwd_err_new;
            showTipFromResIdWithOffset(this.passwordInput, this.lastErrorRes, this.showPasswordView.getWidth());
            return false;
        } else if (TextUtils.isEmpty(this.confirmInput.getText())) {
            this.confirmInput.setShowTipIcon(true);
            this.lastConfirmErrorRes = R.string.kg_reg_input_pwd_again;
            showTipFromResId(this.confirmInput, this.lastConfirmErrorRes);
            return false;
        } else if (!this.confirmInput.getText().equals(this.passwordInput.getText())) {
            this.confirmInput.setShowTipIcon(true);
            this.lastConfirmErrorRes = R.string.kg_reg_pwd_different;
            this.confirmInput.getEditText().requestFocus();
            showTipFromResId(this.confirmInput, this.lastConfirmErrorRes);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks CheckPwdProtocol whether the password is weak and races that request against a
     * one-second timer; submit says whether an accepted outcome goes on to onPasswordVerified.
     */
    public void verifyPassword(final String password, final boolean submit) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(password, submit, this, 114151640957969L).isSupported) {
            return;
        }
        // Neither of these branches starts a check or calls onPasswordVerified, so a submit stops
        // here.
        if (!NetworkUtils.isNetworkConnected(hostContext)) {
            showToast(R.string.kg_no_network);
        } else if (NetworkUtils.isMobileDataAllowed(hostContext)) {
            SystemUtils.showNetworkTipDialog(hostContext);
        } else {
            // If the check is still running after a second, cancel it and carry on.
            final AtomicBoolean handled = new AtomicBoolean(false);
            this.requesting = true;
            this.lastSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> emitter) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(emitter, this, 114018496969746L).isSupported) {
                        return;
                    }
                    // Example: a check still pending at 1000 ms is cancelled and, for a submit,
                    // the password is accepted; an answer that arrives at 1500 ms is then dropped.
                    if (handled.compareAndSet(false, true)) {
                        BaseCheckPassWordFragment.this.requesting = false;
                        BaseCheckPassWordFragment.this.passwordPresenter.cancel();
                        if (submit) {
                            BaseCheckPassWordFragment.this.onPasswordVerified(password);
                        }
                    }
                    emitter.onCompleted();
                }
            }).delaySubscription(1000L, TimeUnit.MILLISECONDS).subscribe();
            // Pooled, so onDestroy stops a timer that has not fired yet.
            this.subscriptionManager.add(this.lastSubscription);
            this.lastSubscription = Observable.just(password).map(new Func1<String, CheckPwdProtocol.CheckPwdResult>() {
                @Override
                public CheckPwdProtocol.CheckPwdResult call(String pwd) {
                    if (SwordSwitches.switches2 != null) {
                        SwordProxyResult proxyResult = SwordProxy.proxy1Arg(pwd, this, 114181705729552L);
                        if (proxyResult.isSupported) {
                            return (CheckPwdProtocol.CheckPwdResult) proxyResult.result;
                        }
                    }
                    // subscribeOn runs this call on an io thread; observeOn delivers its result on
                    // the main thread.
                    return BaseCheckPassWordFragment.this.passwordPresenter.checkPassword(pwd, "");
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<CheckPwdProtocol.CheckPwdResult>() {
                @Override
                public void call(CheckPwdProtocol.CheckPwdResult checkResult) {
                    if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(checkResult, this, 114031381871637L).isSupported) {
                        return;
                    }
                    // A lost race means the timer has already acted for this call.
                    if (!handled.compareAndSet(false, true)) {
                        return;
                    }
                    BaseCheckPassWordFragment.this.requesting = false;
                    // Status 1 with data 0 lets a submit proceed, data 1 shows the weak tip
                    // without proceeding, and any other data does nothing. For a submit, a status
                    // other than 1 is treated like acceptance.
                    if (checkResult.status == 1) {
                        int result = checkResult.data;
                        if (result == 0) {
                            if (submit) {
                                BaseCheckPassWordFragment.this.onPasswordVerified(password);
                            }
                        } else if (result == 1) {
                            BaseCheckPassWordFragment.showWeakPasswordError(BaseCheckPassWordFragment.this);
                        }
                    } else if (submit) {
                        BaseCheckPassWordFragment.this.onPasswordVerified(password);
                    }
                }
            });
            this.subscriptionManager.add(this.lastSubscription);
        }
    }

    public KGInputEditText getPasswordInput() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 114168820827157L);
            if (proxyResult.isSupported) {
                return (KGInputEditText) proxyResult.result;
            }
        }
        return this.passwordInput;
    }

    public KGInputEditText getConfirmInput() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 114173115794454L);
            if (proxyResult.isSupported) {
                return (KGInputEditText) proxyResult.result;
            }
        }
        return this.confirmInput;
    }

    public void initInputViews() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114100101349397L).isSupported) {
        }
    }

    /**
     * Dereferences passwordInput and confirmInput, so it must run after initViews has assigned
     * them; onActivityCreated keeps that order.
     */
    public void setupInputs() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114108691283991L).isSupported) {
            return;
        }
        // The wrapper layouts can't take focus, so only the inner edit texts can hold it.
        this.passwordInput.getLinearLayout().setFocusable(false);
        this.passwordInput.getLinearLayout().setFocusableInTouchMode(false);
        this.confirmInput.getLinearLayout().setFocusable(false);
        this.confirmInput.getLinearLayout().setFocusableInTouchMode(false);
        this.passwordInput.setPassword(true);
        this.confirmInput.setPassword(true);
        // Each field gets three listeners, tagged false for the password field and true for the
        // confirm field; the tag decides which validator or tip an event reaches.
        this.passwordInput.setOnFocusChangedListener(new FocusListener(this, false));
        this.passwordInput.setOnTextChanged(new TextChangedListener(this, false));
        this.passwordInput.getEditText().setOnClickListener(new ClickListener(false, this));
        this.confirmInput.setOnFocusChangedListener(new FocusListener(this, true));
        this.confirmInput.setOnTextChanged(new TextChangedListener(this, true));
        this.confirmInput.getEditText().setOnClickListener(new ClickListener(true, this));
    }

    public void initPresenter() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114104396316694L).isSupported) {
            return;
        }
        this.passwordPresenter = new CheckPwdProtocol();
    }

    /**
     * Empty here. A subclass has to assign passwordInput, confirmInput and showPasswordView in it,
     * because setupInputs and every password tip use them.
     */
    public void initViews() {
    }

    /**
     * Has no body of its own here; the back button, wired in onActivityCreated, is what calls it.
     */
    public void onConfirmClick(View confirmBtn) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(confirmBtn, this, 114095806382100L).isSupported) {
        }
    }

    /**
     * Called after an accepted check when submit is true, either from the result callback or from
     * the timer.
     */
    public void onPasswordVerified(String password) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(password, this, 114155935925266L).isSupported) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseCheckPassWordFragment.this.onConfirmClick(v);
            }
        });
        // The presenter and the views must exist before setupInputs attaches listeners and before
        // any check uses passwordPresenter.
        initInputViews();
        initPresenter();
        initViews();
        setupInputs();
    }

    public void showSoftKeyboard() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114112986251792L).isSupported) {
            return;
        }
        // Toggles the soft keyboard 500 ms after this call, through a delayed subscription that is
        // pooled, so onDestroy drops it if the fragment goes first.
        this.lastSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> emitter) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(emitter, this, 114027086904340L).isSupported) {
                    return;
                }
                ((InputMethodManager) BaseCheckPassWordFragment.this.getActivity().getSystemService("input_method")).toggleSoftInput(0, 2);
                emitter.onCompleted();
            }
        }).delaySubscription(500L, TimeUnit.MILLISECONDS).subscribe();
        this.subscriptionManager.add(this.lastSubscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 114091511414803L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Must exist before any check or keyboard call, because those add their subscriptions to
        // it.
        this.subscriptionManager = SubscriptionPool.create();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 114177410761751L).isSupported) {
            return;
        }
        super.onDestroy();
        // Unsubscribes any pending timers and checks, so none of their callbacks reaches a
        // destroyed fragment.
        this.subscriptionManager.clear();
    }

    /**
     * Entry points that the listeners and Rx callbacks call to reach the private handlers.
     */
    static void showWeakPasswordError(BaseCheckPassWordFragment fragment) {
        fragment.showWeakPasswordTip();
    }

    static void dispatchTextChange(BaseCheckPassWordFragment fragment, String text, boolean isConfirm) {
        fragment.onTextChangedInternal(text, isConfirm);
    }

    static void dispatchFocusChange(BaseCheckPassWordFragment fragment, View view, boolean isConfirm) {
        fragment.onInputFocusChanged(view, isConfirm);
    }

    /**
     * ClickListener's isConfirm arrives as the second argument. A tap on the confirm field shows
     * lastConfirmErrorRes again; a tap on the password field shows lastErrorRes, offset by the
     * password field's width. Either flagged field is then emptied; a field without the flag is
     * left as it is.
     */
    private void onInputFocusChanged(View view, boolean hasFocus) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(view, hasFocus, this, 114121576186386L).isSupported) {
            return;
        }
        KGInputEditText inputEditText = (KGInputEditText) view;
        if (inputEditText.isShowTipIcon()) {
            if (hasFocus) {
                showTipFromResId(inputEditText, this.lastConfirmErrorRes);
            } else {
                showTipFromResIdWithOffset(inputEditText, this.lastErrorRes, this.passwordInput.getWidth());
            }
            inputEditText.setText("");
        }
    }

    /**
     * Password edits are re-checked on each change, while confirm edits only hide the confirm tip.
     */
    private void onTextChangedInternal(String text, boolean isConfirm) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy2Arg(text, isConfirm, this, 114117281219089L).isSupported) {
            return;
        }
        if (isConfirm) {
            clearConfirmTip(text);
        } else {
            validatePasswordText(text);
        }
    }
}
