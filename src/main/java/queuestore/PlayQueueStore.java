package queuestore;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;
import com.zalnelor.common.player.PuluAudioWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the playback service's queue, its current index and the app version that last cached
 * play files, so that they outlive the process.
 */
public class PlayQueueStore {
    private static final String PREFS_NAME = "pulu_play_queue";
    private static final String KEY_QUEUE = "queue";
    private static final String KEY_INDEX = "index";
    private static final String KEY_VERSION = "version";

    private static final PlayQueueStore INSTANCE = new PlayQueueStore();

    private final Gson gson = new Gson();

    private PlayQueueStore() {
    }

    public static PlayQueueStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        // Read again on each call; the file is private to the app.
        return AppState.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The version of the running app. */
    public String getCurrentVersion() {
        // The version code as a string, so it compares directly with getSavedVersion.
        return String.valueOf(SystemUtils.getVersionCode(AppState.getContext()));
    }

    /** The version saved with saveVersion, or null before the first save. */
    public String getSavedVersion() {
        return prefs().getString(KEY_VERSION, null);
    }

    public void saveVersion(String version) {
        // apply writes to disk in the background; reads in this process see the value at once.
        prefs().edit().putString(KEY_VERSION, version).apply();
    }

    public void saveIndex(int index) {
        prefs().edit().putInt(KEY_INDEX, index).apply();
    }

    /** The saved index, or -1 when none was saved. */
    public int loadIndex() {
        // -1 means no index has been saved; the caller must check for it before using it as a
        // position.
        return prefs().getInt(KEY_INDEX, -1);
    }

    public void saveQueue(List<PuluAudioWrapper> queue) {
        // The copy is what gets serialized; loadQueue reads it back as a List<PuluAudioWrapper>.
        prefs().edit().putString(KEY_QUEUE, gson.toJson(new ArrayList<>(queue))).apply();
    }

    /** The saved queue; empty when none was saved or it can't be read. */
    public List<PuluAudioWrapper> loadQueue() {
        String json = prefs().getString(KEY_QUEUE, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<PuluAudioWrapper> queue = gson.fromJson(json, new TypeToken<List<PuluAudioWrapper>>() {
            }.getType());
            // fromJson can give null, for example for an empty string, so null becomes an empty
            // list.
            return queue == null ? new ArrayList<PuluAudioWrapper>() : queue;
        } catch (RuntimeException e) {
            DebugLog.printException(e);
            return new ArrayList<>();
        }
    }
}
