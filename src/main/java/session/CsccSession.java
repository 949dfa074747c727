/*
 * Holds the one session object of the statistics channel, shared by CsccManager and anything else
 * that calls getInstance. connect is synchronized, so two threads that re-key at once do it one
 * after the other, and the later one replaces the session.
 */
package session;

import android.util.Base64;

import com.zaltatro.common.player.kugouplayer.ByteCipher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.SystemUtils;

import java.security.SecureRandom;

import app.AppState;
import app.velvelix.CsccFetcher;
import cscc.CsccCrypto;

/**
 * The statistics channel's session: connect makes a new AES key, sends it to the key service
 * (CsccFetcher) encrypted with the server's RSA key (ByteCipher), and on success hands the key and
 * the returned cookie to CsccCrypto. Without the server's RSA key no session is made and nothing
 * is sent.
 */
public class CsccSession {
    private static final CsccSession INSTANCE = new CsccSession();

    private final SecureRandom random = new SecureRandom();

    public static CsccSession getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return CsccCrypto.getInstance().hasSession();
    }

    /** A new key exchange; false leaves no session. */
    public synchronized boolean connect() {
        // Clearing first means other threads see no session while the exchange runs.
        CsccCrypto.getInstance().clear();
        // 16 random bytes make a 128-bit key.
        byte[] sessionKey = new byte[16];
        random.nextBytes(sessionKey);
        String encryptedKey;
        try {
            encryptedKey = ByteCipher.getInstance(AppState.getContext())
                    .getEncryptText(Base64.encodeToString(sessionKey, Base64.NO_WRAP));
        } catch (Exception e) {
            if (DebugLog.loggingActive) {
                DebugLog.logErrorWithTag("BLUE", "session key not encrypted: " + e);
            }
            return false;
        }
        CsccFetcher.CsccGenResult result = new CsccFetcher().fetch(encryptedKey);
        if (result == null || !result.isSuccess()) {
            return false;
        }
        CsccCrypto.getInstance().setSession(sessionKey, result.data);
        return true;
    }

    /** The request sequence: the server's time in seconds. */
    public long getSequence() {
        // Millisecond server time is divided down to whole seconds, so 5123 ms gives 5.
        return SystemUtils.getServerTime() / 1000;
    }
}
