/*
 * Tracks screen state. registerScreenActions subscribes this receiver to screen-on, screen-off and
 * user-present broadcasts through AppContext, and unregisterScreenActions removes it. onReceive
 * maps each action to a code passed to EnvManager.setGender and sets the shared static flag
 * AbsFrameworkActivity.isAfterScreenOff. Screen-off alone also marks the app as in the background
 * and tells the foreground data collector that the screen is off.
 */
package com.zaltatro.android.app.globalbusiness;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.util.AppBackgroundTracker;
import com.zaltatro.common.utils.DebugLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.AppContext;

import user.EnvManager;

public class ScreenStateReceiver extends BroadcastReceiver {

    public void registerScreenActions() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11025181212686L).isSupported) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        AppContext.registerReceiver(this, intentFilter);
    }

    public void unregisterScreenActions() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 11029476179983L).isSupported) {
            return;
        }
        AppContext.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(context, intent, this, 11033771147784L).isSupported) {
            return;
        }
        String action = intent.getAction();
        // Codes used: user present 0, screen on 1, screen off 2. A typical wake runs SCREEN_OFF
        // (2, flag true), then SCREEN_ON (1, flag false), then USER_PRESENT (0, flag false). Any
        // other action changes nothing.
        if (Intent.ACTION_USER_PRESENT.equals(action)) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("unicornhe siganid", "解锁");
            }
            AbsFrameworkActivity.isAfterScreenOff = false;
            EnvManager.setGender(0);
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            EnvManager.setGender(1);
            AbsFrameworkActivity.isAfterScreenOff = false;
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("unicornhe siganid", "开屏");
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            EnvManager.setGender(2);
            AbsFrameworkActivity.isAfterScreenOff = true;

            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("unicornhe siganid", "锁屏");
            }
            // Only the screen-off branch touches AppBackgroundTracker and DataCollector. The
            // screen-on and user-present branches leave those values as they are.
            AppBackgroundTracker.setBackground(true);
            DataCollector.getForeCollector().setScreenOff(true);
        }
    }


}
