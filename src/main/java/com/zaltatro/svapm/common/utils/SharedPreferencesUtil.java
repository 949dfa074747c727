/*
 * Reads and writes single values in the private "share_data" preferences file, picking the typed
 * getter or putter from the runtime type of the value. Writes go through a nested helper that
 * calls apply(), found once by reflection. It falls back to a blocking commit() when apply is
 * missing or throws, or when the caller asks for an immediate write.
 */
package com.zaltatro.svapm.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Method;

public class SharedPreferencesUtil {


    /**
     * 可以使用 String, int, float, long, boolean
     *
     * @see SharedPreferences.Editor#putString(String,String)
     * @see SharedPreferences.Editor#putInt(String,int)
     * @see SharedPreferences.Editor#putFloat(String,float)
     * @see SharedPreferences.Editor#putLong(String,long)
     * @see SharedPreferences.Editor#putBoolean(String,boolean)
     */
    public static Object getPreference(final Context context, final String key, final Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        Object result = null;
        // The default's type picks the getter, so callers must pass a default of the stored type;
        // a mismatch makes the typed getter throw ClassCastException. A null default reads as a
        // String, and an unsupported type such as Double returns null.
        if (defaultValue instanceof String || defaultValue == null) {
            result = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = sp.getLong(key, (Long) defaultValue);
        }
        return result;
    }


    /**
     * 异步提交
     * 可以使用 String, int, float, long, boolean
     */
    public static void putPreference(Context context, String key, Object value) {
        savePreference(context, key, value, false);
    }


    /**
     * 按 commitImmediately 选择同步或异步提交
     * 可以使用  String, int, float, long, boolean
     */
    public static void savePreference(Context context, String key, Object value, boolean commitImmediately) {
        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null value goes to putString, which Android treats as removing the key.
        if (value instanceof String || value == null) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString() text, so it can only be read back as a
            // String.
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor, commitImmediately);
    }

    /**
     * 通过反射调用 apply()，不可用或失败时退回 commit()
     */
    private static class EditorCompat {

        /**
         * Resolved once when the nested class initializes; null if Editor has no apply method.
         */
        private static final Method applyMethod = findApplyMethod();

        public static void applyOrCommit(SharedPreferences.Editor editor, boolean commitImmediately) {
            if (commitImmediately) {
                editor.commit();
            } else {
                try {
                    if (null != applyMethod) {
                        // apply() updates memory at once and writes to disk in the background; any
                        // exception from invoke drops to commit().
                        applyMethod.invoke(editor);
                    } else {
                        editor.commit();
                    }
                } catch (Exception ex) {
                    editor.commit();
                }
            }
        }

        /**
         * 通过反射查找 apply 方法，找不到时返回 null
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }
    }

    /**
     * Source-retention annotation with no members, so it leaves no trace in compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface key {
    }
}
