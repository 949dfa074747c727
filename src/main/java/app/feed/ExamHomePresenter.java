/*
 * Fetches the exam home data for a grade and the saved instrument and reports it through
 * examState: Empty while loading, then Success with the ExamHome or Error. Each call cancels the
 * previous request, so only the latest call's result is published. The request runs on an io
 * thread and the result is handled on the main thread; a failure also shows a load-failed toast.
 * cancelLoad stops a pending request without changing the state.
 */
package app.feed;

import android.content.Context;

import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ExamHome;
import com.zaltatro.pulu.main.bean.ListenableValue;
import com.zaltatro.pulu.main.protocol.ExamProtocol;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.result.Error;
import app.result.Empty;
import app.result.Success;
import app.result.ViewState;
import app.subscriber.EmptySubscriber;

public class ExamHomePresenter {
    /**
     * Every change in this class goes through updateValue with the flag true.
     */
    private final ListenableValue<ViewState> examState = new ListenableValue<ViewState>();
    /**
     * Non-null only while a request is pending; cleared by both callbacks and by cancelLoad.
     */
    private Subscription loadSubscription;

    public ExamHomePresenter() {
    }

    public ListenableValue<ViewState> getExamState() {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34754875876875L
                    ;
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, methodId);
            if (swordProxyResult.isSupported) {
                return (ListenableValue<ViewState>)swordProxyResult.result;
            }
        }
        return this.examState;
    }

    public void loadExamHome(final Context context, int grade) {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34759170844172L
                    ;
            SwordProxyResult swordProxyResult = SwordProxy.proxy2Arg(context, grade, this, methodId);
            if (swordProxyResult.isSupported) {
                return;
            }
        }
        if (context == null) {
            return;
        }
        // Cancelling first means the response to an earlier call, e.g. for another grade, can no
        // longer be published after this one starts.
        Subscription subscription = this.loadSubscription;
        if (subscription != null) {
            subscription.unsubscribe();
            this.loadSubscription = null;
        }
        // Offline gives an Error without a request; the previous request was already cancelled
        // above.
        if (!NetworkUtils.checkNetworkAvailable(context)) {
            this.examState.updateValue(new Error(new Exception("no network")), true);
            return;
        }
        this.examState.updateValue(Empty.INSTANCE, true);
        // getExamHome2 takes the instrument first and the grade second.
        this.loadSubscription = ExamProtocol.getExamHome2(SettingPrefs.getInstance().getMusicalInstrument(), grade).map(new Func1<BaseResult<ExamHome>, ExamHome>() {
            @Override
            public ExamHome call(BaseResult<ExamHome> baseResult) {
                if (SwordSwitches.switches1 != null) {
                    long methodId = 34544422476298L
                            ;
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(baseResult, this, methodId);
                    if (swordProxyResult.isSupported) {
                        return (ExamHome)swordProxyResult.result;
                    }
                }
                // Only status 1 with non-null data is accepted; the thrown exception is delivered
                // to onError below.
                if (baseResult == null || baseResult.getStatus() != 1 || baseResult.getData() == null) {
                    throw new RuntimeException("examHome request failed");
                }
                return baseResult.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<ExamHome>() {
            @Override
            public void onNext(ExamHome examHome) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(examHome, this, 34437048292361L).isSupported) {
                    return;
                }
                super.onNext(examHome);
                loadSubscription = null;
                examState.updateValue(new Success<>(examHome), true);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loadSubscription = null;
                examState.updateValue(new Error(throwable), true);
                // The toast uses the context passed to loadExamHome.
                ToastUtil.showToast(context, com.zaltatro.android.R.string.kg_music_load_failed);
            }
        });
    }

    /**
     * Does nothing but clear the field when the subscription is null or already unsubscribed.
     */
    public void cancelLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34763465811469L).isSupported) {
            return;
        }
        Subscription subscription = this.loadSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.loadSubscription.unsubscribe();
        }
        this.loadSubscription = null;
    }
}
