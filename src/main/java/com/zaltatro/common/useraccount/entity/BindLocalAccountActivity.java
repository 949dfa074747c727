/*
 * A deprecated activity that hosts a BindLocalAccountFragment and exposes bind progress through
 * public static fields. startBindLocalAccount packs a partner id and a third-party entity into an
 * Intent with mode 0 and starts the activity for a result. createFragment later reads that mode
 * back and picks the matching bundle. onCreate and onDestroy keep isCreated in step with the
 * activity's life. setBindParams lets any caller record a bind outcome in the other statics, which
 * outlive the activity and are shared by every instance.
 */
package com.zaltatro.common.useraccount.entity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.useraccount.BindLocalAccountFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

/**
* 绑定本地账号页面入口activity
* */
@PageInfoAnnotation(id = 337307288)
@Deprecated
public class BindLocalAccountActivity extends CommonBaseAccountActivity {
    /**
     * Set in onCreate and cleared in onDestroy, each after the super call; as a static, it is one
     * flag for all instances.
     */
    public static boolean isCreated;

    public static boolean isPhoneBind;
    public static boolean isQuickLogin;
    public static String bindAccount;
    public static String bindToken;
    public static boolean isBindSuccess;

    /**
     * Overwrites all five statics at once, so every earlier value is replaced; nothing in this
     * class resets them, so they keep the last values passed until the next call.
     */
    public static void setBindParams(boolean isPhoneBind, boolean isQuickLogin, String bindAccount, String bindToken, boolean isBindSuccess) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy5Arg(isPhoneBind, isQuickLogin, bindAccount, bindToken, isBindSuccess, null, 95000383035406L);
            if (result.isSupported) {
                return;
            }
        }

        BindLocalAccountActivity.isPhoneBind = isPhoneBind;
        BindLocalAccountActivity.isQuickLogin = isQuickLogin;
        BindLocalAccountActivity.bindAccount = bindAccount;
        BindLocalAccountActivity.bindToken = bindToken;
        BindLocalAccountActivity.isBindSuccess = isBindSuccess;
    }

    @Deprecated
    public static void startBindLocalAccount(Activity activity, int partnerId, Parcelable thirdEntity, int requestCode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy4Arg(activity, partnerId, thirdEntity, requestCode, null, 95004678002703L);
            if (result.isSupported) {
                return;
            }
        }

        // Mode byte 0 selects the third-party branch in createFragment; the partner id and entity
        // travel in a nested bundle under third_bundle, the key that branch reads.
        Intent intent = new Intent(activity, BindLocalAccountActivity.class);
        intent.putExtra("key_mode", (byte) 0);
        Bundle bundle = new Bundle();
        bundle.putInt("partner_id", partnerId);
        bundle.putParcelable("third_entity", thirdEntity);
        intent.putExtra("third_bundle", bundle);
        // The outcome returns to the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Kept so onBackPressed can reach the fragment; it stays null if createFragment hit an unknown
     * mode.
     */
    private BindLocalAccountFragment fragment;

    @Override
    public void onBackPressed() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94996088068109L);
            if (result.isSupported) {
                return;
            }
        }

        // super runs first, then the fragment gets closeActivity; if the field was never set, only
        // the default back handling happens.
        super.onBackPressed();
        if (fragment != null) {
            fragment.closeActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(savedInstanceState, this, 94983203166218L);
            if (result.isSupported) {
                return;
            }
        }

        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94987498133515L);
            if (result.isSupported) {
                return;
            }
        }

        super.onDestroy();
        isCreated = false;
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 94991793100812L);
            if (result.isSupported) {
                return (AbsFrameworkFragment)result.result;
            }
        }

        // The default of -1 covers an Intent with no key_mode extra; that value matches no case
        // and takes the default branch.
        byte mode = getIntent().getByteExtra("key_mode", (byte) -1);
        switch (mode) {
            case 0:
                fragment = BindLocalAccountFragment.newInstance((byte) 0, getIntent().getBundleExtra("third_bundle"));
                break;
            // Modes 1 and 2 read phone_bundle and quick_login_bundle, which startBindLocalAccount
            // never adds, so an Intent using these modes must carry those extras itself.
            case 1:
                fragment = BindLocalAccountFragment.newInstance((byte) 1, getIntent().getBundleExtra("phone_bundle"));
                break;
            case 2:
                fragment = BindLocalAccountFragment.newInstance((byte) 2, getIntent().getBundleExtra("quick_login_bundle"));
                break;
            default:
                // finish() does not end this method; it still returns the field, which is null
                // unless an earlier call set it.
                finish();
        }

        return fragment;
    }
}
