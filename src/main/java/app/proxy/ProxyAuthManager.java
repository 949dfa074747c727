/*
 * Provides one lazily created ProxyAuthenticator, a java.net.Authenticator holding two kinds of
 * proxy credentials. A shared map, guarded by a private lock, stores key/value pairs under the
 * username joined with the integer password, while a ThreadLocal holds the PasswordAuthentication
 * that getPasswordAuthentication hands to the calling thread. A thread has to call setPasswordAuth
 * before it is asked, or it gets null, and clear drops the value again. Each method defers to
 * SwordProxy when SwordSwitches.switches2 is set and the proxy reports support.
 */
package app.proxy;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashMap;
import java.util.Map;

public class ProxyAuthManager {
    public static ProxyAuthenticator getInstance(){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult resultswitches = SwordProxy.proxy0Arg((Object)null,203233558971414L);
            if(resultswitches.isSupported){
                return (ProxyAuthenticator)resultswitches.result;
            }
        }
        return SingletonHolder.instance;
    }
    
    /**
     * Holder idiom: the instance is created when the holder class is first initialised by
     * getInstance's fallback, and class initialisation makes that creation thread-safe.
     */
    private static class SingletonHolder {
        static final ProxyAuthenticator instance = new ProxyAuthenticator();
    }

    public static class ProxyAuthenticator extends Authenticator {
        private final Object lock;
        private Map<String, Pair<String, String>> credentials;
        private ThreadLocal<PasswordAuthentication> threadAuth;
        public ProxyAuthenticator(){
            this.lock = new Object();
            this.credentials = new HashMap<>();
            threadAuth = new ThreadLocal<>();
        }

        @Nullable
        public Pair<String, String> getCredentials(String username, int password){
            if(SwordSwitches.switches2!=null){
                SwordProxyResult result = SwordProxy.proxy2Arg(username,password,this,203212084134929L);
                if(result.isSupported){
                    return (Pair<String, String >)result.result;
                }
            }
            if(TextUtils.isEmpty(username)){
                return null;
            }
            // Example: username proxy and password 8080 give the key proxy8080; a null or empty
            // username returns null before any lookup.
            String key = username + password;
            synchronized (lock){
                return this.credentials.get(key);
            }
        }

        public void putCredentials(String username,int password,String key,String values){
            if(SwordSwitches.switches2!=null){
                SwordProxyResult switchesresult = SwordProxy.proxy4Arg(username,password,key,values,this,203207789167632L);
                if(switchesresult.isSupported){
                    return;
                }
            }
            if(TextUtils.isEmpty(username)){
                return;
            }
            synchronized (lock){
                // A second put with the same username and password replaces the earlier pair.
                this.credentials.put(username + password,new Pair<>(key,values));
            }
        }
        
        @Override
        public PasswordAuthentication getPasswordAuthentication(){
            if(SwordSwitches.switches2!=null){
                SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203229264004117L);
                if(switchesresult.isSupported){
                    return (PasswordAuthentication)switchesresult.result;
                }
            }
            // Returns null on a thread that never called setPasswordAuth or has since called
            // clear.
            return threadAuth.get();
        }
        
        public void setPasswordAuth(String auth,String username){
            if(SwordSwitches.switches2 != null) {
                SwordProxyResult switchesresult = SwordProxy.proxy2Arg(auth, username, this, 203220674069523L);
                if (switchesresult.isSupported) {
                    return;
                }
            }
            // The first argument becomes the user name and the second supplies the password
            // characters; a null second argument throws NullPointerException.
            threadAuth.set(new PasswordAuthentication(auth,username.toCharArray()));
        }
        
        public void clear(){
            if(SwordSwitches.switches2!=null){
                SwordProxyResult switchesresult = SwordProxy.proxy0Arg(this,203224969036820L);
                if(switchesresult.isSupported){
                    return;
                }
            }
            // Affects only the calling thread's value.
            threadAuth.set(null);
        }
    }
}
