package loginevent;

/**
 * The result of a login in the web container that an account page (the slide-code check of
 * SsaDelegate) opened: whether it succeeded, the account name it gave, and the page that asked.
 */
public class CarrierLoginEvent {
    /**
     * All fields are final and unchecked; accountName and pageFrom may be null.
     */
    public final boolean success;
    public final String accountName;
    public final String pageFrom;

    public CarrierLoginEvent(boolean success, String accountName, String pageFrom) {
        this.success = success;
        this.accountName = accountName;
        this.pageFrom = pageFrom;
    }
}
