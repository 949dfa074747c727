package com.lordaren.push.matrix.core.bean;

import com.lordaren.push.internal.serial.SerialName;

import java.io.Serializable;
import java.util.Map;

import sdk.SdkLoadIndicator_82;
import sdk.SdkMark;

/**
 * 应用注册请求数据类
 */
@SdkMark(code = 82)
public class RegisterBean implements Serializable {

    /**
     * Every field is public and carries a SerialName. Changing any SerialName value changes the
     * registration payload the server reads.
     */
    @SerialName(value = "appid")
    public int appId;
    @SerialName(value = "uid")
    public String uid;
    @SerialName(value = "app_version")
    public String appVersionName;
    @SerialName(value = "android_version_code")
    public int androidVersionCode;
    @SerialName(value = "sdk_version")
    public String sdkVersionName;

    @SerialName(value = "device_id")
    public String uniqueID;
    @SerialName(value = "model")
    public String model;
    @SerialName(value = "factory_id")
    public int factoryEnum;
    @SerialName(value = "factory_name")
    public String factoryName;
    @SerialName(value = "imei")
    public String imei;
    @SerialName(value = "android_id")
    public String androidId;

    /**
     * Holds the same map reference it was given, not a copy. Later changes to that map show up in
     * the next serialization of this bean.
     */
    @SerialName(value = "custom")
    public Map<String, String> custom;

    static {
        SdkLoadIndicator_82.trigger();
    }

    /**
     * Needed by the serializer. The fields keep their defaults, which are null for Strings and 0
     * for ints.
     */
    public RegisterBean() {
    }

    /**
     * Sets only the identity and custom fields. The device fields stay null or 0 until their
     * setters are called.
     */
    public RegisterBean(int appId, String uid, Map<String, String> custom) {
        this.appId = appId;
        this.uid = uid;
        this.custom = custom;
    }

    public String getAndroidId() {
        return androidId;
    }

    public int getAndroidVersionCode() {
        return androidVersionCode;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public Map<String, String> getCustom() {
        return custom;
    }

    public int getFactoryEnum() {
        return factoryEnum;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getUid() {
        return uid;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAndroidVersionCode(int androidVersionCode) {
        this.androidVersionCode = androidVersionCode;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * Replaces the map reference. A null here leaves the "custom" key without a value.
     */
    public void setCustom(Map<String, String> custom) {
        this.custom = custom;
    }

    public void setFactoryEnum(int factoryEnum) {
        this.factoryEnum = factoryEnum;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

}
