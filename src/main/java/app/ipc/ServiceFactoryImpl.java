/*
 * Maps string tags to Binder objects for the IPC framework. createTwin builds a new twin object
 * for any "@twin:" tag in any process. createBinder instead checks which process the app is
 * running in and hands the tag to that process's resolver, and each resolver knows only its own
 * tag set. An unknown tag yields null. Every method first lets SwordProxy answer with a fixed id,
 * and falls through to its own logic only when the proxy is inactive or reports no support.
 */
package app.ipc;

import android.os.Binder;

import app.AppState;
import app.notification2.LyrAvatarOperation;
import app.zalvorix.ArtistMatcherImpl;

import com.zaltatro.common.apm.ApmStatisticsMgr;
import com.zaltatro.common.apm.AvatarApmManager;
import com.zaltatro.common.preferences.RemotePreferenceCache;
import com.zaltatro.framework.service.ipc.core.IServiceFactory;
import com.zaltatro.framework.service.ipc.core.ITwin;
import com.zaltatro.framework.service.ipc.iservice.broadcast.BroadcastTwin;
import com.zaltatro.framework.service.ipc.iservice.globalevent.EventHubTwin;
import com.zaltatro.framework.service.ipc.iservice.globalvalue.GlobalVariateManager;
import com.zaltatro.framework.service.ipc.iservice.piercecaller.PierceCallerImpl;
import com.zaltatro.framework.service.ipc.iservice.sands.SandsManagerClient;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import cscc.CsccManager;

import push3.MessagePusher;

/**
 * 产生binder实例的工厂实现
 */
public class ServiceFactoryImpl implements IServiceFactory {
    /**
     * Each call builds a fresh instance. The cast to T is unchecked, so the tag must correspond to
     * the type the caller assigns the result to.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends Binder & ITwin> T createTwin(String tag) {
        // When SwordSwitches.switches2 is set, the call is offered to SwordProxy first. If the
        // proxy reports support, its result is returned as is and the switch below is skipped.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 192521910375952L);
            if (result.isSupported) {
                return (T) result.result;
            }
        }
        // A switch on a String calls hashCode on it, so a null tag throws NullPointerException
        // here rather than returning null.
        switch (tag) {
            case "@twin:SandsManager":
                return (T) new SandsManagerClient();
                
            case "@twin:PreferenceCache":
                return (T) new RemotePreferenceCache();
                
            case "@twin:EventHub":
                return (T) new EventHubTwin();
                
            case "@twin:PierceCaller":
                return (T) new PierceCallerImpl();
                
            case "@twin:GlobalVariate":
                return (T) new GlobalVariateManager();

            case "@twin:Broadcast":
                return (T) new BroadcastTwin();
        }
        // Unmatched tags, including "@1:"/"@2:" binder tags, return null, and callers must handle
        // that.
        return null;
    }
    
    private Binder createJitBinder(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 192509025473557L);
            if (result.isSupported) {
                return (Binder) result.result;
            }
        }
        switch (tag) {
            case "@1:@jit:ApmStatisManager":
                return ApmStatisticsMgr.getInstance();
                
            case "@1:@jit:ApmAvatarRecoder":
                return AvatarApmManager.getInstance();
                
            case "@1:@jit:CsccManager":
                return CsccManager.getBinder();

            case "@1:@jit:LyrAvatarOpr":
                return new LyrAvatarOperation();
            default:
                // do nothing
        }
        return null;
    }
    
    private Binder createSecondaryBinder(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 192513320440854L);
            if (result.isSupported) {
                return (Binder) result.result;
            }
        }
        switch (tag) {
            case "@2:@jit:MsgPusher":
                return MessagePusher.getInstance();
                
            case "@2:@jit:ArtistMatcher":
                return ArtistMatcherImpl.getInstance();
        }
        return null;
    }
    
    /**
     * Resolver for the task process, which serves only the CSCC binder. Because equals is called
     * on the constant, a null tag returns null instead of throwing.
     */
    private Binder createCsccBinder(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 192517615408151L);
            if (result.isSupported) {
                return (Binder) result.result;
            }
        }
        if ("@1:@jit:CsccManager".equals(tag)) {
            return CsccManager.getBinder();
        }
        return null;
    }
    
    @Override
    public Binder createBinder(String tag) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(tag, this, 192504730506260L);
            if (result.isSupported) {
                return (Binder) result.result;
            }
        }
        if (AppState.isForeProcess()) {
            return createJitBinder(tag);
        }
        if (AppState.isUiProcess()) {
            return createSecondaryBinder(tag);
        }
        if (AppState.isTaskProcess()) {
            return createCsccBinder(tag);
        }
        // Any process not matched above, sync included, gets null for every other tag.
        if (AppState.isSyncProcess() && "@1:@jit:CsccManager".equals(tag)) {
            return CsccManager.getBinder();
        }
        return null;
    }
}
