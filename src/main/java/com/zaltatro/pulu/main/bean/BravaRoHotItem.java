/*
 * Hot-list item whose song names may arrive as a string, an object or a nested array under any of
 * several JSON keys; the alternate names in SerializedName let Gson fill songs_name from whichever
 * key appears. getSongNames passes that element to appendSongNames. appendSongNames recurses into
 * arrays, pulls text from primitives or objects through extractSongName, splits it on separators
 * and trims each piece with stripArtist before joining. Every method first consults SwordProxy
 * when SwordSwitches.switches1 is non-null.
 */
package com.zaltatro.pulu.main.bean;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class BravaRoHotItem implements INoProguard {
    private String id;
    private String progression_id;
    private String title;
    private String style;

    @SerializedName(value = "songs_name", alternate = {"song_name", "songName", "songsName", "songs"})
    private JsonElement songs_name;

    // Falls back to id, then to the digits contained in the title.
    public String getProgressionId() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35639639153161L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (!TextUtils.isEmpty(progression_id)) {
            return progression_id;
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        if (!TextUtils.isEmpty(title)) {
            // All digit runs are joined, so a title "Vol 3 No 45" gives "345". A title without
            // digits gives an empty string, which is skipped, so null is returned.
            String t = title.replaceAll("[^0-9]", "");
            if (!TextUtils.isEmpty(t)) {
                return t;
            }
        }
        return null;
    }

    public String getTitle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35643934120458L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return title;
    }

    public String getSongNames() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35652524055052L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // A JSON null and an absent key both give an empty string, so the result is never null on
        // this path.
        if (songs_name == null || songs_name.isJsonNull()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        appendSongNames(sb, songs_name);
        return sb.toString();
    }

    public String getSongsName() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35656819022349L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // Alias for getSongNames. The proxy check runs here and again inside getSongNames.
        return getSongNames();
    }

    // Flattens arrays, splits on separators and joins the names with '、'.
    private static void appendSongNames(StringBuilder sb, JsonElement element) {
        // Unlike the other methods, this void helper just returns when the proxy reports support,
        // so any proxy result is discarded.
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(sb, element, null, 35661113989646L).isSupported) {
            return;
        }
        if (element == null || element.isJsonNull()) {
            return;
        }
        // Arrays are flattened depth first into the one shared builder, so [["A","B"],"C"] appends
        // A, B and C in that order.
        if (element.isJsonArray()) {
            JsonArray arr = element.getAsJsonArray();
            for (JsonElement child : arr) {
                appendSongNames(sb, child);
            }
            return;
        }
        String raw = extractSongName(element);
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        // Splits on an ASCII comma, a full-width comma, '、', '/' or a newline. For example, "A/B,
        // C - X" gives "A", "B" and " C - X", and stripArtist turns the last into "C", so the text
        // becomes "A、B、C". Empty pieces from repeated separators are dropped below.
        String[] parts = raw.split("[,，、/\\n]");
        for (String part : parts) {
            String name = stripArtist(part);
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            // The separator goes in only when the builder already has text, so names from earlier
            // array entries join without a leading '、'.
            if (sb.length() > 0) {
                sb.append('、');
            }
            sb.append(name);
        }
    }

    private static String extractSongName(JsonElement element) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(element, null, 35665408956943L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (element.isJsonPrimitive()) {
            // getAsString on a number or boolean primitive gives its text form, so 123 becomes
            // "123".
            return element.getAsString();
        }
        if (element.isJsonObject()) {
            JsonObject obj = element.getAsJsonObject();
            // Keys are tried in this fixed order, and the first non-null one wins even if it
            // yields an empty string, so {"song_name":"","title":"T"} gives "". Its value is
            // resolved recursively. An array value is neither primitive nor object, so it ends as
            // "".
            for (String key : new String[]{"song_name", "songName", "title", "name"}) {
                JsonElement child = obj.get(key);
                if (child != null && !child.isJsonNull()) {
                    return extractSongName(child);
                }
            }
        }
        return "";
    }

    // Cuts the text at the first dash that is not at the start.
    private static String stripArtist(String raw) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(raw, null, 35669703924744L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String s = raw == null ? "" : raw.trim();
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // Covers the ASCII hyphen, the full-width hyphen and the em dash, and the earliest match
        // past index 0 wins. "Song—Artist-X" finds '-' at 11 and '—' at 4, so it returns "Song".
        // Only the first occurrence of each dash is checked, so "-A-B" finds its hyphen at 0 and
        // is kept whole.
        char[] dashes = {'-', '－', '—'};
        int idx = -1;
        for (char d : dashes) {
            int i = s.indexOf(d);
            if (i > 0 && (idx < 0 || i < idx)) {
                idx = i;
            }
        }
        if (idx > 0) {
            s = s.substring(0, idx);
        }
        return s.trim();
    }

    public String getStyle() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 35648229087755L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return style;
    }
}
