/*
 * Shows a web fragment inside a dialog-style activity with a transparent window, and closes when
 * the blank area around it is tapped. On a fresh start it builds the fragment from the launch
 * intent's extras and adds flags for hosting and, optionally, keyboard handling. After recreation
 * it reuses the fragment that the fragment manager restored. A static flag, set at the end of
 * onCreate and cleared in onDestroy, tells other code whether such a dialog is showing. While
 * alive it listens on the default EventBus and closes on a CloseFirstChargeDiscountEvent.
 */
package com.zaltatro.android.app.flexowebview.page;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.firstcharge.CloseFirstChargeDiscountEvent;

import com.zaltatro.android.R;
import com.zaltatro.android.common.delegate.DelegateActivity;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

@PageInfoAnnotation(id = 513202759)
public class DialogWebActivity extends DelegateActivity {
    private static boolean dialogVisible;
    private DialogKGFelxoWebFragment webFragment;

    public static boolean isDialogVisible() {
        // When the proxy reports the call as supported, its boolean result is returned instead of
        // the flag.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 14894946804235L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return dialogVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(savedInstanceState, this, 14899241771532L).isSupported) {
            return;
        }
        // Colour 0 is fully transparent, so whatever is behind shows through around the layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        StatusBarUtils.initStatusBar(getWindow());
        StatusBarUtils.applyStatusBarStyle(getWindow());
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events reach this activity only between the
        // two calls.
        EventBus.getDefault().register(this);
        setContentView(R.layout.dialog_web_activity);
        findViewById(R.id.blank_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only a fresh launch adds a fragment, because after recreation the container already
        // holds the restored one and adding again would stack a second.
        if (savedInstanceState == null) {
            addWebFragment();
        } else if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof DialogKGFelxoWebFragment) {
            webFragment = (DialogKGFelxoWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        dialogVisible = true;
    }

    private void addWebFragment() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14903536738829L).isSupported) {
            return;
        }
        webFragment = new DialogKGFelxoWebFragment();
        webFragment.setInvokeFragmentFirstStartBySelf();
        // The intent's own extras bundle gets the added flags and becomes the fragment's
        // arguments; without extras, no arguments are set at all.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.putBoolean("web_activity", true);
            bundle.putBoolean("felxo_fragment_has_menu", false);
            // The auto-keyboard extra switches on three further keyboard-related flags together.
            if (bundle.getBoolean("extra_dialog_web_auto_keyboard", false)) {
                bundle.putBoolean("KG_FELXO_WEB_IS_AUTO_WEB_VIEW", true);
                bundle.putBoolean("EXTRA_NEW_VERSION_OF_KEYBOARD_HEIGHT", true);
                bundle.putBoolean("extra_web_keyboard_exclude_stable_bottom_inset", true);
            }
            webFragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, webFragment, null);
        // This commit does not throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 14912126673423L).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(this);
        dialogVisible = false;
        super.onDestroy();
    }

    /**
     * greenrobot EventBus delivers events to a method with this name on the main thread.
     */
    public void onEventMainThread(CloseFirstChargeDiscountEvent event) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(event, this, 14907831706126L).isSupported) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Only a dialog launched with the first-charge-discount extra closes; every other instance
        // ignores the event.
        if (bundle != null && bundle.getBoolean("extra_first_charge_discount", false)) {
            finish();
        }
    }
}
