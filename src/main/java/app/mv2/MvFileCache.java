/*
 * Maps media URLs to file paths under a cache directory. setCacheDir passes through
 * ensureDirectory, which adds a trailing slash, creates the directory if missing and then records
 * it, so resolvePath can join directory and name by plain concatenation. buildCacheFileName
 * derives a name from the URL or from the cache id and hands it to resolvePath. Each method defers
 * to SwordProxy first when SwordSwitches.switches3 is set and the proxy reports support.
 */
package app.mv2;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.NetLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.io.File;
import java.net.URLEncoder;

public class MvFileCache {
    private String cacheDir;
    
    private String resolvePath(String name){
        if(SwordSwitches.switches3!=null){
            SwordProxyResult switchesResult = SwordProxy.proxy1Arg(name,this,238039972920862L);
            if(switchesResult.isSupported){
                return (String)switchesResult.result;
            }
        }
        // If no directory has been set, string concatenation turns the null cacheDir into the text
        // "null" in front of the name.
        return getCacheDir()+name+ "";
    }

    private String getCacheDir(){
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult switchesResult = SwordProxy.proxy0Arg(this, 238044267888159L);
            if (switchesResult.isSupported) {
                return (String)switchesResult.result;
            }
        }
        return cacheDir;
    }
    private void ensureDirectory(String path){
        if(SwordSwitches.switches3!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(path,this,238035677953565L);
            if(switchesresult.isSupported){
                return;
            }
        }
        // A null or empty path leaves the previously recorded directory unchanged.
        if (TextUtils.isEmpty(path)){
            return;
        }
        if(path.charAt(path.length()-1)!='/'){
            path = path+'/';
        }
        File file = new File(path);
        if(!file.exists()){
            if(NetLog.isDebugEnabled()){
                NetLog.debugWithTag("MVProxy", "MVProxyManager create directory: "+path);
            }
            file.mkdirs();
        }
        // Stored with the trailing slash, e.g. /data/mv becomes /data/mv/.
        this.cacheDir = path;

    }
    public String getCacheRoot(){
        if(SwordSwitches.switches3!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,238027088018971L);
            if(result.isSupported){
                return (String)result.result;
            }
        }
        return cacheDir;
    }
    
    // Without a cache id the file name is taken from the url's last path segment;
    // with one it is cacheId + queryHash + the url's extension.
    public String buildCacheFileName(String url,String cacheId,String queryHash){
        int index;
        if(SwordSwitches.switches3!=null){
            SwordProxyResult result = SwordProxy.proxy3Arg(url,cacheId,queryHash,this,238031382986268L);
            if(result.isSupported){
                return (String)result.result;
            }
        }
        // index marks the '?' or the end of the URL, so the query string is excluded and the slash
        // and dot searches run backwards from there.
        index = url.indexOf('?');
        if(index<0){
            index = url.length();
        }
        int slashIndex = url.lastIndexOf('/',index);
        String path="";
        if(TextUtils.isEmpty(cacheId)){
            if(slashIndex>=0){
                path = url.substring(slashIndex+1,index);
            }else{
                path = URLEncoder.encode(url).replace('/','_');
            }
            return resolvePath(path);
        }
        if(!TextUtils.isEmpty(queryHash)){
            path = queryHash +path;
        }
        int dotIndex = url.lastIndexOf('.',index);
        if(slashIndex>=0 && dotIndex>slashIndex){
            path+=url.substring(dotIndex,index);
        }
        return resolvePath(cacheId+path);
    }
    
    public void setCacheDir(String path){
        if(SwordSwitches.switches3!=null){
            SwordProxyResult switchesresult = SwordProxy.proxy1Arg(path,this,238022793051674L);
            if(switchesresult.isSupported){
                return;
            }
        }
        ensureDirectory(path);
    }
    
}
