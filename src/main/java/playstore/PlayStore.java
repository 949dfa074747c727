/*
 * Singleton store for playback progress kept in the private SharedPreferences file pulu_play: the
 * last use day, the play index, and the play queue serialized as JSON. Each method first lets
 * SwordProxy answer when switches1 is set and returns its result if supported. Getters fall back
 * to defaults when a key was never written.
 */
package playstore;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.AppState;
import com.zaltatro.common.utils.JsonUtils;
import com.zalnelor.common.player.PuluAudioWrapper;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class PlayStore {
    /**
     * Built when the class loads, so AppState.getContext() must already return a context at that
     * point.
     */
    private static final PlayStore instance = new PlayStore("pulu_play");
    private final SharedPreferences preferences;

    private PlayStore(final String name) {
        preferences = AppState.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static PlayStore getInstance() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 61572652072463L);
            if (result.isSupported) {
                return (PlayStore) result.result;
            }
        }
        return instance;
    }

    public String getLastUseDay() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61594126909452L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Empty string when no day has been stored yet.
        return preferences.getString("lastUseDay", "");
    }

    public int getPlayIndex() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61602716844046L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        // Defaults to 0 when nothing is stored.
        return preferences.getInt("playIndex", 0);
    }

    public List<PuluAudioWrapper> getQueue() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61581242007561L);
            if (result.isSupported) {
                return (List) result.result;
            }
        }
        // Outside the proxy path the result is a new mutable list: empty when no queue is stored
        // or the JSON parses to null, otherwise holding the parsed items in stored order.
        final List<PuluAudioWrapper> res = new ArrayList<>();
        String queueStr = preferences.getString("queue", "");
        if (!TextUtils.isEmpty(queueStr)) {
            List<PuluAudioWrapper> wrappers = JsonUtils.fromJsonList(queueStr, PuluAudioWrapper.class);
            if (wrappers != null) {
                res.addAll(wrappers);
            }
        }
        return res;
    }

    public String getTodayKey() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 61585536974858L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Six digits: two-digit year, month and day of the current local date in the system
        // default time zone.
        return LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
    }

    public void setLastUseDay(final String lastUseDay) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(lastUseDay, this, 61589831942155L).isSupported) {
            return;
        }
        // apply() writes to disk asynchronously; the new value is visible to getters at once.
        preferences.edit().putString("lastUseDay", lastUseDay).apply();
    }

    public void setPlayIndex(final int playIndex) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(playIndex, this, 61598421876749L).isSupported) {
            return;
        }
        preferences.edit().putInt("playIndex", playIndex).apply();
    }

    public void setQueue(final List<PuluAudioWrapper> queue) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(queue, this, 61576947040264L).isSupported) {
            return;
        }
        // A null queue is ignored, leaving the stored queue as it was; an empty list is still
        // written.
        if (queue != null) {
            String json = JsonUtils.toJson(queue);
            // commit() writes synchronously on the calling thread, unlike the apply() used by the
            // other setters.
            preferences.edit().putString("queue", json).commit();
        }
    }
}
