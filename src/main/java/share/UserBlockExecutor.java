/*
 * Blocks a user through the relation API after checking the id, that it is not the current user,
 * and that someone is logged in; a logged-out user is sent to the login screen instead. The
 * request runs on the IO scheduler and reports back on the main thread. Its Subscription is handed
 * to the data's subscribe callback so the caller can cancel it, and null is handed over again once
 * the request finishes or fails.
 */
package share;

import android.content.Context;

import app.relation2.RelationApi;
import app.share3.ShareChannel;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.pulu.share.share.IShareData;
import com.zaltatro.pulu.share.share.IShareExecutor;
import com.zalnelor.common.relation.entity.RelationActionEntity;
import com.zalnelor.common.useraccount.login.UserLoginAndRegActivity;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import user.EnvManager;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserBlockExecutor implements IShareExecutor {

    /**
     * Wraps the message in an IllegalStateException for the error callback, falling back to a
     * toast when none is set.
     */
    private void showError(UserShareData shareData, String message){
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(shareData,message,this,24880745916424L).isSupported){
            return;
        }
        if(shareData.getErrorAction()!=null){
            shareData.getErrorAction().call(new IllegalStateException(message));
        }else{
            ToastUtil.show(message);
        }
    }

    /**
     * Called with the live Subscription when the request starts and with null when it ends;
     * skipped when no subscribe callback is set.
     */
    private void notifySubscribed(UserShareData shareData,Subscription subscription){
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(shareData,subscription,this,24885040883721L).isSupported){
            return;
        }
        if(shareData.getOnSubscribe()!=null){
            shareData.getOnSubscribe().call(subscription);
        }
    }

    @Override
    public void execute(Context context, IShareData data) {
        if(SwordSwitches.switches1!=null&&SwordProxy.proxy2Arg(context,data,this,24876450948623L).isSupported){
            return;
        }
        if(!(data instanceof UserShareData)){
            return;
        }
        UserShareData shareData = (UserShareData) data;
        // Checks run in a fixed order: invalid id, then self-block, then login. Example: id 0 is
        // rejected as invalid even when nobody is logged in.
        if(shareData.getUserId() <=0){
            showError(shareData,"无效的用户");
            return;
        }
        if(shareData.getUserId()== EnvManager.getUserId()){
            showError(shareData,"不能拉黑自己");
            return;
        }
        // Without an activity the login screen cannot be started, so the user only sees the error.
        if(!EnvManager.isLoggedIn()){
            if(shareData.getFragment().getActivity()!=null){
                UserLoginAndRegActivity.start(shareData.getFragment().getActivity(),"手动登录",null);
                // The hook runs right after the login screen is started, not after the login
                // finishes.
                if(shareData.getAfterLogin()!=null){
                    shareData.getAfterLogin().call();
                }
            }else{
                showError(shareData,"请先登录");
            }
            return;
        }
        // subscribe returns before the request completes, so the caller receives the Subscription
        // first; when execute runs on the main thread, the completion callback is queued behind it
        // and its null arrives later.
        notifySubscribed(shareData,RelationApi.blockUser(shareData.getUserId(),shareData.getReporter())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RelationActionEntity>() {
                    @Override
                    public void call(RelationActionEntity entity) {
                        if(SwordSwitches.switches1!=null&&SwordProxy.proxy1Arg(entity,this,24794846568972L).isSupported){
                            return;
                        }
                        notifySubscribed(shareData,null);
                        // A response that is not successful ends with only the null subscription
                        // notice; neither result callback fires.
                        if(entity.isSuccess()) {
                            if(shareData.getSuccessAction()!=null){
                                shareData.getSuccessAction().call(ShareChannel.BLACK);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request only clears the subscription; the error callback is not
                        // invoked.
                        notifySubscribed(shareData,null);
                    }
                }));
    }
}
