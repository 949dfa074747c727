/*
 * Loads a native library from the app's files directory through a shared singleton, and reports a
 * failure event with device details when loading fails. The loaded flag caches only success, so
 * after a failure the next initialize call tries the load again.
 */
package com.ixtatix.star.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.ixtatix.star.env.AppEnvironment;
import com.ixtatix.star.impl.ReflectUtil;
import com.ixtatix.star.info.SpreadInfoProvider;
import com.ixtatix.star.log.ErrorLogger;
import com.ixtatix.star.report.Dispatcher;
import com.ixtatix.star.report.ReportEvent;
import com.ixtatix.star.uin.LibraryLoader;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

import sdk.SdkLoadIndicator_532;
import sdk.SdkMark;

/**
 * 本地库初始化器
 */
@SdkMark(code = 532)
public class LocalInitializer {

    /**
     * Set from the result of LibraryLoader.load; once true, initialize returns at once without
     * touching the file system or reporting.
     */
    public boolean loaded;

    static {
        SdkLoadIndicator_532.trigger();
    }

    @SdkMark(code = 532)
    public static final class InstanceHolder{
        /**
         * Built when InstanceHolder is first accessed, so JVM class initialization gives one
         * lazily created instance without explicit locking.
         */
        public static final LocalInitializer INSTANCE;

        static {
            SdkLoadIndicator_532.trigger();
            INSTANCE = new LocalInitializer();
        }
    }

    /**
     * 加载本地库并初始化
     */
    public final boolean initialize(String key, Context context, String localLibFileName,
                                    String jniMethodName, boolean checkJniWhenConstruct) {

        // 不重复加载本地库
        if (loaded) {
            return true;
        }

        // 检查上下文是否存在
        if (context == null) {
            return false;
        }

        // 尝试创建本地库存放目录
        File localPath = context.getFilesDir();
        if (!localPath.exists()) {
            // mkdir creates only this one directory level, not any missing parents.
            localPath.mkdir();
        }

        // 加载本地库并进行初始化，返回是否初始化成功
        loaded = LibraryLoader.load(context, new File(localPath, localLibFileName).getAbsolutePath(),
                jniMethodName, checkJniWhenConstruct);
        // A failure event is dispatched on every failed call, because loaded stays false and each
        // later call repeats the load.
        if (!loaded) {
            // 上报失败信息及设备信息
            Dispatcher dispatcher = Dispatcher.getInstance();
            ReportEvent event = new ReportEvent();
            event.params.put("6", "1005");
            SpreadInfoProvider provider = SpreadInfoProvider.get(key);
            HashMap<String, String> deviceInfo = new HashMap<>();
            Context abiContext = AppEnvironment.getInstance().getContext();
            // ApplicationInfo fields are read by name through ReflectUtil and cast to String;
            // without a context an empty string is stored instead.
            deviceInfo.put("",
                    abiContext == null ? ""
                    : (String) ReflectUtil.getFieldValue(ApplicationInfo.class.getName(), abiContext.getApplicationInfo(), "primaryCpuAbi"));
            Context libContext = AppEnvironment.getInstance().getContext();
            deviceInfo.put("",
                    libContext != null
                    ? (String) ReflectUtil.getFieldValue(ApplicationInfo.class.getName(), libContext.getApplicationInfo(), "nativeLibraryDir")
                    : "");
            deviceInfo.put("", Build.CPU_ABI);
            deviceInfo.put("", Build.CPU_ABI2);
            deviceInfo.put("", provider.getDescription());
            deviceInfo.put("", Build.BRAND);
            deviceInfo.put("", Build.VERSION.SDK);
            String deviceInfoJson = new JSONObject(deviceInfo).toString();
            event.params.put("7", deviceInfoJson);
            dispatcher.report(event, "", key);
        }

        // Logged on both success and failure, with the flag and the library file name filled into
        // the format string.
        ErrorLogger.log("SDK_INIT \uff5c LOCAL_ENC", " initialization is complete (%b),fileName is %s ", loaded, localLibFileName);
        return loaded;
    }
}
