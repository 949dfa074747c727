package com.zaltatro.shortvideo.media.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON text to objects for the media code (effect templates, resource lists); null for text that
 * doesn't parse.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T jsonToObj(String json, Class<T> cls) {
        try {
            // Gson returns null for null input as well, so callers get null both for no text and
            // for text that does not parse.
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T parse(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
