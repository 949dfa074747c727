package login;

public class ErrorInfo {
    private int errorCode;
    private String errorMessage = "";
    /**
     * -1 is the default when no retry count has been set.
     */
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

    public void setRetryCount(int i) {
        this.retryCount = i;
    }

    public void setErrorMessage(String str) {
        this.errorMessage = str;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }
}
