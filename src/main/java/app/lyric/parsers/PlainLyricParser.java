/*
 * Converts the "lyricContent" array of arrays in a lyric JSON object into a jagged String matrix.
 * Each inner array becomes one row, and each of its elements becomes a cell read with optString,
 * which falls back to an empty string.
 */
package app.lyric.parsers;

import androidx.annotation.NonNull;

import com.zaltatro.framework.lyric.loader.language.ILanguageParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlainLyricParser implements ILanguageParser {

    @Override
    public String[][] parse(@NonNull JSONObject object) {
        // Stays null if "lyricContent" is missing or is not an array, because the allocation below
        // never runs.
        String[][] result = null;
        try {
            JSONArray contentArray = object.getJSONArray("lyricContent");
            result = new String[contentArray.length()][];
            for (int i = 0; i < result.length; i++) {
                JSONArray entryArray = contentArray.getJSONArray(i);
                result[i] = new String[entryArray.length()];
                for (int j = 0; j < entryArray.length(); j++) {
                    result[i][j] = entryArray.optString(j, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // on failure, rows filled so far are still returned
        return result;
    }

}
