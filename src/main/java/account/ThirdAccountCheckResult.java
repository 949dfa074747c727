package account;

import java.util.List;

/**
 * The answer to ThirdAccountCheckProtocol: status 1 when the check ran, and the saved accounts
 * that are already linked (none or empty when no saved account is).
 */
public class ThirdAccountCheckResult {
    public int status;
    /**
     * Null and empty both mean none is linked; check for null before counting.
     */
    public List<ThirdAccountItem> items;
}
