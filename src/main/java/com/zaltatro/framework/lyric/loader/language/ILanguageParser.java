package com.zaltatro.framework.lyric.loader.language;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Reads one language entry of a lyric's language tag (its "lyricContent" rows) into a row of
 * words for each lyric row.
 */
public interface ILanguageParser {

    /**
     * Rows pair with the lyric's rows by index. cutLyricData takes rows past the end of this array
     * as null.
     */
    String[][] parse(@NonNull JSONObject object);
}
