/*
 * Logs the applied patch version only; the patch list and cost times it receives are not read
 * here.
 */
package com.zaltatro.android.sword.patch;

import android.util.Log;

import app.patch.model.SwordPatch;

import java.util.List;

/**
 * Sword 应用补丁完成
 */
public class PatchApply {

    public void notify(String patchVersion, List<SwordPatch> cmdVersions, List<String> costTimes) {
        Log.i("PatchApply", "notify patch version:" + patchVersion + " apply.");
    }
}
