/*
 * Static predicates that classify IPC tags by substring markers: "@jit:", "@twin:", "@1:" and
 * "@2:". Null or empty tags never match, since TextUtils.isEmpty covers both. isTagged depends on
 * the current process: the foreground process accepts "@1:" tags and the UI process accepts "@2:"
 * tags. isUntagged is the negation of isTagged. Each check can be answered by SwordProxy first,
 * which is passed a null target because the methods are static.
 */
package app.ipc;

import android.text.TextUtils;

import app.AppState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class TagChecker {
    public static boolean isJitTagged(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 193544112607254L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(tag) && tag.contains("@jit:");
    }
    
    /**
     * Unless the proxy answers, this returns false in the task and sync processes, even for the
     * CSCC tag that createBinder serves there.
     */
    public static boolean isTagged(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 193552702542352L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            if (AppState.isForeProcess()) return isOneTagged(tag);
            else if (AppState.isUiProcess()) return isTwoTagged(tag);
        }
        return false;
    }
    
    /**
     * A null or empty tag makes isTagged false, so it is reported as untagged.
     */
    public static boolean isUntagged(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 193548407574551L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return !isTagged(tag);
    }
    
    public static boolean isTwinTagged(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 193526932738066L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(tag) && tag.contains("@twin:");
    }
    
    /**
     * The marker may appear anywhere in the tag, so "x@1:y" matches too.
     */
    public static boolean isOneTagged(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 193531227705363L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(tag) && tag.contains("@1:");
    }
    
    public static boolean isTwoTagged(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, null, 193535522672660L);
            if (result.isSupported) {
                return (boolean) result.result;
            }
        }
        return !TextUtils.isEmpty(tag) && tag.contains("@2:");
    }
}
