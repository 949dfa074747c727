package com.zaltatro.common.exit;

import app.AppState;

import com.zaltatro.common.setting.CommonSettingPrefs;

/**
 * Last step of the fore process's exit, once usage is reported and the exit event posted: marks the
 * exit, stops the services and ends the process.
 */
public class ExitCommander {

  public static void exit() {
    // The exit flag is written first, because nothing in this process runs after the kill.
    CommonSettingPrefs.getInstance().setExitApp(true);
    AppState.shutdownServices();
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
