/*
 * Hosts the step of third-party registration that binds a mobile number to the account.
 * onViewCreated finds the set-mobile, skip and one-click delegate views in the inflated layout and
 * attaches this fragment to each of them. getCheckMobileBindDelegate creates the check-bind
 * delegate on its first call. The delegates call back through the host interfaces for SMS verify
 * codes, the image-code dialog, agreement confirmation and tips, and these calls go either to the
 * base class or to the set-mobile delegate. The page finishes on a login broadcast, a
 * RecoverAccountEvent or the back button. onDestroy cancels a running bind and removes the
 * receiver and EventBus registrations made in onCreate.
 */
package com.zaltatro.common.userinfo.thirdreg;

import account.MediaItem2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.zaltatro.common.R;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.useraccount.app.AccountFragmentWithImageCodeDialog;
import com.zaltatro.common.useraccount.app.RegBaseFragment;
import com.zaltatro.common.useraccount.event.RecoverAccountEvent;
import com.zaltatro.framework.statistics.easytrace.task.BaseTraceTask;
import com.tencent.qqmusic.sword.SwordProxy;
import com.tencent.qqmusic.sword.SwordProxyResult;
import com.tencent.qqmusic.sword.SwordSwitches;

import de.greenrobot.event.EventBus;

import rx.Observable;

import statistics.EasyTraceReporter;

import app.stats2.StatEvent;

import app.support.LeakFixer;

@PageInfoAnnotation(id = 102133551)
public class KGThirdRegBindMobileFragment extends AccountFragmentWithImageCodeDialog implements IRegHostListener, ICopyrightCmccListener {
    /**
     * The set-mobile, skip and one-click delegates are found in the view tree in onViewCreated.
     * They stay null before the view exists, or when the layout lacks that id, so each use checks
     * for null.
     */
    private KGThirdRegSetMobileDelegate setMobileDelegate;
    /**
     * Created only on the first getCheckMobileBindDelegate call, so onDestroy cancels a bind only
     * when something created it.
     */
    private KGThirdRegCheckMobileBindDelegate checkMobileBindDelegate;
    private KGThirdRegMobileSkipDelegate mobileSkipDelegate;
    private KGThirdRegMobileOneClickDelegate mobileOneClickDelegate;
    /**
     * Registered in onCreate and handed back to unregister in onDestroy. A login it reports
     * finishes this page.
     */
    private KGCommLoginActionReceiver loginActionReceiver;

    @Override
    public Observable<MediaItem2> submitImageCode(String phoneNum, String imgCode) {
        // When switches2 is set and the proxy reports isSupported for this method's numeric key,
        // the proxy's result is returned and the body is skipped. Every method guarded this way
        // follows the same pattern.
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy2Arg(phoneNum, imgCode, this, 113155208530449L);
            if (result.isSupported) {
                return (Observable) result.result;
            }
        }
        // Until onViewCreated binds the delegate, or when the layout has no such view, this emits
        // a single null item instead of requesting a code. Subscribers must therefore accept a
        // null MediaItem2.
        if (setMobileDelegate == null) {
            return Observable.just(null);
        }
        return setMobileDelegate.requestVerifyCode(phoneNum, imgCode);
    }

    @Override
    public String getAccountValue() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113163798465043L);
            if (result.isSupported) {
                return (String) result.result;
            }
        }
        return "SmsCheckCode";
    }

    @Override
    public void onVerifySuccess() {
        // Runs after the image code is accepted and forwards to the set-mobile delegate's
        // onSmsSent. Before the delegate is bound, it does nothing.
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113159503497746L).isSupported) {
            return;
        }
        if (setMobileDelegate != null) {
            setMobileDelegate.onSmsSent();
        }
    }

    @Override
    public void showImageCodeDialog() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113180978334231L).isSupported) {
            return;
        }
        super.showImageCodeDialog();
    }

    @Override
    public boolean isCmccAgreementChecked() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113168093432340L);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
        }
        return super.isCmccAgreementChecked();
    }

    /** The one-click delegate's agreement check: the carrier's agreement box of this page. */
    @Override
    public boolean isCopyrightConfirmed() {
        return isCmccAgreementChecked();
    }

    /** The one-click delegate asks for the agreement through this page's confirm dialog. */
    @Override
    public void setCopyrightConfirmCallback(RegBaseFragment.OnCopyrightConfirmCallback onCopyrightConfirmCallback) {
        askCopyrightConfirm(onCopyrightConfirmCallback);
    }

    @Override
    public int getBusinessId() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113189568269329L);
            if (result.isSupported) {
                return (Integer) result.result;
            }
        }
        return 1;
    }

    @Override
    public void hideSoftInput() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113185273302032L).isSupported) {
            return;
        }
        super.hideSoftInput();
    }

    @Override
    public void askCopyrightConfirm(RegBaseFragment.OnCopyrightConfirmCallback onCopyrightConfirmCallback) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(onCopyrightConfirmCallback, this, 113172388399637L).isSupported) {
            return;
        }
        super.askCopyrightConfirm(onCopyrightConfirmCallback);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(bundle, this, 113142323628054L).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The anonymous listener's own proxy checks pass the listener, not the fragment, as the
        // target. A login finishes the page, while a logout runs only the proxy check.
        loginActionReceiver = KGCommLoginActionReceiver.register(new KGCommLoginActionReceiver.onLoginAction() {
            @Override
            public void onLogin() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112545323165203L).isSupported) {
                    return;
                }
                finish();
            }

            @Override
            public void onLogout() {
                if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 112549618132500L).isSupported) {
                    return;
                }
            }
        });
        // Any Throwable raised while registering is swallowed, so page creation continues without
        // event delivery.
        try {
            EventBus.getDefault().register(this);
        } catch (Throwable th) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy3Arg(layoutInflater, viewGroup, bundle, this, 113150913563152L);
            if (result.isSupported) {
                return (View) result.result;
            }
        }
        // The page-shown statistic is reported each time the view is inflated, so a recreated view
        // reports it again.
        EasyTraceReporter.reportDefault(new BaseTraceTask(StatEvent.SHOW_THIRD_REG_VIEW));
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.kg_third_reg_bind_phone_fragment, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113138028660757L).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancels a bind that may still be in flight. The null check covers the case where the
        // delegate was never created.
        if (checkMobileBindDelegate != null) {
            checkMobileBindDelegate.cancelBind();
        }
        KGCommLoginActionReceiver.unregister(loginActionReceiver);
        try {
            EventBus.getDefault().unregister(this);
        } catch (Throwable th) {
        }
    }

    @Override
    public void onDestroyView() {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy0Arg(this, 113133733693460L).isSupported) {
            return;
        }
        super.onDestroyView();
        LeakFixer.releaseView(getView());
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Any
     * non-null RecoverAccountEvent finishes the page.
     */
    public void onEventMainThread(RecoverAccountEvent recoverAccountEvent) {
        if (SwordSwitches.switches2 != null && SwordProxy.proxy1Arg(recoverAccountEvent, this, 113146618595351L).isSupported || recoverAccountEvent == null) {
            return;
        }
        finish();
    }

    /** The delegates call it once a corrected input clears its error: the tip goes. */
    @Override
    public void goBack() {
        dismissTip();
    }

    @Override
    public boolean onKeyDown(@NonNull int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        enableRxLifeDelegate();
        initDelegates();
        // The cast assumes the view with this id is the delegate class. A missing id gives null,
        // and that delegate stays unattached.
        setMobileDelegate = (KGThirdRegSetMobileDelegate) view.findViewById(R.id.ll_set_mobile_delegate);
        if (setMobileDelegate != null) {
            setMobileDelegate.attachFragment(this);
        }
        mobileSkipDelegate = (KGThirdRegMobileSkipDelegate) view.findViewById(R.id.ll_mobile_skip_delegate);
        if (mobileSkipDelegate != null) {
            mobileSkipDelegate.attachFragment(this);
        }
        mobileOneClickDelegate = (KGThirdRegMobileOneClickDelegate) view.findViewById(R.id.ll_mobile_oneclick_delegate);
        if (mobileOneClickDelegate != null) {
            mobileOneClickDelegate.attachFragment(this);
        }
        initBackButton();
        // The back button hides the keyboard first and then finishes the page directly.
        getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                hideSoftInput();
                finish();
            }
        });
    }

    @Override
    public KGThirdRegCheckMobileBindDelegate getCheckMobileBindDelegate() {
        if (SwordSwitches.switches2 != null) {
            SwordProxyResult result = SwordProxy.proxy0Arg(this, 113176683366934L);
            if (result.isSupported) {
                return (KGThirdRegCheckMobileBindDelegate) result.result;
            }
        }
        // Built with this fragment as host on the first call and reused after that. All callers
        // therefore share the one instance that onDestroy cancels.
        if (checkMobileBindDelegate == null) {
            checkMobileBindDelegate = new KGThirdRegCheckMobileBindDelegate(this);
        }
        return checkMobileBindDelegate;
    }
}
