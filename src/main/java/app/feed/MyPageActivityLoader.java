/*
 * Fetches one activity entry on demand and publishes the outcome through the public state value as
 * Empty, Idle or Success. load runs at most one request at a time, using the subscription field as
 * the in-flight marker. The request runs on the io scheduler, and its callbacks run on the main
 * thread, where they clear that marker. cancel unsubscribes and clears the marker so a later load
 * can run.
 */
package app.feed;

import android.content.Context;

import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.bean.MyPageActivityEntry;
import com.zaltatro.pulu.main.protocol.MyPageActivityProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.result.Empty;
import app.result.Idle;
import app.result.Success;
import app.result.ViewState;
import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPageActivityLoader {

    public final ListenableValue<ViewState> state = new ListenableValue<>();
    private Subscription subscription;

    public void load(Context context) {//获取活动数据，载入
        // When SwordSwitches.switches1 is set and SwordProxy reports the call as supported, the
        // method returns before its own body runs; cancel and onNext start the same way.
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy1Arg(context,this,34445638226955L).isSupported
        ) {
            return;
        }
        // A request is already running, so the call is ignored rather than starting a second one.
        if (subscription != null) {
            return;
        }
        // A Success from an earlier load stays visible while the new request runs; any other state
        // becomes Empty.
        if (!(state.getValue() instanceof Success)) {
            state.setValue(Empty.INSTANCE);
        }
        // Without a network the state drops to Idle and no request starts; subscription stays
        // null, so the next call can try again.
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            state.setValue(Idle.INSTANCE);
            return;
        }
        subscription = MyPageActivityProtocol.getMyPageActivity2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<BaseResult<MyPageActivityEntry>>() {
                    @Override
                    public void onNext(BaseResult<MyPageActivityEntry> result) {
                        if (SwordSwitches.switches1 != null &&
                                SwordProxy.proxy1Arg(result,this,34896609799692L).isSupported
                        ) {
                            return;
                        }
                        super.onNext(result);
                        // Cleared before the result is checked, so even a dropped result frees
                        // load for another request.
                        subscription = null;
                        MyPageActivityEntry data = result == null ? null : result.getData();
                        // Only status 1 with non-null data counts; any other result returns here
                        // and leaves the state as Empty or the earlier Success.
                        if (result != null
                                && result.getStatus() == 1
                                && data != null) {
                            if (!data.hasValidContent() || !data.isInValidTimeRange()) {
                                state.setValue(Idle.INSTANCE);
                                return;
                            }
                        } else {
                            return;
                        }
                        state.setValue(new Success<>(data));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Errors only free the marker; the state is left as it was.
                        subscription = null;
                    }
                });
    }

    public void cancel() {
        if (SwordSwitches.switches1 != null &&
                SwordProxy.proxy0Arg(this,34449933194252L).isSupported
        ) {
            return;
        }
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }
}
