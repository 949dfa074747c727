/*
 * Runs one process-wide receiver for a package-scoped action (the package name plus
 * ACTION_SUFFIX), and a sender that broadcasts that action with the sender's pid, the change type
 * and the patch version. init must run in each process before it can send or receive. The receiver
 * drops broadcasts that carry its own pid and otherwise asks CmdManager to recheck the patches.
 * The type and version serve only as the logged reason.
 */
package com.tencent.qqmusic.sword.cmd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Process;

import com.tencent.qqmusic.sword.SwordLog;

/**
 * Keeps the patches of the app's processes in step. When one process adds or removes a patch it
 * tells the others by a broadcast limited to the app's package, and each of them lets CmdManager
 * compare its loaded patches with the patch directories (checkPatchUpdate).
 */
public class PatchBroadcastManager {
    public static final String TAG = "Sword##PatchBroadcastManager";
    private static final String ACTION_SUFFIX = ".sword.ACTION_PATCH_CHANGED";
    private static final String EXTRA_PID = "sword_pid";
    private static final String EXTRA_TYPE = "sword_type";
    private static final String EXTRA_VERSION = "sword_version";
    private static final String TYPE_ADD = "add";
    private static final String TYPE_REMOVE = "remove";

    /**
     * The field is volatile for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile PatchBroadcastManager mInstance = null;
    /**
     * Set once by init under the lock and read by send without it; volatile makes the write
     * visible to other threads.
     */
    private volatile Context mContext = null;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The sending process has already applied its own change
            if (intent.getIntExtra(EXTRA_PID, -1) == Process.myPid()) {
                return;
            }
            // A missing extra shows as "null" in the reason, which is used only for logging and
            // for checkPatchUpdate.
            String reason = "broadcast " + intent.getStringExtra(EXTRA_TYPE) + " " + intent.getStringExtra(EXTRA_VERSION);
            SwordLog.getInstance().logI(TAG, "onReceive " + reason);
            // This runs on the thread that delivers the broadcast, which is the main thread for a
            // registration without a handler.
            CmdManager.getInstance().checkPatchUpdate(reason);
        }
    };

    private PatchBroadcastManager() {
    }

    public static PatchBroadcastManager getInstance() {
        if (mInstance == null) {
            synchronized (PatchBroadcastManager.class) {
                if (mInstance == null) {
                    mInstance = new PatchBroadcastManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starts listening for the other processes' changes; later calls have no effect.
     */
    public synchronized void init(Context context) {
        // A null context returns without marking init done, so a later call with a real context
        // still registers.
        if (context == null || this.mContext != null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        // The application context keeps the receiver alive past any activity that called init.
        this.mContext = appContext != null ? appContext : context;
        try {
            // Because the action includes the package name, two apps built on this code do not
            // match each other's broadcasts.
            IntentFilter filter = new IntentFilter(getAction(this.mContext));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.mContext.registerReceiver(this.mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.mContext.registerReceiver(this.mReceiver, filter);
            }
            SwordLog.getInstance().logI(TAG, "init done");
        } catch (Throwable e) {
            SwordLog.getInstance().logE(TAG, "init registerReceiver error", e);
        }
    }

    public void notifyPatchAdd(String version) {
        send(TYPE_ADD, version);
    }

    public void notifyPatchRemove(String version) {
        send(TYPE_REMOVE, version);
    }

    /**
     * Does nothing before init: there is no context to send with.
     */
    private void send(String type, String version) {
        Context context = this.mContext;
        if (context == null) {
            SwordLog.getInstance().logI(TAG, "send " + type + " skipped, not init");
            return;
        }
        try {
            Intent intent = new Intent(getAction(context));
            // setPackage keeps the broadcast inside the app. The sending process's own receiver
            // also gets it, which is why the pid extra is added.
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_PID, Process.myPid());
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_VERSION, version);
            context.sendBroadcast(intent);
            SwordLog.getInstance().logI(TAG, "send " + type + " version = " + version);
        } catch (Throwable e) {
            SwordLog.getInstance().logE(TAG, "send error", e);
        }
    }

    private static String getAction(Context context) {
        // Example: package com.example.app gives com.example.app.sword.ACTION_PATCH_CHANGED.
        return context.getPackageName() + ACTION_SUFFIX;
    }
}
