/*
 * Hosts the profile-edit fragment. start launches the activity with an is_from_register flag,
 * onCreate stores the extras and the flag, and createFragment passes the same extras to the
 * fragment as its arguments. The flag controls swipe-back, and canExit returns false unless the
 * proxy supplies a value. Activity results are forwarded to the fragment once it exists, and each
 * method defers to SwordProxy when the proxy reports isSupported.
 */
package com.zalnelor.common.useraccount.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.useraccount.app.CommonBaseAccountActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UserProfileEditActivity extends CommonBaseAccountActivity {
    private Bundle launchExtras;
    private UserProfileEditFragment profileFragment;

    public static void start(Context context, boolean isFromRegister) {
        // The method is static, so null is passed to the proxy in place of an instance.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy2Arg(context, Boolean.valueOf(isFromRegister), null, 60262687027726L).isSupported) {
            Intent intent = new Intent(context, UserProfileEditActivity.class);
            intent.putExtra("is_from_register", isFromRegister);
            context.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DebugLog.loggingActive) {
            DebugLog.logInfoWithTag("pbn-log", "RegByMobileCompleteActivity:onActivityResult");
        }
        // profileFragment is null until createFragment builds it, so a result that arrives earlier
        // is only passed to super.
        UserProfileEditFragment userProfileEditFragment = this.profileFragment;
        if (userProfileEditFragment != null) {
            userProfileEditFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean fromRegister;

    @Override
    public void onCreate(Bundle bundle) {
        // Stores the extras before calling super.onCreate; when the proxy intercepts, none of this
        // runs, not even the super call.
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy1Arg(bundle, this, 60266981995023L).isSupported) {
            Bundle extras = getIntent().getExtras();
            this.launchExtras = extras;
            // Missing extras count as not coming from registration.
            this.fromRegister = extras != null ? extras.getBoolean("is_from_register") : false;
            super.onCreate(bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches1 == null || !SwordProxy.proxy0Arg(this, 60275571930121L).isSupported) {
            super.onDestroy();
        }
    }

    @Override
    public boolean canSwipeBack() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 60279866897418L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        // A screen opened from registration cannot be swiped back; in every other case swipe-back
        // is allowed.
        return !this.fromRegister;
    }

    @Override
    public boolean canExit() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 60284161864715L);
            if (proxy0Arg.isSupported) {
                return ((Boolean) proxy0Arg.result).booleanValue();
            }
        }
        return false;
    }

    @Override
    public AbsFrameworkFragment createFragment() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 60271276962824L);
            if (proxy0Arg.isSupported) {
                return (AbsFrameworkFragment) proxy0Arg.result;
            }
        }
        // When the proxy supplies the fragment instead, profileFragment stays null and
        // onActivityResult forwards nothing.
        this.profileFragment = new UserProfileEditFragment();
        // Passes the launch extras, including is_from_register, as the fragment's arguments; these
        // are null when the intent had no extras.
        this.profileFragment.setArguments(this.launchExtras);
        return this.profileFragment;
    }
}
