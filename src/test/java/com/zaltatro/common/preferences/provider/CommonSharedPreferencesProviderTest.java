package com.zaltatro.common.preferences.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.boot.process.ProcessIdentity;
import com.zaltatro.common.preferences.provider.keepalive.KeepAliveProcessSharedPreferencesProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AppState;
import process.ProcessDescriptor;

/**
 * The preference providers answer other processes' reads and writes as PreferenceSettings, their
 * client, sends them; the values land in the owning process's own preference file. Each test uses
 * its own file, since the registry keeps a file's manager for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSharedPreferencesProviderTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppState.init(app, 0, new ProcessDescriptor(ProcessIdentity.Companion.getInstance()));
        // Both providers are registered under their authorities. The client's calls and the raw
        // resolver calls below reach them only through these registrations.
        Robolectric.setupContentProvider(CommonSharedPreferencesProvider.class, PreferencesConstants.authority);
        Robolectric.setupContentProvider(KeepAliveProcessSharedPreferencesProvider.class, PreferencesConstants.keepAliveAuthority);
    }

    @Test
    public void clientWritesReadsAndRemovesThroughTheProvider() {
        // putValue answers true once the provider took the write. Int, boolean and String each go
        // with their own type.
        assertTrue(PreferenceSettings.putValue(app, "player_prefs", "volume", 7));
        assertTrue(PreferenceSettings.putValue(app, "player_prefs", "shuffle", true));
        assertTrue(PreferenceSettings.putValue(app, "player_prefs", "skin", "dark"));

        assertEquals(7, PreferenceSettings.getInt(app, "player_prefs", "volume", 0));
        assertTrue(PreferenceSettings.getBoolean(app, "player_prefs", "shuffle", false));
        assertEquals("dark", PreferenceSettings.getString(app, "player_prefs", "skin", ""));
        // Reading the file directly shows the value landed in this process's own preference file,
        // not just in the provider's answer.
        assertEquals(7, app.getSharedPreferences("player_prefs", 0).getInt("volume", 0));

        assertTrue(PreferenceSettings.contains(app, "player_prefs", "volume"));
        assertTrue(PreferenceSettings.remove(app, "player_prefs", "volume"));
        assertFalse(PreferenceSettings.contains(app, "player_prefs", "volume"));
        // After a remove, a read answers the caller's default, 3 here.
        assertEquals(3, PreferenceSettings.getInt(app, "player_prefs", "volume", 3));
    }

    @Test
    public void readOfAnotherTypeAnswersTheCallersDefault() {
        PreferenceSettings.putValue(app, "skin_prefs", "skin", "dark");
        // The stored value is a String, so an int read gets the default 5 instead of a parsed
        // value or an error.
        assertEquals(5, PreferenceSettings.getInt(app, "skin_prefs", "skin", 5));
    }

    @Test
    public void keepAliveProviderKeepsTheTaskProcessValues() {
        Uri uri = PreferencesConstants.SettingKeyMap.keepAliveSettingKeyMapUri;
        ContentValues values = new ContentValues();
        values.put("filekey", "push_kalive");
        values.put("key", "token_time");
        values.put("value", "1234");
        // TYPE carries String.valueOf(Long.class), "class java.lang.Long". That is why the string
        // "1234" is stored as a long.
        values.put("TYPE", String.valueOf(Long.class));
        app.getContentResolver().insert(uri, values);

        // The "GET" selection takes type, file, key and default in that order. The default "0"
        // goes unused because the key exists.
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{"value"}, "GET",
                new String[]{String.valueOf(Long.class), "push_kalive", "token_time", "0"}, null)) {
            assertTrue(cursor.moveToNext());
            assertEquals("1234", cursor.getString(0));
        }
        // The file holds a long 1234, not the string that was sent.
        assertEquals(1234L, app.getSharedPreferences("push_kalive", 0).getLong("token_time", 0));
    }
}
