/*
 * Chooses the proxy for a URL: the one AbsHttpVars supplies for it, or, when that is null, the
 * cmwap proxy from HttpProxyImpl.create built with the AckManager context, which may itself be
 * null. SwordProxy may replace the whole lookup.
 */
package app.proxy;

import androidx.annotation.NonNull;

import com.zaltatro.common.network.AbsHttpVars;
import com.zaltatro.common.network.elrezo.AckManager;
import com.zaltatro.common.network.proxy.KGHttpProxy;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

public class HttpProxyResolver {
    public static KGHttpProxy resolveProxy(String url,@NonNull AbsHttpVars httpvars){
        if(SwordSwitches.switches2!=null){
            SwordProxyResult result = SwordProxy.proxy2Arg(url,httpvars,null,203237853938711L);
            if(result.isSupported){
                return (KGHttpProxy) result.result;
            }
        }
        KGHttpProxy proxy = httpvars.getProxy(url);
        if (proxy == null){
            proxy = HttpProxyImpl.create(AckManager.getInstance().getContext());
        }
        return proxy;
    }
}
