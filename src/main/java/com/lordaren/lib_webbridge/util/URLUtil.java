/*
 * Splits http(s) URLs: getDomain returns the part before the query, and phraseUrl decodes a URL as
 * UTF-8 and puts its query pairs into a Bundle.
 */
package com.lordaren.lib_webbridge.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLDecoder;

public class URLUtil {
  private static final String TAG = "URLUtil";

  public static String getDomain(String url) {
    String domain = "";
    try {
      if (TextUtils.isEmpty(url)
          || !(url.startsWith("http") || url.startsWith("https"))) {
        return domain;
      }
      // With no '?', indexOf gives -1, substring throws, and the catch returns an empty string.
      domain = url.substring(0, url.indexOf("?"));
    } catch (Exception e) {
      return "";
    }
    return domain;
  }

  public static Bundle phraseUrl(String url) {
    Bundle bundle = new Bundle();
    String jumpUrl = "";
    try {
      jumpUrl = URLDecoder.decode(url,
                                  "utf-8");
      if (jumpUrl.indexOf('?') != -1) {
        String params = jumpUrl.substring(jumpUrl.indexOf('?') + 1);
        String[] pairs = params.split("&");
        for (String pair : pairs) {
          // An empty pair is skipped and a pair with no '=' is kept as a key with an empty value.
          if (pair.isEmpty()) {
            continue;
          }
          int eq = pair.indexOf("=");
          String key = eq == -1 ? pair : pair.substring(0, eq);
          String value = eq == -1 ? "" : pair.substring(eq + 1);
          // A repeated key keeps its last value because putString overwrites.
          bundle.putString(key, value);
        }
      }
    } catch (Exception e) {
      // A malformed escape makes URLDecoder.decode throw, so the Bundle comes back empty.
      WebLog.i(TAG, "getParamsValue() >>> decode error", e);
    }
    return bundle;
  }
}
