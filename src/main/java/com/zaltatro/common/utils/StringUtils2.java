package com.zaltatro.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Device text (model, maker, system version) made safe to send as a statistics parameter:
 * URL-encoded as UTF-8, with null sent as "".
 */
public class StringUtils2 {

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+", not "%20", and "&" becomes "%26".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the platform, so this branch is not reached in
            // practice.
            return value;
        }
    }

    public static String normalize(String value) {
        return encode(value);
    }

    public static String getSysVersion(String version) {
        return encode(version);
    }
}
