package com.lordaren.lib_webbridge.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLDecoder;

public class URLUtil {
  private static final String TAG = "URLUtil";

  /**
   * Returns the part before '?'. A URL without a query makes substring throw, so it returns "".
   */
  public static String getDomain(String url) {
    String domain = "";
    try {
      if (TextUtils.isEmpty(url)
          || !(url.startsWith("http") || url.startsWith("https"))) {
        return domain;
      }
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
      // The whole URL is decoded before splitting, so an encoded '&' or '=' inside a value breaks
      // the pairs apart.
      jumpUrl = URLDecoder.decode(url,
                                  "utf-8");
      if (jumpUrl.indexOf('?') != -1) {
        String params = jumpUrl.substring(jumpUrl.indexOf('?') + 1);
        String[] pairs = params.split("&");
        for (String pair : pairs) {
          // A pair with no '=' throws here, which stops parsing and keeps only the keys already
          // added.
          String key = pair.substring(0, pair.indexOf("="));
          String value = pair.substring(pair.indexOf("=") + 1);
          bundle.putString(key, value);
        }
      }
    } catch (Exception e) {
      WebLog.i(TAG, "getParamsValue() >>> decode error", e);
    }
    return bundle;
  }
}
