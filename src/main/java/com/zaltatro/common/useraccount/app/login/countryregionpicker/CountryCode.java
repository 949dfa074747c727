package com.zaltatro.common.useraccount.app.login.countryregionpicker;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A country or region of the area-code picker: its name and its calling code (such as "+86"),
 * handed back to the login page as JSON in the "country" extra.
 */
public class CountryCode {
    public String name;
    public String code;

    /** The country that the JSON names; null when the text is empty, unparsable or has no code. */
    public static CountryCode fromJson(String json) {
        // Null and empty text both give null, with no parse attempted.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            CountryCode country = new CountryCode();
            // optString gives empty text, not null, for a missing key, so name is never null.
            country.name = object.optString("name");
            country.code = object.optString("code");
            // A country without a code is dropped, because the login page needs the code.
            return TextUtils.isEmpty(country.code) ? null : country;
        } catch (JSONException e) {
            // Malformed JSON gives null rather than throwing.
            return null;
        }
    }
}
