/*
 * Keeps one options object per package name in a static map, creating it on the first request and
 * handing back that same instance afterwards. getInstance prefers the application context when
 * there is one, keys the lookup by that context's package name and then calls getOrCreate.
 * getOrCreate does the lookup and the insert under one lock, so two threads asking for the same
 * package get a single instance.
 */
package app.options;

import android.content.Context;

import com.huawei.agconnect.AGConnectOptions;
import com.huawei.agconnect.config.impl.f_2;

import java.util.HashMap;
import java.util.Map;

import sdk.SdkLoadIndicator_4;
import sdk.SdkMark;

/**
 * 已过时
 */
@SdkMark(code = 4)
@Deprecated
public abstract class AppOptionsCache implements AGConnectOptions {
    static {
        SdkLoadIndicator_4.trigger();
    }

    /**
     *  保存包名与配置信息的映射关系
     */
    private static final Map<String, AppOptionsCache> instances = new HashMap<String, AppOptionsCache>();

    /**
     * Guards instances; the HashMap is only read or written inside getOrCreate while this lock is
     * held.
     */
    private static final Object lock = new Object();

    /**
     * 根据context获取缓存的配置信息
     * @param context 上下文
     * @return 配置信息
     */
    public static AppOptionsCache getInstance(Context context) {
        // Falls back to the context that was passed in when getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        return getOrCreate(context, context.getPackageName());
    }

    /**
     * 创建或者从缓存中获取配置信息
     * @param context 上下文
     * @param packageName 包名
     * @return 配置信息
     */
    public static AppOptionsCache getOrCreate(Context context, String packageName) {
        synchronized (lock) {
            AppOptionsCache options = instances.get(packageName);
            if (options == null) {
                // Only the context given on the first call for a package reaches f_2; later calls
                // with other contexts for that package get the cached instance, and their context
                // is ignored.
                options = new f_2(context, packageName);
                instances.put(packageName, options);
            }
            return options;
        }
    }
}
