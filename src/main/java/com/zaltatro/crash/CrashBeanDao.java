/*
 * Hands a crash job to the crash content provider and can ping that provider. insertCrash flattens
 * a JobGroup into ContentValues, adds four upload URLs read from ConfigManager2, inserts them at
 * CrashProvider.CRASH_URI and returns the URI the provider gives back. CrashSender decides whether
 * the insert succeeded by checking that URI's prefix.
 */
package com.zaltatro.crash;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import app.crash3.CrashLog;

import com.zaltatro.android.app.config.KGConfigKeys;
import com.zaltatro.common.config.CommonConfigKeys;
import com.zaltatro.common.utils.CommonUtils;

import config3.ConfigManager2;

public class CrashBeanDao {

    public static Uri insertCrash(Context context, JobGroup jobGroup) {
        long t1 = System.currentTimeMillis();
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = jobGroup.toContentValues();
        // These four keys carry the same config values that CrashSender.initCrashMgr copies into
        // CrashConfigState.
        cv.put("url_ccrash_rate", ConfigManager2.getInstance().getConfig(CommonConfigKeys.statsKgmUrl));
        cv.put("url_jcrash_rate", ConfigManager2.getInstance().getConfig(CommonConfigKeys.statsCrashUrl));
        cv.put("url_crash_tree", ConfigManager2.getInstance().getConfig(CommonConfigKeys.utilCrashV2Url));
        cv.put("url_crash_attach", ConfigManager2.getInstance().getConfig(KGConfigKeys.uploadNdkUrl));

        Uri retUri = null;
        try {
            retUri = cr.insert(CrashProvider.CRASH_URI, cv);
        } catch (Exception e) {
            CommonUtils.failWithThrowable(e);
        }

        long free = (System.currentTimeMillis() - t1);
        CrashLog.logCrashError("CrashBeanDao:insertCrash retUri: " + retUri + "; " + free);
        return retUri;
    }

    public static void keepProviderAlive(Context context) {
        CrashLog.logCrashError("------ tryKeepProviderAlive begin ------");
        ContentResolver cResolver = context.getContentResolver();
        // Only the MIME type of KEEP_ALIVE_URI is queried, so that the resolver reaches the
        // provider; the returned type is just logged.
        String mimeType = cResolver.getType(CrashProvider.KEEP_ALIVE_URI);
        CrashLog.logCrashError("------ tryKeepProviderAlive end " + mimeType + " ------");
    }

}
