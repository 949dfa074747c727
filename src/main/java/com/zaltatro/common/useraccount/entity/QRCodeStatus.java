/*
 * A plain data holder: a status code plus a user id, nickname, picture string and token, each with
 * a getter and setter and no validation. The status accessors read and write the field directly,
 * while the others first go through SwordProxy and return its result when it reports isSupported.
 * It implements INoProguard and has no behavior beyond its accessors and toString.
 */
package com.zaltatro.common.useraccount.entity;

import com.zaltatro.common.base.INoProguard;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class QRCodeStatus implements INoProguard {

    /**
     * The code is not interpreted here; no value is named or checked in this class.
     */
    private int status;
    /**
     * A long, so ids beyond int range fit; 0 until set.
     */
    private long userid;
    private String nickname;
    private String pic;
    private String token;

    public String getNickname() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95468534477835L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return nickname;
    }

    public String getPic() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95477124412429L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return pic;
    }

    /**
     * No proxy check here, unlike the other getters, so this always returns the field.
     */
    public int getStatus() {
        return status;
    }

    public String getToken() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95485714347023L);
            if (result.isSupported) {
                return (String)result.result;
            }
        }

        return token;
    }

    public long getUserid() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 95459944543241L);
            if (result.isSupported) {
                return (Long)result.result;
            }
        }

        return userid;
    }

    public void setNickname(String nickname) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(nickname, this, 95472829445132L);
            if (result.isSupported) {
                return;
            }
        }

        this.nickname = nickname;
    }

    public void setPic(String pic) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(pic, this, 95481419379726L);
            if (result.isSupported) {
                return;
            }
        }

        this.pic = pic;
    }

    /**
     * Also free of the proxy check, so the value is stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stored as given, null included, when the proxy declines the call.
     */
    public void setToken(String token) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(token, this, 95490009314824L);
            if (result.isSupported) {
                return;
            }
        }

        this.token = token;
    }

    public void setUserid(long userid) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(userid, this, 95464239510538L);
            if (result.isSupported) {
                return;
            }
        }

        this.userid = userid;
    }

    @Override
    public String toString() {
        // The log label is QRCodeUserInfo, not the class name, so searches for this output must
        // use that text; strings print as null when unset.
        return "QRCodeUserInfo{" +
                "status=" + status +
                ", userid=" + userid +
                ", nickname='" + nickname + '\'' +
                ", pic='" + pic + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
