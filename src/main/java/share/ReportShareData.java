/*
 * Carries what the report executor needs to open a report page: the hosting fragment, the reported
 * user's id, a source tag, a hook run before navigation and optional result callbacks. Instances
 * are immutable; each getter first offers the call to the proxy, returning the proxied value when
 * it reports support and the stored field otherwise. The executor reads the id and source to build
 * the page request, then the hook, fragment and callbacks.
 */
package share;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.share3.ShareChannel;

import rx.functions.Action0;
import rx.functions.Action1;

public class ReportShareData implements IShareData {
    private final DelegateFragment fragment;
    /**
     * Must be positive; the executor rejects zero or negative ids before building any request.
     */
    private final long userId;
    /**
     * Sent alongside the user id in the JSON passed to the report URL builder.
     */
    private final String source;
    /**
     * Invoked by the executor just before the report page opens, whether or not a login took
     * place.
     */
    private final Action0 afterLogin;
    private final Action1<ShareChannel> onResult;
    private final Action1<Throwable> onError;

    /**
     * Leaves both result callbacks null, so failures are shown as toasts and success is not
     * reported.
     */
    public ReportShareData(DelegateFragment fragment, long userId, String source, Action0 afterLogin) {
        this(fragment, userId, source, afterLogin, null, null);
    }

    public ReportShareData(DelegateFragment fragment, long userId, String source, Action0 afterLogin, Action1<ShareChannel> onResult, Action1<Throwable> onError) {
        this.fragment = fragment;
        this.userId = userId;
        this.source = source;
        this.afterLogin = afterLogin;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public Action1<ShareChannel> getSuccessAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24919400622601L);
            if(result.isSupported){
                return (Action1<ShareChannel>) result.result;
            }
        }
        return onResult;
    }

    @Override
    public Action1<Throwable> getErrorAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24923695589898L);
            if(result.isSupported){
                return (Action1<Throwable>) result.result;
            }
        }
        return onError;
    }

    public DelegateFragment getFragment() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24902220752909L);
            if(result.isSupported){
                return (DelegateFragment) result.result;
            }
        }
        return fragment;
    }

    public Action0 getAfterLogin() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24915105655304L);
            if(result.isSupported){
                return (Action0) result.result;
            }
        }
        return afterLogin;
    }

    public String getSource() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24910810687503L);
            if(result.isSupported){
                return (String) result.result;
            }
        }
        return source;
    }

    public long getUserId() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24906515720206L);
            if(result.isSupported){
                // The boxed proxy result is cast straight to long, so the proxy must return a Long
                // here.
                return (long) result.result;
            }
        }
        return userId;
    }
}
