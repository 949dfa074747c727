/*
 * Reads the "lyricContent" array of arrays from a lyric JSON object into a jagged String matrix,
 * with one row per inner array and one cell per element.
 */
package app.lyric.parsers;

import androidx.annotation.NonNull;

import com.zaltatro.framework.lyric.loader.language.ILanguageParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricArrayParser implements ILanguageParser {

    @Override
    public String[][] parse(@NonNull JSONObject object) {
        String[][] result = null;
        try {
            JSONArray contentArray = object.getJSONArray("lyricContent");
            result = new String[contentArray.length()][];
            for (int i = 0; i < result.length; i++) {
                JSONArray entryArray = contentArray.getJSONArray(i);
                result[i] = new String[entryArray.length()];
                for (int j = 0; j < entryArray.length(); j++) {
                    // optString turns each cell into text and uses an empty string when the index
                    // has no value.
                    result[i][j] = entryArray.optString(j, "");
                }
            }
        } catch (Exception e) {
            // If a step throws, the matrix is returned as it stands: null when "lyricContent" is
            // missing, otherwise with later rows left null.
            e.printStackTrace();
        }
        return result;
    }

}
