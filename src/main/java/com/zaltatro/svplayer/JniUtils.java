/*
 * Loads ffmpeg, yuv and svplayer in array order through System.loadLibrary and caches success in a
 * static flag, so later calls return true without reloading. A failure leaves the flag false, and
 * the next call tries the whole list again.
 */
package com.zaltatro.svplayer;

import com.zaltatro.svplayer.log.PlayerLog;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class JniUtils {

    public static final String TAG="JniUtils";

    static final String []LIBRARY_ARRAYS={
            "ffmpeg",
            "yuv",
            "svplayer"
    };

    private static boolean loadLibrarySuccess=false;
    public static boolean loadLibrarys(){
        // A supported SwordProxy result is returned as it is, and no library is loaded.
        if (SwordSwitches.switches3 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 223501508407325L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        if(!loadLibrarySuccess) {
            try{
                for(String name:LIBRARY_ARRAYS) {
                    PlayerLog.e(TAG, "loadLibrarys name :" + name);
                    System.loadLibrary(name);
                }
                loadLibrarySuccess=true;
            }catch(UnsatisfiedLinkError e){
                // Only UnsatisfiedLinkError is caught; libraries loaded earlier in the list stay
                // loaded.
                PlayerLog.e(TAG, "loadLibrarys error :" + e.getMessage());
                loadLibrarySuccess=false;
            }
        }
        return loadLibrarySuccess;
    }
}
