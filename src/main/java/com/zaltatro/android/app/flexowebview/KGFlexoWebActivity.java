/*
 * Hosts a web fragment in a swipe-back activity. onCreate reads the launch intent's extras to
 * decide whether a fragment is made at all and styles the window from them. It then hands the same
 * bundle to the fragment as its arguments and adds the fragment to the layout. Later lifecycle
 * calls, key presses and activity results are forwarded to the fragment when it exists. Most
 * methods first consult SwordProxy and return early when it reports the call as supported, and
 * onDestroy can broadcast a notice when an extra asks for it.
 */
package com.zaltatro.android.app.flexowebview;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.R;
import com.zaltatro.common.constant.KGIntent;
import com.zaltatro.common.useraccount.app.KeyboardHeightAdjuster;
import com.zaltatro.common.utils.AssertUtils;
import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

import vd.SkinStateChecker;

public class KGFlexoWebActivity extends KGSwipeBackActivity {
    /**
     * Stays null when the page is a mini app or carries a sales user agent; every forwarding call
     * below checks for that, and subclasses read it after super.onCreate.
     */
    protected KGFelxoWebFragment webFragment;
    /**
     * Read from the sendDestoryMsg extra with a default of false; it decides whether onDestroy
     * broadcasts.
     */
    private boolean sendDestroyMsg;
    private String source;
    private View contentView;

    @Override
    public void finish() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12322261355532L).isSupported)
            return;
        super.finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relays the result so pages started for a result can receive it; nothing is relayed when
        // no fragment was made.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Lollipop is required because the status bar colour is set through Window.setStatusBarColor.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 12287901616652L).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kg_web_activity);
        Bundle extras = getIntent().getExtras();
        // Looked up before the extras are read so the background extra can be applied; if the view
        // is null, that step is skipped.
        contentView = findViewById(com.zaltatro.android.R.id.contentview);
        // Both checks treat missing extras as not a mini app and no user agent, so a null bundle
        // still gets a fragment. With is_mini_app=true, no fragment is made and onCreate returns
        // after the window setup below.
        if ((extras == null || !extras.getBoolean("is_mini_app"))
                && (extras == null || TextUtils.isEmpty(extras.getString("EXTRA_KAN_SALES_UA")))) {
            // 非小程序且user agent为空时，启动正常的web方式
            webFragment = new KGFelxoWebFragment();
        }

        if (extras != null) {
            boolean state = extras.getBoolean("statusbar");
            if (state) {
                // The swipe gesture is turned off and the bar is tinted with the skin title colour
                // together, whenever the statusbar extra is true.
                swipeBackLayout.setEnableGesture(false);
                getWindow().setStatusBarColor(getResources().getColor(R.color.skin_title));
            }
            sendDestroyMsg = extras.getBoolean("sendDestoryMsg", false);
            // These flags go into the bundle that becomes the fragment's arguments below, so the
            // fragment sees it is hosted by this activity and has no menu.
            extras.putBoolean("web_activity", true);
            extras.putBoolean("felxo_fragment_has_menu", false);

            // This check and the next one do the same thing: either flag switches the fragment to
            // display mode 0 and attaches the keyboard height adjuster, and both need a fragment.
            if (extras.getBoolean("extra_from_account_appeal") && webFragment != null) {
                webFragment.setDisplayMode(0);
                KeyboardHeightAdjuster.attach(getActivity());
            }

            if (extras.getBoolean("extra_need_keyboard") && webFragment != null) {
                webFragment.setDisplayMode(0);
                KeyboardHeightAdjuster.attach(getActivity());
            }

            if (extras.getBoolean("extra_full_page_transparent")) {
                setFullPageTransparent(extras.getBoolean("extra_full_page_transparent_ignore_navigation", false));
            }

            // Zero, the default, keeps the layout's own background.
            int bgRes = extras.getInt("extra_web_activity_bg", 0);

            if (contentView != null && bgRes != 0)
                contentView.setBackground(getResources().getDrawable(bgRes));

            source = extras.getString("source", "");
        } else {
            // A missing bundle is reported through AssertUtils, and an empty bundle is used so the
            // fragment still gets non-null arguments.
            extras = new Bundle();
            AssertUtils.fail();
        }
        if (webFragment == null) {
            return;
        }
        // Arguments and init come before the transaction, so the fragment already has its extras
        // when it is attached.
        webFragment.setArguments(extras);
        webFragment.onFragmentInit();
        webFragment.setInvokeFragmentFirstStartBySelf();
        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(com.zaltatro.android.R.id.kg_flexo_web_layout, webFragment, null);
        // commitAllowingStateLoss does not throw if state was already saved; the cost is that the
        // add can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12305081486344L).isSupported)
            return;
        super.onDestroy();
        // The broadcast goes out only after super.onDestroy, and only when the launching intent
        // asked for it.
        if (sendDestroyMsg) {
            AppContext.sendBroadcast(new KGIntent("com.zaltatro.android.action.action_send_destory_mgs"));
        }
    }

    // 按键先交给fragment处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result from the fragment ends handling, so the activity's default behaviour for
        // that key, such as back, is skipped.
        if (webFragment != null && webFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 部分启动模式下，Activity中途唤醒
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(newIntent, this, 12326556322829L).isSupported) {
            return;
        }
        super.onNewIntent(newIntent);
        Bundle bundle = newIntent.getExtras();
        if (bundle != null) {
            bundle.getBoolean("is_mini_app", false);
        }
    }

    @Override
    public void onPause() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12313671420938L).isSupported)
            return;
        super.onPause();
        // The fragment's own pause, resume and stop hooks are driven from the activity's matching
        // lifecycle calls.
        if (webFragment != null) {
            webFragment.onFragmentPause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webFragment != null) {
            webFragment.onFragmentResume();
        }
    }

    @Override
    public void onSkinAllChanged() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12296491551246L).isSupported)
            return;
        super.onSkinAllChanged();
        // After a skin change, the status bar style is reapplied from the current skin state so
        // the bar follows the new skin.
        StatusBarUtils.applyStatusBarStyle(getActivity().getWindow(), SkinStateChecker.getStatusBarState());
    }

    @Override
    public void onStart() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12309376453641L).isSupported)
            return;
        super.onStart();
    }

    @Override
    public void onStop() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12317966388235L).isSupported)
            return;
        super.onStop();

        if (webFragment != null) {
            webFragment.onFragmentStop();
        }
    }

    /**
     * Removes the translucent status and navigation flags, so the window draws the bars itself
     * instead of overlaying them.
     */
    public void clearTranslucentFlags() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 12300786518543L).isSupported)
            return;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * Lets content draw behind the status and navigation bars. Translucency flags are cleared, the
     * layout flags extend the view under both bars while keeping insets stable, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS makes the window paint the bar backgrounds.
     */
    public void setFullPageTransparent(boolean ignoreNavigationBar) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(ignoreNavigationBar, this, 12292196583949L).isSupported)
            return;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        View decorView = getWindow().getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

}
