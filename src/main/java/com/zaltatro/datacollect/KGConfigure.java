/*
 * Turns a caller's builder into the SDK's global configuration and starts reporting. init copies
 * the builder into a ValidatedConfigure, fills a missing uniqueSeed, rejects a missing appId or
 * crypt key pair, then pushes configId and the crypt keys outward, wires crash listening when
 * enabled, and starts ReportManager. The static config field is shared with DataCollectConfig,
 * ReportManager and StarlinkTrace, and pushDynamicParam, getSecurityAccess and the crypt setters
 * all dereference it, so init must come first. Only the first init call has any effect.
 */
package com.zaltatro.datacollect;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.player.kugouplayer.JniGlobal;
import com.zaltatro.datacollect.starlink.StarlinkEvent;

import javax.annotation.Nullable;

import stats.StatsManager;
import app.util11.AppContextHolder;
import util.AvatarUploader;
import app.util11.DebugLog;
import app.util11.NoSecurityAccess;

/**
 * 用户配置参数
 */
public class KGConfigure {
    /**
     * Keys that pushDynamicParam routes to special handling in addition to storing them in
     * dynamicParams.
     */
    public static String appKeyName = "q36";
    public static String userIdKey = "userid";
    public static String uniqueUserIdKey = "user_unique_id";

    /**
     * Caches the last access object handed out, so it stays set even when config has none.
     */
    private static SecurityAccess securityAccess;
    /**
     * Set before the config is built, so a second init returns at once even if the first one threw
     * from validate.
     */
    static boolean initialized = false;
    static ValidatedConfigure config;

    public static void init(Context context, ConfigureBuilder builder) {
        if (initialized) return;
        initialized = true;
        AppContextHolder.setContext(context);
        // The builder is copied, so setters called on the builder after init do not reach the live
        // config.
        config = new ValidatedConfigure(builder);
        config.validate();
        int configId = config.configId;
        // Zero means no Starlink config, so DataCollectConfig keeps its current value (0 by
        // default).
        if (configId != 0) {
            DataCollectConfig.configId = configId;
        }
        // validate has already thrown if either value is empty, so here both are non-empty and get
        // copied into StatsManager as well as the config.
        if (TextUtils.isEmpty(config.cryptApiKey) == false && TextUtils.isEmpty(config.cryptApiSecret) == false) {
            KGConfigure.setCryptApiKey(config.cryptApiKey);
            KGConfigure.setCryptApiSecret(config.cryptApiSecret);
        }
        if (config.enabled) {
            // Crash collection is wired only when enabled: the JobGroup instance is registered as
            // the JNI event listener.
            com.zaltatro.datacollect.crash.JobGroup.getInstance(context);
            JniGlobal.setEventListen(com.zaltatro.datacollect.crash.JobGroup.getInstance(context));
        }

        // Runs last so the upload side sees the finished config, including pushTopic.
        ReportManager.getInstance().start();
    }

    /**
     * Passing null makes the copy constructor skip copying, leaving every field at its default.
     */
    public static ConfigureBuilder newBuilder() {
        return new ConfigureBuilder(null);
    }

    /**
     * Needs init first, since the appKeyName branch writes config.dynamicKey. Example:
     * pushDynamicParam("userid", "42") stores the pair and also sets DataCollectConfig.deviceId to
     * "42" through setUserId.
     */
    public static void pushDynamicParam(String key, String value) {
        DebugLog.debug("bisdk", "pushDynamicParam: key" + key + ",value=" + value);
        DataCollectConfig.dynamicParams.put(key, value);  //推送动态参数
        if (appKeyName.equals(key)) config.dynamicKey = value; //动态Key参数
        else if (userIdKey.equals(key)) setUserId(value);
        else if (uniqueUserIdKey.equals(key)) DataCollectConfig.uniqueUserId = value; //用户ID

    }

    /**
     * Mutable holder of caller settings with chained setters; the private constructor means
     * instances come only from newBuilder or from the ValidatedConfigure subclass.
     */
    public static class ConfigureBuilder {
        boolean enabled = false;
        boolean realtime = false; //实时上传
        int sourceType = 1;
        String appId = "";
        String cryptApiKey = "";
        String cryptApiSecret = "";
        String appVersion = "";
        String prefix = "";
        String ownerId = "";
        /**
         * Defaults: channel "1", source type 1, sample rate and configId 0, upload on, collection
         * and realtime off.
         */
        String channelId = "1";
        boolean enableUpload = true;  //是否进行网络上报
        String extraInfo = "";
        String uuid = "";
        String dynamicKey = "";
        String sessionId = "";
        String pushTopic = "";
        String uniqueSeed = "";
        SecurityAccess securityAccess;
        MultiProcessCallBack processCallback;
        int sampleRate; //采样率
        int configId;

        IStarlinkTraceCallback starlinkCallback;

        /**
         * Field-by-field copy; a field added to the builder must be added here too, or the
         * validated config keeps its default for it.
         */
        private ConfigureBuilder(ConfigureBuilder that) {
            if (that != null) {
                this.enabled = that.enabled;
                this.enableUpload = that.enableUpload;
                this.sourceType = that.sourceType;
                this.appId = that.appId;
                this.cryptApiKey = that.cryptApiKey;
                this.cryptApiSecret = that.cryptApiSecret;
                this.appVersion = that.appVersion;
                this.sampleRate = that.sampleRate;
                this.ownerId = that.ownerId;
                this.realtime = that.realtime;
                this.extraInfo = that.extraInfo;
                this.channelId = that.channelId;
                this.prefix = that.prefix;
                this.uuid = that.uuid;
                this.dynamicKey = that.dynamicKey;
                this.sessionId = that.sessionId;
                this.securityAccess = that.securityAccess;
                this.configId = that.configId;
                this.pushTopic = that.pushTopic;
                this.uniqueSeed = that.uniqueSeed;
                this.processCallback = that.processCallback;
                this.starlinkCallback = that.starlinkCallback;
            }
        }

        public ConfigureBuilder setEnableUpload(boolean enableUpload) {
            this.enableUpload = enableUpload;
            return this;
        }

        public ConfigureBuilder setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public ConfigureBuilder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public ConfigureBuilder setOwnerId(String ownerId) {
            this.ownerId = ownerId;
            return this;
        }

        public ConfigureBuilder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public ConfigureBuilder setSourceType(int sourceType) {
            this.sourceType = sourceType;
            return this;
        }

        public ConfigureBuilder setPrefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public ConfigureBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ConfigureBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Both must be non-empty, or validate throws during init.
         */
        public ConfigureBuilder setCryptKeys(String cryptApiKey, String cryptApiSecret) {
            this.cryptApiKey = cryptApiKey;
            this.cryptApiSecret = cryptApiSecret;
            return this;
        }

        public ConfigureBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public ConfigureBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public ConfigureBuilder setRealtime(boolean realTime) {
            this.realtime = realTime;
            return this;
        }

        public ConfigureBuilder setDynamicKey(String key) {
            this.dynamicKey = key;
            return this;
        }

        public ConfigureBuilder setSecurityAccess(SecurityAccess securityAccess) {
            this.securityAccess = securityAccess;
            return this;
        }

        public ConfigureBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * pushTopic is handed to AppLog when reporting starts, an empty uniqueSeed is replaced
         * during init, and the callback supplies the value read by getProcessValue.
         */
        public ConfigureBuilder setProcessInfo(String pushTopic, String uniqueSeed, MultiProcessCallBack processCallback) {
            this.pushTopic = pushTopic;
            this.uniqueSeed = uniqueSeed;
            this.processCallback = processCallback;
            return this;
        }

        /**
         * A nonzero configId turns on Starlink tracing; the callback, which may be null, sees each
         * traced event before it is reported.
         */
        public ConfigureBuilder setStarlinkConfig(int configId, @Nullable IStarlinkTraceCallback starlinkCallback) {
            this.configId = configId;
            this.starlinkCallback = starlinkCallback;
            return this;
        }
    }

    /**
     * The live config is an instance of this subclass, which copies a builder and then fills in
     * derived values.
     */
    public static class ValidatedConfigure extends ConfigureBuilder {
        private ValidatedConfigure(ConfigureBuilder builder) {
            super(builder);
            if (TextUtils.isEmpty(this.uniqueSeed)) {
                // The seed is the encoded prefix plus current time in milliseconds, so prefix "a"
                // at 1000 ms encodes the string "a1000".
                this.uniqueSeed = new AvatarUploader().encode(this.prefix + System.currentTimeMillis());
            }
        }

        /**
         * Throws the unchecked ConfigureException, which propagates out of init.
         */
        public void validate() {
            if (TextUtils.isEmpty(appId)) {
                throw new ConfigureException("参数错误, 缺少appid");
            }
            if (TextUtils.isEmpty(this.cryptApiKey) || TextUtils.isEmpty(this.cryptApiSecret)) {
                throw new ConfigureException("参数错误,缺少cryptApiKey或者cryptApiSecret");
            }
        }


    }

    public static SecurityAccess getSecurityAccess() {
        SecurityAccess configAccess = config.securityAccess;
        if (configAccess != null) {
            securityAccess = configAccess;
        }
        if (securityAccess == null) {
            securityAccess = new NoSecurityAccess();
        }
        return securityAccess;
    }

    /**
     * Writes both StatsManager and the config so the two readers hold the same key.
     */
    public static void setCryptApiKey(String cryptApiKey) {
        StatsManager.cryptApiKey = cryptApiKey;
        config.cryptApiKey = cryptApiKey;
    }

    public static void setCryptApiSecret(String cryptApiSecret) {
        StatsManager.cryptApiSecret = cryptApiSecret;
        config.cryptApiSecret = cryptApiSecret;
    }

    /**
     * Stores the user id as DataCollectConfig.deviceId by way of ReportManager.
     */
    public static void setUserId(String userId) {
        ReportManager.getInstance().setDeviceId(userId);
    }

    /**
     * Unchecked, so callers of init need not declare it.
     */
    public static class ConfigureException extends RuntimeException {
        public ConfigureException(String msg) {
            super(msg);
        }
    }

    public interface MultiProcessCallBack {
        int getValue();
    }

    public interface SecurityAccess {
        //验证安全性，为true表示验证通过
        boolean check();
    }

    public interface IStarlinkTraceCallback {
        void onEvent(StarlinkEvent e);
    }

}
