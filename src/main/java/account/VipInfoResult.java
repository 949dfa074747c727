package account;

/**
 * The answer to VipGiftProtocol: status "1" when the VIP gift was granted, with the server's
 * message otherwise.
 */
public class VipInfoResult {
    /**
     * Kept as text: compare with "1" as a string, not a number.
     */
    private String status;
    private String message;

    public VipInfoResult(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
