package com.zaltatro.boot.app

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import com.zaltatro.boot.BootPrivacy

/**
 * 替身Activity
 */
class PrivacyLessReplaceActivity: Activity() {
    companion object {
        private fun killProcess() {
            Process.killProcess(Process.myPid())
        }
    }

    private fun isRootTask(): Boolean {
        return isTaskRoot
    }

    @SuppressLint("LongLogTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(
            "PrivacyLessReplaceActivity",
            "onCreate. start privacy confirming Activity on other process: $intent"
        )

        // When it is not the task root, nothing is launched and it simply finishes.
        if (isRootTask()) {
            BootPrivacy.launch(this, intent)
        }

        finish()

        Handler(Looper.getMainLooper()).postDelayed({
            killProcess()
        }, 200)
    }
}
