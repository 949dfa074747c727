/*
 * Holds the account server's answer to a sent mail or verify code, adding a data string and a code
 * token to the TrackInfo outcome, and turns a failed answer into text for the user. isSuccess
 * reads only the status, and getErrorTip prefers the server's message over its own two fixed
 * notices.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

/**
 * The account server's answer to sending a mail or a verify code: the outcome of TrackInfo and,
 * on failure, the raw data that comes with the error.
 */
public class MediaItem2 extends TrackInfo {
    private String data;
    private String codeToken;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /** The token of a sent code that registration hands back with it; the answer's parser sets none. */
    public String getCodeToken() {
        return codeToken;
    }

    /**
     * The text to show for a failed account request: the server's message when it sent one, else a
     * network notice for a request that got no answer (Integer.MIN_VALUE), else a general one with
     * the error code.
     */
    public static String getErrorTip(Context context, int errorCode, String message) {
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        if (errorCode == Integer.MIN_VALUE) {
            return "网络不可用，请检查网络后重试";
        }
        // Example: error code 1003 with an empty or null message gives the general notice ending
        // in "(1003)".
        return "操作失败，请稍后重试(" + errorCode + ")";
    }

    /** Status 1 is a request the server carried out. */
    public static boolean isSuccess(MediaItem2 item) {
        // A null answer counts as a failure, so callers need not check for null first.
        return item != null && item.getStatus() == 1;
    }

    /**
     * With no server message, the tip is always one of the two fixed texts.
     */
    public static String getErrorTip(Context context, int errorCode) {
        return getErrorTip(context, errorCode, null);
    }
}
