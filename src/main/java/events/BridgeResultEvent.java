package events;

/**
 * The result of an account check (a bind or verification) that a web page reports through the
 * bridge (command 794), posted for the account pages that wait on it.
 */
public class BridgeResultEvent {
    private int status;
    private int vType;
    private int errorCode;
    private String errorMessage;

    /**
     * Each setter returns this so the event is built in one chain. Unset fields stay 0 or null.
     */
    public BridgeResultEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public BridgeResultEvent setVType(int vType) {
        this.vType = vType;
        return this;
    }

    public BridgeResultEvent setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BridgeResultEvent setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
