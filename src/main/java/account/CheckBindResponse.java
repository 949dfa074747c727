package account;

/**
 * What ThirdBindPresenter reads from a third-party bind check (CheckThirdBindProtocolV3, whose
 * ThirdBindInfo is one): the status (1 for success) and message, and the account that the
 * third-party account is already registered to: its mobile, email, account name, user id and
 * account id, and registeredCode (1 when it is registered).
 */
public class CheckBindResponse {
    public int status;
    public String message;
    public String mobile;
    public String email;
    public String account;
    public String userId;
    public long accountId;
    public int registeredCode;

    public boolean isSuccess() {
        // Only status 1 counts; the default 0 and every other value are failure.
        return status == 1;
    }
}
