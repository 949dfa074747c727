/*
 * Holds one proxy setting: host, enabled flag, credentials and java.net.Proxy.Type, with getters
 * and setters that each defer to SwordProxy when SwordSwitches.switches2 is set and the proxy
 * reports support. equals and hashCode read the fields directly rather than through the getters,
 * so two configs with equal fields are equal regardless of what the getters would return. The
 * nested ProxyCredentials pairs a username and password with its own value equality and exposes
 * only getters.
 */
package app.proxy;

import androidx.annotation.RequiresApi;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.Proxy;
import java.util.Objects;

import org.apache.http.HttpHost;

public final class ProxyConfig {
    private HttpHost host;
    private boolean enabled;
    private ProxyCredentials auth;
    private Proxy.Type type;
    
    public HttpHost getHost(){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203272213677591L);
            if(switchesresult.isSupported){
                return (HttpHost)switchesresult.result;
            }
        }
        return host;
    }
    
    public ProxyCredentials getAuth(){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203289393547283L);
            if(switchesresult.isSupported){
                return (ProxyCredentials) switchesresult.result;
            }
        }
        return auth;
    }

    public Proxy.Type getType(){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203280803612689L);
            if(switchesresult.isSupported){
                return (Proxy.Type) switchesresult.result;
            }
        }
        return type;
    }

    public boolean isEnabled(){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203263623742997L);
            if(switchesresult.isSupported){
                return (boolean) switchesresult.result;
            }
        }
        return enabled;
    }
    
    public void setHost(HttpHost host1){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(host1, this, 203276508645392L);
            if(switchesresult.isSupported){
                return;
            }
        }
        this.host = host1;
    }
    
    public void setEnabled(boolean enabled1){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(enabled1, this, 203267918710294L);
            if(switchesresult.isSupported){
                return;
            }
        }
        this.enabled = enabled1;
    }
    
    public void setAuth(ProxyCredentials cardNetProxy){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(cardNetProxy, this, 203293688514580L);
            if(switchesresult.isSupported){
                return;
            }
        }
        this.auth = cardNetProxy;
    }
    
    public void setType(Proxy.Type type1){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(type1, (Object)this, 203285098579986L);
            if(switchesresult.isSupported){
                return;
            }
        }
        this.type = type1;
    }


    /**
     * RequiresApi 19 marks the use of java.util.Objects, which Android added at API level 19.
     */
    @RequiresApi(api = 19)
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        // Requires the exact ProxyConfig class, not merely an instance of it.
        if (obj == null || ProxyConfig.class != obj.getClass()){
            return false;
        }
        ProxyConfig proxyConfig = (ProxyConfig) obj;
        if (enabled != proxyConfig.enabled){
            return false;
        }
        if (!Objects.equals(host,proxyConfig.host)){
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough for the type.
        if (type != proxyConfig.type){
            return  false;
        }
        // Delegates to ProxyCredentials.equals, so credentials compare by username and password
        // rather than identity; two null auth fields are equal.
        return Objects.equals(auth,proxyConfig.auth);
    }
    
    @Override
    public int hashCode(){
        // Uses the same four fields as equals, with null fields contributing 0; example: enabled
        // true and every other field null give 1*31=31, then 961, then 29791.
        int result = (enabled ? 1 : 0)*31;
        result = result + (host!=null ? host.hashCode() : 0);
        result = result * 31;
        result = result + (type!=null ? type.hashCode() : 0);
        result = result * 31;
        result = result + (auth != null ? auth.hashCode():0);
        return result;
    }

    public static class ProxyCredentials{
        private String username;
        private String password;

        @RequiresApi(api = 19)
        @Override
        public boolean equals(Object obj) {
            if (this == obj){
                return true;
            }
            // Requires the exact same runtime class on both sides.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ProxyCredentials proxyCredentials = (ProxyCredentials) obj;
            if (!Objects.equals(username,proxyCredentials.username)){
                return false;
            }
            return Objects.equals(password,proxyCredentials.password);
        }
        
        @Override
        public int hashCode(){
            // Example: null username and null password hash to 0; equal fields always give equal
            // hashes, matching equals.
            int result = username != null ? username.hashCode() : 0;
            result = result * 31 + (password != null ? password.hashCode() : 0);
            return result;
        }
        
        public String getPassword(){
            if(SwordSwitches.switches2!=null){
                SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203255033808403L);
                if(switchesresult.isSupported){
                    return (String)switchesresult.result;
                }
            }
            return password;
        }

        public String getUsername(){
            if(SwordSwitches.switches2!=null){
                SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this, 203246443873809L);
                if(switchesresult.isSupported){
                    return (String)switchesresult.result;
                }
            }
            return username;
        }
    }

}
