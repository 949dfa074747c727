/*
 * Wraps one shared Gson instance to turn objects into JSON and to parse JSON back into a single
 * object or a typed list. Each method catches the failure, prints its stack trace and returns
 * null, so callers must null-check every result. List parsing builds a List<T> type at runtime
 * through ParameterizedTypeImpl, because a Class<T> alone cannot tell Gson the element type.
 */
package com.zaltatro.common.utils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils {
    /**
     * Public and not final, so any caller can replace the instance that all three methods use.
     */
    public static Gson gson = new Gson();

    @Nullable
    public static String toJson(Object success) {
        try {
            String json = gson.toJson(success);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        try {
            // Describes List<cls>, e.g. List<User> for cls = User, so Gson builds elements of that
            // class rather than generic maps.
            Type CollectionTypeOfCache = new ParameterizedTypeImpl(List.class, new Class[]{cls});
            List<T> datalist = gson.fromJson(json, CollectionTypeOfCache);
            return datalist;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static <T> T fromJson(String result, Class<T> cls) {
        try {
            return gson.fromJson(result, cls);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class ParameterizedTypeImpl implements ParameterizedType {
        private final Type raw;
        private final Type[] args;

        public ParameterizedTypeImpl(Type raw, Type[] args) {
            this.raw = raw;
            // A null argument array becomes an empty one, so getActualTypeArguments never returns
            // null.
            this.args = args != null ? args : new Type[0];
        }

        @Override
        public Type[] getActualTypeArguments() {
            return args;
        }

        @Override
        public Type getRawType() {
            return raw;
        }

        @Override
        public Type getOwnerType() {
            // A null owner marks a top-level type, which is what List is.
            return null;
        }
    }
}
