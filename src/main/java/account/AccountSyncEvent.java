package account;

/**
 * Posted when the logged-in account's data should be read again, as after a login that changed
 * the avatar; type tells what changed (1: the profile).
 */
public class AccountSyncEvent {

    /**
     * Final, so each subscriber sees the type it was posted with.
     */
    public final int type;

    public AccountSyncEvent(int type) {
        this.type = type;
    }
}
