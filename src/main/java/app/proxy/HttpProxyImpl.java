/*
 * Implements KGHttpProxy as a fixed HTTP proxy endpoint with a header group. create returns an
 * instance pointing at NetModeControler.PROXY_HOST on port 80 only when NetUtils reports a cmwap
 * connection, and null otherwise. Without a SwordProxy result most methods return a fixed true,
 * false or null; getProxyHost and getProxyHeaders return the constructor's values, and isAvailable
 * flips the enabled field. Every method first consults SwordProxy when SwordSwitches.switches2 is
 * set and returns its result if the proxy reports support.
 */
package app.proxy;

import android.content.Context;

import digest.NetUtils;

import com.zaltatro.common.network.NetModeControler;
import com.zaltatro.common.network.protocol.RequestPackage;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.HeaderGroup;

public class HttpProxyImpl implements KGHttpProxy {
    private HttpHost host;
    /**
     * Starts true, so the first isAvailable call returns false, the second true, and so on.
     */
    private boolean enabled = true;
    /**
     * Returned as-is by getProxyHeaders; create supplies an empty group.
     */
    private HeaderGroup headers;
    
    public HttpProxyImpl(HttpHost host,HeaderGroup headers){
        this.host = host;
        this.headers = headers;
    }
    
    public static KGHttpProxy create(Context ctx){
        if(SwordSwitches.switches2!=null){
            // Static method, so null is passed where instance methods pass this.
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(ctx,null,203147659624466L);
            if(switchesresult.isSupported){
                return (KGHttpProxy)switchesresult.result;
            }
        }
        if(NetUtils.isCmwap(ctx)){
            // Plain http scheme on port 80 at the host constant from NetModeControler.
            HttpHost host = new HttpHost(NetModeControler.PROXY_HOST,80,"http");
            return new HttpProxyImpl(host,new HeaderGroup());
        }else{
            return null;
        }
    }

    @Override
    public boolean isEnabled() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203182019363346L);
            if(switchesresult.isSupported){
                return (boolean)switchesresult.result;
            }
        }
        // Without a SwordProxy result this reports false regardless of the enabled field.
        return false;
    }
    
    @Override
    public boolean isAvailable(){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203169134460951L);
            if(switchesresult.isSupported){
                return (boolean)switchesresult.result;
            }
        }
        // Toggles on every call.
        enabled = !enabled;
        return enabled;
    }

    @Override
    public KGHttpProxy proxyRequest(RequestPackage requestPackage, HttpResponse httpResponse, HttpClient httpClient) throws Exception {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy3Arg(requestPackage, httpResponse, httpClient, this, 203194904265237L);
            if(switchesresult.isSupported){
                return (KGHttpProxy)switchesresult.result;
            }
        }
        // Without a SwordProxy result this returns null and leaves the request, response and
        // client untouched.
        return null;
    }

    @Override
    public boolean shouldProxy(HttpUriRequest httpUriRequest) {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(httpUriRequest, this, 203177724396049L);
            if(switchesresult.isSupported){
                return (boolean)switchesresult.result;
            }
        }
        // Every request qualifies unless SwordProxy answers otherwise.
        return true;
    }

    @Override
    public ProxyConfig getProxyConfig() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203151954591763L);
            if(switchesresult.isSupported){
                return (ProxyConfig)switchesresult.result;
            }
        }
        return null;
    }

    @Override
    public HttpHost getProxyHost() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203156249559060L);
            if(switchesresult.isSupported){
                return (HttpHost) switchesresult.result;
            }
        }
        // Host given at construction; for instances built by create it is PROXY_HOST on port 80.
        return host;
    }

    @Override
    public boolean isTunnel() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203173429428752L);
            if(switchesresult.isSupported){
                return (boolean)switchesresult.result;
            }
        }
        // Reports tunnelling unless SwordProxy answers otherwise.
        return true;
    }

    @Override
    public ProxyConfig2 getProxyType() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203160544526357L);
            if(switchesresult.isSupported){
                return (ProxyConfig2)switchesresult.result;
            }
        }
        return null;
    }

    @Override
    public HeaderGroup getProxyHeaders() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203164839493654L);
            if(switchesresult.isSupported){
                return (HeaderGroup) switchesresult.result;
            }
        }
        // For instances from create this is the empty group made there.
        return headers;
    }

    @Override
    public String getProxyAddress() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203190609297940L);
            if(switchesresult.isSupported){
                return (String)switchesresult.result;
            }
        }
        return null;
    }

    @Override
    public boolean isSecure() {
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203186314330643L);
            if(switchesresult.isSupported){
                return (boolean)switchesresult.result;
            }
        }
        return false;
    }
}
