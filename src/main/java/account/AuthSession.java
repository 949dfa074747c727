/*
 * Holds a session's identifier, refresh token and Category as mutable state behind getters and
 * setters. Every accessor first offers the call to SwordProxy: when SwordSwitches.switches1 is
 * non-null and the returned result reports isSupported, a getter returns that result and a setter
 * returns without storing. Otherwise the method falls back to its own field, so with switches1
 * null the class behaves as a plain bean and the three fields stay independent of one another.
 */
package account;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class AuthSession {
    private String sessionId;
    private String refreshToken;
    private Category category;

    public Category getCategory()
    {
        // Each accessor passes its own fixed numeric id, which lets the proxy tell the methods
        // apart; the same check repeats in every method of this class.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95129232056332L);
            if (result.isSupported) {
                return (Category)result.result;
            }
        }

        return category;
    }

    public String getRefreshToken()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95146411926024L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return refreshToken;
    }

    public String getSessionId()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95137821990926L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return sessionId;
    }

    public void setCategory(Category category)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(category, this, 95133527023629L).isSupported) {
            return;
        }

        this.category = category;
    }

    public void setRefreshToken(String refreshToken)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(refreshToken, this, 95150706893321L).isSupported) {
            return;
        }

        this.refreshToken = refreshToken;
    }

    public void setSessionId(String sessionId)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(sessionId, this, 95142116958223L).isSupported) {
            return;
        }

        this.sessionId = sessionId;
    }
}
