package account;

/**
 * The outcome of an avatar upload or of an account-info fetch: whether it succeeded, the server's error
 * code, and the nickname on success or the message to show on failure.
 */
public class AvatarUploadResult {
    public boolean success;
    public int errorCode;
    public String message;

    /**
     * Empty form, for filling field by field.
     */
    public AvatarUploadResult() {
    }

    /**
     * Leaves errorCode at 0, so a failure built here carries no code.
     */
    public AvatarUploadResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public AvatarUploadResult(boolean success, int errorCode, String message) {
        this(success, message);
        this.errorCode = errorCode;
    }
}
