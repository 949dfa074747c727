/*
 * Holds the settings for reaching a video source through a proxy: the proxy host and type, an
 * optional username and password pair, a reverse-proxy record, request headers and two URL
 * strings, all set and read through plain accessors. Every accessor first checks
 * SwordSwitches.switches3. When that is non-null, the call is handed to SwordProxy with its
 * arguments and a per-method constant, and if the returned result reports isSupported, that result
 * is used and the normal body is skipped. Equality and hashing look only at the authorization
 * flag, proxy type, host and credentials.
 */
package com.zaltatro.svplayer.videocache.proxy;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.Proxy;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.message.HeaderGroup;

public final class SVProxyWrapper {
    /**
     * Credential pair compared by value; two instances are equal only when both the user name and
     * the password match.
     */
    public static class SVProxyAuthorization {
        private String passWd; // 代理密码
        private String userName; // 代理用户名

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SVProxyAuthorization that = (SVProxyAuthorization) obj;
            if (!userName.equals(that.userName))
                return false;

            return passWd.equals(that.passWd);
        }

        /**
         * 代理密码
         */
        public String getPassWd() {
            if (SwordSwitches.switches3 != null) {
                // When the switch is set and SwordProxy reports the call supported, its result is
                // returned in place of the stored password.
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233100760457240L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }

            return passWd;
        }

        /**
         * 代理用户名
         */
        public String getUserName() {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233092170522142L);
                if (proxyResult.isSupported)
                    return (String) proxyResult.result;
            }

            return userName;
        }

        @Override
        public int hashCode() {
            // Combines name then password with the usual multiplier 31, counting a null field as
            // 0, so a pair with both fields null hashes to 0.
            int result = userName != null ? userName.hashCode() : 0;
            result = 31 * result + (passWd != null ? passWd.hashCode() : 0);
            return result;
        }

        public void setPassWd(String passWd) {
            if (SwordSwitches.switches3 != null) {
                // A supported SwordProxy result ends the call here, so the new value is not
                // stored.
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(passWd, this, 233105055424537L);
                if (proxyResult.isSupported)
                    return;
            }

            this.passWd = passWd;
        }

        public void setUserName(String userName) {
            if (SwordSwitches.switches3 != null) {
                SwordProxyResult proxyResult = SwordProxy.proxy1Arg(userName, this, 233096465489439L);
                if (proxyResult.isSupported)
                    return;
            }

            this.userName = userName;
        }
    }

    private String customURL;
    private HttpHost httpHost;
    private SVReverseProxyHost svReverseProxyHost; // 反向代理信息存储
    private boolean needAuthorization; // 是否需要认证
    /**
     * Stays HTTP until setProxyType is called.
     */
    private Proxy.Type proxyType = Proxy.Type.HTTP; // 代理类型
    private SVProxyAuthorization svProxyAuthorization; // 认证

    /**
     * Public and final, so callers can change headers directly as well as through addHeader or
     * setHeaders, but the group object itself is never replaced.
     */
    public final HeaderGroup headerGroup = new HeaderGroup();

    /**
     * Null until setProxy is called; it is stored separately from httpHost and proxyType and is
     * not part of equals or hashCode.
     */
    private Proxy proxy = null; // 代理服务器地址
    private String url = null;

    /**
     * Appends to the group, keeping any header already present with the same name, whereas
     * setHeaders replaces the whole list.
     */
    public void addHeader(Header header) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(header, this, 233113645359131L);
            if (proxyResult.isSupported)
                return;
        }

        headerGroup.addHeader(header);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses an exact class match instead of instanceof; the class is final, so no subclass
        // instance can reach this point.
        if (o == null || SVProxyWrapper.class != o.getClass()) {
            return false;
        }

        SVProxyWrapper that = (SVProxyWrapper) o;

        // Checks the primitive flag and the enum first, then the host, and last the credentials.
        if (needAuthorization != that.needAuthorization) {
            return false;
        }
        if (proxyType != that.proxyType) {
            return false;
        }
        if (!httpHost.equals(that.httpHost)) {
            return false;
        }
        // customURL, url, proxy, svReverseProxyHost and the headers play no part, so wrappers that
        // differ only in those compare equal.
        return svProxyAuthorization.equals(that.svProxyAuthorization);
    }

    public String getCustomURL() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233126530261022L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }

        return customURL;
    }

    /**
     * 获取当前代理的http请求信息.
     */
    public HeaderGroup getHeaderGroup() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233109350391834L);
            if (proxyResult.isSupported)
                return (HeaderGroup) proxyResult.result;
        }

        return headerGroup;
    }

    public HttpHost getHttpHost() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233148005098011L);
            if (proxyResult.isSupported)
                return (HttpHost) proxyResult.result;
        }

        return httpHost;
    }

    public Proxy getProxy() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233182364836891L);
            if (proxyResult.isSupported)
                return (Proxy) proxyResult.result;
        }

        return proxy;
    }

    public Proxy.Type getProxyType() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233156595032605L);
            if (proxyResult.isSupported)
                return (Proxy.Type) proxyResult.result;
        }

        return proxyType;
    }

    public SVProxyAuthorization getSvProxyAuthorization() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233165184967199L);
            if (proxyResult.isSupported)
                return (SVProxyAuthorization) proxyResult.result;
        }

        return svProxyAuthorization;
    }

    public SVReverseProxyHost getSvReverseProxyHost() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233135120196120L);
            if (proxyResult.isSupported)
                return (SVReverseProxyHost) proxyResult.result;
        }

        return svReverseProxyHost;
    }

    public String getUrl() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233186659804188L);
            if (proxyResult.isSupported)
                return (String) proxyResult.result;
        }

        return url;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals so that equal wrappers hash alike; for example,
        // needAuthorization true with the other three null gives ((1*31+0)*31+0)*31+0 = 29791.
        int result = needAuthorization ? 1 : 0;
        result = 31 * result + (httpHost != null ? httpHost.hashCode() : 0);
        result = 31 * result + (proxyType != null ? proxyType.hashCode() : 0);
        result = 31 * result + (svProxyAuthorization != null ? svProxyAuthorization.hashCode() : 0);
        return result;
    }

    public boolean isNeedAuthorization() {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 233139415163417L);
            // The proxied result is unboxed from Boolean, so a supported result must carry a
            // non-null Boolean.
            if (proxyResult.isSupported)
                return (Boolean) proxyResult.result;
        }

        return needAuthorization;
    }

    public void setCustomURL(String customURL) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(customURL, this, 233130825228319L);
            if (proxyResult.isSupported)
                return;
        }

        this.customURL = customURL;
    }

    public void setHeaders(Header[] headers) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(headers, this, 233117940326428L);
            if (proxyResult.isSupported)
                return;
        }

        // HeaderGroup.setHeaders clears the group first and then adds the given array in order.
        headerGroup.setHeaders(headers);
    }

    public void setHttpHost(HttpHost httpHost) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(httpHost, this, 233152300065308L);
            if (proxyResult.isSupported)
                return;
        }

        this.httpHost = httpHost;
    }

    public void setNeedAuthorization(boolean needAuthorization) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(needAuthorization, this, 233143710130714L);
            if (proxyResult.isSupported)
                return;
        }

        this.needAuthorization = needAuthorization;
    }

    public void setProxy(Proxy proxy) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(proxy, this, 233173774902297L);
            if (proxyResult.isSupported)
                return;
        }

        this.proxy = proxy;
    }

    public void setProxyType(Proxy.Type proxyType) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(proxyType, this, 233160889999902L);
            if (proxyResult.isSupported)
                return;
        }

        this.proxyType = proxyType;
    }

    public void setSvProxyAuthorization(SVProxyAuthorization svProxyAuthorization) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(svProxyAuthorization, this, 233169479935000L);
            if (proxyResult.isSupported)
                return;
        }

        this.svProxyAuthorization = svProxyAuthorization;
    }

    public void setSvReverseProxyHost(SVReverseProxyHost svReverseProxyHost) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(svReverseProxyHost, this, 233122235293725L);
            if (proxyResult.isSupported)
                return;
        }

        this.svReverseProxyHost = svReverseProxyHost;
    }

    public void setUrl(String url) {
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy1Arg(url, this, 233178069869594L);
            if (proxyResult.isSupported)
                return;
        }

        this.url = url;
    }
}
