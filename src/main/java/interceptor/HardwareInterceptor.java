/*
 * Base of a singly linked chain of hardware-tuning interceptors: each link holds the next one, and
 * subclasses implement the start and end of a dispatch. Each non-abstract method first checks
 * SwordSwitches.switches2. When it is set and SwordProxy reports support, the proxy's result is
 * returned in place of the method's own body.
 */
package interceptor;

import androidx.annotation.IntRange;

import app.AppState;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import java.util.HashSet;
import java.util.Random;

/**
 * @Title: 硬件调频拦截器
 * @Notice: 硬件开发需要注意进程id以及线程id问题. 在必要的地方使用我确保不会出错的Process id, Thread id
 */
public abstract class HardwareInterceptor {

    protected HardwareInterceptor nextInterceptor;
    /**
     * These static finals are read once when the class loads, so AppState's context must exist by
     * then. tid is the id of whichever thread loaded the class, not of later callers.
     */
    protected static final String packageName = AppState.getContext().getPackageName();
    protected static final int uid = android.os.Process.myUid();
    protected static final int tid = android.os.Process.myTid();
    /**
     * When true, isRegistered answers true at this link without asking the rest of the chain.
     */
    protected boolean handled = false;
    protected Random random = new Random();
    protected HashSet<Integer> whiteList = new HashSet<>();

    public abstract boolean startDispatch(@IntRange(from = Integer.MIN_VALUE) int type);

    public abstract void endDispatch();

    public HardwareInterceptor getNext() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118708601326614L);
            if (proxy.isSupported) {
                return (HardwareInterceptor) proxy.result;
            }
        }
        return nextInterceptor;
    }

    public void initWhiteList() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118721486229009L).isSupported) {
            return;
        }
    }

    /**
     * Walks the chain. It runs initWhiteList, answers true at the first link whose handled flag is
     * set, otherwise recurses into the next link, and returns false after the tail.
     */
    public boolean isRegistered() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118712896293911L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        initWhiteList();
        if (handled) {
            return true;
        }
        HardwareInterceptor next = nextInterceptor;
        if (next != null) {
            return next.isRegistered();
        }
        return false;
    }

    /**
     * The link is stored only when no proxy claims the call.
     */
    public void setNext(HardwareInterceptor next) {
        if (SwordSwitches.switches2 == null || !SwordProxy.proxy1Arg(next, this, 118704306359317L).isSupported) {
            this.nextInterceptor = next;
        }
    }
}
