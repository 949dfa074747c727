/*
 * Hosts account pages in one fragment container, swapping AbsFrameworkFragment instances chosen by
 * the subclass or by callers of switchFragment. onCreate builds the layout, runs init to commit
 * the first fragment, registers an app-wide receiver that turns matching incoming SMS into a code
 * broadcast and finishes the activity on registration success, then ties swipe-back to a config
 * value. The class also gives its fragments shared toast, reusable progress dialog and soft
 * keyboard helpers. Nearly every method first asks SwordProxy and, when it reports isSupported,
 * returns early or returns the proxy's result instead of running its own body.
 */
package com.zaltatro.common.useraccount.app;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Telephony.Sms;
import android.telephony.SmsMessage;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.IntRange;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.toast.CustomToast;
import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.swipeback.ISwipeStateListener;
import com.zaltatro.common.useraccount.entity.OnActivityResult;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.widget.KGProgressDialog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;
import config3.ConfigManager2;
import app.AppContext;
import toast.ToastFactory;
import user.EnvManager;

import java.util.List;

public abstract class CommonBaseAccountActivity extends KGSwipeBackActivity {
    protected FragmentManager fragmentManager;
    /**
     * Both init and switchFragment replace into this view id, so a subclass that changes it must
     * do so before onCreate runs init.
     */
    protected int containerId = R.id.kg_reg_layout;
    /**
     * Set by init and switchFragment, then read by onKeyDown, isQuickLoginFragment and
     * getRegFragment to route keys and answer queries.
     */
    protected AbsFrameworkFragment currentFragment;
    /**
     * 短信监听的广播.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // When SwordSwitches.switches1 is set and the proxy reports isSupported, the broadcast
            // is left to the proxy and the body below is skipped.
            if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 99857991119881L).isSupported) {
                return;
            }
            // 手机收到短信.
            if (intent.getAction().equals(Sms.Intents.SMS_RECEIVED_ACTION)) {
                Bundle bundle = intent.getExtras();
                // Each entry of the "pdus" extra is one raw PDU and is parsed and checked on its
                // own, so a message that arrives in several parts is matched part by part.
                Object messages[] = (Object[]) (Object[]) bundle.get("pdus");
                for (Object message : messages) {
                    SmsMessage sms = SmsMessage.createFromPdu((byte[]) message);
                    String from = sms.getDisplayOriginatingAddress();
                    String body = sms.getDisplayMessageBody();
                    // The length test keeps substring(14, 20) in range: a 20-character body yields
                    // its last six characters, at indexes 14 to 19.
                    if (from != null && body != null && body.length() >= 20
                            && from.contains("106") && body.contains("Pulu曲谱")) {
                        KGIntent intentVcode = new KGIntent("com.zaltatro.android.action.ACTION_USER_REG_SMS_VCODE");
                        intentVcode.putExtra("reg_sms", body.substring(14, 20));
                        // The six extracted characters go out under the extra "reg_sms" for
                        // listeners of the code action.
                        AppContext.sendBroadcast(intentVcode);
                    }
                }
            }
            // 收到注册成功的动作，关闭reg activity
            else if (intent.getAction().equals(RegBaseFragment.REGISTER_SUCCESS_ACTION)) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 97753457113103L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_account_activity_layout);
        // The first fragment is committed before the receiver is registered.
        init();

        IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction(Sms.Intents.SMS_RECEIVED_ACTION);
        smsFilter.addAction("com.zaltatro.android.action.ACTION_USER_REG_SMS_VCODE");
        smsFilter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        // The receiver is registered on AppContext rather than on this activity, so it outlives
        // the window unless onDestroy unregisters it.
        AppContext.registerReceiver(smsReceiver, smsFilter);

        if (swipeBackLayout != null) {
            // The answer is computed again by checkCanSwipeNow on every call, so a config change
            // takes effect without rebuilding the listener.
            swipeBackLayout.setSwipeStateListener(new ISwipeStateListener() {
                @Override
                public boolean canSwipe() {
                    if (SwordSwitches.switches1 != null) {
                        SwordProxyResult result = SwordProxy.proxy0Arg(this, 99054832223246L);
                        if (result.isSupported) {
                            return (Boolean) result.result;
                        }
                    }
                    return checkCanSwipeNow();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97787816851983L).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate.
        AppContext.unregisterReceiver(smsReceiver);
    }

    private Toast toast;
    private int toastResId;

    public void showSuccessToast(final int resId) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resId, this, 97804996721675L).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CustomToast.cancelToast();
                // A toast is rebuilt only when the resource id changes; showing the same id twice
                // reuses the cached Toast. CustomToast.cancelToast runs first so an earlier custom
                // toast is cancelled before this one shows.
                if (toast == null || toastResId != resId) {
                    toast = CustomToast.makeToastFromResId(getApplicationContext(), R.drawable.common_default_success_customtoast_icon, resId, R.drawable.common_default__customtoast_bg, 0);
                    toastResId = resId;
                }
                toast.show();
            }
        });

    }

    private KGProgressDialog progressDialog;

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(final CharSequence text) {
        // Posting to the UI thread lets background callbacks call these helpers directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastFactory.makeText(CommonBaseAccountActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showToastLong(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastFactory.makeText(CommonBaseAccountActivity.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One progress dialog is reused; a call while it shows only updates it.
     */
    public void showProgressDialog(boolean cancelable, String text) {
        // No dialog is shown for a window that is already finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new KGProgressDialog(this);
        }
        // Settings are reapplied on every call, so calling again on a showing dialog changes its
        // cancelability and message without showing a second dialog.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialog() {
        showProgressDialog(true, getString(R.string.loading_tips));
    }

    public void showProgressDefaultDialog() {
        showProgressDialog();
    }

    public void showCannotCacenlProgressDialog() {
        // Same as the default loading dialog except the user cannot cancel it with back.
        showProgressDialog(false, getString(R.string.loading_tips));
    }

    public boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showSoftInput() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97800701754378L).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling this while the keyboard is open
        // hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void hideSoftInput() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97796406787081L).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to pass, and the call does nothing.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public abstract AbsFrameworkFragment createFragment();

    public void init() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97774931950092L).isSupported) {
            return;
        }
        currentFragment = createFragment();
        // A subclass returning null gets CloudLoginFragment as its first page.
        if (currentFragment == null) {
            currentFragment = new CloudLoginFragment();
        }
        fragmentManager = getSupportFragmentManager();
        try {
            // A commit that throws, such as one after the state has been saved, is reported
            // through DebugLog instead of crashing.
            fragmentManager.beginTransaction().replace(containerId, currentFragment).commit();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    /**
     * The fragments the activity holds now.
     */
    public List<Fragment> getAddedFragments() {
        return getSupportFragmentManager().getFragments();
    }

    public boolean isQuickLoginFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97770636982795L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if (DebugLog.DEBUG)
            DebugLog.logInfoWithTag("zzm-log", "checkIsQuickLoginFrg:" + (currentFragment instanceof QuickLoginFragment));
        // instanceof is already false for null, so the result is false before init has set a
        // fragment.
        return currentFragment != null && currentFragment instanceof QuickLoginFragment;
    }

    public void switchFragment(AbsFrameworkFragment absFrg) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(absFrg, this, 97779226917389L).isSupported) {
            return;
        }
        // Does nothing until init has set a first fragment.
        if (currentFragment == null)
            return;
        currentFragment = absFrg;
        fragmentManager = getSupportFragmentManager();
        try {
            fragmentManager.beginTransaction().replace(containerId, currentFragment).commit();
        } catch (Exception e) {
            DebugLog.reportError(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current fragment handles back first; only when it returns false does the activity
        // finish, and a user who is still not logged in also triggers the
        // "action_login_activity_finish" broadcast. Every key, back or not, returns false here.
        if (keyCode == KeyEvent.KEYCODE_BACK && !currentFragment.onKeyDown(keyCode, event)) {
            finish();
            if (!EnvManager.isLoggedIn())
                AppContext.sendBroadcast(new KGIntent("action_login_activity_finish"));

        }
        return false;
    }

    public RegBaseFragment getRegFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97783521884686L);
            if (result.isSupported) {
                return (RegBaseFragment) result.result;
            }
        }
        // Returns the current fragment cast to RegBaseFragment.
        return (RegBaseFragment) currentFragment;
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 97792111819784L).isSupported) {
            return;
        }
        super.onPause();
        // Pending custom toasts are cancelled and cleared whenever the page leaves the foreground.
        CustomToast.cancelAndClearToast();
    }

    public void handleActivityResult(OnActivityResult event) {
        // Apart from the proxy check the body is empty, so subclasses supply the handling.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 97762047048201L).isSupported) {
            return;
        }
    }

    /**
     * 管理滑动返回
     */
    private boolean checkCanSwipeNow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 97757752080904L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        //监听这里的性能
        long costTime = SystemClock.elapsedRealtime();
        // The config value defaults to 1, so swipe-out is on unless the config holds another
        // value, e.g. 0 turns it off.
        boolean isEnableSlideOut = ConfigManager2.getInstance().getInt(KGConfigKeysBase.loginPageSlideout, 1) == 1;

        if (DebugLog.isDebugEnabled()) {
            DebugLog.logDebug("CommonBaseAccountActivity: checkCanSwipeNow isEnableSlideOut = " + isEnableSlideOut + ", cost = " + (SystemClock.elapsedRealtime() - costTime));
        }

        if (!isEnableSlideOut) {
            return false;
        }
        // With the config enabled, the page's own canExit decides.
        return canExit();
    }

    /** Whether the page may be left by a swipe; a page that must not be left overrides it. */
    public boolean canExit() {
        // By default defers to the swipe-back activity's canSwipeBack.
        return canSwipeBack();
    }

    @Override
    public void overridePendingTransition(@IntRange(from = Integer.MIN_VALUE) int enterAnim, @IntRange(from = Integer.MIN_VALUE) int exitAnim) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(enterAnim, exitAnim, this, 97766342015498L).isSupported) {
            return;
        }
        // The transition call is dropped whenever swiping is not allowed, so such pages keep the
        // default animation instead of the one asked for.
        if (!checkCanSwipeNow()) {
            return;
        }
        super.overridePendingTransition(enterAnim, exitAnim);
    }
}
