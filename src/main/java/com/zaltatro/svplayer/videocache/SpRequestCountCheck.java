package com.zaltatro.svplayer.videocache;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.svplayer.VideoCacheEntry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts each url's connections per day, kept in SharedPreferences so that the count survives a
 * restart; each check counts one connection (also in RequestCountCheck). Past MAX_DAY_REQUEST_COUNT
 * the url is out of scope and no further connection is opened that day.
 */
public class SpRequestCountCheck {

    public static final int MAX_DAY_REQUEST_COUNT = 1000;
    private static final String SP_NAME = "sv_video_request_count";
    private static final String KEY_DAY = "day";

    private static final SpRequestCountCheck INSTANCE = new SpRequestCountCheck();

    public static SpRequestCountCheck getInstance() {
        return INSTANCE;
    }

    /**
     * Counts one connection to url; true when url has already reached its count for today.
     */
    public synchronized boolean checkOutOfScope(String url) {
        // Counted in RequestCountCheck first, even when there is no context or url is null.
        RequestCountCheck.getInstance().addRequest(url);
        Context context = VideoCacheEntry.sAppContext;
        // Without an app context or url nothing is stored, and the url is never out of scope.
        if (context == null || url == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Local date. On the first check of a new day the whole file is cleared, which resets
        // every url's count.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (!today.equals(sp.getString(KEY_DAY, null))) {
            sp.edit().clear().putString(KEY_DAY, today).apply();
        }
        // Keyed by the MD5 of the file-name hash, so urls with the same file name share a daily
        // count.
        String key = ProxyCacheUtils.computeMD5(ProxyCacheUtils.splitHashFromUrl(url));
        int count = sp.getInt(key, 0);
        // Allows 1000 connections a day; the 1001st check returns true and is not counted.
        // Synchronized, so the read and the increment do not interleave.
        if (count >= MAX_DAY_REQUEST_COUNT) {
            return true;
        }
        sp.edit().putInt(key, count + 1).apply();
        return false;
    }
}
