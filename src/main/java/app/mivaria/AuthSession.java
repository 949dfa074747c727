/*
 * Process-wide holder for the state of one third-party sign-in: an integer type, an authorization
 * result, a user-info object and the WeChat login helper that drives the flow. Callers get the
 * single instance through getInstance, store values with the setters, read them back with the
 * getters and clear everything with reset between attempts.
 */
package app.mivaria;

import account.SongDetail;

import app.login3.QQLoginMode;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import login3.WeChatLoginHelper;

public class AuthSession {
    /**
     * Volatile so that a thread reading a non-null reference in the unlocked first check of
     * getInstance also sees the writes made by the constructor.
     */
    private static volatile AuthSession instance;
    private int type;
    private SongDetail authResult;
    private QQLoginMode userInfo;
    private WeChatLoginHelper authFlow;

    public static AuthSession getInstance() {
        // When switches1 is set and the proxy reports isSupported, the proxy's result is returned
        // instead of the singleton. Every method in this class follows the same pattern and skips
        // its own body in that case.
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 98011155154955L);
            if (result.isSupported) {
                return (AuthSession) result.result;
            }
        }
        // Double-checked locking: the outer test avoids taking the class lock once the instance
        // exists. The inner test stops two threads that both saw null from each creating an
        // instance.
        if (instance == null) {
            synchronized (AuthSession.class) {
                if (instance == null) {
                    instance = new AuthSession();
                }
            }
        }
        return instance;
    }

    public void reset() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 98049809861132L).isSupported) {
            return;
        }
        // Returns every field to its default, so getType reads 0 and each object getter returns
        // null until a value is set again.
        this.type = 0;
        this.userInfo = null;
        this.authResult = null;
        this.authFlow = null;
    }

    public int getType() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 98045514893835L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return this.type;
    }

    public QQLoginMode getUserInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 98036924959241L);
            if (result.isSupported) {
                return (QQLoginMode) result.result;
            }
        }
        return this.userInfo;
    }

    public WeChatLoginHelper getAuthFlow() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 98019745089549L);
            if (result.isSupported) {
                return (WeChatLoginHelper) result.result;
            }
        }
        return this.authFlow;
    }

    public SongDetail getAuthResult() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 98028335024143L);
            if (result.isSupported) {
                return (SongDetail) result.result;
            }
        }
        return this.authResult;
    }

    public void setType(int type) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(type, this, 98041219926538L).isSupported) {
            return;
        }
        this.type = type;
    }

    public void setAuthFlow(WeChatLoginHelper authFlow) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authFlow, this, 98015450122252L).isSupported) {
            return;
        }
        this.authFlow = authFlow;
    }

    public void setAuthResult(SongDetail authResult) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(authResult, this, 98024040056846L).isSupported) {
            return;
        }
        this.authResult = authResult;
    }
}
