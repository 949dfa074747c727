/*
 * Loads a user's profile header on each init call and exposes it as a ListenableValue of
 * ViewState. The value is Empty while loading, Success with a UserInfoData after a good response,
 * and Error otherwise. The request runs on the io scheduler and delivers on the Android main
 * thread. init and release share the subscription field, which is cancelled before each new
 * request and cleared once a result or error arrives.
 */
package user.profile;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.userinfo.protocol.UserInfoHeaderProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import app.result.Empty;
import app.result.Error;
import app.result.Success;
import app.result.ViewState;

import app.rx.SubscriptionHelper;
import app.subscriber.EmptySubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户信息头部 Provider
 */
public class UserInfoHeaderProvider implements com.zaltatro.pulu.userinfo.provider.IUserInfoHeaderDataProvider {

    /**
     * getHeaderInfo returns this same instance every time, so an observer registered once sees
     * every later update.
     */
    private final ListenableValue<ViewState> infoValue = new ListenableValue<>();
    private Subscription subscription;
    private final long userId;

    public UserInfoHeaderProvider(long userId) {
        this.userId = userId;
    }

    @Override
    public void release() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 25121264088584L).isSupported) {
            return;
        }
        // Cancels any request still in flight so its result is no longer delivered.
        SubscriptionHelper.unsubscribe(subscription);
        subscription = null;
    }

    @Override
    public void init(Context context) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(context, this, 25116969120783L).isSupported) {
            return;
        }
        SubscriptionHelper.unsubscribe(subscription);
        // A previous Success stays in place during a reload; any other state is reset to Empty
        // first.
        if (!(infoValue.getValue() instanceof Success)) {
            infoValue.updateValue(Empty.INSTANCE, true);
        }
        subscription = UserInfoHeaderProtocol.getUserPage2(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptySubscriber<BaseResult<UserInfoHeaderProtocol.UserPageData>>() {
                    @Override
                    public void onNext(BaseResult<UserInfoHeaderProtocol.UserPageData> result) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(result, this, 25104084218892L).isSupported) {
                            return;
                        }
                        super.onNext(result);
                        // Cleared because the request has delivered its result, leaving release
                        // nothing to cancel.
                        subscription = null;
                        if (result != null && result.getStatus() == 1 && result.getData() != null) {
                            // buildUserInfo receives a placeholder UserInfoData with the user id
                            // as location, "0" for both URLs and the signature, level and rank 0,
                            // remark "--" and no visible data.
                            UserInfoData userInfo = UserInfoHeaderProvider2.buildUserInfo(result,
                                    new UserInfoData(userId, "", userId + "", "", "0", "0", "0", 0, 0L, "--", null, 0, false));
                            infoValue.updateValue(new Success<>(userInfo), true);
                        } else {
                            // Uses the server's errmsg when present, otherwise a generic message.
                            infoValue.updateValue(new Error(new IllegalStateException(result != null && result.getErrmsg() != null ? result.getErrmsg() : "load user info failed")), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        subscription = null;
                        DebugLog.logThrowableError(e);
                        // A null throwable is replaced, so the Error built here always wraps a
                        // non-null cause.
                        infoValue.updateValue(new Error(e == null ? new IllegalStateException("load user info failed") : e), true);
                    }
                });
    }

    @NonNull
    @Override
    public ListenableValue<ViewState> getHeaderInfo() {
        if (SwordSwitches.switches1 != null) {
            SwordProxyResult proxyResult = SwordProxy.proxy0Arg(this, 25112674153486L);
            if (proxyResult.isSupported) {
                return (ListenableValue) proxyResult.result;
            }
        }
        return infoValue;
    }

}
