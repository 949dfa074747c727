package com.zaltatro.common.utils;

import app.AppState;

/**
 * Chooses the exit path: only the fore (UI) process has usage to report and an exit event to post
 * before it goes; every other process is killed straight away.
 */
public class ExitHelper {

  public static boolean shouldKillProcess() {
    // True in every process except the fore one.
    return !AppState.isForeProcess();
  }
}
