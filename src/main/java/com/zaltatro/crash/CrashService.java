package com.zaltatro.crash;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.zaltatro.android.support.dexfail.ui.CrashFeedbackActivity;

import crash.CrashConfigState;

/**
 * Sends crash records outside the crashed process. Actions: "send_crashbean" saves and uploads
 * the record in intent_crash_bean, "check_and_send_crash" uploads every saved record;
 * "crash_dlg_keep_service" (CrashStatistics uploads meanwhile, the started service keeps its
 * process up) and "only_show_feed_back" do no more than that. intent_show_feedback_dlg shows the
 * feedback screen with any of them.
 */
public class CrashService extends Service {
    /**
     * Only these keys are copied from the intent into the URL config; any other extra is ignored.
     */
    private static final String[] URL_KEYS = {"url_ccrash_rate", "url_jcrash_rate", "url_crash_tree", "url_crash_attach"};

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // A key is put only when the intent carries it, so a URL that is absent is left out rather
        // than put as null.
        ContentValues urls = new ContentValues();
        for (String key : URL_KEYS) {
            if (intent.hasExtra(key)) {
                urls.put(key, intent.getStringExtra(key));
            }
        }
        // Applied before any job below is posted, so posted work starts only after the URLs are
        // set.
        CrashConfigState.applyUrls(urls);
        final CrashMgr crashMgr = CrashMgr.getInstance(this);
        final CrashBean bean = (CrashBean) intent.getSerializableExtra("intent_crash_bean");
        String action = intent.getAction();
        // A send without a bean posts nothing; only the feedback check below still runs.
        if ("send_crashbean".equals(action) && bean != null) {
            final JobGroup jobGroup = new JobGroup(bean, intent.getBooleanExtra("only_send_and_save_crash_tree", false), false);
            // Counted before posting and given back as the job's last step, so the count covers
            // the job while it waits in the queue and while it runs.
            CrashProcessExit.incrementProcessCount();
            SingleThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    crashMgr.crashToFile(jobGroup, null);
                    crashMgr.sendByAdapter(bean, bean.adapterInfo, false);
                    crashMgr.sendOrSaveOriginCrash(jobGroup, false);
                    CrashProcessExit.decrementProcessCount();
                }
            });
        } else if ("check_and_send_crash".equals(action)) {
            CrashProcessExit.incrementProcessCount();
            SingleThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    crashMgr.checkAndSendAllCrash();
                    CrashProcessExit.decrementProcessCount();
                }
            });
        }
        // Checked after every action, including an unknown one or none.
        if (intent.getBooleanExtra("intent_show_feedback_dlg", false)) {
            Intent feedback = new Intent(this, CrashFeedbackActivity.class);
            feedback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(feedback);
        }
        // The system does not restart the service with a null intent after killing it, and a null
        // intent is turned away above anyway.
        return START_NOT_STICKY;
    }
}
