/*
 * Looks up which accounts a mobile number is bound to, off the main thread, and hands the
 * ResultGroup or the error to a MobileBindInfoListener on the Android main thread. queryBindInfo
 * calls CheckMobileProtocol, queryBindInfoWithFallback calls ThirdRegCheckMobileApi, and
 * queryBindInfoByAccount builds a request and passes it to queryBindInfo. All three share the one
 * subscription field, so starting any query unsubscribes the one before it, and cancelQuery stops
 * whichever query is current. Each public method first asks SwordProxy and returns at once when
 * the proxy reports the call as supported.
 */
package com.zaltatro.common.useraccount.utils;

import account.AccountSelectionState;
import account.ResultGroup;

import rx.Subscriber;

import com.zaltatro.common.useraccount.protocol.CheckMobileProtocol;
import com.zaltatro.common.userinfo.thirdreg.ThirdRegCheckMobileApi;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 查询手机绑定账号信息委托类
 * 统一处理手机号查询账号绑定信息逻辑
 *
 */
public class CheckMobileBindInfoDelegate {

    /**
     * Tracks the latest query only. It is replaced on each new query and is never cleared, so it
     * may point at a finished or cancelled subscription; unsubscribing one of those again has no
     * effect.
     */
    private Subscription subscription;

    /**
     * 查询绑定信息
     * @param request 请求参数
     * @param listener 结果监听
     */
    public void queryBindInfo(final AccountSelectionState request, final MobileBindInfoListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(request, listener, this, 90310278678538L).isSupported) {
            return;
        }

        // Unsubscribing the previous query stops its result or error from being delivered. With
        // two quick calls, only the second query reaches a listener.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // The protocol call blocks, so it runs inside the emitter on Schedulers.io(). The stream
        // emits one result and then completes, and observeOn moves the callbacks to the main
        // thread so listeners can update views.
        subscription = Observable.create(new Observable.OnSubscribe<ResultGroup>() {
            @Override
            public void call(Subscriber<? super ResultGroup> emitter) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(emitter, this, 91040423129612L).isSupported) {
                    return;
                }
                CheckMobileProtocol protocol = new CheckMobileProtocol();
                ResultGroup result = protocol.checkMobile(request);
                emitter.onNext(result);
                emitter.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultGroup>() {
            @Override
            public void onCompleted() {
                if (SwordSwitches.switches1 != null) {
                    SwordProxy.proxy0Arg(this, 90409062927881L);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A null listener is allowed; the error is then dropped silently, and the result
                // is dropped the same way in onNext.
                if (listener != null) {
                    listener.onBindInfoError(e);
                }
            }

            @Override
            public void onNext(ResultGroup resultGroup) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultGroup, this, 90413357895178L).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onBindInfoLoaded(resultGroup);
                }
            }
        });
    }

    // 按账号信息查询手机绑定情况
    public void queryBindInfoByAccount(String key, String value, final MobileBindInfoListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy3Arg(key, value, listener, this, 90305983711241L).isSupported) {
            return;
        }

        // The request always uses MODE_THIRD with the caller's key and value. Because it goes
        // through queryBindInfo, it also cancels any query already running.
        AccountSelectionState request = new AccountSelectionState();
        request.key = key;
        request.value = value;
        request.mode = CheckMobileProtocol.MODE_THIRD;

        queryBindInfo(request, listener);
    }


    /**
     * 通过第三方注册接口查询绑定信息
     * @param request 请求参数
     * @param listener 结果监听
     */
    public void queryBindInfoWithFallback(final AccountSelectionState request, final MobileBindInfoListener listener) {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy2Arg(request, listener, this, 90314573645835L).isSupported) {
            return;
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Observable.just wraps the request, and map makes the blocking ThirdRegCheckMobileApi
        // call on the io thread. An exception thrown inside map ends the stream in the error
        // action below.
        subscription = Observable.just(request).map(new Func1<AccountSelectionState, ResultGroup>() {
            @Override
            public ResultGroup call(AccountSelectionState request) {
                if (SwordSwitches.switches1 != null) {
                    // When the proxy handles the call, its result replaces the API call entirely
                    // and is passed on as the ResultGroup.
                    SwordProxyResult swordResult = SwordProxy.proxy1Arg(request, this, 91006063390732L);
                    if (swordResult.isSupported) {
                        return (ResultGroup) swordResult.result;
                    }
                }
                ThirdRegCheckMobileApi api = new ThirdRegCheckMobileApi();
                ResultGroup result = api.checkMobile(request);
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<ResultGroup>() {
                    @Override
                    public void call(ResultGroup resultGroup) {
                        if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(resultGroup, this, 90765545218572L).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onBindInfoLoaded(resultGroup);
                        }
                    }
                },
                new SimpleErrorAction<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // SimpleErrorAction's own handling runs first, and the listener is told
                        // afterwards.
                        super.call(throwable);
                        if (listener != null) {
                            listener.onBindInfoError(throwable);
                        }
                    }
                }
        );
    }

    /**
     * 取消请求
     */
    public void cancelQuery() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 90318868613132L).isSupported) {
            return;
        }
        // Nothing happens if no query was ever started or if the current one has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * 绑定信息查询监听器
     */
    public interface MobileBindInfoListener {
        /**
         * A query that is not replaced or cancelled ends in one of these two callbacks, delivered
         * on the main thread.
         */
        void onBindInfoLoaded(ResultGroup resultGroup);
        void onBindInfoError(Throwable throwable);
    }
}
