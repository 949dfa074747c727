/*
 * Supplies device facts and a few persisted settings to the sync layer: a generated device ID, a
 * privacy-consent flag and an assist option mask, all kept in one private SharedPreferences file
 * opened by the constructor. createRegisterBean gathers app config, manufacturer, model, OS level
 * and version strings into a RegisterBean. It reads the device ID through getDeviceId, so the
 * first registration creates and saves that ID. Every write goes through the single editor made in
 * the constructor and is committed before the method returns.
 */
package com.lordaren.push.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.text.TextUtils;

import com.lordaren.push.log.Logger;
import com.lordaren.push.sync.DeviceData;
import com.lordaren.push.matrix.core.bean.AppConfigBean;
import com.lordaren.push.matrix.core.bean.RegisterBean;

import java.util.UUID;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

 @SdkMark(code = 0x52)
public class DeviceDataImpl implements DeviceData {
    public static final String TAG = "DeviceDataImpl";

    private static final String KEY_DEVICE_ID =  "device_id";
    private static final String KEY_ASSIST_OPTION = "assist_option";
    private static final  String KEY_AGREED_PRIVACY_AGREEMENT =  "agreed_privacy_agreement";

    public Context context;
    public SharedPreferences prefs;
    /**
     * The editor is created once and shared by all setters, so each put here is followed by its
     * own commit().
     */
    public SharedPreferences.Editor editor;
    public boolean isDebug;

    static {
        SdkLoadIndicator_82.trigger();
    }

    /**
     * Returns false until agreePrivacy has committed the flag; both methods synchronize on this
     * instance.
     */
    @Override
    public synchronized boolean isPrivacyAgreed () {
        return prefs.getBoolean(KEY_AGREED_PRIVACY_AGREEMENT, false);
    }

    @Override
    public synchronized void agreePrivacy () {
        editor.putBoolean(KEY_AGREED_PRIVACY_AGREEMENT, true);
        // commit() writes to disk before returning, so the consent persists even if the process
        // ends right after this call.
        editor.commit();
    }

    @Override
    public RegisterBean createRegisterBean(AppConfigBean appConfigBean ) {
        RegisterBean bean = new RegisterBean(appConfigBean.getAppId (),appConfigBean.getUid(), appConfigBean.getCustom());
        String factoryName = DeviceInfo2.getManufacturer();
        // When the manufacturer is null, neither the factory name nor the factory enum is set, and
        // the bean keeps the values RegisterBean starts with.
        if (factoryName != null ) {
            // Lower-casing makes the match case-insensitive: a manufacturer reported in capitals
            // still hits its case, and the stored factory name is the lower-cased form.
            factoryName = factoryName.toLowerCase();
            bean.setFactoryName(factoryName);
            // Maps the name to the ordinal of an AccountListAdapter constant. Two of the groups
            // have two labels sharing one ordinal, and any unlisted name gets the None ordinal.
            // The number sent depends on the constants' declaration order.
            switch (factoryName) {
                case "xiaomi":
                    //小米
                    bean.setFactoryEnum(AccountListAdapter.EFactoryXiaomi.ordinal());
                    break;
                case "oppo":
                    //oppo
                    bean.setFactoryEnum(AccountListAdapter.EFactoryOppo.ordinal());
                    break;
                case "vivo":
                    //vivo
                    bean.setFactoryEnum(AccountListAdapter.EFactoryVivo.ordinal());
                    break;
                case "huawei":
                case "honor":
                    bean.setFactoryEnum(AccountListAdapter.EFactoryHuawei.ordinal());
                    break;
                case "22c4185e":
                case "meizu":
                    bean.setFactoryEnum(AccountListAdapter.EFactoryMeizu.ordinal());
                    break;
                default:
                    bean.setFactoryEnum(AccountListAdapter.EFactoryNone.ordinal());
                    break;
            }
        }

        // Creates and persists the device ID on first use, so the ID sent here matches later
        // getDeviceId results.
        bean.setUniqueID(getDeviceId());
        bean.setModel(DeviceInfo2.getModel());
        bean.setAndroidVersionCode(DeviceInfo2.getSdkInt());
        bean.setSdkVersionName(DeviceInfo2.getSdkVersionName());
        // This is the host app's version name, or "0" when it cannot be read.
        bean.setAppVersionName(DeviceInfo2.getVersionName(context));
        return bean;
    }

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public boolean isMusicPlaying() {
        // Starts as false, so a failure to get or query the audio service reads as no music
        // playing.
        boolean isplaying = false;
        try {
            //判断是否有音乐播放
            AudioManager am = (AudioManager) context.getSystemService (Context.AUDIO_SERVICE);
            isplaying = am.isMusicActive ();
        } catch (Throwable t) {
            Logger. error(TAG , "isMusicActive: " , t);
        }
        return isplaying;
    }

    @Override
    public String getDeviceId() {
        // A missing key and a stored empty value both lead to a new ID being generated.
        String deviceId = prefs.getString(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)) {
            // The ID is a random UUID and the creation time in milliseconds, joined by an
            // underscore. It is then read back from preferences until the app's data is cleared.
            deviceId = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
            editor.putString(KEY_DEVICE_ID, deviceId);
            editor.commit();
        }
        return deviceId;
    }

    @Override
    public String getVersionString() {
        String sdkVersion = DeviceInfo2.getVersionName(context);
        int pkgVersion = DeviceInfo2.getVersionCode(context);
        // Joins six fields with underscores. For example, version name 2.3.0 and version code 230
        // give V1_AND_DEFAULT_2.3.0_230_APP_T.
        return String.format("%s_%s_%s_%s_%s_%s", "V1", "AND", "DEFAULT", sdkVersion,
                pkgVersion, "APP_T");
    }

    @Override
    public void setAssistOption(int optionsMask) {
        // Stores the whole mask, replacing any earlier value rather than merging bits into it.
        editor.putInt(KEY_ASSIST_OPTION, optionsMask);
        editor.commit();
    }

    @Override
    public int getAssistOption() {
        // Returns zero when no mask has been stored yet.
        return prefs.getInt(KEY_ASSIST_OPTION, 0);
    }

    public DeviceDataImpl(Context context, boolean isDebug) {
        this.context = context;
        this.isDebug = isDebug;
        // Opens the private preferences file by a fixed name, so every instance in the process
        // reads and writes the same keys.
        prefs = context.getSharedPreferences("TMEMatrix", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }
}
