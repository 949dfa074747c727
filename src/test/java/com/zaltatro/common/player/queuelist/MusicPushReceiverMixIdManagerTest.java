package com.zaltatro.common.player.queuelist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.boot.process.ProcessIdentity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The pushed-mix ids that the web page's resume checks are kept for the day they were stored on
 * and dropped on a later day.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPushReceiverMixIdManagerTest {

    @Test
    public void aPastDaysIdsAreClearedAndTodaysKept() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app, 123617616, new ProcessDescriptor(new ProcessIdentity()));
        SharedPreferences prefs = app.getSharedPreferences("share_data", Context.MODE_PRIVATE);

        // commit writes synchronously, so the stored ids and date are in place before the manager
        // is built.
        prefs.edit().putString("key_mix_ids", "[901,902]").putString("KEY_OPERATION_DATE", "2020/01/01").commit();
        // Clearing the singleton makes getInstance build a new manager, and this case relies only
        // on the date check made when it is created.
        ReflectionHelpers.setStaticField(MusicPushReceiverMixIdManager.class, "instance", null);
        MusicPushReceiverMixIdManager.Companion.getInstance();
        // A past date leaves an empty list "[]" under the key rather than removing the key.
        assertEquals("[]", prefs.getString("key_mix_ids", null));

        // This uses the same yyyy/MM/dd pattern as the stored date, so the manager sees no change
        // of day.
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        prefs.edit().putString("key_mix_ids", "[903]").putString("KEY_OPERATION_DATE", today).commit();
        ReflectionHelpers.setStaticField(MusicPushReceiverMixIdManager.class, "instance", null);
        // The check is also called directly here. A same-day date must leave the ids as stored.
        MusicPushReceiverMixIdManager.Companion.getInstance().resetIfDateChanged();
        assertEquals("[903]", prefs.getString("key_mix_ids", null));
    }
}
