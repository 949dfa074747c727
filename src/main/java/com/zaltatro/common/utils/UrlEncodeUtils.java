/*
 * URL-encodes text, replacing the plus signs URLEncoder emits for spaces with %20; null or empty
 * input returns an empty string.
 */
package com.zaltatro.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtils {
    public UrlEncodeUtils() {
    }

    public static String urlEncode(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return URLEncoder.encode(text).replace("+", "%20");
        }
    }

    public static String urlEncodeWithCharset(String text, String charset) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(text, charset).replace("+", "%20");
            } catch (UnsupportedEncodingException e) {
                // An unsupported charset name falls back to the one-argument encode, which uses
                // the platform default charset.
                return urlEncode(text);
            }
        }
    }
}
