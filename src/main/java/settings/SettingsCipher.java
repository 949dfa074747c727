/*
 * Produces an encrypted, URL-encoded form of the device UUID and a cached on/off flag read from
 * config. getSetting returns its cached value or calls readSetting, which reads the UUID, builds
 * and keeps a DES key from keyBytes, encrypts with ivBytes through encrypt, and URL-encodes the
 * Base64 text. A FailureFlag passed into readSetting tells getSetting whether the result may be
 * cached. The singleton's caches are filled without locking, so concurrent first calls may each
 * compute them.
 */
package settings;

import android.text.TextUtils;

import com.zaltatro.android.app.config.KGConfigKeysBase;
import com.zaltatro.common.player.kugouplayer.ByteCipher;
import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import config3.ConfigManager2;
import app.util13.Base64Codec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SettingsCipher {

    /**
     * Both arrays are filled once in the static block and shared by every call; DESKeySpec uses
     * the first 8 bytes of keyBytes, and DES/CBC needs an 8-byte IV or cipher init throws.
     */
    private static final byte[] ivBytes, keyBytes;

    private static volatile SettingsCipher instance;

    private String valueCache;
    private Boolean enabledCache;

    private SecretKey secretKey;

    static {
        ivBytes = ByteCipher.decode(1768975211, "null".getBytes());
        keyBytes = ByteCipher.decode(1802529643, "null".getBytes());
    }

    /**
     * Non-static holder that lets readSetting report, besides its return value, that the UUID was
     * missing.
     */
    private class FailureFlag {
        boolean failed = false;

        public FailureFlag() {
        }
    }

    private static String encrypt(String value, SecretKey secretKey, byte[] ivBytes) throws Exception {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(value, secretKey, ivBytes, null, 175969106170386L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        // PKCS5 padding always adds 1 to 8 bytes, so a 36-byte UUID encrypts to 40 bytes and an
        // empty string to 8; cipher errors propagate to readSetting.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
        byte[] encryptedValue = cipher.doFinal(value.getBytes("UTF-8"));
        return Base64Codec.encode(encryptedValue);
    }

    private SettingsCipher() {
    }

    private String readSetting(FailureFlag failureFlag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(failureFlag, this, 175964811203089L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String deviceUuid = CommonSettingPrefs.getInstance().getDeviceUuid();
        if (DebugLog.loggingActive && DebugLog.flagBit16) { //测试代码
            deviceUuid = "";
        }
        
        // A missing value is still encrypted, but the result is not cached
        if (TextUtils.isEmpty(deviceUuid)) {
            if (failureFlag != null) {
                failureFlag.failed = true;
            }
            deviceUuid = "";
        }

        // The key is built on first use and kept in secretKey; if building fails, "" is returned
        // and the next call tries again.
        SecretKey keyDES = this.secretKey;
        if (keyDES == null) {
            try {
                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                keyDES = keyFactory.generateSecret(keySpec);
                this.secretKey = keyDES;
            } catch (Exception exception) {
                DebugLog.reportError(exception);
                return "";
            }
        }

        try {
            String value = encrypt(deviceUuid, keyDES, ivBytes);
            if (!TextUtils.isEmpty(value)) {
                value = UrlEncodeUtils.urlEncode(value);
            }
            return value;
        } catch (Exception exception) {
            DebugLog.reportError(exception);
            return "";
        }
    }

    public static SettingsCipher getInstance() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 175951926300694L);
            if (result.isSupported) {
                return (SettingsCipher) result.result;
            }
        }
        if (instance == null) {
            synchronized (SettingsCipher.class) {
                if (instance == null) {
                    instance = new SettingsCipher();
                }
            }
        }
        return instance;
    }

    public String getSetting() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 175960516235792L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        String value = this.valueCache;
        if (TextUtils.isEmpty(value)) {
            FailureFlag failureFlag = new FailureFlag();
            value = readSetting(failureFlag);

            // A result from a missing UUID is not kept; an empty result from a key or cipher error
            // is stored, but the emptiness check above treats it as uncached, so readSetting runs
            // again on the next call.
            if (!failureFlag.failed) {
                this.valueCache = value;
            }
        }
        return value;
    }

    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 175956221267991L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        // enabledCache stays null until the first call; after that the config value is never read
        // again for the life of the singleton.
        Boolean enabled = this.enabledCache;
        if (enabled == null) {
            enabled = ConfigManager2.getInstance().getBoolean(KGConfigKeysBase.mobilelogEduHidden);
            this.enabledCache = enabled;
        }
        return enabled.booleanValue();
    }
}
