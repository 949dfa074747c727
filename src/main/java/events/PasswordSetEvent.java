package events;

/**
 * Posted when the password screen after an SMS-code login closes: the password that was set, or
 * null when the user skipped.
 */
public class PasswordSetEvent {
    /**
     * null means the user skipped setting a password.
     */
    public String password;

    public PasswordSetEvent(String password) {
        this.password = password;
    }
}
