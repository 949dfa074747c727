/*
 * Activity base that can own a ModuleTitleDelegate and plays shared open and close animations
 * around finish and activity starts. The delegate exists only after initTitleDelegate runs, so
 * every use checks it for null: onResume calls its onAttached, and skin color changes make it
 * refresh its theme. Starting an activity also loads the target class through the target package's
 * class loader, reporting any failure through DebugLog instead of throwing. Most methods first ask
 * SwordProxy, when SwordSwitches.switches2 is set, whether their fixed id is supported, and skip
 * their body if it is.
 */
package com.zaltatro.common.module.deletate;

import android.content.Intent;

import com.zaltatro.common.R;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class ModuleDelegateActivity extends ModuleAbsBaseActivity {
    /**
     * Null until initTitleDelegate runs, so getTitleDelegate may return null.
     */
    private ModuleTitleDelegate titleDelegate;

    public void initTitleDelegate() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114847425670163L).isSupported) {
            this.titleDelegate = new ModuleTitleDelegate(this);
        }
    }

    public ModuleTitleDelegate getTitleDelegate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy0Arg = SwordProxy.proxy0Arg(this, 114856015604757L);
            if (proxy0Arg.isSupported) {
                return (ModuleTitleDelegate) proxy0Arg.result;
            }
        }
        return this.titleDelegate;
    }

    public void checkTransitionState() {
        if (SwordSwitches.switches2 != null) {
            boolean z = SwordProxy.proxy0Arg(this, 114864605539351L).isSupported;
        }
    }

    public void clearTitleDelegate() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114860310572054L).isSupported) {
            ModuleTitleDelegate moduleTitleDelegate = this.titleDelegate;
            if (moduleTitleDelegate != null) {
                // Calls initViews on an existing delegate rather than dropping it. The field stays
                // set.
                moduleTitleDelegate.initViews();
            }
            checkTransitionState();
        }
    }

    @Override
    public void finish() {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy0Arg(this, 114877490441746L).isSupported) {
            super.finish();
            // The close animation is set right after super.finish, which is where
            // overridePendingTransition applies to this exit.
            overridePendingTransition(R.anim.comm_activity_close_enter, R.anim.comm_activity_close_exit);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ModuleTitleDelegate moduleTitleDelegate = this.titleDelegate;
        if (moduleTitleDelegate != null) {
            // Runs after super.onResume, so the delegate hears about each resume, including the
            // first.
            moduleTitleDelegate.onAttached();
        }
    }

    @Override
    public void onSkinColorChanged() {
        super.onSkinColorChanged();
        ModuleTitleDelegate moduleTitleDelegate = this.titleDelegate;
        if (moduleTitleDelegate != null) {
            moduleTitleDelegate.refreshTheme();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(intent, this, 114868900507152L).isSupported) {
            super.startActivity(intent);
            // Loads the target activity class through its own package context
            try {
                // Flag 3 combines CONTEXT_INCLUDE_CODE and CONTEXT_IGNORE_SECURITY, which lets
                // that context's class loader load the package's code. The activity has already
                // been started, so any failure here, including an intent without a component, is
                // only reported.
                createPackageContext(intent.getComponent().getPackageName(), 3).getClassLoader().loadClass(intent.getComponent().getClassName());
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
            // getActivity returns this activity unless proxied. The open animation has to follow
            // the start call to apply to it.
            getActivity().overridePendingTransition(R.anim.comm_activity_open_enter, R.anim.comm_activity_open_exit);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy2Arg(intent, i, this, 114873195474449L).isSupported) {
            super.startActivityForResult(intent, i);
            // Same class load and error reporting as in startActivity.
            try {
                createPackageContext(intent.getComponent().getPackageName(), 3).getClassLoader().loadClass(intent.getComponent().getClassName());
            } catch (Exception e) {
                DebugLog.reportError(e);
            }
            getActivity().overridePendingTransition(R.anim.comm_activity_open_enter, R.anim.comm_activity_open_exit);
        }
    }
}
