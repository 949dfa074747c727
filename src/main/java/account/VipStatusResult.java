package account;

/**
 * The VIP status that VipInfoProtocol reads from the server's answer: its status, error code and
 * error text, each set only when the answer holds it.
 */
public class VipStatusResult {
    /**
     * All three stay null when the answer lacks them, so null means absent.
     */
    private String status;
    private String errorCode;
    private String error;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setError(String error) {
        this.error = error;
    }
}
