/*
 * Holds a user's name, nickname, a NetApmData session object and a vip flag as private fields.
 * Each accessor first offers the call to SwordProxy when SwordSwitches.switches1 is non-null. A
 * supported result replaces the getter's return value or skips the setter's store. Otherwise each
 * method reads or writes only its own field.
 */
package account;

import app.apm2.NetApmData;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class UserAccount {
    private String userName;
    private String nickname;
    private NetApmData session;
    private boolean vip;

    public String getUserName()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95520074085903L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return userName;
    }

    public String getNickname()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95511484151309L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return nickname;
    }

    public boolean isVip()
    {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95502894216715L);
            if (result.isSupported) {
                // The result is unboxed through Boolean, so a supported proxy result must be a
                // Boolean, and a null there throws NullPointerException.
                return (boolean)(Boolean)result.result;
            }
        }

        return vip;
    }

    public void setUserName(String userName)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(userName, this, 95524369053704L).isSupported) {
            return;
        }

        this.userName = userName;
    }

    public void setNickname(String nickname)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(nickname, this, 95515779118606L).isSupported) {
            return;
        }

        this.nickname = nickname;
    }

    public void setSession(NetApmData session)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(session, this, 95498599249418L).isSupported) {
            return;
        }

        this.session = session;
    }

    /**
     * The parameter is boxed for the proxy call and is stored in vip only when the proxy does not
     * take the call; until then vip stays false.
     */
    public void setVip(boolean isVip)
    {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(isVip, this, 95507189184012L).isSupported) {
            return;
        }

        this.vip = isVip;
    }
}
