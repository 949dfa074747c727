/*
 * Performs the same encrypted single-value write as EncryptedPrefs.putEncrypted. The synchronized
 * static method locks the SynchronizedPrefs class rather than EncryptedPrefs, so calls through the
 * two classes do not exclude each other.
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
 * 同步写入加密后的首选项值
 */
@SdkMark(code = 54)
public class SynchronizedPrefs
{

    static
    {
        SdkLoadIndicator_54.trigger();
    }

    public synchronized static void putEncrypted(Context ctx, String name, String key, String val)
    {
        if (StringUtil.isBlank(name) || StringUtil.isBlank(key) || ctx == null)
        {
            return;
        }
        // If encryption fails, nothing is written and the error is swallowed.
        try
        {
            // 这里加密的密钥要和解密的密钥一致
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
