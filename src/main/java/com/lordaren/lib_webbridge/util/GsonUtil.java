/*
 * Hands out one shared Gson instance, created when the class loads.
 */
package com.lordaren.lib_webbridge.util;

import com.google.gson.Gson;

public class GsonUtil {

  private static final Gson sGson = new Gson();

  public static Gson getsGson() {
    return sGson;
  }

}
