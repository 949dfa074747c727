/*
 * Base for retry modes that reconnect through a PushManager. It keeps the connection URL without
 * its query part, an enabled flag, two timers and a retry interval. It builds URL-encoded query
 * strings to append to that URL. It declares itself a screen on/off, user-change and time-increase
 * listener but leaves those callbacks to subclasses. isEnabled and isActive both return the
 * enabled field unless SwordProxy answers.
 */
package net.melvirex;

import com.zaltatro.common.push.retry.IScreenOnOffListener;
import com.zaltatro.common.push.retry.IUserChangeListener;
import com.zaltatro.common.push.retry.RetryMode;
import com.zaltatro.common.push.retry.event.TimeIncreaseProperty;
import com.zaltatro.common.utils.UrlEncodeUtils;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.Hashtable;

import app.draravan.UserInfo2;
import push3.PushManager;

public abstract class RetryModeBase implements RetryMode, IScreenOnOffListener, IUserChangeListener, TimeIncreaseProperty {
    protected String tag;
    protected boolean enabled;
    protected UserInfo2 retryTimer,backupRetryTimer;
    /**
     * The default interval is 30 minutes: 30 * 60 * 1000 = 1,800,000 ms.
     */
    protected long intervalMillis = 30 * 60 * 1000l;
    protected String url;
    protected PushManager connectionHandler;

    public RetryModeBase(String url, PushManager connectionHandler) {
    	// Cutting at the first '?' drops any existing query, so "/p?a=1" becomes "/p" and
    	// buildQuery's output can be appended without a second '?'. A null url throws
    	// NullPointerException here.
    	if(url.indexOf("?")!=-1)
    		this.url = url.substring(0,url.indexOf("?"));
    	else
    		this.url = url;
        this.connectionHandler = connectionHandler;
    }

    public boolean isEnabled() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157655365347346L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enabled;
    }

    public String buildQuery(Hashtable<String, Object> params) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(params, this, 157651070380049L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        if (params == null || params.size() < 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();

        sb.append("?");

        for (String key : params.keySet()) {
            // Unlike BaseRequestPackage.getQueryString, each value goes through String.valueOf and
            // UrlEncodeUtils.urlEncode, while keys are appended as they are and keep Hashtable
            // order.
            sb.append(key).append("=").append(UrlEncodeUtils.urlEncode(String.valueOf(params.get(key)))).append("&");
        }
        // Removes the final '&', or the '?' itself when the map is empty, so an empty map yields
        // "".
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    public boolean isActive() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 157659660314643L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return enabled;
    }
}
