/*
 * Reads and writes single string values in a private SharedPreferences file, encrypting with
 * SecurityUtil.getKey() on write and decrypting with the same key on read. Both methods lock on
 * the EncryptedPrefs class object, so their reads and writes do not interleave with each other,
 * and every failure is swallowed rather than thrown.
 */
package com.alipay.sdk.m.e0;

import android.content.Context;

import com.alipay.sdk.m.b0.StringUtil;
import com.alipay.sdk.m.c0.SecurityUtil;

import java.util.HashMap;
import java.util.Map;

import sdk.SdkLoadIndicator_54;
import sdk.SdkMark;

/**
 * 加密首选项
 */
@SdkMark(code = 54)
public class EncryptedPrefs
{
    static
    {
        SdkLoadIndicator_54.trigger();
    }

    /**
     * Returns null for a null context, a blank file name or key, a missing or blank stored value,
     * or any decryption error.
     */
    public static String getEncrypted(Context ctx, String name, String key)
    {
        synchronized (EncryptedPrefs.class)
        {
            String val = null;
            if (ctx == null || StringUtil.isBlank(name) || StringUtil.isBlank(key))
            {
                return val;
            }
            try
            {
                String stored = SharedPrefs.getString2(ctx, name, key, "");
                if (!StringUtil.isBlank(stored))
                {
                    // 这里解码的密钥必须和下面的加密的密钥一致
                    val = SecurityUtil.decrypt(SecurityUtil.getKey(), stored);
                    return val;
                }
            }
            catch (Throwable e)
            {
                return val;
            }
            return null;
        }
    }

    /**
     * Does nothing on bad arguments and swallows any encryption or storage failure; a null val is
     * handed to encrypt unchanged.
     */
    public static void putEncrypted(Context ctx, String name, String key, String val)
    {
        synchronized (EncryptedPrefs.class)
        {
            if (StringUtil.isBlank(name) || StringUtil.isBlank(key) || ctx == null)
            {
                return;
            }
            try
            {
                val = SecurityUtil.encrypt(SecurityUtil.getKey(), val);
                Map<String, String> maps = new HashMap<String, String>();
                maps.put(key, val);
                SharedPrefs.putAll(ctx, name, maps);
            }
            catch (Throwable e)
            {
            }
        }
    }

}
