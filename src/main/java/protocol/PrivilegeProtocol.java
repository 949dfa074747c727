package protocol;

import com.zaltatro.common.useraccount.privilege.protocol.entity.PrivilegeResult;

/**
 * The request for the signed-in user's VIP privileges (hifi, free listening and downloads). The VIP
 * service is not rebuilt here: it gives no answer, so the user holds no privileges (not vip).
 */
public final class PrivilegeProtocol {

    private PrivilegeProtocol() {
    }

    /** The user's privileges, or null when there is no answer. */
    public static PrivilegeResult requestPrivilege() {
        return null;
    }
}
