package com.zaltatro.common.useraccount.protocol;

import java.util.ArrayList;
import java.util.Map;

import account.ThirdAccountCheckResult;
import account.ThirdAccountItem;

/**
 * Stand-in for the sign-in service's check of which saved accounts (id to name) are already linked
 * to the third-party account being logged in. The sign-in server is not rebuilt: the check answers
 * that none of them is linked.
 */
public class ThirdAccountCheckProtocol {
    private final Map<String, String> idToName;

    public ThirdAccountCheckProtocol(Map<String, String> idToName) {
        this.idToName = idToName;
    }

    /** userIds: the saved accounts' ids, comma separated. */
    public ThirdAccountCheckResult check(String userIds, boolean force) {
        ThirdAccountCheckResult result = new ThirdAccountCheckResult();
        result.status = 1;
        result.items = new ArrayList<ThirdAccountItem>();
        return result;
    }
}
