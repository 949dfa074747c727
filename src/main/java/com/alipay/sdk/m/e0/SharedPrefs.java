/*
 * Thin wrappers over a private-mode SharedPreferences file chosen by name: single and batched
 * string writes committed synchronously, and a string read with a default. The context must be
 * non-null, because each method dereferences it.
 */
package com.alipay.sdk.m.e0;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

/**
 * SharedPreferences - key/value文件存储框架的封装
 */
@SdkMark(code = 54)
public class SharedPrefs
{
    static
    {
        SdkLoadIndicator_54.trigger();
    }

    /**
     * A null value is skipped rather than stored, so this method cannot remove an existing entry.
     */
    public static void putString(Context ctx, String name, String key, String val)
    {
        if (val == null)
        {
            return;
        }
        SharedPreferences.Editor editor = ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (editor != null)
        {
            editor.putString(key, val);
            // commit writes synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }

    /**
     * All entries go through one editor and one commit, so they are stored together; a null map
     * writes nothing.
     */
    public static void putAll(Context ctx, String name, Map<String, String> maps)
    {
        if (maps == null)
        {
            return;
        }
        // 通过context构造SharedPreferences对象,然后获取他的Editor对象
        SharedPreferences.Editor editor = ctx.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        if (editor != null)
        {
            Set<String> keys = maps.keySet();
            for (String key : keys)
            {
                editor.putString(key, maps.get(key));
            }
            editor.commit();
        }
    }

    /**
     * Returns defaultVal when the key is absent.
     */
    public static String getString2(Context ctx, String name, String key, String defaultVal)
    {
        SharedPreferences sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);// 通过context构造SharedPreferences对象
        String val = sp.getString(key, defaultVal);
        return val;
    }

}
