package account;

/**
 * The outcome part of an account-server answer: its status (1 for success), the error code on
 * failure, and the message and count that come with it. DownloadItem2 adds the retrieved
 * account's name, address and type.
 */
public class TrackInfo {
    /**
     * Starts at 0, so an answer whose status was never set is not success.
     */
    private int status;
    /**
     * 0 by default; only meaningful when status is not 1.
     */
    private int errorCode;
    private String message;
    private int count;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
