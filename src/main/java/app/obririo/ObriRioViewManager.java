/*
 * Supplies a process-wide ObriRioViewManager through getInstance, created lazily with
 * double-checked locking on a volatile field. Its query and action methods each only write a debug
 * line under the "cleancode" prefix, and the ones returning boolean return false. Every method
 * first lets SwordProxy take the call when SwordSwitches.switches1 is set and the proxy reports
 * support, in which case the proxy's result is used instead.
 */
package app.obririo;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ObriRioViewManager {

    /**
     * volatile ensures a thread that reads a non-null instance also sees the fully constructed
     * object.
     */
    private static volatile ObriRioViewManager instance;
    private List<WeakReference<ViewGroup>> viewGroups;
    private String lastTag = "";
    /**
     * The constructor is public, so getInstance is not the only way to get an instance; each
     * instance starts with its own empty viewGroups list.
     */
    public ObriRioViewManager() {
        viewGroups = new ArrayList<>();
    }

    public static ObriRioViewManager getInstance() {
        if (SwordSwitches.switches1 != null) {
            // The method is static, so the proxy receives null as the receiver.
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 76042397108744L);
            if (result.isSupported) {
                return (ObriRioViewManager)result.result;
            }
        }

        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized(ObriRioViewManager.class) {
                if (instance == null) {
                    instance = new ObriRioViewManager();
                }
            }
        }

        return instance;
    }

    private long startTime = -1;
    private long endTime = 0;

    /**
     * Unless proxied, it logs and returns false.
     */
    public static boolean shouldHandleBack() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(null, 76076756847624L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "DeepAttatchViewManager#sholdHandleBack");
        return false;
    }

    String oppoName = "oppo";
    String hwppsName = "hwpps";
    String vivoName = "vivo";

    /**
     * Unless proxied, the fragment is not inspected and the result is false.
     */
    public boolean hasCallupTag(AbsFrameworkFragment fragment) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(fragment, this, 76055282010635L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "DeepAttatchViewManager#hasCallupTag");
        return false;
    }

    /**
     * Same as hasCallupTag but for an activity, and it logs the same message text.
     */
    public boolean hasCallupTagInActivity(KGFragmentActivity activity) {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(activity, this, 76059576977932L);
            if (result.isSupported) {
                return ((Boolean)result.result).booleanValue();
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "DeepAttatchViewManager#hasCallupTag");
        return false;
    }

    public void jump2Target(Activity activity) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy1Arg(activity, this, 76081051814921L).isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "DeepAttatchViewManager#jump2Target");
    }

    /**
     * The activity, uri and source reach only the proxy; otherwise the call just logs.
     */
    public void show(Activity activity, Uri uri, String source) {
        if (SwordSwitches.switches1 != null) {
            if (SwordProxy.proxy3Arg(activity, uri, source, this, 76046692076041L).isSupported) {
                return;
            }
        }

        DebugLog.logDebugWithPrefix("cleancode", "DeepAttatchViewManager#show");
    }
}
