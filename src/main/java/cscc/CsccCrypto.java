package cscc;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The statistics channel's encryption: the AES key and the cookie that the session agreed with the
 * server (session.CsccSession), and the app id and key that the channel's requests are signed with.
 */
public class CsccCrypto {
    /**
     * Read once when the class loads; later values from SystemUtils are not seen.
     */
    public static final String appId = String.valueOf(SystemUtils.getAppId());
    public static final String appKey = SystemUtils.getAppKey();

    private static final CsccCrypto INSTANCE = new CsccCrypto();

    private volatile SecretKeySpec key;
    private volatile String cookie = "";

    public static CsccCrypto getInstance() {
        return INSTANCE;
    }

    /** Takes the session's key and the cookie the server gave for it. */
    public void setSession(byte[] sessionKey, String cookie) {
        // SecretKeySpec throws on a null key before anything is stored, so the previous session
        // stays.
        this.key = new SecretKeySpec(sessionKey, "AES");
        // getCookie therefore never returns null.
        this.cookie = cookie == null ? "" : cookie;
    }

    public void clear() {
        key = null;
        cookie = "";
    }

    public boolean hasSession() {
        return key != null;
    }

    public String getCookie() {
        return cookie;
    }

    /** The data encrypted with the session key; null without a session or when encryption fails. */
    public byte[] encrypt(byte[] data) {
        // Read once, so a clear() on another thread can't null the key mid-call.
        SecretKeySpec current = key;
        if (current == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, current);
            // PKCS5 padding always adds 1 to 16 bytes: 20 bytes encrypt to 32, and 16 bytes also
            // to 32.
            return cipher.doFinal(data);
        } catch (Exception e) {
            DebugLog.reportError(e);
            return null;
        }
    }
}
