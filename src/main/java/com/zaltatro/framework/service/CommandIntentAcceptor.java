package com.zaltatro.framework.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.zaltatro.common.utils.KGLog;
import com.zalnelor.common.player.PuluPlayerManager;

import app.AppState;

/**
 * Takes the playback commands that the notification, the widgets and EmptyService send (next,
 * toggle pause, previous ...) and hands each to the playback service. Started with the empty
 * command intent once the notification is up, so that its buttons find it running.
 */
public class CommandIntentAcceptor extends Service {
    private static final String TAG = "CommandIntentAcceptor";

    public static ComponentName getComponentName() {
        return new ComponentName(AppState.getContext(), CommandIntentAcceptor.class);
    }

    /** Starts the acceptor and carries no command. */
    public static Intent getEmptyCommandIntent() {
        // The intent has no action, so onStartCommand forwards nothing. Starting with it only
        // brings the service up.
        return new Intent().setComponent(getComponentName());
    }

    public static void startAcceptor(Intent intent) {
        try {
            // startService can throw, for example when background starts are refused. The failure
            // is logged and not rethrown, so callers get no sign of it.
            AppState.getContext().startService(intent);
        } catch (Exception e) {
            KGLog.logException(e);
        }
    }

    public static void stopAcceptor() {
        try {
            // stopService matches by component alone, so the empty intent is enough to stop the
            // service.
            AppState.getContext().stopService(getEmptyCommandIntent());
        } catch (Exception e) {
            KGLog.logException(e);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without an action, is not forwarded. The empty command intent
        // lands here.
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            // The log text is only built when logging is active.
            if (KGLog.loggingActive) {
                KGLog.logDebugWithPrefix(TAG, "command " + intent.getAction());
            }
            PuluPlayerManager.sendIntent(intent);
        }
        // Not sticky: if the process is killed, the system does not restart this service on its
        // own.
        return START_NOT_STICKY;
    }
}
