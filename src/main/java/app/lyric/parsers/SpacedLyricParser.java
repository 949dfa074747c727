/*
 * Parses "lyricContent" into a jagged String matrix the same way as the plain parser, but appends
 * one space to every cell.
 */
package app.lyric.parsers;

import androidx.annotation.NonNull;

import com.zaltatro.framework.lyric.loader.language.ILanguageParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpacedLyricParser implements ILanguageParser {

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
                    // A cell "a" becomes "a ", and an absent value becomes a single space, so
                    // every cell ends in exactly one added space.
                    result[i][j] = entryArray.optString(j, "") + " ";
                }
            }
        } catch (Exception e) {
            // On failure the result is null or only partly filled, depending on how far parsing
            // got.
            e.printStackTrace();
        }
        return result;
    }

}
