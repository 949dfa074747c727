/*
 * Shows that a mobile number was bound, counts down three seconds on the confirm button and then
 * closes the page. onActivityCreated wires both back controls to finish, starts the countdown,
 * shows the masked number, stores the raw number and posts an update event. finish and
 * onDestroyView both cancel the shared countdownSubscription, so the timer cannot touch the button
 * or close the page again once it is gone. Closing posts an UpdateCompleteEvent with the caller's
 * UserData, and view teardown may post a GuideContactEvent depending on where the flow started.
 */
package com.zaltatro.common.userinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import rx.Subscriber;
import rx.Subscription;

import com.zaltatro.common.setting.CommonSettingPrefs;
import com.zaltatro.common.statistics.easytrace.task.KeywordEasyTraceTask;
import com.zaltatro.common.userCenter.GuideContactEvent;
import com.zaltatro.common.useraccount.app.BaseMobileCodeFragment;
import com.zaltatro.common.useraccount.app.CommonBaseAccountFragment;
import com.zaltatro.common.useraccount.UpdateCompleteEvent;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.framework.service.util.BackgroundServiceUtil;
import com.zaltatro.framework.statistics.easytrace.FunctionPart1;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import user.EnvManager;
import user.GlobalValueStore;
import app.trace.TraceStatistics;
import app.stats2.StatEvent;

@SuppressWarnings("ResultOfMethodCallIgnored")
public class BindMobileSucceedFragment extends CommonBaseAccountFragment {
    Button confirmButton;
    Subscription countdownSubscription;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each method here first offers its call to SwordProxy when switches2 is set, and returns
        // the proxy's result instead of running its own body when isSupported is true.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(inflater, container, savedInstanceState, this, 111059264458769L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }

        return inflater.inflate(com.zaltatro.common.R.layout.kg_reg_mobile_bind_succeed_fragment, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initDelegates();
        // One listener serves both the confirm button and the title-bar back button, so either
        // control closes the page the same way the countdown does.
        View.OnClickListener backListener = new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        };

        confirmButton = (Button) findViewById(com.zaltatro.common.R.id.btn_back);
        confirmButton.setOnClickListener(backListener);
        findViewById(com.zaltatro.common.R.id.kg_login_title_bar_btn_back).setOnClickListener(backListener);
        // The literal 3 mirrors countdown(3) in startCountdown; the first tick arrives at once and
        // rewrites the same text, so change both together.
        confirmButton.setText("绑定完成" + "( " + 3 + "s )");
        startCountdown();

        // Requires the host intent to carry extras; without them getExtras() returns null and this
        // line throws. Only the display copy is masked, while the raw number is what gets stored
        // and posted.
        String userData = getActivity().getIntent().getExtras().getString("arg_mobile");
        String mobile = BaseMobileCodeFragment.maskMobile(userData);
        TextView tvTel = (TextView) this.findViewById(com.zaltatro.common.R.id.tv_mobile);
        tvTel.setText(mobile);

        ((TextView) findViewById(com.zaltatro.common.R.id.common_title_bar_text))
                .setText(com.zaltatro.common.R.string.kg_userinfo_bind_mobile_bind_title_succeed);

        // The number is saved before the event below is posted.
        saveBoundPhone(userData);
        EventBus.getDefault().post(new UpdateCompleteEvent(103, userData));
        TraceStatistics.report(new KeywordEasyTraceTask(getActivity(), StatEvent.EVENT_9038));//绑定成功
        BackgroundServiceUtil.trace(new BaseTraceTask(getContext(), FunctionPart1.BIND_MOBILE_SUCCEED));
    }

    /**
     * Emits the seconds left, one value per second, and then completes. For example, timeLimit 3
     * gives interval ticks 0, 1, 2, 3 at 0s to 3s, which map to 3, 2, 1, 0, and take(4) stops
     * after the 0. Values are delivered on the main thread through observeOn, so subscribers may
     * update views.
     */
    public Observable<Integer> countdown(int timeLimit) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy1Arg(timeLimit, this, 111076444327957L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // A negative limit is clamped to 0, so take(1) emits a single 0 and then completes.
        final int startValue = timeLimit < 0 ? 0 : timeLimit;
        return Observable.interval(0L, 1L, TimeUnit.SECONDS).map(new Func1<Long, Integer>() {
            public Integer call(Long aLong) {
                if (SwordSwitches.switches2 != null) {
                    SwordProxyResult result1 = SwordProxy.proxy1Arg(aLong, this, 111626200150037L);
                    if (result1.isSupported) {
                        return (Integer) result1.result;
                    }
                }
                return startValue - aLong.intValue();
            }
        }).take(startValue + 1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void startCountdown() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111080739295254L).isSupported) {
            return;
        }
        // The countdown ends when the page finishes or its view is destroyed (a back key closes
        // the activity without the fragment's finish).
        countdownSubscription = countdown(3).doOnSubscribe(new Action0() {
            @Override public void call() {
                if (SwordSwitches.switches2 != null) {
                    boolean isSupported = SwordProxy.proxy0Arg(this, 110956185242129L).isSupported;
                }
            }
        }).subscribe(new Subscriber<Integer>() {
            @Override
            public void onNext(Integer value) {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(value, this, 110719962037266L).isSupported) {
                    return;
                }
                // Writes the remaining seconds into the confirm button; this runs on the main
                // thread because of observeOn in countdown.
                confirmButton.setText("绑定完成" + "( " + value + "s" + " )");
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onCompleted() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 110715667069969L).isSupported) {
                    return;
                }
                // Completion after the final 0 closes the page through the fragment's own finish,
                // which also unsubscribes countdownSubscription.
                unsubscribe();
                BindMobileSucceedFragment.this.finish();
            }

        });
    }

    /**
     * 保存绑定的手机号码
     *
     * @param mobile
     */
    public static void saveBoundPhone(String mobile) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(mobile, null, 111063559426066L).isSupported) {
            return;
        }

        // Static, so it can be called without a fragment instance. It writes the number to the
        // "user_bind_phone" preference and to GlobalValueStore slot 37, then sets play quality to
        // 1; a null or empty number is written as given.
        CommonSettingPrefs.getInstance().saveString("user_bind_phone", mobile);
        GlobalValueStore.getInstance().putString(37, mobile);
        EnvManager.setPlayQuality(1);
    }

    @SuppressWarnings("ConstantConditions") @Override public void finish() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111067854393363L).isSupported) {
            return;
        }
        // Unsubscribing first stops a later onCompleted from calling finish a second time when a
        // back control closes the page before the countdown ends.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.finish();
        // Posted after super.finish, this event carries the Parcelable stored under
        // "arg_userdata", which is null when the intent has no such extra.
        UpdateCompleteEvent tmp = new UpdateCompleteEvent(101);
        if (getActivity().getIntent() != null) {
            UserData userData = getActivity().getIntent().getParcelableExtra("arg_userdata");
            tmp.setUserData(userData);
        }
      EventBus.getDefault().post(tmp);
    }

    @Override public void onDestroyView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 111072149360660L).isSupported) {
            return;
        }
        // Cancelled before super.onDestroyView, so no later tick writes to confirmButton once the
        // view is gone.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
        super.onDestroyView();
        if (getActivity().getIntent() != null) {
            String from= getActivity().getIntent().getStringExtra("is_from");
            // Only these three origin values post the GuideContactEvent; a null or any other
            // "is_from" value posts nothing.
            if ("is_from_unsafe_account".equals(from)||"from_login".equals(from)||"is_from_third_login".equals(from)){
                EventBus.getDefault().post(new GuideContactEvent("login_success"));
            }
        }
    }
}
