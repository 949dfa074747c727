/*
 * Carries the inputs for blocking a user: the hosting fragment, the target id, a relation-list
 * type passed to the block request, and optional callbacks for login, subscription, success and
 * error. Instances are immutable; each getter first offers the call to the proxy, returning the
 * proxied value when it reports support and the stored field otherwise.
 */
package share;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.pulu.share.share.IShareData;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import relationlist.RelationListType;
import app.share3.ShareChannel;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserShareData implements IShareData {
    private final DelegateFragment fragment;
    /**
     * Must be positive and differ from the logged-in user's id for the block request to be sent.
     */
    private final long userId;
    /**
     * Forwarded unchanged to the block request alongside the user id.
     */
    private final RelationListType reporter;
    /**
     * Run right after the login screen is started when the current user is logged out.
     */
    private final Action0 afterLogin;
    /**
     * Receives the block request's Subscription when it starts and null when it completes or
     * fails, letting the caller cancel it.
     */
    private final Action1<Subscription> onSubscribe;
    /**
     * Called with the block channel only when the server reports success.
     */
    private final Action1<ShareChannel> onResult;
    /**
     * Receives validation failures such as an invalid id or a self-block; when null, the message
     * is toasted instead.
     */
    private final Action1<Throwable> onError;

    /**
     * Leaves the error callback null, so validation failures surface as toasts.
     */
    public UserShareData(DelegateFragment fragment,long userId, RelationListType reporter, Action0 afterLogin, Action1<Subscription> onSubscribe, Action1<ShareChannel> onResult) {
        this(fragment,userId, reporter, afterLogin, onSubscribe, onResult,null);
    }

    public UserShareData(DelegateFragment fragment,long userId, RelationListType reporter, Action0 afterLogin, Action1<Subscription> onSubscribe, Action1<ShareChannel> onResult, Action1<Throwable> onError) {
        this.fragment = fragment;
        this.userId = userId;
        this.reporter = reporter;
        this.afterLogin = afterLogin;
        this.onSubscribe = onSubscribe;
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public Action1<ShareChannel> getSuccessAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24837796242446L);
            if(result.isSupported){
                return (Action1<ShareChannel>) result.result;
            }
        }
        return onResult;
    }

    @Override
    public Action1<Throwable> getErrorAction() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24842091209743L);
            if(result.isSupported){
                return (Action1<Throwable>) result.result;
            }
        }
        return onError;
    }

    /**
     * The executor needs this fragment's activity to start the login screen; a detached fragment
     * yields only an error.
     */
    public DelegateFragment getFragment() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24816321405961L);
            if(result.isSupported){
                return (DelegateFragment) result.result;
            }
        }
        return fragment;
    }

    public Action0 getAfterLogin() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24829206307852L);
            if(result.isSupported){
                return (Action0) result.result;
            }
        }
        return afterLogin;
    }

    public Action1<Subscription> getOnSubscribe() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24833501275149L);
            if(result.isSupported){
                return (Action1<Subscription>) result.result;
            }
        }
        return onSubscribe;
    }

    public RelationListType getReporter() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24824911340555L);
            if(result.isSupported){
                return (RelationListType) result.result;
            }
        }
        return reporter;
    }

    public long getUserId() {
        if(SwordSwitches.switches1!=null){
            SwordProxyResult result = SwordProxy.proxy0Arg(this,24820616373258L);
            // The boxed proxy result is unboxed as a Long, so any other type throws
            // ClassCastException.
            if(result.isSupported){
                return (long) result.result;
            }
        }
        return userId;
    }
}
