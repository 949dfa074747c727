/*
 * Fetches the exam textbook list for a grade and the saved instrument and reports it through
 * textbookState: Empty while loading, then Success with the ExamTextbookList or Error. A new call
 * cancels the pending one, so only the latest call's result is published. The request runs on an
 * io thread with the result handled on the main thread, and a failure also shows a load-failed
 * toast. cancelLoad stops a pending request and leaves the state as it is.
 */
package app.feed;

import android.content.Context;

import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.framework.setting.operator.SettingPrefs;
import com.zaltatro.pulu.main.bean.BaseResult;
import com.zaltatro.pulu.main.bean.ExamTextbookList;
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

public class ExamTextbookPresenter {
    /**
     * Every change in this class goes through updateValue with the flag true.
     */
    private final ListenableValue<ViewState> textbookState = new ListenableValue<ViewState>();
    /**
     * Non-null only while a request is pending; cleared by both callbacks and by cancelLoad.
     */
    private Subscription loadSubscription;

    public ExamTextbookPresenter() {
    }

    public ListenableValue<ViewState> getTextbookState() {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34965329277452L
                    ;
            SwordProxyResult swordProxyResult = SwordProxy.proxy0Arg(this, methodId);
            if (swordProxyResult.isSupported) {
                return (ListenableValue<ViewState>)swordProxyResult.result;
            }
        }
        return this.textbookState;
    }

    public void loadTextbooks(final Context context, int grade) {
        if (SwordSwitches.switches1 != null) {
            long methodId = 34969624244749L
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
            this.textbookState.updateValue(new Error(new Exception("no network")), true);
            return;
        }
        this.textbookState.updateValue(Empty.INSTANCE, true);
        // The argument order differs from the exam home request: getExamTextbookList2 takes the
        // grade first and the instrument second.
        this.loadSubscription = ExamProtocol.getExamTextbookList2(grade, SettingPrefs.getInstance().getMusicalInstrument()).map(new Func1<BaseResult<ExamTextbookList>, ExamTextbookList>() {
            @Override
            public ExamTextbookList call(BaseResult<ExamTextbookList> baseResult) {
                if (SwordSwitches.switches1 != null) {
                    long methodId = 34329674108424L
                            ;
                    SwordProxyResult swordProxyResult = SwordProxy.proxy1Arg(baseResult, this, methodId);
                    if (swordProxyResult.isSupported) {
                        return (ExamTextbookList)swordProxyResult.result;
                    }
                }
                // Only status 1 with non-null data is accepted; the thrown exception is delivered
                // to onError below.
                if (baseResult == null || baseResult.getStatus() != 1 || baseResult.getData() == null) {
                    throw new RuntimeException("examTextbookList request failed");
                }
                return baseResult.getData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EmptySubscriber<ExamTextbookList>() {
            @Override
            public void onNext(ExamTextbookList examTextbookList) {
                if (SwordSwitches.switches1 != null && SwordProxy.proxy1Arg(examTextbookList, this, 34651796660235L).isSupported) {
                    return;
                }
                super.onNext(examTextbookList);
                loadSubscription = null;
                textbookState.updateValue(new Success<>(examTextbookList), true);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                loadSubscription = null;
                textbookState.updateValue(new Error(throwable), true);
                // The toast uses the context passed to loadTextbooks.
                ToastUtil.showToast(context, com.zaltatro.android.R.string.kg_music_load_failed);
            }
        });
    }

    /**
     * Does nothing but clear the field when the subscription is null or already unsubscribed.
     */
    public void cancelLoad() {
        if (SwordSwitches.switches1 != null && SwordProxy.proxy0Arg(this, 34973919212046L).isSupported) {
            return;
        }
        Subscription subscription = this.loadSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            this.loadSubscription.unsubscribe();
        }
        this.loadSubscription = null;
    }
}
