/*
 * Switches a window's status bar between light and non-light mode and remembers modes around that
 * switch. A mode is 1 when the light flag is set, 2 when it is not, and -1 when nothing is
 * recorded. setPendingMode stores a wanted mode, which applyPendingMode applies only when it
 * differs from the current one. restoreSavedMode does nothing until saveCurrentMode has recorded
 * the current mode, and reset clears both.
 */
package com.zaltatro.android.app.flexowebview;

import android.app.Activity;

import com.zaltatro.common.utils.statusbar.StatusBarUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import vd.SkinStateChecker;

/**
 * 切换状态栏模式
 */

public class StatusBarTint {

    private Activity activity;
    /**
     * Both start at -1, meaning nothing recorded, and reset puts them back to that value.
     */
    private int savedMode = -1;
    private int pendingMode = -1;

    public StatusBarTint(Activity activity) {
        this.activity = activity;
    }

    private boolean isModeApplied(int mode) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(mode, this, 14349485949452L);
            if (swordProxyResult.isSupported) {
                return ((Boolean) swordProxyResult.result).booleanValue();
            }
        }
        // Compares against the live decor view flags, not against any stored mode.
        return currentUiMode() == mode;
    }

    // 8192 即 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR：设置了返回 1，否则返回 2
    private int currentUiMode() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, 14353780916749L);
            if (swordProxyResult.isSupported) {
                return ((Integer) swordProxyResult.result).intValue();
            }
        }
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & 8192) > 0 ? 1 : 2;
    }

    public void reset() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 14358075884046L).isSupported) {
                return;
            }
        }
        savedMode = -1;
        pendingMode = -1;
    }

    public void setPendingMode(short mode) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(Short.valueOf(mode), this, 14340896014858L).isSupported) {
                return;
            }
        }
        // The short is widened to int with no range check, so a value other than 1 or 2 is stored
        // too.
        pendingMode = mode;
    }

    public void saveCurrentMode() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 14332306080264L).isSupported) {
                return;
            }
        }
        savedMode = currentUiMode();
    }

    public void applyPendingMode() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 14345190982155L).isSupported) {
                return;
            }
        }
        if (pendingMode == -1) {
            return;
        }
        // Skips the window call when the bar is already in that mode; a pending value other than 1
        // or 2 never matches, so it is always applied, as non-light.
        if (isModeApplied(pendingMode)) {
            return;
        }
        // Only a pending value of 1 asks for a light bar; 2 or any other value asks for a
        // non-light one.
        StatusBarUtils.setLightStatusBar(activity.getWindow(), pendingMode == 1);
    }

    public void restoreSavedMode() {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy0Arg(this, 14336601047561L).isSupported) {
                return;
            }
        }
        // Nothing happens until saveCurrentMode has run after construction or after the last
        // reset.
        if (savedMode == -1) {
            return;
        }

        // The saved value only decides whether a restore happens; the light flag itself comes from
        // SkinStateChecker.shouldUseLightStatusBar, so the bar may not return to the exact mode
        // that was saved.
        StatusBarUtils.setLightStatusBar(activity.getWindow(), SkinStateChecker.shouldUseLightStatusBar());
    }

}
