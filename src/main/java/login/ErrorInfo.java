package login;

/**
 * Holds a login error's code, message and retry count. The message starts empty rather than null,
 * and retryCount stays at -1 until a setter changes it.
 */
public class ErrorInfo {
    private int errorCode;
    private String errorMessage = "";
    private int retryCount = -1;

    public int getRetryCount() {
        return this.retryCount;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
