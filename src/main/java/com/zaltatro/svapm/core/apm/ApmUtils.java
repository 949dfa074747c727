/*
 * Static helpers that URL-encode a value as UTF-8 and decide random percentage sampling.
 */
package com.zaltatro.svapm.core.apm;

import android.text.TextUtils;
import android.util.Log;

import app.sdk.SdkConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class ApmUtils {

    public static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            String encode = URLEncoder.encode(str, "utf-8");
            // URLEncoder turns spaces into "+", so they are rewritten as %20, for example "a b"
            // gives "a%20b"; literal plus signs were already encoded as %2B.
            return encode.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static boolean isPicked(float percent) {
        if (percent <= 0) {
            return false;
        }
        if (percent >= 100) {
            return true;
        }
        Random random = new Random();
        float n = random.nextFloat();
        // A percent of 5 gives p 0.05, and nextFloat in [0,1) falls below it about 5% of the time;
        // values at or beyond 0 and 100 return early above.
        float p = percent / 100;
        boolean isPicked = n < p;
        if (SdkConstants.isEnabled())
            Log.i("sv-ApmUtils", "isPicked: " + isPicked + " percent=" + p + " n=" + n);
        return isPicked;
    }

}
