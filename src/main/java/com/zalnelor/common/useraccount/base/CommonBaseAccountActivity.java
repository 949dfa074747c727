/*
 * Host activity for account screens. onCreate inflates the layout, then init makes the navigation
 * bar transparent and places the subclass's createFragment result into containerId. A receiver
 * finishes the page on the register-success broadcast and is unregistered in onDestroy. canExit
 * gates both swipe-back and transition animations. The back key is offered to the fragment first;
 * otherwise the page finishes and, for a logged-out user, broadcasts the login-finish action.
 */
package com.zalnelor.common.useraccount.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IntRange;
import androidx.fragment.app.FragmentManager;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.swipeback.ISwipeStateListener;
import com.zaltatro.common.swipeback.SwipeBackLayout;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.base.NavigationBarCompat;

import app.ui.toast.CustomToast;
import app.AppContext;
import user.EnvManager;

public abstract class CommonBaseAccountActivity extends KGSwipeBackActivity {

    /**显示的fragment容器布局id*/
    protected int containerId = R.id.kg_reg_layout;

    /**显示的fragment*/
    protected AbsFrameworkFragment fragment;

    /**fragment管理器*/
    protected FragmentManager fragmentManager;

    /** 重写此方法、创建显示的fragment*/
    public abstract AbsFrameworkFragment createFragment();

    private void setupTransparentNavBar() {
        Activity activity = getActivity();
        // Guards against a missing window before changing navigation bar color and flags.
        if (activity.getWindow() != null) {
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 初始化控件等
     **/
    public void init() {
        setupTransparentNavBar();
        // 获取fragment
        fragment = createFragment();
        // 获取fragment管理器
        fragmentManager = getSupportFragmentManager();
        // 替换fragment
        try {
            // commit can throw, for example after state is saved; the error is reported and the
            // page is closed so it is not left with an empty container.
            fragmentManager.beginTransaction().replace(containerId, fragment).commit();
        } catch (Exception e) {
            DebugLog.reportError(e);
            finish();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the translucent navigation setting once the window is attached.
        NavigationBarCompat.setTranslucentNavigation(getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_account_activity_layout);
        // init must run after setContentView so that the container view exists for the fragment
        // transaction.
        init();
        IntentFilter intentFilter = new IntentFilter();
        // The filter also listens for SMS actions, but onReceive acts only on
        // REGISTER_SUCCESS_ACTION and ignores the rest.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.addAction("com.zaltatro.android.action.ACTION_USER_REG_SMS_VCODE");
        intentFilter.addAction(RegBaseFragment.REGISTER_SUCCESS_ACTION);
        // Registered through AppContext; the matching unregister happens in onDestroy.
        AppContext.registerReceiver(finishReceiver, intentFilter);
        //由canExit决定能否滑动关闭
        SwipeBackLayout swipe = swipeBackLayout;
        // swipeBackLayout may be null, in which case swiping is not tied to canExit.
        if (swipe != null) {
            swipe.setSwipeStateListener(new ISwipeStateListener() {
                @Override
                public boolean canSwipe() {
                    return canExit();
                }
            });
        }

        // Pushes the container up by the navigation bar height so content is not covered by the
        // translucent bar.
        ViewUtils.setBottomMargin(findViewById(R.id.kg_reg_layout), DisplayUtils.getNavigationBarHeight(this));
    }

    /**
     * 结束当前页面
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(RegBaseFragment.REGISTER_SUCCESS_ACTION)) {
                finish();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppContext.unregisterReceiver(finishReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every branch returns false and super.onKeyDown is never called; back is handled
            // either by the fragment or by finishing here.
            if (fragment.onKeyDown(keyCode, event)) {
                return false;
            } else {
                this.finish();
                // Only a logged-out user triggers the action_login_activity_finish broadcast.
                if (!EnvManager.isLoggedIn()) {
                    KGIntent intent = new KGIntent("action_login_activity_finish");
                    AppContext.sendBroadcast(intent);
                }
                return false;
            }

        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending toasts so they do not outlive the visible page.
        CustomToast.cancelAndClearToast();
    }

    @Override
    public void overridePendingTransition(@IntRange(from = Integer.MIN_VALUE) int enterAnim,
                                          @IntRange(from = Integer.MIN_VALUE) int exitAnim) {
        //不可退出时不设置过渡动画
        if (!canExit()) return;
        // Reached only when canExit is true; otherwise the requested transition is dropped.
        super.overridePendingTransition(enterAnim, exitAnim);
    }

    @Override
    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling it while the keyboard is shown hides
        // it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 是否允许滑动返回
     */
    public boolean canExit() {
        return canSwipeBack();
    }

    public AbsFrameworkFragment getFragment() {
        return fragment;
    }
}
