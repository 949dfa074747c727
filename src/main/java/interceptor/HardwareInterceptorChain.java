/*
 * Head of the interceptor chain, wiring one vendor interceptor each in the order Mi, Oppo, Vivo,
 * Honor and forwarding to the first. startDispatch, endDispatch and the isRegistered walk all go
 * to MiInterceptor through nextInterceptor. MiInterceptor answers without calling onward, so
 * unless a SwordProxy result is used, startDispatch and isRegistered here return false.
 */
package interceptor;

import androidx.annotation.IntRange;

import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HardwareInterceptorChain extends HardwareInterceptor {

    private HardwareInterceptor miInterceptor;
    private HardwareInterceptor oppoInterceptor;
    private HardwareInterceptor vivoInterceptor;
    private HardwareInterceptor honorInterceptor;

    public HardwareInterceptorChain() {
        buildChain();
    }

    private void buildChain() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118700011392020L).isSupported) {
            return;
        }

        // The null checks make building repeatable: existing interceptors and existing links are
        // kept, and only missing ones are filled in.
        if (miInterceptor == null) {
            miInterceptor = new MiInterceptor();
        }
        if (oppoInterceptor == null) {
            oppoInterceptor = new OppoInterceptor();
        }
        if (vivoInterceptor == null) {
            vivoInterceptor = new VivoInterceptor();
        }
        if (honorInterceptor == null) {
            honorInterceptor = new HonorInterceptor();
        }
        if (miInterceptor.getNext() == null) {
            miInterceptor.setNext(oppoInterceptor);
        }
        if (oppoInterceptor.getNext() == null) {
            oppoInterceptor.setNext(vivoInterceptor);
        }
        if (vivoInterceptor.getNext() == null) {
            vivoInterceptor.setNext(honorInterceptor);
        }
        // The chain's own next link is the head, MiInterceptor, and every forwarded call starts
        // there.
        nextInterceptor = miInterceptor;
    }

    @Override
    public boolean startDispatch(@IntRange(from = Integer.MIN_VALUE) int type) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy1Arg(type, this, 118678536555031L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Forwards to the head link and returns its answer. After buildChain that is
        // MiInterceptor, which returns false when no proxy steps in.
        if (nextInterceptor != null || isAvailable()) {
            return nextInterceptor.startDispatch(type);
        }
        return false;
    }

    /**
     * Returns true unless a proxy supplies another value.
     */
    public boolean isAvailable() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118687126490129L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        return true;
    }

    @Override
    public void endDispatch() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 118682831522832L).isSupported) {
            return;
        }
        // With no head linked there is nothing to end.
        if (nextInterceptor == null) {
            return;
        }
        nextInterceptor.endDispatch();
    }

    @Override
    public boolean isRegistered() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult proxy = SwordProxy.proxy0Arg(this, 118691421457426L);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Falls back to the base walk: the base initWhiteList, then this object's handled flag,
        // then MiInterceptor.isRegistered.
        return super.isRegistered();
    }
}
