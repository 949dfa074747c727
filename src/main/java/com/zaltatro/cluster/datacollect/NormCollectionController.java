package com.zaltatro.cluster.datacollect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.ThreadUtils2;

import java.util.Locale;

/**
 * Collects the device's state into a NormCollectionBean on a worker thread, for the cluster job.
 */
public class NormCollectionController {

    public interface ICollectionCallback {
        void onCollectionFinished(@NonNull NormCollectionBean normCollection);
    }

    public static void startCollection(final Context context, final int from, final ICollectionCallback callback) {
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                NormCollectionBean bean = collect(context);
                bean.setFrom(from);
                callback.onCollectionFinished(bean);
            }
        });
    }

    static NormCollectionBean collect(Context context) {
        NormCollectionBean bean = new NormCollectionBean();
        bean.setBuildTime(Build.TIME);
        bean.setRelease(Build.VERSION.RELEASE);
        bean.setBrand(Build.BRAND);
        bean.setProduct(Build.PRODUCT);
        bean.setBuildId(Build.ID);
        bean.setBuildModel(Build.MODEL);
        bean.setManufacturer(Build.MANUFACTURER);
        bean.setDevice(Build.DEVICE);
        bean.setHardware(Build.HARDWARE);
        bean.setBoard(Build.BOARD);
        bean.setSdkInt(Build.VERSION.SDK_INT);
        bean.setLanguage(Locale.getDefault().getLanguage());
        bean.setRecordTime(System.currentTimeMillis());
        bean.setElapsedRealTime(SystemClock.elapsedRealtime());
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            bean.setPhoneType(tm.getPhoneType());
            bean.setSimState(tm.getSimState());
            bean.setNetworkOperator(tm.getNetworkOperator());
            bean.setNetworkOperatorName(tm.getNetworkOperatorName());
            bean.setSimOperator(tm.getSimOperator());
            bean.setSimOperatorName(tm.getSimOperatorName());
            bean.setSimCountryIso(tm.getSimCountryIso());
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memory);
            bean.setAvailableRamSize(memory.availMem);
            bean.setTotalRamSize(memory.totalMem);
        }
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());
        bean.setAvailableRomSize(data.getAvailableBytes());
        bean.setTotalRomSize(data.getTotalBytes());
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            bean.setBatteryLevel(battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
            bean.setBatteryStatus(battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
        }
        return bean;
    }
}
